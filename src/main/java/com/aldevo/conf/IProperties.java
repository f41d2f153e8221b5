/*
 * Common contract for configurable values. The shared REGISTERED set collects each implementing
 * constant as it is constructed, and Config.save writes them all. The reset and store helpers
 * write through Config, then call load to refresh the implementation's cached value; they do not
 * save to disk.
 */
package com.aldevo.conf;

import java.util.HashSet;

public interface IProperties {
	public static final HashSet<IProperties> REGISTERED = new HashSet<>();

	public static void register(IProperties propertie) {
		// HashSet uses equals, which is identity for enum constants, so this throws only when the
		// same object registers twice.
		if (REGISTERED.contains(propertie)) {
			throw new IllegalArgumentException("Duplicated key :" + propertie);
		}
		REGISTERED.add(propertie);
	}
	
	void load();
	
	default int loadedInt() {
		throw new NullPointerException("LoadedInt() return null, implemente this method!");
	}

	default String loadedString() {
		throw new NullPointerException("LoadedString() return null, implemente this method!");
	}

	default boolean loadedBoolean() {
		throw new NullPointerException("LoadedBoolean() return null, implemente this method!");
	}

	String getKey();
	String getDefaultString();

	default String getKeyI18nTitle() {
		return getKey() + ".title";
	}

	default String getKeyI18nDescription() {
		return getKey() + ".description";
	}
	
	default void reset() {
		storeString(getDefaultString());
		load();
	}

	default void setBool(boolean b) {
		Config.get().setProperty(this, b);
		load();
	}

	default void storeInt(int i) {
		Config.get().setProperty(this, i);
		load();
	}

	default void storeString(String s) {
		Config.get().setProperty(this, s);
		load();
	}
}
