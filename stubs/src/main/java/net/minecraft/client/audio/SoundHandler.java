// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the sound engine, which plays nothing here.
package net.minecraft.client.audio;

public class SoundHandler {
	/** play */
	public void func_147682_a(ISound sound) {
	}
}
