// Stand-in for the game's MatrixStack (Minecraft 1.16.5): the stand-in renderer draws in screen pixels, so it holds no transform.
package com.mojang.blaze3d.matrix;

public class MatrixStack {
}
