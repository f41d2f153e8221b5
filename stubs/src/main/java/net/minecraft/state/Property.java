// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a block-state property.
package net.minecraft.state;

public class Property<T> {
	private final String name;

	public Property(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
