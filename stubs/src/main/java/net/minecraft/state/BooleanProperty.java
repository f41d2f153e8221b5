// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a true/false property.
package net.minecraft.state;

public class BooleanProperty extends Property<Boolean> {
	public BooleanProperty(String name) {
		super(name);
	}
}
