// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the six directions, with the game's names and offsets.
package net.minecraft.util;

public enum Direction {
	DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1), SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

	private final String name;
	private final int x, y, z;

	Direction(String name, int x, int y, int z) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getName2 */
	public String func_176742_j() {
		return name;
	}

	/** byName: null for an unknown name. */
	public static Direction func_176739_a(String name) {
		for (Direction d : values()) {
			if (d.name.equals(name)) {
				return d;
			}
		}
		return null;
	}

	public int getXOffset() {
		return x;
	}

	public int getYOffset() {
		return y;
	}

	public int getZOffset() {
		return z;
	}

	@Override
	public String toString() {
		return name;
	}
}
