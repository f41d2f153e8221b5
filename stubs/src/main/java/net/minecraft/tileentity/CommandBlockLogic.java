// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a command block's command; trigger is the server running it, which here only prints it.
package net.minecraft.tileentity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class CommandBlockLogic {
	private String command = "";
	private boolean trackOutput = true;

	/** getCommand */
	public String func_145753_i() {
		return command;
	}

	/** setCommand */
	public void func_145752_a(String command) {
		this.command = command;
	}

	/** shouldTrackOutput */
	public boolean func_175571_m() {
		return trackOutput;
	}

	/** setTrackOutput */
	public void func_175573_a(boolean trackOutput) {
		this.trackOutput = trackOutput;
	}

	/** getPositionVector */
	public abstract Vector3d func_210165_f();

	/** trigger: the server side runs the command; an empty one does nothing. */
	public boolean func_145755_a(World world) {
		if (world.func_201670_d() || command.isEmpty()) {
			return false;
		}
		BlockPos pos = new BlockPos(func_210165_f());
		System.out.println("[server] " + pos + ": " + command);
		return true;
	}
}
