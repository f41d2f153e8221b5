// Stand-in for Minecraft 1.16.5 (the game cannot be had here): splits text into lines that fit a width, breaking at spaces.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

public class CharacterManager {
	private final ToIntFunction<String> width;

	public CharacterManager(ToIntFunction<String> width) {
		this.width = width;
	}

	/** Wraps text at maxWidth; explicit line breaks also break. */
	public List<ITextProperties> func_238365_g_(String text, int maxWidth, Style style) {
		List<ITextProperties> lines = new ArrayList<>();
		for (String paragraph : text.split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ", -1)) {
				String next = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && width.applyAsInt(next) > maxWidth) {
					lines.add(new StringTextComponent(line));
					next = word;
				}
				line = next;
			}
			lines.add(new StringTextComponent(line));
		}
		return lines;
	}
}
