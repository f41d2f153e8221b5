// Stand-in for Minecraft 1.16.5 (the game cannot be had here): translations from assets/<mod>/lang/en_us.json on the class path; a missing key shows the key.
package net.minecraft.client.resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
	private static Map<String, String> table;

	/** format */
	public static String func_135052_a(String key, Object... args) {
		String text = table().getOrDefault(key, key);
		try {
			return String.format(text, args);
		} catch (IllegalFormatException e) {
			return text;
		}
	}

	private static synchronized Map<String, String> table() {
		if (table == null) {
			table = new HashMap<>();
			try {
				// Only this mod's en_us file is read, whatever language is chosen, unlike the
				// game, which loads the selected language for every namespace.
				Enumeration<URL> files = Thread.currentThread().getContextClassLoader().getResources("assets/bettercommandblock/lang/en_us.json");
				while (files.hasMoreElements()) {
					try (Reader r = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
						Map<String, String> entries = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
						table.putAll(entries);
					}
				}
			} catch (Exception e) {
				System.err.println("Failed to load language file: " + e);
			}
		}
		return table;
	}
}
