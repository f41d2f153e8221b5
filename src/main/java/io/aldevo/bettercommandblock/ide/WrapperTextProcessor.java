package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.postprocessor.ITextProcessor;

import net.minecraft.util.text.TextFormatting;

/**
 * Recovers data from the Minecraft client with minecraft classes to apply to
 * the editor
 * 
 */
public class WrapperTextProcessor implements ITextProcessor<TextFormatting> {

	@Override
	public TextFormatting getColorByName(String colorName) {
		return TextFormatting.func_96300_b(colorName);
	}

	@Override
	public TextFormatting getReset() {
		return TextFormatting.RESET;
	}

	@Override
	public int getHexColorByName(String colorName) {
		// colorName must match a TextFormatting name, since the lookup result is used without a
		// null check.
		return TextFormatting.func_96300_b(colorName).func_211163_e();
	}
	
}
