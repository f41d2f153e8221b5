// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the player's block interactions. A right click posts
// RightClickBlock for the hand on the client and, unless it is cancelled, a command block opens its own screen for a
// creative player; the click then reaches the server, which posts RightClickBlock again in its world. Breaking posts
// BreakEvent on the server and, unless it is cancelled, removes the block.
package net.minecraft.client.multiplayer;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.CommandBlockScreen;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;

public class PlayerController {
	private final Minecraft mc;

	public PlayerController(Minecraft mc) {
		this.mc = mc;
	}

	/** processRightClickBlock: false when the client's event was cancelled. */
	public boolean func_217292_a(ClientPlayerEntity player, World world, Hand hand, BlockPos pos) {
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, world, hand, pos));
		TileEntity te = world.func_175625_s(pos);
		if (!cancelled && te instanceof CommandBlockTileEntity && player.func_184812_l_()) {
			mc.func_147108_a(new CommandBlockScreen((CommandBlockTileEntity) te));
		}
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, mc.serverWorld(), hand, pos));
		return !cancelled;
	}

	/** onPlayerDestroyBlock: false when the event was cancelled and the block stays. */
	public boolean func_187103_a(BlockPos pos) {
		World world = mc.serverWorld();
		BlockState state = world.func_180495_p(pos);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, mc.field_71439_g))) {
			return false;
		}
		return world.func_217377_a(pos, false);
	}
}
