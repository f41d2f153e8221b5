// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a sound's id.
package net.minecraft.util;

public class SoundEvent {
	public SoundEvent(ResourceLocation name) {
	}
}
