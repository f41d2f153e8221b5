/*
 * Tests the static Config against the shared temp game dir: a save writes each registered
 * property's default under its key, and duplicate key bindings are detected and cleared by reset.
 */
package com.aldevo.conf;

import static org.junit.jupiter.api.Assertions.*;

import com.aldevo.TestGame;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConfTest {

	@Test
	void configWritesTheDefaultsOfEveryRegisteredKey() throws Exception {
		File file = new File(TestGame.dir(), "config/bettercommandblock_general_.properties");
		List<IProperties> all = new ArrayList<>(List.of(GlobalProperties.values()));
		all.addAll(List.of(KeyProperties.values()));
		all.addAll(List.of(LafProperties.values()));
		assertTrue(IProperties.REGISTERED.containsAll(all));
		// The test expects the file to exist already; deleting it means every value read back
		// comes from this save.
		assertTrue(file.delete());
		Config.get().save();

		Properties written = new Properties();
		try (Reader reader = new FileReader(file)) {
			written.load(reader);
		}
		for (IProperties p : all) {
			assertEquals(p.getDefaultString(), written.getProperty(p.getKey()), p.getKey());
		}
	}

	@Test
	void duplicatedBindingsNeedTheSameCodeContextAndCtrl() {
		TestGame.dir();
		// With default bindings no key reports a duplicate.
		for (KeyProperties key : KeyProperties.values()) {
			assertFalse(KeyProperties.containsDuplicatedBindingKey(key), key.name());
		}
		try {
			// Giving SAVE the code of COPY makes both sides report the clash.
			KeyProperties.SAVE.storeInt(KeyProperties.COPY.code());
			assertTrue(KeyProperties.containsDuplicatedBindingKey(KeyProperties.SAVE));
			assertTrue(KeyProperties.containsDuplicatedBindingKey(KeyProperties.COPY));
			// 32 is taken only by keys of another context or CTRL need.
			KeyProperties.CLOSE.storeInt(32);
			assertFalse(KeyProperties.containsDuplicatedBindingKey(KeyProperties.CLOSE));
		} finally {
			// Resetting restores the defaults that other tests of this JVM share.
			KeyProperties.SAVE.reset();
			KeyProperties.CLOSE.reset();
		}
	}
}
