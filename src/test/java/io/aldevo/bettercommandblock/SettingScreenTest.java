/*
 * Opens the settings screen from an editor and works it as a player would, finding each label in
 * the frame's drawn text and clicking one pixel into it. Edits reach the properties at once, and
 * DONE returns to the same editor and writes the config file, which later input then obeys.
 */
package io.aldevo.bettercommandblock;

import static org.junit.jupiter.api.Assertions.*;

import com.aldevo.TestGame;
import com.aldevo.conf.GlobalProperties;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;

import io.aldevo.bettercommandblock.client.EditorScreen;
import io.aldevo.bettercommandblock.client.SettingScreen;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.minecraft.client.MainWindow;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.tileentity.CommandBlockTileEntity.Mode;
import net.minecraft.util.Direction;

import org.junit.jupiter.api.Test;

/** The settings screen opened from the editor's config button. Menu buttons at x 10..90: UP y 10, DOWN 35, CLOSE ALL 60, DONE 110. */
class SettingScreenTest {
	private Game g;

	@Test
	void switchesInputsColoursResetFoldAndMenu() throws Exception {
		Screen editor = openSettings();
		assertTrue(g.rows().contains("Break protection")); // Features open, the others folded
		assertFalse(g.rows().contains("Save"));
		click("Features", null);
		assertFalse(g.rows().contains("Break protection"));
		click("Features", null);
		int top = at("Features", null)[1];
		// The DOWN button shifts the list so Features is drawn 15 pixels higher; UP at y 20 shifts
		// it back.
		g.click(50, 45);
		assertEquals(top - 15, at("Features", null)[1]);
		g.click(50, 20);
		assertEquals(top, at("Features", null)[1]);

		// The first "disable" drawn after the Editor label turns the editor off at once, before
		// anything is saved.
		click("disable", "Editor");
		assertFalse(GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR.isUsed());
		click("minecraft:wooden_shovel", null);
		// The field keeps focus from the click, so End, Backspace and typing edit the value in
		// place.
		g.key(269); // End
		g.key(Game.BACKSPACE);
		assertEquals("minecraft:wooden_shove", GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue());
		g.type("l2");
		assertEquals("minecraft:wooden_shovel2", GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue());
		click("reset", "minecraft:wooden_shovel2");
		assertEquals("minecraft:wooden_shovel", GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue());
		assertTrue(g.rows().contains("minecraft:wooden_shovel reset"));

		click("Editor colours", null);
		int[] field = click("rgba(255, 255, 255, ", null); // as much as the field shows
		g.key(269);
		for (int i = 0; i < 24; i++) g.key(Game.BACKSPACE);
		g.type("rgba(1"); // half typed: no colour yet, nothing throws
		assertEquals("rgba(1", LafProperties.FG_TEXT.colorName());
		// Only once the text is a full value does it become a colour: rgba(1, 2, 3, 255) is drawn
		// as 0x010203.
		g.type(", 2, 3, 255)");
		assertTrue(g.drawn(0x010203, field[0] - 20, field[1], 5, 5)); // the swatch left of the field
		click("reset", "rgba(1, 2, 3, 255)");
		assertEquals(LafProperties.FG_TEXT.getDefaultString(), LafProperties.FG_TEXT.colorName());

		g.click(50, 70);
		assertFalse(g.rows().contains("Text"));
		// DONE returns to the very editor the settings came from and writes the config file; the
		// shovel click after Escape then opens nothing.
		g.click(50, 120);
		assertSame(editor, g.screen());
		assertEquals("false", saved().getProperty("bool.enable.openCustomEditor"));
		g.key(Game.ESCAPE);
		g.use(0, 64, 0);
		assertNull(g.screen());
	}

	@Test
	void keyCaptureMarksDuplicatesAndTheNewBindingWorks() throws Exception {
		openSettings();
		g.click(50, 70);
		click("Controls", null);
		click("ctrl + S", null);
		// Clicking a binding starts capture, shown as "> ctrl + ? <"; the next key press becomes
		// the binding and keeps ctrl.
		assertTrue(g.rows().contains("> ctrl + ? < reset"));
		g.key(67);
		assertEquals(67, KeyProperties.SAVE.code());
		int[] label = at("ctrl + C", null); // Save's label, now the same as Copy's: red
		assertTrue(g.drawn(0xFF5555, label[0], label[1], 42, 8));
		click("ctrl + C", null);
		g.key(68);
		label = at("ctrl + D", null);
		assertFalse(g.drawn(0xFF5555, label[0], label[1], 42, 8));
		g.click(50, 120);
		assertEquals("68", saved().getProperty("int.keybinding.code.save"));
		// After DONE, ctrl + S no longer saves and ctrl + D does.
		g.type("!");
		g.ctrl(Game.CTRL_S);
		assertEquals("say hi", g.command(0, 64, 0));
		g.ctrl(68);
		assertEquals("!say hi", g.command(0, 64, 0));
	}

	private Screen openSettings() {
		g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say hi");
		g.openEditor(0, 64, 0);
		Screen editor = g.screen();
		assertInstanceOf(EditorScreen.class, editor);
		// The editor is returned so a test can check that DONE comes back to this same instance.
		g.click(409, 13);
		assertInstanceOf(SettingScreen.class, g.screen());
		return editor;
	}

	private int[] click(String text, String after) throws Exception {
		int[] p = at(text, after);
		g.click(p[0], p[1]);
		return p;
	}

	/**
	 * Where the text is drawn (x, y of its first glyph, plus 1), the first time it is drawn at or after the text after;
	 * the wheel scrolls the screen until it shows.
	 */
	@SuppressWarnings("unchecked")
	private int[] at(String text, String after) throws Exception {
		// The window keeps the last frame's text as row y mapped to x mapped to string, both
		// ordered, so the search walks the screen top to bottom, left to right.
		Field texts = MainWindow.class.getDeclaredField("texts");
		texts.setAccessible(true);
		for (int scroll = 0; scroll < 50; scroll++) {
			g.rows();
			// With no anchor every match counts; otherwise matching starts once the anchor text
			// has been met in that order.
			boolean found = after == null;
			for (Map.Entry<Integer, TreeMap<Integer, String>> row : ((TreeMap<Integer, TreeMap<Integer, String>>) texts.get(g.mc.func_228018_at_())).entrySet()) {
				for (Map.Entry<Integer, String> piece : row.getValue().entrySet()) {
					found |= piece.getValue().equals(after);
					// Text at y 220 or more is skipped, so a label is taken only once it is drawn
					// above that line.
					if (found && piece.getValue().equals(text) && row.getKey() < 220) {
						return new int[] { piece.getKey() + 1, row.getKey() + 1 };
					}
				}
			}
			// Not found in this frame: one wheel step down, then a new frame is searched, up to 50
			// times.
			g.scroll(250, 120, -1);
		}
		throw new AssertionError(text + " not shown");
	}

	private static Properties saved() throws Exception {
		Properties p = new Properties();
		try (Reader r = new FileReader(new File(TestGame.dir(), "config/bettercommandblock_general_.properties"))) {
			p.load(r);
		}
		return p;
	}
}
