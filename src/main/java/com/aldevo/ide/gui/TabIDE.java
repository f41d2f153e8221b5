package com.aldevo.ide.gui;

import com.aldevo.conf.LafProperties;
import com.aldevo.ide.data.CompileIdentity;
import com.aldevo.ide.data.Text;

/**
 * The tab bar under the header: one tab per loaded text, labelled with its place in the chain
 * ("1", "2", ...). Clicking a tab edits its text, the wheel scrolls the bar when the tabs do not
 * fit, and the hovered tab's tooltip shows its dimension and position.
 */
public class TabIDE<M, T> {

	private static final int PADDING_TAB = 6;
	private static final int PADDING_TOP = 2;
	private static final int SCROLL_STEP = 10;

	private final GuiIDE<M, T> gui;
	private int left, top;
	private int scrollX = 0;
	private int lastEditedIndex = -1;
	// The mouse of the last render, for the wheel, which comes without a position.
	private double lastMouseX = -1, lastMouseY = -1;

	/**
	 * The gui is still being built here, so nothing is read from it yet.
	 */
	public TabIDE(GuiIDE<M, T> gui) {
		this.gui = gui;
	}

	public void setupPosition(int left, int top) {
		this.left = left;
		this.top = top;
		clampScroll();
	}

	public int getBot() {
		return top + gui.fontLineHeight() + 2 * PADDING_TOP;
	}

	/**
	 * When the edited text changes, the bar scrolls so that its tab shows.
	 */
	public void tick() {
		final int edited = gui.getIndexTextEdited();
		if (edited != lastEditedIndex) {
			lastEditedIndex = edited;
			final int start = tabStart(edited) + scrollX;
			final int end = start + tabWidth(edited);
			if (start - left < scrollX) {
				scrollX = start - left;
			} else if (end > gui.getWidthScreen() + scrollX) {
				scrollX = end - gui.getWidthScreen();
			}
			clampScroll();
		}
	}

	public boolean onScrolled(double scroll) {
		if (!isOverBar(lastMouseX, lastMouseY)) return false;
		scrollX -= (int) Math.round(scroll * SCROLL_STEP);
		clampScroll();
		return true;
	}

	/**
	 * A left click on a tab edits its text. Switching closes the completion and drops the
	 * selection, which both belong to the text left.
	 */
	public boolean onClick(double mouseX, double mouseY, int button) {
		final int index = tabAt(mouseX, mouseY);
		if (button != 0 || index < 0) return false;
		if (index != gui.getIndexTextEdited()) {
			gui.getCompletion().close();
			gui.getSelection().reset();
			gui.onChangeEditedText(index);
		}
		gui.playButtonSound();
		return true;
	}

	public void render(M matrix, int mouseX, int mouseY, float ticks) {
		lastMouseX = mouseX;
		lastMouseY = mouseY;
		final int bot = getBot();
		gui.drawRectangle(matrix, left, top, gui.getWidthScreen(), bot, LafProperties.BG_HEADER.color());
		final int hovered = tabAt(mouseX, mouseY);
		for (int i = 0; i < gui.getTextLoaded().size(); i++) {
			final int x = tabStart(i);
			final int width = tabWidth(i);
			if (x + width <= left || x >= gui.getWidthScreen()) continue;
			if (i == gui.getIndexTextEdited()) {
				gui.drawRectangle(matrix, x, top, x + width, bot, LafProperties.BG_TAB_SELECTED.color());
			}
			gui.drawText(matrix, label(i), x + PADDING_TAB, top + PADDING_TOP,
					i == hovered ? LafProperties.FG_TAB_TEXT_HOVER.color() : LafProperties.FG_TAB_TEXT.color());
		}
	}

	/**
	 * The hovered tab's dimension and position, e.g. "minecraft_overworld 10_64_-5", taken from
	 * its file name.
	 */
	public void renderToolTip(M matrix, int mouseX, int mouseY, float ticks) {
		final int index = tabAt(mouseX, mouseY);
		if (index < 0) return;
		final Text<?> text = gui.getTextLoaded().get(index);
		String name = text.getLoadedFile().getName();
		if (name.endsWith(".dmc")) {
			name = name.substring(0, name.length() - ".dmc".length());
		}
		final String[] identity = CompileIdentity.decompile(name);
		gui.renderToolTip(matrix, gui.createText(identity[CompileIdentity.indexDimension] + " "
				+ identity[CompileIdentity.indexPosition]), mouseX, mouseY);
	}

	private String label(int index) {
		return Integer.toString(index + 1);
	}

	private int tabWidth(int index) {
		return gui.fontWidth(label(index)) + 2 * PADDING_TAB;
	}

	private int tabStart(int index) {
		int x = left - scrollX;
		for (int i = 0; i < index; i++) {
			x += tabWidth(i);
		}
		return x;
	}

	private boolean isOverBar(double mouseX, double mouseY) {
		return mouseX >= left && mouseX < gui.getWidthScreen() && mouseY >= top && mouseY < getBot();
	}

	/**
	 * The tab under the mouse, or -1.
	 */
	private int tabAt(double mouseX, double mouseY) {
		if (!isOverBar(mouseX, mouseY)) return -1;
		int x = left - scrollX;
		for (int i = 0; i < gui.getTextLoaded().size(); i++) {
			final int width = tabWidth(i);
			if (mouseX >= x && mouseX < x + width) return i;
			x += width;
		}
		return -1;
	}

	/**
	 * Keeps the scroll between 0 and the overflow of the tabs past the screen's right edge.
	 */
	private void clampScroll() {
		final int overflow = tabStart(gui.getTextLoaded().size()) + scrollX - gui.getWidthScreen();
		scrollX = Math.max(0, Math.min(scrollX, overflow));
	}
}
