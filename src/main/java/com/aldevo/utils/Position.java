package com.aldevo.utils;

public final class Position {

	private Position() {}

	/**
	 * The opposite direction's name, e.g. "north" gives "south". Results are string literals, so
	 * callers may compare them with == against the game's direction names. A name that is no
	 * direction is returned as given.
	 */
	public static String reverseDirection(String name) {
		if (name == null) return null;
		switch (name) {
			case "north": return "south";
			case "south": return "north";
			case "east": return "west";
			case "west": return "east";
			case "up": return "down";
			case "down": return "up";
			default: return name;
		}
	}
}
