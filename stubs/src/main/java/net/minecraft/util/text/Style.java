// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a text style (only the empty one is used).
package net.minecraft.util.text;

public class Style {
	/** EMPTY */
	public static final Style field_240709_b_ = new Style();
}
