/*
 * Feature switches and item ids for the mod, each persisted through Config under its key. Every
 * constant registers itself and reads its value while the enum is constructed, so the game
 * directory must already be set when this enum is first used. Keys starting with "bool." fill the
 * boolean cache; all others fill the string cache.
 */
package com.aldevo.conf;

public enum GlobalProperties implements IProperties {
	ITEM_OPEN_CUSTOM_EDITOR("string.item.name.openCustomEditor", "minecraft:wooden_shovel"),
	ITEM_EXECUTE_CMD_BLOCK("string.item.name.executeCommandBlock", "minecraft:netherite_hoe"),
	ITEM_BREAK_CMD_BLOCK("string.item.name.breakCommandBlock", "minecraft:netherite_pickaxe"),

	USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL("bool.enable.useOpenCustomWithShovel", "true"),
	ENABLE_OPEN_CUSTOM_EDITOR("bool.enable.openCustomEditor", "true"),
	ENABLE_EXECUTE_CMD_BLOCK("bool.enable.executeCommandBlock", "true"),
	ENABLE_CANCEL_BREAK("bool.enable.cancelbreakCommandBlock", "true");

	private final String uniqueKey;
	private final String defaultValue;
	private boolean loadedBoolean;
	/**
	 * Stays "null" for "bool." keys, because load fills only one of the two caches.
	 */
	private String loadedString = "null";

	GlobalProperties(String key, String defaultValue) {
		this.uniqueKey = key;
		this.defaultValue = defaultValue;
		IProperties.register(this);
		load();
	}

	@Override
	public String getKey() {
		return uniqueKey;
	}

	@Override
	public String getDefaultString() {
		return defaultValue;
	}

	@Override
	public void load() {
		if (uniqueKey.startsWith("bool.")) {
			loadedBoolean = Config.get().getBool(this);
		} else {
			loadedString = Config.get().getString(this);
		}
	}

	@Override
	public boolean loadedBoolean() {
		return loadedBoolean;
	}

	@Override
	public String loadedString() {
		return loadedString;
	}

	public String textValue() {
		return loadedString;
	}

	public boolean isUsed() {
		return loadedBoolean;
	}
}
