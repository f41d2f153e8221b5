// Stand-in game launcher (Minecraft 1.16.5 with Forge 36 cannot be had here): it plays the host's part. It starts the
// stand-in game in a game directory, constructs the @Mod classes found on the class path and registers the
// @Mod.EventBusSubscriber classes, as Forge does, then reads one action a line from standard input and prints what
// each changed.
package net.minecraft.client.main;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.block.CommandBlockBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Main {
	private static final String ACTIONS = String.join("\n", "actions:",
			"  place X Y Z FACING MODE COMMAND...   FACING: down up north south west east; MODE: redstone sequence auto",
			"  hold ITEM                            e.g. minecraft:wooden_shovel (minecraft:air: empty hand)",
			"  gamemode creative|survival",
			"  use X Y Z                            right click a block with the main hand",
			"  break X Y Z",
			"  key CODE [ctrl] [shift]              a GLFW key code, e.g. 257 enter, 83 S, 256 escape",
			"  type TEXT",
			"  click X Y [shift]",
			"  scroll X Y AMOUNT                    positive scrolls up",
			"  tick",
			"  clipboard TEXT",
			"  screen                               the open screen and the texts it shows",
			"  render FILE.png",
			"  block X Y Z",
			"  quit");

	private final Minecraft mc;
	private Screen lastScreen;
	private String lastClipboard = "";
	private List<String> lastRows = new ArrayList<>();

	private Main(Minecraft mc) {
		this.mc = mc;
	}

	/**
	 * Unlike the game's launcher, no game loop starts here: only --gameDir is required, --world
	 * defaults to New World, --server is optional and all other arguments are ignored.
	 */
	public static void main(String[] args) throws Exception {
		List<String> list = Arrays.asList(args);
		int dir = list.indexOf("--gameDir");
		if (dir < 0 || dir + 1 >= args.length) {
			System.out.println("usage: --gameDir DIR [--world NAME | --server ADDRESS]");
			return;
		}
		int world = list.indexOf("--world");
		int server = list.indexOf("--server");
		Minecraft mc = start(new File(args[dir + 1]), world >= 0 && world + 1 < args.length ? args[world + 1] : "New World",
				server >= 0 && server + 1 < args.length ? args[server + 1] : null);
		System.out.println(mc.func_147104_D() != null ? "joined server " + mc.func_147104_D().field_78845_b
				: "playing world " + mc.func_71401_C().func_184109_z().getParentFile().getName());
		System.out.println("type 'help' for the actions");
		Main launcher = new Main(mc);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.isBlank()) {
				continue;
			}
			System.out.println("> " + line);
			if (line.trim().equals("quit")) {
				break;
			}
			try {
				launcher.act(line.stripLeading());
			} catch (RuntimeException e) {
				System.out.println("malformed action (" + e + ")");
				System.out.println(ACTIONS);
			}
		}
	}

	/**
	 * Starts the game in gameDir: makes gameDir/config, sets the game directory, enters the world (or joins the server
	 * when serverAddress is set) and loads the mods.
	 */
	public static Minecraft start(File gameDir, String worldName, String serverAddress) {
		new File(gameDir, "config").mkdirs();
		FMLPaths.loadAbsolutePaths(gameDir.toPath());
		Minecraft mc = new Minecraft(gameDir);
		mc.joinWorld(worldName, serverAddress);
		// Every start puts the player in creative mode, whatever the world or server holds, while
		// the game takes the mode from them.
		mc.field_71439_g.setCreative(true);
		loadMods();
		return mc;
	}

	/** Constructs each @Mod class in the class path roots that hold META-INF/mods.toml, then registers its subscribers. */
	private static void loadMods() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		List<Class<?>> classes = new ArrayList<>();
		try {
			// Unlike Forge, which matches each @Mod value against the mod ids listed in mods.toml,
			// the file only marks a root here: every class under such a root is loaded without
			// initialising, and each one carrying @Mod is constructed.
			Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
			while (tomls.hasMoreElements()) {
				for (String name : classNames(tomls.nextElement())) {
					classes.add(Class.forName(name, false, loader));
				}
			}
			for (Class<?> c : classes) {
				if (c.isAnnotationPresent(Mod.class)) {
					c.getConstructor().newInstance();
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Failed to load mods", e);
		}
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// Only FORGE-bus subscribers are registered; Forge also registers MOD-bus ones on the
			// mod's own bus and skips those whose value excludes the running side, and value is
			// not read here.
			if (sub != null && sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
				MinecraftForge.EVENT_BUS.register(c);
			}
		}
	}

	private static List<String> classNames(URL toml) throws Exception {
		if (toml.getProtocol().equals("jar")) {
			try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
				return jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).map(Main::className).collect(Collectors.toList());
			}
		}
		Path root = Paths.get(toml.toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			return files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).filter(n -> n.endsWith(".class"))
					.map(Main::className).collect(Collectors.toList());
		}
	}

	private static String className(String file) {
		return file.substring(0, file.length() - ".class".length()).replace('/', '.');
	}

	private void act(String line) throws Exception {
		String[] a = line.split(" ");
		World world = mc.field_71441_e;
		switch (a[0]) {
		case "place": {
			Direction facing = Direction.func_176739_a(a[4].toLowerCase(Locale.ROOT));
			if (facing == null) {
				throw new IllegalArgumentException("unknown facing " + a[4]);
			}
			place(world, pos(a, 1), facing, CommandBlockTileEntity.Mode.valueOf(a[5].toUpperCase(Locale.ROOT)), String.join(" ", Arrays.copyOfRange(a, 6, a.length)));
			printBlock(pos(a, 1));
			break;
		}
		case "hold":
			mc.field_71439_g.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]))));
			System.out.println("holding " + new ResourceLocation(a[1]));
			break;
		case "gamemode":
			if (!a[1].equals("creative") && !a[1].equals("survival")) {
				throw new IllegalArgumentException("unknown game mode " + a[1]);
			}
			mc.field_71439_g.setCreative(a[1].equals("creative"));
			System.out.println("game mode: " + a[1]);
			break;
		case "use":
			boolean done = mc.field_71442_b.func_217292_a(mc.field_71439_g, world, Hand.MAIN_HAND, pos(a, 1));
			System.out.println("right click event " + (done ? "not cancelled" : "cancelled"));
			break;
		case "break": {
			BlockPos pos = pos(a, 1);
			BlockState state = world.func_180495_p(pos);
			System.out.println(mc.field_71442_b.func_187103_a(pos) ? "broken: " + state : "break event cancelled: the block stays");
			break;
		}
		case "key":
			List<String> mods = Arrays.asList(a).subList(2, a.length);
			key(mc, Integer.parseInt(a[1]), mods.contains("ctrl"), mods.contains("shift"));
			break;
		case "type":
			type(mc, line.substring(line.indexOf(' ') + 1));
			break;
		case "click":
			click(mc, Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 && a[3].equals("shift"));
			break;
		case "scroll":
			scroll(mc, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
			break;
		case "tick":
			if (mc.field_71462_r != null) {
				mc.field_71462_r.func_231023_e_();
			}
			break;
		case "clipboard":
			mc.field_195559_v.func_197960_a(line.substring(line.indexOf(' ') + 1));
			break;
		case "screen":
			lastRows = new ArrayList<>();
			break;
		case "render":
			render(mc);
			mc.func_228018_at_().save(new File(a[1]));
			System.out.println("saved " + a[1]);
			break;
		case "block":
			printBlock(pos(a, 1));
			break;
		default:
			System.out.println(ACTIONS);
			return;
		}
		report();
	}

	/** Places a command block of the mode, facing, unconditional, with its command. */
	public static CommandBlockTileEntity place(World world, BlockPos pos, Direction facing, CommandBlockTileEntity.Mode mode, String command) {
		world.func_175656_a(pos, CommandBlockBlock.forMode(mode).getDefaultState().func_206870_a(CommandBlockBlock.field_185564_a, facing)
				.func_206870_a(CommandBlockBlock.field_185565_b, false));
		CommandBlockTileEntity te = new CommandBlockTileEntity();
		world.func_175690_a(pos, te);
		te.func_145993_a().func_145752_a(command);
		return te;
	}

	/** Presses and releases a key, with ctrl and shift held around it when asked. */
	public static void key(Minecraft mc, int code, boolean ctrl, boolean shift) {
		press(mc, ctrl, shift, () -> {
			mc.field_195559_v.func_197961_a(1L, code, 0, 1, 0);
			mc.field_195559_v.func_197961_a(1L, code, 0, 0, 0);
		});
	}

	/** Types text as a keyboard does: each character's key goes down, the character is typed, the key goes up. */
	public static void type(Minecraft mc, String text) {
		for (char c : text.toCharArray()) {
			int key = keyOf(c);
			if (key > 0) {
				mc.field_195559_v.func_197961_a(1L, key, 0, 1, 0);
			}
			mc.field_195559_v.func_197963_a(1L, c, 0);
			if (key > 0) {
				mc.field_195559_v.func_197961_a(1L, key, 0, 0, 0);
			}
		}
	}

	/** A left click at x, y; a frame is drawn with the mouse there first, as in the game. */
	public static void click(Minecraft mc, double x, double y, boolean shift) {
		mc.field_71417_B.func_198022_b(1L, x, y);
		render(mc);
		press(mc, false, shift, () -> mc.field_71417_B.func_198023_a(1L, 0, 1, 0));
	}

	/** The wheel at x, y; a frame is drawn with the mouse there first, as in the game. */
	public static void scroll(Minecraft mc, double x, double y, double amount) {
		mc.field_71417_B.func_198022_b(1L, x, y);
		render(mc);
		mc.field_71417_B.func_198020_a(1L, 0, amount);
	}

	/** Draws a frame of the open screen at the mouse and returns the rows of text it shows. */
	public static List<String> render(Minecraft mc) {
		mc.func_228018_at_().clear();
		if (mc.field_71462_r != null) {
			mc.field_71462_r.func_230430_a_(new MatrixStack(), (int) mc.field_71417_B.func_198024_e(), (int) mc.field_71417_B.func_198026_f(), 0F);
		}
		return mc.func_228018_at_().textRows();
	}

	private static void press(Minecraft mc, boolean ctrl, boolean shift, Runnable action) {
		if (ctrl) {
			mc.field_195559_v.func_197961_a(1L, 341, 0, 1, 2);
		}
		if (shift) {
			mc.field_195559_v.func_197961_a(1L, 340, 0, 1, 1);
		}
		action.run();
		if (shift) {
			mc.field_195559_v.func_197961_a(1L, 340, 0, 0, 0);
		}
		if (ctrl) {
			mc.field_195559_v.func_197961_a(1L, 341, 0, 0, 0);
		}
	}

	/** The GLFW key that types c on a US keyboard, 0 if none. */
	private static int keyOf(char c) {
		if (c >= 'a' && c <= 'z') {
			return Character.toUpperCase(c);
		}
		return (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || " ',-./;=[\\]`".indexOf(c) >= 0 ? c : 0;
	}

	/** Prints what the action changed: the open screen, the clipboard and, when they changed, the rows of text the screen shows. */
	private void report() {
		Screen screen = mc.field_71462_r;
		if (screen != lastScreen) {
			System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
			lastScreen = screen;
		}
		String clipboard = mc.field_195559_v.func_197965_a();
		if (!clipboard.equals(lastClipboard)) {
			System.out.println("clipboard: " + clipboard.replace(System.lineSeparator(), "\\n"));
			lastClipboard = clipboard;
		}
		List<String> rows = screen == null ? new ArrayList<>() : render(mc);
		if (!rows.equals(lastRows)) {
			rows.forEach(row -> System.out.println("  | " + row));
		}
		lastRows = rows;
	}

	private void printBlock(BlockPos pos) {
		TileEntity te = mc.field_71441_e.func_175625_s(pos);
		String state = mc.field_71441_e.func_180495_p(pos).toString();
		if (te instanceof CommandBlockTileEntity) {
			CommandBlockTileEntity cb = (CommandBlockTileEntity) te;
			state += " auto=" + cb.func_184254_e() + " command=\"" + cb.func_145993_a().func_145753_i() + "\"";
		}
		System.out.println("block " + pos + ": " + state);
	}

	private static BlockPos pos(String[] a, int i) {
		return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}
}
