// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a fixed font, 6 px a character and 9 px a line. Section-sign
// formatting codes take no width and set the colour; like the game, a colour with no alpha bits is drawn opaque and
// text below a tenth of full alpha is not drawn at all.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.MainWindow;
import net.minecraft.util.text.CharacterManager;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.TextFormatting;

public class FontRenderer {
	private static final int CHAR_WIDTH = 6;

	/** FONT_HEIGHT */
	public final int field_78288_b = 9;
	private final MainWindow window;
	private final CharacterManager splitter = new CharacterManager(this::func_78256_a);

	public FontRenderer(MainWindow window) {
		this.window = window;
	}

	/** getStringWidth */
	public int func_78256_a(String text) {
		return visible(text).length() * CHAR_WIDTH;
	}

	/** getStringPropertyWidth */
	public int func_238414_a_(ITextProperties text) {
		return func_78256_a(text.getString());
	}

	/** trimStringToWidth: the longest start of text that fits width. */
	public String func_238412_a_(String text, int width) {
		return func_238413_a_(text, width, false);
	}

	/** trimStringToWidth: the longest start (or, reversed, end) of text that fits width. */
	public String func_238413_a_(String text, int width, boolean reverse) {
		int used = 0;
		int i = reverse ? text.length() : 0;
		while (reverse ? i > 0 : i < text.length()) {
			int at = reverse ? i - 1 : i;
			boolean code = reverse ? at > 0 && text.charAt(at - 1) == '\u00a7' : text.charAt(at) == '\u00a7';
			if (code) {
				i += reverse ? -2 : 2;
				continue;
			}
			if (used + CHAR_WIDTH > width) {
				break;
			}
			used += CHAR_WIDTH;
			i += reverse ? -1 : 1;
		}
		i = Math.max(0, Math.min(i, text.length()));
		return reverse ? text.substring(i) : text.substring(0, i);
	}

	/** getCharacterManager */
	public CharacterManager func_238420_b_() {
		return splitter;
	}

	/** drawString: returns the x after the text. */
	public int func_238421_b_(MatrixStack matrix, String text, float x, float y, int color) {
		if ((color & 0xFC000000) == 0) {
			color |= 0xFF000000;
		}
		int px = (int) x;
		if ((color >>> 24) < 26) {
			return px + func_78256_a(text);
		}
		window.logText(px, (int) y, visible(text));
		int current = color;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\u00a7' && i + 1 < text.length()) {
				TextFormatting f = TextFormatting.fromCode(text.charAt(++i));
				if (f == TextFormatting.RESET) {
					current = color;
				} else if (f != null && f.func_211163_e() != null) {
					current = color & 0xFF000000 | f.func_211163_e();
				}
				continue;
			}
			window.drawGlyph(c, px, (int) y, current);
			px += CHAR_WIDTH;
		}
		return px;
	}

	/** func_243248_b: draws a text component. */
	public int func_243248_b(MatrixStack matrix, ITextComponent text, float x, float y, int color) {
		return func_238421_b_(matrix, text.getString(), x, y, color);
	}

	private static String visible(String text) {
		return text.replaceAll("\u00a7.?", "");
	}
}
