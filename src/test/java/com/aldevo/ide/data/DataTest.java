/*
 * Round-trip tests for the data layer: undo and redo through Text's history, identity strings to
 * and from file names, and UTF-8 source files.
 */
package com.aldevo.ide.data;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTest {

	@Test
	void undoRedoThroughText() {
		Text<Object> text = new Text<>(null, null, new ArrayList<>(List.of("a")), "AUTO", false, false);
		// Undo on a fresh text stops at the loaded state, so the line stays "a".
		text.onUndo();
		assertEquals(List.of("a"), text.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION());
		text.setLine(0, "ab");
		text.setLine(0, "abc");
		text.onUndo();
		assertEquals("ab", text.getLine(0));
		text.onUndo();
		assertEquals("a", text.getLine(0));
		text.onUndo();
		assertEquals("a", text.getLine(0));
		text.onRedo();
		assertEquals("ab", text.getLine(0));
		// A new edit drops "abc"; editing the restored lines leaves the stored "ab" alone.
		text.setLine(0, "x");
		text.onRedo();
		assertEquals("x", text.getLine(0));
		text.onUndo();
		assertEquals("ab", text.getLine(0));
	}

	@Test
	void compileAndDecompileIdentity() {
		String compiled = CompileIdentity.compile("minecraft", "overworld", 10, 64, -5, "My World:1");
		// The space and colon of the world name become underscores, as do the separators of
		// dimension and position.
		assertEquals("#name=My_World_1#dim=minecraft_overworld#pos=10_64_-5", compiled);
		assertArrayEquals(new String[] { "My_World_1", "minecraft_overworld", "10_64_-5" }, CompileIdentity.decompile(compiled));
	}

	@Test
	void serializeRoundTrip(@TempDir Path dir) {
		File file = dir.resolve("a.dmc").toFile();
		// Non-ASCII text, an empty line and an indented comment must all survive the UTF-8 round
		// trip.
		List<String> lines = List.of("say é ✓", "", "  # note");
		SerializeSource.serialize(file, lines);
		List<String> read = SerializeSource.deserialize(file);
		assertEquals(lines, read);
		// Adding must not throw, since deserialize returns a mutable list.
		read.add("mutable");
	}
}
