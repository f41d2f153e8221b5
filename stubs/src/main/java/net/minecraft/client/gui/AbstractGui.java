// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the drawing helpers of GUI parts.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;

public abstract class AbstractGui {
	/** fill: an ARGB rectangle. */
	public static void func_238467_a_(MatrixStack matrix, int left, int top, int right, int bottom, int color) {
		Minecraft.func_71410_x().func_228018_at_().fill(left, top, right, bottom, color);
	}

	/** drawCenteredString */
	public static void func_238471_a_(MatrixStack matrix, FontRenderer font, String text, int x, int y, int color) {
		font.func_238421_b_(matrix, text, x - font.func_78256_a(text) / 2, y, color);
	}
}
