// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the data a block keeps at a position of a world.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class TileEntity {
	protected World world;
	protected BlockPos pos;

	/** setWorldAndPos */
	public void func_226984_a_(World world, BlockPos pos) {
		this.world = world;
		this.pos = pos.toImmutable();
	}

	/** getWorld */
	public World func_145831_w() {
		return world;
	}

	/** getPos */
	public BlockPos func_174877_v() {
		return pos;
	}

	/** getBlockState */
	public BlockState func_195044_w() {
		return world.func_180495_p(pos);
	}
}
