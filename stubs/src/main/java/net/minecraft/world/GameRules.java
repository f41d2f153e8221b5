// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the game rules the mod reads, with the game's defaults.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	/** MAX_COMMAND_CHAIN_LENGTH */
	public static final RuleKey<IntegerValue> field_223619_v = new RuleKey<>("maxCommandChainLength", 65536);

	private final Map<RuleKey<IntegerValue>, Integer> values = new HashMap<>();

	/** getInt */
	public int func_223592_c(RuleKey<IntegerValue> key) {
		return values.getOrDefault(key, key.defaultValue);
	}

	public static final class RuleKey<T> {
		private final String name;
		private final int defaultValue;

		RuleKey(String name, int defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static final class IntegerValue {
	}
}
