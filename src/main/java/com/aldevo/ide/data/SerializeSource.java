package com.aldevo.ide.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a .dmc source: UTF-8 text, one editor line per file line.
 */
public final class SerializeSource {

	private SerializeSource() {}

	/**
	 * A failed write is only reported, like Config does.
	 */
	public static void serialize(File file, List<String> lines) {
		try {
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("Failed to write source " + file);
		}
	}

	/**
	 * Returns a mutable list; an unreadable file gives an empty one, so the caller falls back to
	 * the block's command.
	 */
	public static List<String> deserialize(File file) {
		try {
			return new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.err.println("Failed to read source " + file);
			return new ArrayList<>();
		}
	}
}
