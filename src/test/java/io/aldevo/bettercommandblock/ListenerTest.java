/*
 * Checks how the mod reacts to world clicks and screens in a started game: which held item opens
 * the editor, runs a block or may break one, when the editor stays over the vanilla screen, and
 * how a chain is found. The first test runs the launcher in a process of its own.
 */
package io.aldevo.bettercommandblock;

import static org.junit.jupiter.api.Assertions.*;

import com.aldevo.TestGame;
import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import net.minecraft.block.Block;
import net.minecraft.client.gui.screen.CommandBlockScreen;
import net.minecraft.client.main.Main;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.CommandBlockTileEntity.Mode;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class ListenerTest {

	@Test
	void startWritesTheConfigFileWithDefaults() throws Exception {
		// Config is a singleton of the JVM, so the first start is played by the launcher in a JVM of its own.
		File dir = Files.createTempDirectory("first-start").toFile();
		// The child's error stream joins its output, so the whole log serves as each assert's
		// message.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Main.class.getName(), "--gameDir", dir.getPath()).redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(game.getOutputStream())) {
			// Commands go to the launcher's standard input, one per line; closing the writer ends
			// the input after quit.
			in.write("place 0 64 0 east redstone say hi\nhold minecraft:stick\nuse 0 64 0\nquit\n");
		}
		// The output is read to its end before waitFor, so a full pipe cannot stall the child
		// while the test waits.
		String out = new String(game.getInputStream().readAllBytes());
		assertEquals(0, game.waitFor(), out);
		Properties p = new Properties();
		try (Reader r = new FileReader(new File(dir, "config/bettercommandblock_general_.properties"))) {
			p.load(r);
		}
		assertEquals("minecraft:wooden_shovel", p.getProperty("string.item.name.openCustomEditor"), out);
	}

	@Test
	void breakingACommandBlockNeedsTheBreakItem() {
		Game g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say hi");
		BlockPos stone = new BlockPos(5, 64, 0);
		// A stone block beside it shows that an empty hand still breaks other blocks while the
		// command block is refused.
		g.mc.field_71441_e.func_175656_a(stone, new Block("minecraft:stone").getDefaultState());
		g.hold("minecraft:air");
		assertFalse(g.mc.field_71442_b.func_187103_a(new BlockPos(0, 64, 0)));
		assertEquals("say hi", g.command(0, 64, 0));
		assertTrue(g.mc.field_71442_b.func_187103_a(stone));
		g.hold("minecraft:netherite_pickaxe");
		assertTrue(g.mc.field_71442_b.func_187103_a(new BlockPos(0, 64, 0)));
		assertNull(g.mc.field_71441_e.func_175625_s(new BlockPos(0, 64, 0)));
	}

	@Test
	void theExecuteItemRunsTheBlock() {
		Game g = Game.start();
		g.place(3, 64, -2, Direction.EAST, Mode.REDSTONE, "say run");
		g.hold("minecraft:netherite_hoe");
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// The run shows only in the printed server line; the finally puts System.out back even
		// when the assert fails.
		System.setOut(new PrintStream(captured, true));
		try {
			assertFalse(g.use(3, 64, -2));
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString().contains("[server] 3 64 -2: say run"), captured.toString());
		assertNull(g.screen());
	}

	@Test
	void theEditorOpensOnTheChainAndReplacesTheVanillaScreen() throws IOException {
		Game g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say one");
		CommandBlockTileEntity two = g.place(1, 64, 0, Direction.EAST, Mode.SEQUENCE, "say two");
		g.place(2, 64, 0, Direction.EAST, Mode.SEQUENCE, "say three");
		File source = Game.source("Test_World", 1, 64, 0);
		source.getParentFile().mkdirs(); // as a session before this one leaves it
		Files.write(source.toPath(), List.of("# second", "say 2a"));
		// Opened on the middle block, the editor shows all three blocks as tabs and the source
		// file's lines rather than the block's own command.
		assertEquals(List.of("1 2 3", "1 # second", "2 say 2a"), g.openEditor(1, 64, 0));
		g.click(45, 31);
		assertTrue(g.rows().contains("1 say three"));
		Object editor = g.screen();
		// With the editor item or the execute item held, a vanilla command block screen is refused
		// and the editor stays; an empty hand lets it through.
		g.mc.func_147108_a(new CommandBlockScreen(two));
		assertSame(editor, g.screen());
		g.hold("minecraft:netherite_hoe");
		g.mc.func_147108_a(new CommandBlockScreen(two));
		assertSame(editor, g.screen());
		g.hold("minecraft:air");
		g.mc.func_147108_a(new CommandBlockScreen(two));
		assertTrue(g.screen() instanceof CommandBlockScreen);
	}

	@Test
	void clicksThatDoNotOpenTheEditor() {
		Game g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say hi");
		g.hold("minecraft:stick");
		assertFalse(g.use(0, 64, 0));
		assertNull(g.screen());
		g.hold("minecraft:wooden_shovel");
		// The off-hand event is left uncancelled and opens nothing.
		assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(g.mc.field_71439_g, g.mc.field_71441_e, Hand.OFF_HAND, new BlockPos(0, 64, 0))));
		assertNull(g.screen());
		// the server's side of the click is cancelled too, and opens nothing
		assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(g.mc.field_71439_g, g.mc.serverWorld(), Hand.MAIN_HAND, new BlockPos(0, 64, 0))));
		assertNull(g.screen());
		// Outside creative mode the click goes through uncancelled and still opens nothing.
		g.mc.field_71439_g.setCreative(false);
		assertTrue(g.use(0, 64, 0));
		assertNull(g.screen());
	}

	@Test
	void aChainTurningACornerIsFoundFromItsLastBlock() {
		Game g = Game.start();
		g.place(0, 64, 0, Direction.EAST, Mode.REDSTONE, "say one");
		g.place(1, 64, 0, Direction.SOUTH, Mode.SEQUENCE, "say two");
		g.place(1, 64, 1, Direction.SOUTH, Mode.SEQUENCE, "say three");
		// The chain turns south at x 1, yet opening on its last block finds all three, and the
		// first tab holds its start.
		assertEquals(List.of("1 2 3", "1 say three"), g.openEditor(1, 64, 1));
		g.click(6, 31);
		assertTrue(g.rows().contains("1 say one"));
	}
}
