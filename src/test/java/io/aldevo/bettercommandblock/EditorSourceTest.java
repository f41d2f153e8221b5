/*
 * Checks what the editor leaves behind after saving or closing: the block's command and flags, and
 * one source file per block. Escape asks before dropping edits, and the file's name comes from the
 * world or the server.
 */
package io.aldevo.bettercommandblock;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;
import net.minecraft.block.CommandBlockBlock;
import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.CommandBlockTileEntity.Mode;
import net.minecraft.util.Direction;
import org.junit.jupiter.api.Test;

class EditorSourceTest {

	@Test
	void savingWritesTheBlockAndTheSourceFile() throws Exception {
		Game g = Game.start();
		CommandBlockTileEntity te = g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say old");
		g.openEditor(0, 64, 0);
		g.type("# note");
		g.key(Game.ENTER);
		g.type("  say a");
		g.key(Game.ENTER);
		g.click(375, 13);
		g.click(349, 13);
		g.click(323, 13);
		g.ctrl(Game.CTRL_S);
		// The block's command drops the "#" line and the leading spaces and joins the rest with
		// single spaces, while the file keeps all three lines as typed.
		assertEquals("say a say old", g.command(0, 64, 0));
		assertEquals(Mode.SEQUENCE, te.func_184251_i());
		assertTrue(te.func_184258_j());
		assertTrue(te.func_184254_e());
		assertEquals(List.of("# note", "  say a", "say old"), Files.readAllLines(Game.source("Test_World", 0, 64, 0).toPath()));
		g.key(Game.ESCAPE);
		assertNull(g.screen());
		// Reopening reads the file back: a one-tab bar, then the numbered lines.
		assertEquals(List.of("1", "1 # note", "2   say a", "3 say old"), g.openEditor(0, 64, 0));
		g.ctrl(65);
		g.key(Game.BACKSPACE);
		// With the text emptied, this header button leaves an empty command and removes the source
		// file.
		g.click(44, 13);
		assertEquals("", g.command(0, 64, 0));
		assertFalse(Game.source("Test_World", 0, 64, 0).exists());
	}

	@Test
	void escapeAsksToSaveUnsavedChanges() {
		Game g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say old");
		g.openEditor(0, 64, 0);
		g.key(Game.ESCAPE);
		assertNull(g.screen());
		g.openEditor(0, 64, 0);
		g.type("x");
		g.key(Game.ESCAPE);
		assertTrue(g.screen() instanceof ConfirmScreen);
		assertTrue(g.rows().contains("Yes No"));
		// The click at x 228 closes without saving, so the command and the absent file stay as
		// they were; the one at x 68 below saves.
		g.click(213 + 5 + 10, 136 + 10);
		assertNull(g.screen());
		assertEquals("say old", g.command(0, 64, 0));
		assertFalse(Game.source("Test_World", 0, 64, 0).exists());
		g.openEditor(0, 64, 0);
		g.type("x");
		g.key(Game.ESCAPE);
		g.click(213 - 155 + 10, 136 + 10);
		assertNull(g.screen());
		assertEquals("xsay old", g.command(0, 64, 0));
		assertTrue(Game.source("Test_World", 0, 64, 0).exists());
	}

	@Test
	void sourcesAreKeptPerWorldNameOrServerAddress() {
		// A world name has its space turned into an underscore; a server address is used as it
		// stands.
		for (String[] game : new String[][] { { "My World", null, "My_World" }, { null, "play.example.net", "play.example.net" } }) {
			Game g = Game.start(game[0], game[1]);
			g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say old");
			g.openEditor(0, 64, 0);
			g.type("x");
			g.ctrl(Game.CTRL_S);
			assertTrue(Game.source(game[2], 0, 64, 0).exists(), game[2]);
		}
	}
}
