// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a player: game mode and what each slot holds.
package net.minecraft.entity.player;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

import java.util.EnumMap;
import java.util.Map;

public class PlayerEntity {
	private boolean creative;
	private final Map<EquipmentSlotType, ItemStack> slots = new EnumMap<>(EquipmentSlotType.class);

	/** getItemStackFromSlot */
	public ItemStack func_184582_a(EquipmentSlotType slot) {
		return slots.getOrDefault(slot, ItemStack.field_190927_a);
	}

	/** setItemStackToSlot */
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		slots.put(slot, stack);
	}

	/** isCreative */
	public boolean func_184812_l_() {
		return creative;
	}

	public void setCreative(boolean creative) {
		this.creative = creative;
	}
}
