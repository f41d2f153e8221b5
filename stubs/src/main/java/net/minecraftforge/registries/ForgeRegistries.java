// Stand-in for Forge 36 (Forge cannot be had here): the item registry; the stand-in has no fixed item list, so an item id is registered when first asked for.
package net.minecraftforge.registries;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

import java.util.HashMap;
import java.util.Map;

public class ForgeRegistries {
	public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<Item>() {
		private final Map<ResourceLocation, Item> byKey = new HashMap<>();
		private final Map<Item, ResourceLocation> keys = new HashMap<>();

		@Override
		public synchronized ResourceLocation getKey(Item value) {
			return keys.get(value);
		}

		@Override
		public synchronized Item getValue(ResourceLocation key) {
			return byKey.computeIfAbsent(key, k -> {
				Item item = new Item();
				keys.put(item, k);
				return item;
			});
		}
	};
}
