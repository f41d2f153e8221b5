// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the client: player, world, open screen, window, font,
// keyboard, mouse, options and sounds. func_147108_a posts GuiOpenEvent and, unless it is cancelled, shows the screen.
// As an executor it runs a task on the game's thread, the only one the stand-in has: at once.
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import java.io.File;
import java.util.concurrent.Executor;

public class Minecraft implements Executor {
	private static Minecraft instance;

	/** player */
	public ClientPlayerEntity field_71439_g;
	/** world */
	public World field_71441_e;
	/** currentScreen */
	public Screen field_71462_r;
	/** gameDir */
	public final File field_71412_D;
	/** fontRenderer */
	public final FontRenderer field_71466_p;
	/** keyboardListener */
	public final KeyboardListener field_195559_v = new KeyboardListener(this);
	/** mouseHelper */
	public final MouseHelper field_71417_B = new MouseHelper(this);
	/** playerController */
	public final PlayerController field_71442_b = new PlayerController(this);
	/** gameSettings */
	public final GameSettings field_71474_y = new GameSettings();

	private final MainWindow window = new MainWindow();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final SoundHandler soundHandler = new SoundHandler();
	private World serverWorld;
	private ServerData currentServerData;
	private IntegratedServer integratedServer;

	public Minecraft(File gameDir) {
		this.field_71412_D = gameDir;
		this.field_71466_p = new FontRenderer(window);
		instance = this;
	}

	@Override
	public void execute(Runnable task) {
		task.run();
	}

	/** getInstance */
	public static Minecraft func_71410_x() {
		return instance;
	}

	/** Enters a world: the singleplayer one saved under saves/worldName, or one on the server at serverAddress. */
	public void joinWorld(String worldName, String serverAddress) {
		field_71441_e = new World(true);
		serverWorld = field_71441_e.serverSide();
		ClientPlayNetHandler connection = new ClientPlayNetHandler(serverWorld);
		field_71439_g = new ClientPlayerEntity(connection);
		connection.setPlayer(field_71439_g);
		if (serverAddress != null) {
			currentServerData = new ServerData("Minecraft Server", serverAddress, false);
		} else {
			File worldDir = new File(new File(field_71412_D, "saves"), worldName);
			worldDir.mkdirs();
			integratedServer = new IntegratedServer(worldDir);
		}
	}

	/** The world as the server side sees it, where the server's events are posted. */
	public World serverWorld() {
		return serverWorld;
	}

	/** getItemRenderer */
	public ItemRenderer func_175599_af() {
		return itemRenderer;
	}

	/** getMainWindow */
	public MainWindow func_228018_at_() {
		return window;
	}

	/** getSoundHandler */
	public SoundHandler func_147118_V() {
		return soundHandler;
	}

	/** getConnection */
	public ClientPlayNetHandler func_147114_u() {
		return field_71439_g == null ? null : field_71439_g.field_71174_a;
	}

	/** getCurrentServerData: set only on a multiplayer server. */
	public ServerData func_147104_D() {
		return currentServerData;
	}

	/** isSingleplayer */
	public boolean func_71356_B() {
		return integratedServer != null;
	}

	/** getIntegratedServer */
	public IntegratedServer func_71401_C() {
		return integratedServer;
	}

	/** displayGuiScreen */
	public void func_147108_a(Screen screen) {
		Screen old = field_71462_r;
		GuiOpenEvent event = new GuiOpenEvent(screen);
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return;
		}
		screen = event.getGui();
		if (old != null && screen != old) {
			old.func_231164_f_();
		}
		field_71462_r = screen;
		if (screen != null) {
			screen.func_231158_b_(this, window.func_198107_o(), window.func_198087_p());
		}
	}
}
