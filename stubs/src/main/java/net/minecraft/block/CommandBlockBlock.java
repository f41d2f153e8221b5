// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the three command blocks, each with its mode, FACING and CONDITIONAL.
package net.minecraft.block;

import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.tileentity.CommandBlockTileEntity;

public class CommandBlockBlock extends Block {
	/** FACING */
	public static final DirectionProperty field_185564_a = new DirectionProperty("facing");
	/** CONDITIONAL */
	public static final BooleanProperty field_185565_b = new BooleanProperty("conditional");

	/**
	 * In the game these three blocks are fields of Blocks and are built from block properties, not
	 * a name; they are not constants of this class.
	 */
	public static final CommandBlockBlock COMMAND_BLOCK = new CommandBlockBlock("minecraft:command_block", CommandBlockTileEntity.Mode.REDSTONE);
	public static final CommandBlockBlock CHAIN_COMMAND_BLOCK = new CommandBlockBlock("minecraft:chain_command_block", CommandBlockTileEntity.Mode.SEQUENCE);
	public static final CommandBlockBlock REPEATING_COMMAND_BLOCK = new CommandBlockBlock("minecraft:repeating_command_block", CommandBlockTileEntity.Mode.AUTO);

	private final CommandBlockTileEntity.Mode mode;

	private CommandBlockBlock(String name, CommandBlockTileEntity.Mode mode) {
		super(name);
		this.mode = mode;
	}

	public CommandBlockTileEntity.Mode getMode() {
		return mode;
	}

	public static CommandBlockBlock forMode(CommandBlockTileEntity.Mode mode) {
		return mode == CommandBlockTileEntity.Mode.SEQUENCE ? CHAIN_COMMAND_BLOCK : mode == CommandBlockTileEntity.Mode.AUTO ? REPEATING_COMMAND_BLOCK : COMMAND_BLOCK;
	}
}
