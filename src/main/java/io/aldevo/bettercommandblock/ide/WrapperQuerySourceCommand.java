/*
 * Collects the command blocks of a chain into query data for the editor, and answers the base
 * class's questions about the running client. queryChainSource first stores a game-rule limit in
 * maxChainLenght, which bounds both walks. testFindChainCommanBlock walks backwards to the chain's
 * first block. The forward walk from there adds one Text per block through querySource.
 */
package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.data.AQuerySourceCommand;
import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.Text;
import com.aldevo.utils.Position;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.BlockState;
import net.minecraft.block.CommandBlockBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;

/**
 * Initializable using an {@link TileEntity} found in the world to give some
 * informations via the {@link #querySource(CommandBlockTileEntity)} method.
 * <br>
 * The data which is covered by the {@link #querySource(CommandBlockTileEntity)}
 * are ready/declared inside the class. <br>
 * To achieve the same effect, other classes must implement some methods like
 * {@link #getServerIp(Minecraft)}...
 * 
 */
public class WrapperQuerySourceCommand extends AQuerySourceCommand<Minecraft, CommandBlockTileEntity> {

	@Override
	protected final Text<CommandBlockTileEntity> querySource(CommandBlockTileEntity entity) {
		// Hands testQuerySource values read from the entity, its world and its position, so every
		// block in a chain is described the same way.
		return testQuerySource(entity, 
				entity.func_145831_w().func_234923_W_().func_240901_a_().func_110624_b(),
				entity.func_145831_w().func_234923_W_().func_240901_a_().func_110623_a(),
				entity.func_174877_v().func_177958_n(), 
				entity.func_174877_v().func_177956_o(), 
				entity.func_174877_v().func_177952_p(), 
				entity.func_145993_a().func_145753_i(), 
				entity.func_184251_i().toString(), 
				entity.func_184254_e(),
				entity.func_184258_j()); 
	}
	
	@Override
	public QueryData queryChainSource(CommandBlockTileEntity entity) {
		// Must be set before testFindChainCommanBlock runs, because that walk is bounded by it
		// too.
		maxChainLenght = entity.func_145831_w().func_82736_K().func_223592_c(GameRules.field_223619_v);
		BlockPos firstElementClicked = entity.func_174877_v();
		// Stays 0 when the clicked block is the chain's first element, which is stored at index 0.
		int firstIndexElementForEdition = 0;
		entity = testFindChainCommanBlock(entity);
		List<Text<?>> data = new ArrayList<>();
		data.add(querySource(entity));
		BlockPos.Mutable bpm = entity.func_174877_v().func_239590_i_();
		BlockState blockState = entity.func_195044_w();
		Direction direction = blockState.func_177229_b(CommandBlockBlock.field_185564_a);
		// Runs maxChainLenght times; for 3 the body sees i = 2, 1, 0.
		for (int i = maxChainLenght; i-- > 0;) {
			bpm.func_189536_c(direction);
			blockState = entity.func_145831_w().func_180495_p(bpm);
			TileEntity tileEntity = entity.func_145831_w().func_175625_s(bpm);
			// Ends the chain at a block that is not a command block, or when the step just taken
			// matches Position.reverseDirection of the next block's facing, so that blocks facing
			// each other are not followed.
			if(!(tileEntity instanceof CommandBlockTileEntity) || direction.func_176742_j() == Position.reverseDirection(tileEntity.func_195044_w().func_177229_b(CommandBlockBlock.field_185564_a).toString())) {
				break;
			}
			data.add(querySource((CommandBlockTileEntity)tileEntity));
			// The index of the clicked block becomes the starting index of the returned QueryData.
			if(firstElementClicked.equals(tileEntity.func_174877_v())) {
				firstIndexElementForEdition = data.size()-1;
			}
			// Each next step follows the current block's own facing, so the walk can turn corners.
			direction = blockState.func_177229_b(CommandBlockBlock.field_185564_a);
		}
		return new QueryData(data, firstIndexElementForEdition);
	}

