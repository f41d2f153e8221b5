/*
 * Editor key bindings stored as integer key codes, each with a context and a flag saying whether
 * Ctrl is required. Each constant registers and loads from Config in its constructor and caches
 * the parsed code; a stored value that does not parse gives code -1. containsDuplicatedBindingKey
 * compares one binding against the others in the same context and Ctrl mode to find clashes.
 */
package com.aldevo.conf;

public enum KeyProperties implements IProperties {
	CLOSE("int.keybinding.code.close", "256", false, KeyContext.GLOBAL),
	SAVE("int.keybinding.code.save", "83", true, KeyContext.GLOBAL),
	COPY("int.keybinding.code.copy", "67", true, KeyContext.GLOBAL),
	PASTE("int.keybinding.code.paste", "86", true, KeyContext.GLOBAL),
	CUT("int.keybinding.code.cut", "88", true, KeyContext.GLOBAL),
	SELECT_COMPLETION("int.keybinding.code.select_choice_completion", "32", false, KeyContext.COMPLETION),
	OPEN_COMPLETION("int.keybinding.code.opencompletion", "32", true, KeyContext.GLOBAL),
	SELECT_ALL("int.keybinding.code.selectall", "65", true, KeyContext.GLOBAL),
	REDO("int.keybinding.code.redo", "89", true, KeyContext.GLOBAL),
	UNDO("int.keybinding.code.undo", "90", true, KeyContext.GLOBAL),
	CURSOR_MOVE_RIGHT("int.keybinding.code.cursor_move_right", "262", false, KeyContext.GLOBAL),
	CURSOR_MOVE_LEFT("int.keybinding.code.cursor_move_left", "263", false, KeyContext.GLOBAL),
	CURSOR_MOVE_BOTTOM("int.keybinding.code.cursor_move_bottom", "264", false, KeyContext.GLOBAL),
	CURSOR_MOVE_TOP("int.keybinding.code.cursor_move_top", "265", false, KeyContext.GLOBAL),
	MOVE_HOME("int.keybinding.code.move_home", "268", false, KeyContext.GLOBAL),
	MOVE_END("int.keybinding.code.move_end", "269", false, KeyContext.GLOBAL),
	PAGE_UP("int.keybinding.code.page_up", "266", false, KeyContext.GLOBAL),
	PAGE_DOWN("int.keybinding.code.page_down", "267", false, KeyContext.GLOBAL),
	INSERT_TAB("int.keybinding.code.insert_tab", "258", false, KeyContext.GLOBAL),
	BACKSPACE("int.keybinding.code._backspace", "259", false, KeyContext.GLOBAL),
	DELETE("int.keybinding.code.delete", "261", false, KeyContext.GLOBAL),
	NEW_LINE("int.keybinding.code.new_line", "257", false, KeyContext.GLOBAL);

	/**
	 * Bindings in different contexts may share a code; SELECT_COMPLETION (COMPLETION) and
	 * OPEN_COMPLETION (GLOBAL) both default to 32 without clashing.
	 */
	enum KeyContext {
		GLOBAL, COMPLETION
	}

	private final KeyContext keyContext;
	private final String uniqueKey;
	private final String defaultValue;
	private final boolean requireCTRL;
	
	private final int defaultValueInt;
	private int loadedInt;

	KeyProperties(String uniqueKey, String defaultValue, boolean requireCTRL, KeyContext keyContext) {
		this.uniqueKey = uniqueKey;
		this.requireCTRL = requireCTRL;
		this.defaultValue = defaultValue;
		// Each default string must be an integer; a non-numeric one would throw while the enum
		// initializes.
		this.defaultValueInt = Integer.parseInt(defaultValue);
		this.keyContext = keyContext;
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
		loadedInt = Config.get().getInt(this);
	}

	@Override
	public int loadedInt() {
		return loadedInt;
	}

	/**
	 * Example: if COPY is stored as 83, checking SAVE (83, Ctrl, GLOBAL) finds COPY in the same
	 * context and Ctrl mode with the same code and returns true. Two bindings that both failed to
	 * parse (-1) also count as duplicates.
	 */
	public static final boolean containsDuplicatedBindingKey(KeyProperties otherKey) {
		for (KeyProperties registeredKey : KeyProperties.values()) {
			// Skips the binding itself and any binding that cannot be pressed in the same
			// situation, because its context or Ctrl requirement differs.
			if ((registeredKey.equals(otherKey)) || (registeredKey.keyContext != otherKey.keyContext)
					|| (registeredKey.isComboCTRL() != otherKey.isComboCTRL())) {
				continue;
			}
			if (registeredKey.code() == otherKey.code()) {
				return true;
			}
		}
		return false;
	}

	public final int code() {
		return loadedInt();
	}

	public boolean isComboCTRL() {
		return requireCTRL;
	}
	
	/**
	 * Parsed from the built-in default at construction, so it does not depend on what the file
	 * holds.
	 */
	public int defaultCode() {
		return defaultValueInt;
	}
}
