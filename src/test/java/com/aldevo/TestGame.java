package com.aldevo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * The one game directory of the test JVM. Config and the property enums are static singletons
 * bound to the first directory they see, so every test calls dir() before touching them, and a
 * test that changes a property resets it.
 */
public final class TestGame {

	private static File dir;

	private TestGame() {}

	/**
	 * Creates (once) a temp game dir with a config/ folder and hands it to ModBridge.
	 */
	public static synchronized File dir() {
		if (dir == null) {
			try {
				dir = Files.createTempDirectory("bettercommandblock-game").toFile();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			new File(dir, "config").mkdirs();
			ModBridge.setBridge(dir.getAbsolutePath());
		}
		return dir;
	}
}
