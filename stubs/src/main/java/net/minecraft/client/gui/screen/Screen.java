// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a screen: its buttons and other input listeners, focus,
// Escape to close, and its size set by Minecraft when it is shown.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.util.InputMappings;
import net.minecraft.util.text.ITextComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen extends AbstractGui implements IGuiEventListener {
	/** title */
	protected final ITextComponent field_230704_d_;
	/** children */
	protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();
	/** minecraft */
	protected Minecraft field_230706_i_;
	/** itemRenderer */
	protected ItemRenderer field_230707_j_;
	/** width */
	public int field_230708_k_;
	/** height */
	public int field_230709_l_;
	/** buttons */
	protected final List<Widget> field_230710_m_ = new ArrayList<>();
	/** font */
	protected FontRenderer field_230712_o_;
	private IGuiEventListener focused;

	protected Screen(ITextComponent title) {
		this.field_230704_d_ = title;
	}

	public Minecraft getMinecraft() {
		return field_230706_i_;
	}

	/** init(Minecraft, width, height): called when shown; clears the widgets, then runs init(). */
	public void func_231158_b_(Minecraft minecraft, int width, int height) {
		this.field_230706_i_ = minecraft;
		this.field_230707_j_ = minecraft.func_175599_af();
		this.field_230712_o_ = minecraft.field_71466_p;
		this.field_230708_k_ = width;
		this.field_230709_l_ = height;
		this.field_230710_m_.clear();
		this.field_230705_e_.clear();
		this.focused = null;
		this.func_231160_c_();
	}

	/** init */
	protected void func_231160_c_() {
	}

	/** tick */
	public void func_231023_e_() {
	}

	/** render: the buttons. */
	public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		for (Widget button : field_230710_m_) {
			button.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
		}
	}

	/** renderBackground: the dimmed world behind a screen. */
	public void func_230446_a_(MatrixStack matrix) {
		func_238467_a_(matrix, 0, 0, field_230708_k_, field_230709_l_, 0xC0101010);
	}

	/** renderTooltip */
	public void func_238652_a_(MatrixStack matrix, ITextComponent text, int x, int y) {
		int w = field_230712_o_.func_238414_a_(text);
		func_238467_a_(matrix, x + 9, y - 15, x + 15 + w, y - 3, 0xF0100010);
		field_230712_o_.func_243248_b(matrix, text, x + 12, y - 13, 0xFFFFFFFF);
	}

	/** addButton */
	protected <T extends Widget> T func_230480_a_(T button) {
		field_230710_m_.add(button);
		field_230705_e_.add(button);
		return button;
	}

	/** addListener */
	protected <T extends IGuiEventListener> T func_230481_d_(T listener) {
		field_230705_e_.add(listener);
		return listener;
	}

	/** mouseClicked: the first child that takes the click gets the focus. */
	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button) {
		for (IGuiEventListener child : field_230705_e_) {
			if (child.func_231044_a_(mouseX, mouseY, button)) {
				focused = child;
				return true;
			}
		}
		return false;
	}

	/** keyPressed: Escape closes the screen, other keys go to the focused child. */
	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && func_231178_ax__()) {
			func_231175_as__();
			return true;
		}
		return focused != null && focused.func_231046_a_(keyCode, scanCode, modifiers);
	}

	/** charTyped */
	@Override
	public boolean func_231042_a_(char codePoint, int modifiers) {
		return focused != null && focused.func_231042_a_(codePoint, modifiers);
	}

	/** shouldCloseOnEsc */
	public boolean func_231178_ax__() {
		return true;
	}

	/** closeScreen */
	public void func_231175_as__() {
		field_230706_i_.func_147108_a(null);
	}

	/** onClose: the screen is being replaced. */
	public void func_231164_f_() {
	}

	/** hasControlDown */
	public static boolean func_231172_r_() {
		return keyDown(341) || keyDown(345);
	}

	/** hasShiftDown */
	public static boolean func_231173_s_() {
		return keyDown(340) || keyDown(344);
	}

	private static boolean keyDown(int key) {
		return InputMappings.func_216506_a(Minecraft.func_71410_x().func_228018_at_().func_198092_i(), key);
	}
}
