// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a one-line text input: a click focuses it and places the
// caret, typing inserts (at most 32 characters), and each change is handed to the responder.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

import java.util.function.Consumer;

public class TextFieldWidget extends Widget {
	private final FontRenderer font;
	private String text = "";
	/**
	 * The limit is fixed at 32 here; in the game 32 is only the default, which setMaxStringLength
	 * can change.
	 */
	private final int maxStringLength = 32;
	private int cursorPosition;
	private boolean focused;
	private int cursorCounter;
	private Consumer<String> responder;

	public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent title) {
		super(x, y, width, height, title);
		this.font = font;
	}

	/** setText */
	public void func_146180_a(String text) {
		this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
		this.cursorPosition = this.text.length();
		changed();
	}

	/** setResponder */
	public void func_212954_a(Consumer<String> responder) {
		this.responder = responder;
	}

	/** tick */
	public void func_146178_a() {
		cursorCounter++;
	}

	private void changed() {
		if (responder != null) {
			responder.accept(text);
		}
	}

	private void write(String s) {
		String inserted = s.substring(0, Math.min(s.length(), maxStringLength - text.length()));
		text = text.substring(0, cursorPosition) + inserted + text.substring(cursorPosition);
		cursorPosition += inserted.length();
		changed();
	}

	@Override
	public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		func_238467_a_(matrix, field_230690_l_ - 1, field_230691_m_ - 1, field_230690_l_ + field_230688_j_ + 1, field_230691_m_ + field_230689_k_ + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
		func_238467_a_(matrix, field_230690_l_, field_230691_m_, field_230690_l_ + field_230688_j_, field_230691_m_ + field_230689_k_, 0xFF000000);
		int y = field_230691_m_ + (field_230689_k_ - 8) / 2;
		// This always shows the start of the text; the game scrolls the shown part so that the
		// caret stays in view.
		String shown = font.func_238412_a_(text, field_230688_j_ - 8);
		int end = font.func_238421_b_(matrix, shown, field_230690_l_ + 4, y, 0xE0E0E0);
		if (focused && cursorCounter / 6 % 2 == 0) {
			int cx = cursorPosition <= shown.length() ? field_230690_l_ + 4 + font.func_78256_a(shown.substring(0, cursorPosition)) : end;
			func_238467_a_(matrix, cx, y - 1, cx + 1, y + 10, 0xFFD0D0D0);
		}
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button) {
		if (!field_230694_p_) {
			return false;
		}
		boolean inside = mouseX >= field_230690_l_ && mouseX < field_230690_l_ + field_230688_j_ && mouseY >= field_230691_m_ && mouseY < field_230691_m_ + field_230689_k_;
		focused = inside;
		if (inside && button == 0) {
			cursorPosition = font.func_238412_a_(text, (int) mouseX - field_230690_l_ - 4).length();
			return true;
		}
		return false;
	}

	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
		if (!field_230694_p_ || !focused) {
			return false;
		}
		// Only these six keys act here; the game also handles Shift selection, Ctrl word moves and
		// deletes, and Ctrl+A, C, V and X.
		switch (keyCode) {
		case 259:
			if (cursorPosition > 0) {
				text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
				cursorPosition--;
				changed();
			}
			return true;
		case 261:
			if (cursorPosition < text.length()) {
				text = text.substring(0, cursorPosition) + text.substring(cursorPosition + 1);
				changed();
			}
			return true;
		case 262:
			cursorPosition = Math.min(text.length(), cursorPosition + 1);
			return true;
		case 263:
			cursorPosition = Math.max(0, cursorPosition - 1);
			return true;
		case 268:
			cursorPosition = 0;
			return true;
		case 269:
			cursorPosition = text.length();
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean func_231042_a_(char codePoint, int modifiers) {
		// Nothing here checks that the field is enabled; the game refuses typing into a field set
		// as not enabled.
		if (!field_230694_p_ || !focused || codePoint == 167 || codePoint < 32 || codePoint == 127) {
			return false;
		}
		write(Character.toString(codePoint));
		return true;
	}
}
