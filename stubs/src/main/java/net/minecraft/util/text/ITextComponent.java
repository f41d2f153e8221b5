// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a chat or GUI text.
package net.minecraft.util.text;

public interface ITextComponent extends ITextProperties {
}
