// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a block position; a Mutable one equals an immutable one at the same place.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockPos {
	protected int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockPos(Vector3d v) {
		this((int) Math.floor(v.field_72450_a), (int) Math.floor(v.field_72448_b), (int) Math.floor(v.field_72449_c));
	}

	/** getX */
	public int func_177958_n() {
		return x;
	}

	/** getY */
	public int func_177956_o() {
		return y;
	}

	/** getZ */
	public int func_177952_p() {
		return z;
	}

	/** toMutable */
	public BlockPos.Mutable func_239590_i_() {
		return new Mutable(x, y, z);
	}

	public BlockPos toImmutable() {
		return new BlockPos(x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BlockPos && ((BlockPos) o).x == x && ((BlockPos) o).y == y && ((BlockPos) o).z == z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}

	public static class Mutable extends BlockPos {
		public Mutable(int x, int y, int z) {
			super(x, y, z);
		}

		/** move */
		public BlockPos.Mutable func_189536_c(Direction d) {
			x += d.getXOffset();
			y += d.getYOffset();
			z += d.getZOffset();
			return this;
		}
	}
}
