/*
 * Editor colours and syntax-highlight colours. Each is stored as text in Config and compiled to an
 * int colour whenever it loads. Entries flagged as Minecraft colour names, such as "GOLD", go
 * through Color.formattingToHex. The rest hold "rgba(r, g, b, a)" strings passed to Color.toHex.
 * Like the other property enums, each constant registers and loads itself in its constructor, and
 * any change through the IProperties store helpers recomputes the int at once.
 */
package com.aldevo.conf;

import com.aldevo.utils.Color;

public enum LafProperties implements IProperties {

	FG_TEXT("string.lookandfeel.foreground.text", "rgba(255, 255, 255, 255)", false),
	BG_MAIN("string.lookandfeel.background.main", "rgba(25, 25, 25, 255)", false),
	BG_COLUMN_NUMBER("string.lookandfeel.background.column_number", "rgba(45, 45, 45, 255)", false),
	BG_HEADER("string.lookandfeel.background.header", "rgba(45, 45, 45, 255)", false),
	BG_SCROLLBAR("string.lookandfeel.background.scrollbar", "rgba(35, 35, 35, 100)", false),
	BG_LINE_SELECTED("string.lookandfeel.background.line_selected", "rgba(64, 64, 64, 125)", false),
	BG_HIGHLIGHT_SELECTION("string.lookandfeel.background.highlight_selection", "rgba(64, 64, 150, 255)", false),
	BG_CARET_POINTER("string.lookandfeel.background.caret_pointer", "rgba(255, 0, 0, 255)", false),

	FG_TAB_TEXT("string.lookandfeel.foreground.tab_text", "rgba(200, 200, 200, 105)", false),
	FG_TAB_TEXT_HOVER("string.lookandfeel.foreground.tab_text_hover", "rgba(255, 255, 255, 255)", false),

	BG_TAB_SELECTED("string.lookandfeel.background.tab_selected", "rgba(105, 105, 105, 255)", false),

	BG_COMPLETION_MAIN("string.lookandfeel.background.completion_main", "rgba(20, 20, 20, 255)", false),
	BG_COMPLETION_BORDER("string.lookandfeel.background.completion_border", "rgba(10, 10, 10, 255)", false),

	FG_COMPLETION_SELECTED_LINE("string.lookandfeel.foreground.completion_selected_line", "rgba(255, 255, 255, 255)",
			false),
	FG_COMPLETION_OTHERS_LINE("string.lookandfeel.foreground.completion_others_line", "rgba(255, 255, 255, 175)",
			false),

	/**
	 * From here on the flag is true: the values are Minecraft formatting colour names, not rgba
	 * strings.
	 */
	TEXT_PROCESSOR_FG_CONSTANT("string.text_processor.foreground.constant", "GOLD", true),
	TEXT_PROCESSOR_FG_COMMENT("string.text_processor.foreground.comment", "BLUE", true),
	TEXT_PROCESSOR_FG_NUMBER("string.text_processor.foreground.number", "GOLD", true),
	TEXT_PROCESSOR_FG_PARENTHESE("string.text_processor.foreground.parenthesis", "DARK_AQUA", true),
	TEXT_PROCESSOR_FG_BRACES("string.text_processor.foreground.braces", "LIGHT_PURPLE", true),
	TEXT_PROCESSOR_FG_BRACKET("string.text_processor.foreground.bracket", "DARK_PURPLE", true),
	TEXT_PROCESSOR_FG_CHEVRON("string.text_processor.foreground.chevron", "RED", true),
	TEXT_PROCESSOR_FG_SETTER("string.text_processor.foreground.setter", "YELLOW", true),
	TEXT_PROCESSOR_FG_OTHERS("string.text_processor.foreground.others", "AQUA", true);

	/**
	 * Chooses which parser load uses; it is fixed per constant, so a stored value must use that
	 * constant's format.
	 */
	public final boolean isMinecraftColorName;

	private final String key;
	private final String defaultValue;
	private String loadedString;
	/**
	 * Result of the last parse, rebuilt on every load so that color() never parses again.
	 */
	private int hexColorCompiled;

	LafProperties(String key, String defaultValue, boolean isMinecraftColorName) {
		this.isMinecraftColorName = isMinecraftColorName;
		this.key = key;
		this.defaultValue = defaultValue;
		IProperties.register(this);
		load();
	}

	@Override
	public void load() {
		loadedString = Config.get().getString(this);
		this.hexColorCompiled = isMinecraftColorName ? Color.formattingToHex(loadedString) : Color.toHex(loadedString);
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getDefaultString() {
		return defaultValue;
	}

	@Override
	public String loadedString() {
		return loadedString;
	}

	/**
	 * Returns the raw stored text, the same value as loadedString.
	 */
	public final String colorName() {
		return loadedString;
	}

	public final int color() {
		return hexColorCompiled;
	}
}
