// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a plain sound.
package net.minecraft.client.audio;

import net.minecraft.util.SoundEvent;

public class SimpleSound implements ISound {
	/** master: a UI sound. */
	public static SimpleSound func_184371_a(SoundEvent event, float pitch) {
		return new SimpleSound();
	}
}
