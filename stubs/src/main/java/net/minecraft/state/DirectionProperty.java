// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a facing property.
package net.minecraft.state;

import net.minecraft.util.Direction;

public class DirectionProperty extends Property<Direction> {
	public DirectionProperty(String name) {
		super(name);
	}
}
