// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the options the mod reads.
package net.minecraft.client;

public class GameSettings {
	/** mouseWheelSensitivity */
	public double field_208033_V = 1.0D;
}
