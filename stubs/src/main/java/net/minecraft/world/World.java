// Stand-in for Minecraft 1.16.5 (the game cannot be had here): one dimension's blocks and tile entities by position (the launcher's single overworld).
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;

import java.util.HashMap;
import java.util.Map;

public class World {
	/** OVERWORLD */
	public static final RegistryKey<World> field_234918_g_ = new RegistryKey<>(new ResourceLocation("minecraft", "overworld"));

	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	private final GameRules gameRules = new GameRules();
	private final boolean remote;

	public World(boolean remote) {
		this.remote = remote;
	}

	/** isRemote: true on the client side. */
	public boolean func_201670_d() {
		return remote;
	}

	/** getDimensionKey */
	public RegistryKey<World> func_234923_W_() {
		return field_234918_g_;
	}

	/** getGameRules */
	public GameRules func_82736_K() {
		return gameRules;
	}

	/** getBlockState: air where nothing is placed. */
	public BlockState func_180495_p(BlockPos pos) {
		return blocks.getOrDefault(pos, Block.AIR.getDefaultState());
	}

	/** setBlockState */
	public boolean func_175656_a(BlockPos pos, BlockState state) {
		blocks.put(pos.toImmutable(), state);
		return true;
	}

	/** getTileEntity */
	public TileEntity func_175625_s(BlockPos pos) {
		return tileEntities.get(pos);
	}

	/** setTileEntity */
	public void func_175690_a(BlockPos pos, TileEntity te) {
		te.func_226984_a_(this, pos);
		tileEntities.put(pos.toImmutable(), te);
	}

	/** removeBlock */
	public boolean func_217377_a(BlockPos pos, boolean isMoving) {
		tileEntities.remove(pos);
		return blocks.remove(pos) != null;
	}
}
