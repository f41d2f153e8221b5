// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a command block's tile entity: mode and conditional come from its block state, auto and the logic are its own.
package net.minecraft.tileentity;

import net.minecraft.block.CommandBlockBlock;
import net.minecraft.util.math.vector.Vector3d;

public class CommandBlockTileEntity extends TileEntity {
	private boolean auto;

	private final CommandBlockLogic logic = new CommandBlockLogic() {
		@Override
		public Vector3d func_210165_f() {
			return new Vector3d(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
		}
	};

	/** getCommandBlockLogic */
	public CommandBlockLogic func_145993_a() {
		return logic;
	}

	/** getMode */
	public Mode func_184251_i() {
		return ((CommandBlockBlock) func_195044_w().getBlock()).getMode();
	}

	/** isAuto */
	public boolean func_184254_e() {
		return auto;
	}

	/** setAuto */
	public void func_184253_b(boolean auto) {
		this.auto = auto;
	}

	/** isConditional */
	public boolean func_184258_j() {
		return func_195044_w().func_177229_b(CommandBlockBlock.field_185565_b);
	}

	public enum Mode {
		SEQUENCE, AUTO, REDSTONE
	}
}
