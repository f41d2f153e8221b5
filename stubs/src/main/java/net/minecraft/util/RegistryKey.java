// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a typed registry key (here only a dimension's).
package net.minecraft.util;

public class RegistryKey<T> {
	private final ResourceLocation location;

	public RegistryKey(ResourceLocation location) {
		this.location = location;
	}

	/** getLocation */
	public ResourceLocation func_240901_a_() {
		return location;
	}
}
