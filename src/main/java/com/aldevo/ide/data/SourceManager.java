/*
 * Maps compiled block identities to ".dmc" files in a "bettercommandblock_script" folder under the
 * game directory, and writes a Text's lines back to its file. The single instance is created on
 * the first call to get(), and that call creates the folder if it is missing. Saving either writes
 * the file, creates and then writes it, or deletes it, depending on whether the text is empty.
 */
package com.aldevo.ide.data;

import com.aldevo.ModBridge;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SourceManager {

	private static final String EXTENSION_FILE = "dmc";

	private static SourceManager instance;

	private final File sourceDirectory;

	public SourceManager() {
		this.sourceDirectory = new File(ModBridge.getMinecraftDir(), "bettercommandblock_script");

		if (!this.sourceDirectory.exists()) {
			this.sourceDirectory.mkdirs();
		}
	}

	public static SourceManager get() {
		if (instance == null) {
			return instance = new SourceManager();
		}
		return instance;
	}

	public void saveCurrentSource(Text<?> textData) {
		if (textData.getLoadedFile() != null) {
			List<String> data = textData.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION();
			// A single line made only of whitespace counts as empty, so saving "  \t" deletes an
			// existing file instead of writing it.
			boolean dataIsEmpty = data.isEmpty() || data.size() == 1 && data.get(0).replaceAll("\\s+", "").length() == 0;
			
			if (textData.getLoadedFile().exists()) {
				if (dataIsEmpty) {
					textData.getLoadedFile().delete();
				} else {
					SerializeSource.serialize(textData.getLoadedFile(), data);
				}
			} else if (!dataIsEmpty) {
				try {
					textData.getLoadedFile().createNewFile();
					SerializeSource.serialize(textData.getLoadedFile(), data);
				} catch (IOException e) {
				}
			}

		}
	}

	public File getFile(String nameCompiled) {
		return new File(this.sourceDirectory, nameCompiled + "." + EXTENSION_FILE);
	}

}
