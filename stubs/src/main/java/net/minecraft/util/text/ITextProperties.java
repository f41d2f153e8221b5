// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a piece of text.
package net.minecraft.util.text;

public interface ITextProperties {
	String getString();
}
