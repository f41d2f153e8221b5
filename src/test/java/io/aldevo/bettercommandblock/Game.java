package io.aldevo.bettercommandblock;

import com.aldevo.TestGame;
import com.aldevo.conf.GlobalProperties;
import com.aldevo.conf.IProperties;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The stand-in game started as the launcher starts it, in the test JVM's one game dir, with every
 * setting at its default and no source file left by another test. Input goes through the
 * launcher's keyboard and mouse primitives.
 */
final class Game {
	static final int CTRL_S = 83, ENTER = 257, ESCAPE = 256, BACKSPACE = 259, LEFT = 263, RIGHT = 262, UP = 265, DOWN = 264;

	final Minecraft mc;

	private Game(Minecraft mc) {
		this.mc = mc;
	}

	static Game start() {
		return start("Test World", null);
	}

	static Game start(String world, String server) {
		File dir = TestGame.dir();
		File[] sources = new File(dir, "bettercommandblock_script").listFiles();
		for (File f : sources == null ? new File[0] : sources) {
			f.delete();
		}
		Game game = new Game(Main.start(dir, world, server));
		GlobalProperties.values();
		KeyProperties.values();
		LafProperties.values();
		for (IProperties p : IProperties.REGISTERED) {
			p.reset();
		}
		return game;
	}

	CommandBlockTileEntity place(int x, int y, int z, Direction facing, CommandBlockTileEntity.Mode mode, String command) {
		return Main.place(mc.field_71441_e, new BlockPos(x, y, z), facing, mode, command);
	}

	void hold(String item) {
		mc.field_71439_g.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item))));
	}

	/** A main-hand right click; false when the mod cancelled it. */
	boolean use(int x, int y, int z) {
		return mc.field_71442_b.func_217292_a(mc.field_71439_g, mc.field_71441_e, Hand.MAIN_HAND, new BlockPos(x, y, z));
	}

	/** Right-clicks the block with the editor item and returns the editor's text rows. */
	List<String> openEditor(int x, int y, int z) {
		hold("minecraft:wooden_shovel");
		use(x, y, z);
		return rows();
	}

	void key(int code) {
		Main.key(mc, code, false, false);
	}

	void ctrl(int code) {
		Main.key(mc, code, true, false);
	}

	void shift(int code) {
		Main.key(mc, code, false, true);
	}

	void type(String text) {
		Main.type(mc, text);
	}

	void click(double x, double y) {
		Main.click(mc, x, y, false);
	}

	void scroll(double x, double y, double amount) {
		Main.scroll(mc, x, y, amount);
	}

	List<String> rows() {
		return Main.render(mc);
	}

	Screen screen() {
		return mc.field_71462_r;
	}

	String command(int x, int y, int z) {
		return ((CommandBlockTileEntity) mc.field_71441_e.func_175625_s(new BlockPos(x, y, z))).func_145993_a().func_145753_i();
	}

	/** The source file of the block at x, y, z in the overworld of this world or server. */
	static File source(String namespace, int x, int y, int z) {
		return new File(new File(TestGame.dir(), "bettercommandblock_script"), "#name=" + namespace + "#dim=minecraft_overworld#pos=" + x + "_" + y + "_" + z + ".dmc");
	}

	/** Whether a frame of the open screen has a pixel of colour rgb (0xRRGGBB) in the w x h rectangle at x, y. */
	boolean drawn(int rgb, int x, int y, int w, int h) {
		rows();
		try {
			File png = File.createTempFile("frame", ".png");
			png.deleteOnExit();
			mc.func_228018_at_().save(png);
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(png);
			for (int j = y; j < y + h; j++) {
				for (int i = x; i < x + w; i++) {
					if ((image.getRGB(i, j) & 0xFFFFFF) == rgb) {
						return true;
					}
				}
			}
			return false;
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
