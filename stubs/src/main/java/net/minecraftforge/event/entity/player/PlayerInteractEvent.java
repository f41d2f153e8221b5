// Stand-in for Forge 36 (Forge cannot be had here): a player's interactions, in the world of the side that posts them;
// RightClickBlock fires once per hand on each logical side.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class PlayerInteractEvent extends Event {
	private final PlayerEntity player;
	private final World world;
	private final Hand hand;
	private final BlockPos pos;

	public PlayerInteractEvent(PlayerEntity player, World world, Hand hand, BlockPos pos) {
		this.player = player;
		this.world = world;
		this.hand = hand;
		this.pos = pos;
	}

	public PlayerEntity getPlayer() {
		return player;
	}

	public Hand getHand() {
		return hand;
	}

	public BlockPos getPos() {
		return pos;
	}

	public World getWorld() {
		return world;
	}

	public static class RightClickBlock extends PlayerInteractEvent {
		public RightClickBlock(PlayerEntity player, World world, Hand hand, BlockPos pos) {
			super(player, world, hand, pos);
		}
	}
}
