package io.aldevo.bettercommandblock;

import static io.aldevo.bettercommandblock.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import io.aldevo.bettercommandblock.client.EditorScreen;

import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.CommandBlockBlock;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.CommandBlockTileEntity.Mode;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

/** The editor driven by keys, clicks and the wheel. Text x starts at 29 below 10 lines, line i at y 41 + 9 i. */
class EditorInputTest {
	static final int HOME = 268, END = 269, DELETE = 261, SPACE = 32, A = 65, C = 67, V = 86, X = 88, Y = 89, Z = 90;
	static final String NL = System.lineSeparator();

	@Test
	void editingKeysClickAndWheel() {
		Game g = open("say hi");
		g.key(END);
		g.type(" all");
		g.key(HOME);
		for (int i = 0; i < 3; i++) g.key(RIGHT);
		g.key(ENTER);
		assertEquals(List.of("1 say", "2  hi all"), lines(g));
		g.key(BACKSPACE);
		assertEquals(List.of("1 say hi all"), lines(g));
		g.click(29 + 6 * 4 + 1, 45);
		g.type("X");
		assertEquals(List.of("1 say Xhi all"), lines(g));
		g.key(END);
		for (int i = 0; i < 29; i++) {
			g.key(ENTER);
			g.rows(); // a frame between two key presses, as in the game
		}
		List<String> shown = lines(g);
		assertEquals(22, shown.size());
		assertEquals("30", shown.get(21));
		for (int i = 0; i < 9; i++) g.scroll(200, 100, 1); // one more than needed: the top is a limit
		assertEquals("1 say Xhi all", lines(g).get(0));
		g.scroll(200, 100, -1);
		assertEquals("2", lines(g).get(0));
	}

	@Test
	void enterBackspaceDeleteAndArrowsCrossLines() {
		Game g = open("say hi");
		g.key(ENTER); // at column 0 the line moves down
		assertEquals(List.of("1", "2 say hi"), lines(g));
		g.key(BACKSPACE); // at column 0 it joins the line above
		g.key(END);
		g.key(ENTER);
		g.type("x");
		g.key(LEFT);
		g.key(LEFT); // wraps to the end of the line above
		g.type("!");
		g.key(RIGHT); // wraps to the start of the line below
		g.type("?");
		assertEquals(List.of("1 say hi!", "2 ?x"), lines(g));
		g.key(UP);
		g.key(END);
		g.key(DELETE); // at the end it joins the line below
		g.key(END);
		g.key(ENTER);
		g.key(BACKSPACE); // on an empty line it removes the line
		g.type("y");
		assertEquals(List.of("1 say hi!?xy"), lines(g));
	}

	@Test
	void selectionAndClipboard() {
		Game g = open("say hi");
		g.key(END);
		g.key(ENTER);
		g.type("say yo");
		g.ctrl(A);
		g.ctrl(C);
		assertEquals("say hi" + NL + "say yo" + NL, clipboard(g));
		g.ctrl(X);
		assertEquals(List.of("1"), lines(g));
		g.ctrl(V);
		g.scroll(200, 100, 1); // the view follows the caret one frame late, to line 3
		g.scroll(200, 100, 1);
		assertEquals(List.of("1 say hi", "2 say yo", "3"), lines(g));
		g.key(UP);
		g.key(END);
		g.shift(LEFT);
		g.shift(LEFT);
		g.ctrl(C);
		g.type("ho");
		assertEquals("yo" + NL, clipboard(g));
		assertEquals(List.of("1 say hi", "2 say ho", "3"), lines(g));
		g.mc.field_195559_v.func_197960_a(NL);
		g.ctrl(V); // separators alone paste nothing
		assertEquals(List.of("1 say hi", "2 say ho", "3"), lines(g));
	}

	@Test
	void undoRedoByKeysAndButtons() {
		Game g = open("say hi");
		g.key(END);
		g.type("!");
		g.ctrl(Z);
		assertEquals(List.of("1 say hi"), lines(g));
		g.ctrl(Y);
		assertEquals(List.of("1 say hi!"), lines(g));
		g.click(70, 13);
		assertEquals(List.of("1 say hi"), lines(g));
		g.click(96, 13);
		assertEquals(List.of("1 say hi!"), lines(g));
		g.key(END);
		g.key(ENTER);
		g.type("say two");
		g.ctrl(A);
		g.ctrl(X); // every line is cut
		g.ctrl(Z);
		g.ctrl(Z);
		assertEquals(List.of("1 say hi!", "2 say two"), lines(g));
		g.ctrl(Y);
		g.ctrl(Y);
		assertEquals(List.of("1"), lines(g));
		g.mc.field_195559_v.func_197960_a("say " + "x".repeat(96));
		g.ctrl(V);
		g.key(END); // the view scrolls right
		g.ctrl(Z);
		assertEquals(List.of("1"), lines(g));
		g.ctrl(Y);
		g.key(END);
		g.click(70, 13);
		assertEquals(List.of("1"), lines(g));
		g.type("a");
		g.key(ENTER);
		g.ctrl(A);
		g.ctrl(Z); // the selection held the line undone
		g.ctrl(C);
		assertEquals(List.of("1 a"), lines(g));
	}

