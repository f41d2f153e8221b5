// Stand-in for Minecraft 1.16.5 (the game cannot be had here): a GUI part with a position, a size and a message; a
// left click inside an active, visible widget plays the click sound and runs onClick.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IGuiEventListener {
	/** width */
	protected int field_230688_j_;
	/** height */
	protected int field_230689_k_;
	/** x */
	public int field_230690_l_;
	/** y */
	public int field_230691_m_;
	/** isHovered */
	protected boolean field_230692_n_;
	/** active */
	public boolean field_230693_o_ = true;
	/** visible */
	public boolean field_230694_p_ = true;
	private ITextComponent message;

	public Widget(int x, int y, int width, int height, ITextComponent title) {
		this.field_230690_l_ = x;
		this.field_230691_m_ = y;
		this.field_230688_j_ = width;
		this.field_230689_k_ = height;
		this.message = title;
	}

	/** render */
	public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		if (field_230694_p_) {
			field_230692_n_ = mouseX >= field_230690_l_ && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
			func_230431_b_(matrix, mouseX, mouseY, partialTicks);
		}
	}

	/** renderButton: a plain box with the centred message. */
	public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
		FontRenderer font = Minecraft.func_71410_x().field_71466_p;
		// Only the mouse decides the highlight here; the game's isHovered() also counts a button
		// that has the keyboard focus.
		func_238467_a_(matrix, field_230690_l_, field_230691_m_, field_230690_l_ + field_230688_j_, field_230691_m_ + field_230689_k_, field_230692_n_ ? 0xFFA0A0A0 : 0xFF000000);
		func_238467_a_(matrix, field_230690_l_ + 1, field_230691_m_ + 1, field_230690_l_ + field_230688_j_ - 1, field_230691_m_ + field_230689_k_ - 1, field_230693_o_ ? 0xFF6F6F6F : 0xFF2F2F2F);
		func_238471_a_(matrix, font, message.getString(), field_230690_l_ + field_230688_j_ / 2, field_230691_m_ + (field_230689_k_ - 8) / 2, field_230693_o_ ? 0xFFFFFF : 0xA0A0A0);
	}

	@Override
	public boolean func_231044_a_(double mouseX, double mouseY, int button) {
		if (field_230693_o_ && field_230694_p_ && func_230987_a_(button) && func_230992_c_(mouseX, mouseY)) {
			func_230988_a_(Minecraft.func_71410_x().func_147118_V());
			func_230982_a_(mouseX, mouseY);
			return true;
		}
		return false;
	}

	/** onClick */
	public void func_230982_a_(double mouseX, double mouseY) {
	}

	/** isValidClickButton: the left button. */
	protected boolean func_230987_a_(int button) {
		return button == 0;
	}

	/** clicked */
	protected boolean func_230992_c_(double mouseX, double mouseY) {
		return field_230693_o_ && field_230694_p_ && mouseX >= field_230690_l_ && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
	}

	/** playDownSound */
	public void func_230988_a_(SoundHandler handler) {
		// Nothing is heard here, because the stub sound handler's play has an empty body; the game
		// plays the button click.
		handler.func_147682_a(SimpleSound.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
	}

	/** getHeight */
	public int func_238483_d_() {
		return field_230689_k_;
	}

	/** getWidth */
	public int func_230998_h_() {
		return field_230688_j_;
	}

	/** setWidth */
	public void func_230991_b_(int width) {
		this.field_230688_j_ = width;
	}

	/** setHeight, added by Forge */
	public void setHeight(int height) {
		this.field_230689_k_ = height;
	}

	/** getMessage */
	public ITextComponent func_230458_i_() {
		return message;
	}

	/** setMessage */
	public void func_238482_a_(ITextComponent message) {
		this.message = message;
	}
}
