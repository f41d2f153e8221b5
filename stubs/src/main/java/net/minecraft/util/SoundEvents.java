// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the sounds the mod plays.
package net.minecraft.util;

public class SoundEvents {
	/** UI_BUTTON_CLICK */
	public static final SoundEvent field_187909_gi = new SoundEvent(new ResourceLocation("ui.button.click"));
}
