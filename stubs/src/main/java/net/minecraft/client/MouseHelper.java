// Stand-in for Minecraft 1.16.5 (the game cannot be had here): mouse input: the cursor, buttons and the wheel (scaled by the wheel sensitivity) go to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screen.Screen;

public class MouseHelper {
	private final Minecraft mc;
	private double mouseX, mouseY;

	public MouseHelper(Minecraft mc) {
		this.mc = mc;
	}

	/** cursorPosCallback */
	public void func_198022_b(long window, double x, double y) {
		mouseX = x;
		mouseY = y;
	}

	/** mouseButtonCallback: action 1 press. */
	public void func_198023_a(long window, int button, int action, int mods) {
		Screen screen = mc.field_71462_r;
		if (screen != null && action == 1) {
			screen.func_231044_a_(mouseX, mouseY, button);
		}
	}

	/** scrollCallback */
	public void func_198020_a(long window, double xOffset, double yOffset) {
		Screen screen = mc.field_71462_r;
		if (screen != null) {
			screen.func_231043_a_(mouseX, mouseY, yOffset * mc.field_71474_y.field_208033_V);
		}
	}

	/** getMouseX */
	public double func_198024_e() {
		return mouseX;
	}

	/** getMouseY */
	public double func_198026_f() {
		return mouseY;
	}
}
