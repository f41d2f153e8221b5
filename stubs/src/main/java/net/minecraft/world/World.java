// Stand-in for Minecraft 1.16.5 (the game cannot be had here): one dimension's blocks and tile entities by position (the launcher's single overworld),
// seen from the client or, through serverSide(), from the logical server; both sides share one copy of the blocks.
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

	private final Map<BlockPos, BlockState> blocks;
	private final Map<BlockPos, TileEntity> tileEntities;
	private final GameRules gameRules;
	private final boolean remote;

	public World(boolean remote) {
		this(remote, new HashMap<>(), new HashMap<>(), new GameRules());
	}

	private World(boolean remote, Map<BlockPos, BlockState> blocks, Map<BlockPos, TileEntity> tileEntities, GameRules gameRules) {
		this.remote = remote;
		this.blocks = blocks;
		this.tileEntities = tileEntities;
		this.gameRules = gameRules;
	}

	/** The same blocks on the logical server side. */
	public World serverSide() {
		return new World(false, blocks, tileEntities, gameRules);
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
