// Stand-in for Minecraft 1.16.5 (the game cannot be had here): an item type.
package net.minecraft.item;

public class Item {
}
