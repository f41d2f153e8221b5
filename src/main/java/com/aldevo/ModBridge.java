/*
 * Holds the game directory path handed in once through setBridge so other code can read it;
 * getMinecraftDir throws NullPointerException if it is read before being set.
 */
package com.aldevo;

public abstract class ModBridge {
    public static final String MODID = "bettercommandblock";
    private static String minecraftClient_runDir = null;

    public static void setBridge(String gameDir) {
        minecraftClient_runDir = gameDir;
    }

    public static String getMinecraftDir() {
        requireNotNull(minecraftClient_runDir);
        return minecraftClient_runDir;
    }

    private static void requireNotNull(Object v) {
        if (v == null) {
            throw new NullPointerException();
        }
    }
}