	/**
	 * Walks against the facing from the given block for at most maxChainLenght steps. Returns the
	 * last command block found that still feeds into the chain.
	 */
	private CommandBlockTileEntity testFindChainCommanBlock(CommandBlockTileEntity entity) {
		CommandBlockTileEntity lastFound = entity;
		BlockPos.Mutable bpm = entity.func_174877_v().func_239590_i_();
		for (int i = 0; i < maxChainLenght; i++) {
			BlockState blockState = entity.func_145831_w().func_180495_p(bpm);
			Direction direction = blockState.func_177229_b(CommandBlockBlock.field_185564_a);
			Direction tested = Direction.func_176739_a(Position.reverseDirection(direction.func_176742_j()));
			bpm.func_189536_c(tested);
			TileEntity tileEntity = entity.func_145831_w().func_175625_s(bpm);
			if (tileEntity instanceof CommandBlockTileEntity) {
				// A command block behind with a different facing does not lead straight into this
				// one, so the walk stops.
				if(direction != tileEntity.func_195044_w().func_177229_b(CommandBlockBlock.field_185564_a)) {
					return lastFound;
				}
			} else {
				// Steps back onto the current block to look for a command block joined from the
				// side instead.
				bpm.func_189536_c(direction);
				blockState = entity.func_145831_w().func_180495_p(bpm);
				tileEntity = entity.func_145831_w().func_175625_s(bpm);
				// The straight-ahead and straight-behind neighbours are excluded, since they are
				// already handled.
				Direction testFoundDirection = findBlockDirection(entity.func_145831_w(), bpm.func_239590_i_(), tested, direction);
				if(testFoundDirection == null) {
					return lastFound;
				}
				
				BlockPos.Mutable bpmCopy = bpm.func_239590_i_();
				bpmCopy.func_189536_c(testFoundDirection);
				BlockState testConnection = entity.func_145831_w().func_175625_s(bpmCopy).func_195044_w();
				// The side block counts only if its facing is the reverse of the direction leading
				// to it, that is, if it points into the current block.
				if(Direction.func_176739_a(Position.reverseDirection(testFoundDirection.func_176742_j())) != testConnection.func_177229_b(CommandBlockBlock.field_185564_a)) {
					return lastFound;
				}
				
				bpm.func_189536_c(testFoundDirection);
				tileEntity = entity.func_145831_w().func_175625_s(bpm);

			}
			lastFound = (CommandBlockTileEntity) tileEntity;
		}
		return lastFound;
	}

	/**
	 * Probes each neighbour of origin in Direction.values() order, skipping the two given
	 * directions, and moves origin back after each probe. Returns the first direction that holds a
	 * command block, or null if none does.
	 */
	private Direction findBlockDirection(World world, BlockPos.Mutable origin, Direction directionTested, Direction currentDirection) {
		for (Direction direction : Direction.values()) {
			if (direction == currentDirection || direction == directionTested) {
				continue;
			}
			origin.func_189536_c(direction);
			TileEntity tileEntity = world.func_175625_s(origin);
			if (tileEntity instanceof CommandBlockTileEntity) {		
				return direction;
			}
			origin.func_189536_c(Direction.func_176739_a(Position.reverseDirection(direction.func_176742_j())));
		}
		return null;
	}
	
	@Override
	protected Minecraft getInstance() {
		return Minecraft.func_71410_x();
	}

	@Override
	protected boolean hasMultiplayerServer(Minecraft instance) {
		// getServerIp reads a field of this same value, so its result is meaningful only when this
		// returns true.
		return instance.func_147104_D() != null;
	}

	@Override
	protected boolean hasSingleplayerServer(Minecraft instance) {
		return instance.func_71356_B();
	}

	@Override
	protected String getServerIp(Minecraft instance) {
		return instance.func_147104_D().field_78845_b;
	}

	@Override
	protected String getSingleplayerServerName(Minecraft instance) {
		// Returns the name of the parent directory of the file that the integrated server reports.
		return instance.func_71401_C().func_184109_z().getParentFile().getName();
	}

}
