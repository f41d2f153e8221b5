// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a sound to play.
package net.minecraft.client.audio;

public interface ISound {
}
