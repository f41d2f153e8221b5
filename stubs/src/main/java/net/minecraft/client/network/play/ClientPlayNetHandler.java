// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the client's connection. The command tree is the one a
// stand-in server sends (a handful of commands with literal sub-commands), and a command block packet is handled
// at once by the server side, which writes command, mode, conditional and auto into the block.
package net.minecraft.client.network.play;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.block.CommandBlockBlock;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.network.play.client.CUpdateCommandBlockPacket;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.world.World;

public class ClientPlayNetHandler {
	private final World serverWorld;
	private PlayerEntity serverPlayer;
	private final CommandDispatcher<ISuggestionProvider> commands = new CommandDispatcher<>();
	private final ISuggestionProvider suggestionProvider = new ISuggestionProvider() {
	};

	public ClientPlayNetHandler(World serverWorld) {
		this.serverWorld = serverWorld;
		register("gamemode", "adventure", "creative", "spectator", "survival");
		register("give");
		register("say");
		register("tp");
		register("kill");
		register("setblock");
		register("summon");
		register("time", "add", "query", "set");
		register("weather", "clear", "rain", "thunder");
		register("difficulty", "easy", "hard", "normal", "peaceful");
		register("effect", "clear", "give");
	}

	private void register(String name, String... subCommands) {
		LiteralArgumentBuilder<ISuggestionProvider> builder = LiteralArgumentBuilder.literal(name);
		for (String sub : subCommands) {
			builder.then(LiteralArgumentBuilder.literal(sub));
		}
		commands.register(builder);
	}

	public void setPlayer(PlayerEntity player) {
		this.serverPlayer = player;
	}

	/** getCommandDispatcher */
	public CommandDispatcher<ISuggestionProvider> func_195515_i() {
		return commands;
	}

	/** getSuggestionProvider */
	public ISuggestionProvider func_195513_b() {
		return suggestionProvider;
	}

	/** sendPacket: the server processes the command block update. */
	public void func_147297_a(CUpdateCommandBlockPacket packet) {
		if (serverPlayer == null || !serverPlayer.func_184812_l_()) {
			System.out.println("[server] Must be an opped player in creative mode");
			return;
		}
		TileEntity te = serverWorld.func_175625_s(packet.getPos());
		if (!(te instanceof CommandBlockTileEntity)) {
			return;
		}
		CommandBlockTileEntity block = (CommandBlockTileEntity) te;
		Direction facing = serverWorld.func_180495_p(packet.getPos()).func_177229_b(CommandBlockBlock.field_185564_a);
		serverWorld.func_175656_a(packet.getPos(), CommandBlockBlock.forMode(packet.getMode()).getDefaultState()
				.func_206870_a(CommandBlockBlock.field_185564_a, facing).func_206870_a(CommandBlockBlock.field_185565_b, packet.isConditional()));
		block.func_145993_a().func_145752_a(packet.getCommand());
		block.func_145993_a().func_175573_a(packet.shouldTrackOutput());
		block.func_184253_b(packet.isAuto());
		if (!packet.getCommand().isEmpty()) {
			System.out.println("[server] Command set: " + packet.getCommand());
		}
	}
}
