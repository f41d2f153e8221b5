// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a block type, named by its registry id.
package net.minecraft.block;

public class Block {
	public static final Block AIR = new Block("minecraft:air");

	private final String name;

	public Block(String name) {
		this.name = name;
	}

	public BlockState getDefaultState() {
		return new BlockState(this);
	}

	@Override
	public String toString() {
		return name;
	}
}
