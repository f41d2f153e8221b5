package com.aldevo.ide.gui;

/**
 * What the platform screen supplies to the editor: font metrics, input state, clipboard, screen
 * size, drawing and sounds. M is the platform's matrix stack, T its text component.
 */
public interface WrapperScreen<M, T> {

	int fontLineHeight();

	int fontWidth(String line);

	/**
	 * The longest start of text that fits in width pixels.
	 */
	String plainSubstrByWidth(String text, int width);

	/**
	 * The longest end of text that fits in width pixels.
	 */
	String plainTailByWidth(String text, int width);

	boolean getHasControlDown();

	boolean getHasShiftPressed();

	void setDataClipboard(String clipboard);

	String getDataClipboard();

	int getHeightScreen();

	int getWidthScreen();

	double getMouseWheelSensitivity();

	void drawRectangle(M matrixStack, int left, int top, int right, int bot, int color);

	/**
	 * Draws text at x, y and returns the x where it ends.
	 */
	int drawText(M matrixStack, String text, int x, int y, int color);

	/**
	 * Lets a held key repeat its key events to the screen.
	 */
	void enableSendRepeadToGui();

	void playButtonSound();

	void renderToolTip(M matrixStack, T text, int x, int y);

	/**
	 * A translated text for key; a key without translation shows as itself.
	 */
	T createText(String key);
}
