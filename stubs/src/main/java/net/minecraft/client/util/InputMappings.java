// Stand-in for Minecraft 1.16.5 (the game cannot be had here): key inputs by GLFW code, with their names.
package net.minecraft.client.util;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import java.util.HashMap;
import java.util.Map;

public class InputMappings {
	private static final Map<Integer, String> NAMES = new HashMap<>();

	static {
		String[] named = { "32:Space", "256:Escape", "257:Enter", "258:Tab", "259:Backspace", "260:Insert", "261:Delete", "262:Right Arrow",
				"263:Left Arrow", "264:Down Arrow", "265:Up Arrow", "266:Page Up", "267:Page Down", "268:Home", "269:End", "335:Keypad Enter",
				"340:Left Shift", "341:Left Control", "342:Left Alt", "344:Right Shift", "345:Right Control", "346:Right Alt" };
		for (String entry : named) {
			NAMES.put(Integer.parseInt(entry.substring(0, entry.indexOf(':'))), entry.substring(entry.indexOf(':') + 1));
		}
		for (int f = 1; f <= 25; f++) {
			NAMES.put(289 + f, "F" + f);
		}
	}

	/** isKeyDown */
	public static boolean func_216506_a(long window, int key) {
		// The window argument is ignored; the game asks GLFW for the key in that window.
		return Minecraft.func_71410_x().func_228018_at_().isKeyDown(key);
	}

	/** getInputByCode */
	public static Input func_197954_a(int keyCode, int scanCode) {
		return Type.KEYSYM.func_197944_a(keyCode);
	}

	public enum Type {
		KEYSYM;

		/** getOrMakeInput */
		public Input func_197944_a(int keyCode) {
			return new Input(keyCode);
		}
	}

	public static final class Input {
		private final int keyCode;

		private Input(int keyCode) {
			this.keyCode = keyCode;
		}

		/** getKeyCode */
		public int func_197937_c() {
			return keyCode;
		}

		/** The key's name: its character for printable keys. */
		public ITextComponent func_237520_d_() {
			String name = NAMES.get(keyCode);
			if (name == null) {
				// The game names printable keys through GLFW for the keyboard layout, not by their
				// code.
				name = keyCode > 32 && keyCode < 97 ? String.valueOf((char) keyCode) : "Unknown";
			}
			return new StringTextComponent(name);
		}
	}
}
