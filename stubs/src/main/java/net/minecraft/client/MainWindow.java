// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the game window, 427x240 scaled pixels. fill and the font draw
// into an image that can be saved as a PNG, and the texts drawn in a frame are kept as rows for the launcher.
package net.minecraft.client;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class MainWindow {
	private static final int WIDTH = 427, HEIGHT = 240;

	private final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
	private final Set<Integer> keysDown = new HashSet<>();
	private final TreeMap<Integer, TreeMap<Integer, String>> texts = new TreeMap<>();
	private boolean awtText = true;

	/** getScaledWidth */
	public int func_198107_o() {
		return WIDTH;
	}

	/** getScaledHeight */
	public int func_198087_p() {
		return HEIGHT;
	}

	/** getHandle */
	public long func_198092_i() {
		return 1L;
	}

	public boolean isKeyDown(int key) {
		return keysDown.contains(key);
	}

	public void setKeyDown(int key, boolean down) {
		if (down) {
			keysDown.add(key);
		} else {
			keysDown.remove(key);
		}
	}

	/** Starts a frame: black image, no texts. */
	public void clear() {
		fill(0, 0, WIDTH, HEIGHT, 0xFF000000);
		texts.clear();
	}

	/** Blends an ARGB colour over the rectangle, as the game's fill does. */
	public void fill(int left, int top, int right, int bottom, int color) {
		int a = color >>> 24;
		for (int y = Math.max(0, Math.min(top, bottom)); y < Math.min(HEIGHT, Math.max(top, bottom)); y++) {
			for (int x = Math.max(0, Math.min(left, right)); x < Math.min(WIDTH, Math.max(left, right)); x++) {
				int old = image.getRGB(x, y);
				int rgb = 0;
				for (int shift = 0; shift <= 16; shift += 8) {
					int c = ((color >> shift & 0xFF) * a + (old >> shift & 0xFF) * (255 - a)) / 255;
					rgb |= c << shift;
				}
				image.setRGB(x, y, rgb);
			}
		}
	}

	/** One character cell of the 6x9 font; without a system font a 5x7 block stands for the glyph. */
	public void drawGlyph(char c, int x, int y, int color) {
		if (c == ' ') {
			return;
		}
		if (awtText) {
			try {
				Graphics2D g = image.createGraphics();
				g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
				g.setColor(new java.awt.Color(color, true));
				g.drawString(String.valueOf(c), x, y + 7);
				g.dispose();
				return;
			} catch (Throwable e) {
				awtText = false;
			}
		}
		fill(x, y, x + 5, y + 7, color);
	}

	public void logText(int x, int y, String text) {
		texts.computeIfAbsent(y, k -> new TreeMap<>()).merge(x, text, String::concat);
	}

	/** The texts of the last frame, one row per y, top to bottom, pieces joined left to right. */
	public List<String> textRows() {
		List<String> rows = new ArrayList<>();
		for (TreeMap<Integer, String> row : texts.values()) {
			rows.add(String.join(" ", row.values()).trim());
		}
		return rows;
	}

	public void save(File file) throws IOException {
		ImageIO.write(image, "png", file);
	}
}
