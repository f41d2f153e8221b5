package io.aldevo.bettercommandblock;

import com.aldevo.ModBridge;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The mod class Forge constructs: it hands the game directory to ModBridge before any config is read.
 */
@Mod(ModBridge.MODID)
public class BetterCommandBlock {

	public BetterCommandBlock() {
		ModBridge.setBridge(FMLPaths.GAMEDIR.get().toString());
	}
}
