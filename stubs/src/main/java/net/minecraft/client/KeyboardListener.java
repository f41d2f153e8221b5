// Stand-in for Minecraft 1.16.5 (the game cannot be had here): keyboard input and the clipboard; keys and characters go to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screen.Screen;

public class KeyboardListener {
	private final Minecraft mc;
	private String clipboard = "";
	private boolean repeatEvents;

	public KeyboardListener(Minecraft mc) {
		this.mc = mc;
	}

	/** setClipboardString */
	public void func_197960_a(String text) {
		clipboard = text;
	}

	/** getClipboardString */
	public String func_197965_a() {
		return clipboard;
	}

	/** enableRepeatEvents */
	public void func_197967_a(boolean repeat) {
		repeatEvents = repeat;
	}

	/** onKeyEvent: action 1 press, 2 repeat, 0 release. */
	public void func_197961_a(long window, int key, int scanCode, int action, int modifiers) {
		mc.func_228018_at_().setKeyDown(key, action != 0);
		Screen screen = mc.field_71462_r;
		if (screen != null && (action == 1 || action == 2 && repeatEvents)) {
			screen.func_231046_a_(key, scanCode, modifiers);
		}
	}

	/** onCharEvent */
	public void func_197963_a(long window, int codePoint, int modifiers) {
		Screen screen = mc.field_71462_r;
		if (screen != null && Character.isBmpCodePoint(codePoint)) {
			screen.func_231042_a_((char) codePoint, modifiers);
		}
	}
}
