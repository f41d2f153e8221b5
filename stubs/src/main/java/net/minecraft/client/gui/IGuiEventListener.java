// Stand-in for Minecraft 1.16.5 (the game cannot be had here): what takes mouse and key input; each default ignores it.
package net.minecraft.client.gui;

public interface IGuiEventListener {
	/** mouseClicked */
	default boolean func_231044_a_(double mouseX, double mouseY, int button) {
		return false;
	}

	/** mouseScrolled */
	default boolean func_231043_a_(double mouseX, double mouseY, double delta) {
		return false;
	}

	/** keyPressed */
	default boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
		return false;
	}

	/** charTyped */
	default boolean func_231042_a_(char codePoint, int modifiers) {
		return false;
	}
}