	@Test
	void tabsSwitchTheEditedBlock() {
		Game g = open("say one", "say two");
		assertEquals(List.of("1 2", "1 say one"), g.rows());
		g.click(24, 30);
		assertEquals(List.of("1 say two"), lines(g));
		g.key(END);
		g.type("!");
		g.click(6, 30);
		assertEquals(List.of("1 say one"), lines(g));
		g.click(24, 30);
		assertEquals(List.of("1 say two!"), lines(g));
		g.ctrl(CTRL_S);
		assertEquals("say one", g.command(0, 64, 0));
		assertEquals("say two!", g.command(1, 64, 0));
		g.mc.field_195559_v.func_197960_a(" " + "x".repeat(96));
		g.ctrl(V);
		g.key(END); // the view scrolls right
		g.click(6, 30);
		assertEquals(List.of("1 say one"), lines(g));
	}

	@Test
	void switchingTabsDropsTheSelectionAndTheCompletion() {
		Game g = open("say one", "say two");
		g.ctrl(A);
		g.click(24, 30);
		g.type("!");
		g.ctrl(SPACE);
		g.click(6, 30);
		g.click(24, 30);
		assertEquals(List.of("1 !say two"), lines(g));
	}

	@Test
	void headerButtonsSetModeConditionalAndActivation() {
		Game g = open("say hi");
		BlockPos pos = new BlockPos(0, 64, 0);
		CommandBlockTileEntity te = (CommandBlockTileEntity) g.mc.field_71441_e.func_175625_s(pos);
		Object[][] expected = { { CommandBlockBlock.CHAIN_COMMAND_BLOCK, true }, { CommandBlockBlock.REPEATING_COMMAND_BLOCK, false },
				{ CommandBlockBlock.COMMAND_BLOCK, true } };
		for (Object[] e : expected) {
			g.click(383, 13);
			g.click(357, 13);
			g.click(331, 13);
			g.ctrl(CTRL_S);
			BlockState state = g.mc.field_71441_e.func_180495_p(pos);
			assertSame(e[0], state.getBlock());
			assertEquals(e[1], state.func_177229_b(CommandBlockBlock.field_185565_b));
			assertEquals(e[1], te.func_184254_e());
		}
	}

	@Test
	void completion() {
		Game g = open("");
		g.ctrl(SPACE);
		assertTrue(g.rows().containsAll(List.of("gamemode", "give", "say", "tp")));
		g.type("gi");
		assertEquals(List.of("1 gi", "give"), lines(g));
		g.key(ENTER);
		assertEquals(List.of("1 give"), lines(g));
		g.ctrl(SPACE);
		g.key(ESCAPE);
		assertEquals(List.of("1 give"), lines(g));
		assertInstanceOf(EditorScreen.class, g.screen());
	}

	@Test
	void completionSelectionSpaceAndNoProposal() {
		Game g = open("gamemode ");
		g.key(END);
		g.ctrl(SPACE);
		g.key(DOWN);
		g.key(DOWN);
		g.key(UP);
		g.type(" ");
		assertEquals(List.of("1 gamemode creative"), lines(g));
		g.ctrl(SPACE);
		assertEquals(List.of("1 gamemode creative", "No proposal"), lines(g));
		g.key(ENTER); // closes it, the line stays
		assertEquals(List.of("1 gamemode creative"), lines(g));
	}

	@Test
	void highlighting() {
		String line = "give @p stone 64 {a:[1]} (x) <y> \"q\"";
		Game g = open(line);
		g.key(END);
		g.key(ENTER);
		g.type("# 64 {x}");
		assertEquals(List.of("1 " + line, "2 # 64 {x}"), lines(g));
		// column, colour: text white, others aqua, number and constant gold, braces, setter, bracket, parenthesis, chevron
		int[][] cells = { { 0, 0xFFFFFF }, { 5, 0x55FFFF }, { 14, 0xFFAA00 }, { 17, 0xFF55FF }, { 19, 0xFFFF55 }, { 20, 0xAA00AA },
				{ 25, 0x00AAAA }, { 29, 0xFF5555 }, { 34, 0xFFAA00 } };
		for (int[] c : cells) {
			assertTrue(g.drawn(c[1], 29 + 6 * c[0], 41, 6, 9), "column " + c[0]);
		}
		assertTrue(g.drawn(0x5555FF, 29 + 6 * 2, 50, 6, 9)); // the comment colour, not the number one
		assertFalse(g.drawn(0xFFAA00, 29 + 6 * 2, 50, 6, 9));
		assertFalse(g.drawn(0xFF55FF, 29 + 6 * 5, 50, 6, 9));
	}

	private static Game open(String... commands) {
		Game g = Game.start();
		for (int i = 0; i < commands.length; i++) {
			g.place(i, 64, 0, Direction.EAST, i == 0 ? Mode.REDSTONE : Mode.SEQUENCE, commands[i]);
		}
		g.openEditor(0, 64, 0);
		return g;
	}

	/** The rows under the tab bar: each shown line's number and text, then any popup rows. */
	private static List<String> lines(Game g) {
		List<String> rows = g.rows();
		int tabs = 0;
		while (!rows.get(tabs).startsWith("1")) tabs++; // a tab's tooltip may come first
		return rows.subList(tabs + 1, rows.size());
	}

	private static String clipboard(Game g) {
		return g.mc.field_195559_v.func_197965_a();
	}
}
