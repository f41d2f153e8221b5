/*
 * Lazily created single instance wrapping a Properties file in the game directory's config folder.
 * Creating it loads the file and then at once writes back the current or default value of every
 * property registered so far. Typed getters fall back to each property's default string. The
 * setters only change the in-memory map until save is called.
 */
package com.aldevo.conf;

import com.aldevo.ModBridge;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public final class Config {

	private static Config instance = null;

	private Properties properties;
	/**
	 * This initializer calls ModBridge.getMinecraftDir, so the first Config.get() throws
	 * NullPointerException unless setBridge ran earlier.
	 */
	private String propertiesPath = ModBridge.getMinecraftDir()
			+ "/config/bettercommandblock_general_.properties";

	private Config() {
		properties = new Properties();
		load();
	}

	public static Config get() {
		if (instance == null) {
			return instance = new Config();
		}
		return instance;
	}

	private void load() {
		try (FileInputStream in = new FileInputStream(propertiesPath)) {
			properties.load(in);
		} catch (Exception e) {
			System.err.println("Failed to load properties");
		}
		save();
	}
	
	public void save() {
		// Copies each registered property's value (from the file, else its default) into the map,
		// so the stored file lists every known key.
		for (IProperties e : IProperties.REGISTERED) {
			setProperty(e);
		}
		try (FileWriter out = new FileWriter(propertiesPath)) {
			// Marker entry recording how many properties were registered at save time; for
			// example, after three enum constants it reads Size: 3.
			properties.setProperty("-------[ DEBUG ]-------", "-------[ Size: " + IProperties.REGISTERED.size() + " ]-------");
			properties.store(out, null);
		} catch (IOException e) {
			System.err.println("Failed to store properties");
		}
	}

	public void setProperty(IProperties initialPropertie) {
		properties.setProperty(initialPropertie.getKey(), getString(initialPropertie));
	}

	public void setProperty(IProperties initialPropertie, String newValue) {
		properties.setProperty(initialPropertie.getKey(), newValue);
	}

	public void setProperty(IProperties initialPropertie, boolean newValue) {
		setProperty(initialPropertie, newValue ? "true" : "false");
	}

	public void setProperty(IProperties initialPropertie, int newValue) {
		setProperty(initialPropertie, Integer.toString(newValue));
	}

	private String get(IProperties props, String defaultValue) {
		return properties.getProperty(props.getKey(), defaultValue);
	}

	public String getString(IProperties props) {
		return get(props, props.getDefaultString());
	}

	public boolean getBool(IProperties props) {
		// Any value other than "true" in any letter case reads as false.
		return "true".equalsIgnoreCase(getString(props));
	}

	public int getInt(IProperties props) {
		try {
			return Integer.parseInt(getString(props));
		} catch (Exception ignored) {
		}
		// -1 is returned when the stored or default text is not a valid int.
		return -1;
	}
}
