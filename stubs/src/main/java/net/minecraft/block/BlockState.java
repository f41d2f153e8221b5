// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a block with its property values; asking for a property the block lacks throws, as in the game.
package net.minecraft.block;

import net.minecraft.state.Property;

import java.util.LinkedHashMap;
import java.util.Map;

public class BlockState {
	private final Block block;
	private final Map<Property<?>, Object> values = new LinkedHashMap<>();

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/** get */
	@SuppressWarnings("unchecked")
	public <T> T func_177229_b(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
		}
		return (T) values.get(property);
	}

	/** with: a copy with the property set. */
	public <T> BlockState func_206870_a(Property<T> property, T value) {
		BlockState copy = new BlockState(block);
		copy.values.putAll(values);
		copy.values.put(property, value);
		return copy;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(block.toString());
		values.forEach((p, v) -> sb.append(' ').append(p.getName()).append('=').append(v));
		return sb.toString();
	}
}
