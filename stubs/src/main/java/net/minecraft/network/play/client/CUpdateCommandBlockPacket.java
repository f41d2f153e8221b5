// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the packet a client sends to write a command block.
package net.minecraft.network.play.client;

import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.util.math.BlockPos;

/**
 * Unlike the game's packet, it cannot be written to or read from a network buffer.
 */
public class CUpdateCommandBlockPacket {
	private final BlockPos pos;
	private final String command;
	private final CommandBlockTileEntity.Mode mode;
	private final boolean trackOutput, conditional, auto;

	public CUpdateCommandBlockPacket(BlockPos pos, String command, CommandBlockTileEntity.Mode mode, boolean trackOutput, boolean conditional, boolean auto) {
		this.pos = pos;
		this.command = command;
		this.mode = mode;
		this.trackOutput = trackOutput;
		this.conditional = conditional;
		this.auto = auto;
	}

	public BlockPos getPos() {
		return pos;
	}

	public String getCommand() {
		return command;
	}

	public CommandBlockTileEntity.Mode getMode() {
		return mode;
	}

	public boolean shouldTrackOutput() {
		return trackOutput;
	}

	public boolean isConditional() {
		return conditional;
	}

	public boolean isAuto() {
		return auto;
	}
}
