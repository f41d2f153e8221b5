// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a stack of one item.
package net.minecraft.item;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.util.ResourceLocation;

public class ItemStack {
	/** EMPTY: an empty hand holds air. */
	public static final ItemStack field_190927_a = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:air")));

	private final Item item;

	public ItemStack(Item item) {
		this.item = item;
	}

	/** getItem */
	public Item func_77973_b() {
		return item;
	}
}
