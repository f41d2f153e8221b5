// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the singleplayer server of a world saved in saves/<world>/.
package net.minecraft.server.integrated;

import java.io.File;

public class IntegratedServer {
	private final File worldDir;

	public IntegratedServer(File worldDir) {
		this.worldDir = worldDir;
	}

	/** getWorldIconFile: saves/<world>/icon.png */
	public File func_184109_z() {
		return new File(worldDir, "icon.png");
	}
}
