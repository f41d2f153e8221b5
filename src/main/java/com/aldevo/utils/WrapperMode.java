package com.aldevo.utils;

/**
 * The command block modes, named as the game names them.
 */
public enum WrapperMode {
	REDSTONE, SEQUENCE, AUTO;

	/**
	 * Case is ignored; an unknown or null name gives REDSTONE.
	 */
	public static WrapperMode byName(String name) {
		for (WrapperMode mode : values()) {
			if (mode.name().equalsIgnoreCase(name)) {
				return mode;
			}
		}
		return REDSTONE;
	}

	/**
	 * REDSTONE -> SEQUENCE -> AUTO -> REDSTONE, the order of the mode button.
	 */
	public static WrapperMode getNext(WrapperMode mode) {
		return values()[(mode.ordinal() + 1) % values().length];
	}
}
