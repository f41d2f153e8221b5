// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the game's own command block screen, shown plainly: its title and the block's command.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.util.text.StringTextComponent;

public class CommandBlockScreen extends Screen {
	private final CommandBlockTileEntity commandBlock;

	public CommandBlockScreen(CommandBlockTileEntity commandBlock) {
		super(new StringTextComponent("Set Console Command"));
		this.commandBlock = commandBlock;
	}

	@Override
	public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		func_230446_a_(matrix);
		func_238471_a_(matrix, field_230712_o_, field_230704_d_.getString(), field_230708_k_ / 2, 20, 0xFFFFFF);
		field_230712_o_.func_238421_b_(matrix, commandBlock.func_145993_a().func_145753_i(), field_230708_k_ / 2 - 150, 50, 0xE0E0E0);
	}
}
