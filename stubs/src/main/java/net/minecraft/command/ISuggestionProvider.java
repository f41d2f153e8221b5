// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the source that command suggestions are asked for.
package net.minecraft.command;

public interface ISuggestionProvider {
}
