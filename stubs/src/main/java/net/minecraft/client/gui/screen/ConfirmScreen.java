// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a yes/no question; Escape answers no.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ConfirmScreen extends Screen {
	private final BooleanConsumer callbackFunction;
	private final ITextComponent messageLine;

	public ConfirmScreen(BooleanConsumer callback, ITextComponent title, ITextComponent message) {
		super(title);
		this.callbackFunction = callback;
		this.messageLine = message;
	}

	@Override
	protected void func_231160_c_() {
		// The labels are fixed English text here; the game uses the translated gui.yes and gui.no
		// texts.
		func_230480_a_(new Button(field_230708_k_ / 2 - 155, field_230709_l_ / 6 + 96, 150, 20, new StringTextComponent("Yes"), b -> callbackFunction.accept(true)));
		func_230480_a_(new Button(field_230708_k_ / 2 - 155 + 160, field_230709_l_ / 6 + 96, 150, 20, new StringTextComponent("No"), b -> callbackFunction.accept(false)));
	}

	@Override
	public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		func_230446_a_(matrix);
		func_238471_a_(matrix, field_230712_o_, field_230704_d_.getString(), field_230708_k_ / 2, 70, 0xFFFFFF);
		func_238471_a_(matrix, field_230712_o_, messageLine.getString(), field_230708_k_ / 2, 90, 0xFFFFFF);
		super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256) {
			callbackFunction.accept(false);
			return true;
		}
		return super.func_231046_a_(keyCode, scanCode, modifiers);
	}
}
