// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the item renderer (the mod only keeps a reference).
package net.minecraft.client.renderer;

public class ItemRenderer {
}
