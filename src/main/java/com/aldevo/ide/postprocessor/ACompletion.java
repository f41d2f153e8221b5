package com.aldevo.ide.postprocessor;

import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.ide.gui.GuiIDE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Completion popup of the editor. update() (platform side) fills the insertion fields and the
 * suggestions for the caret of the edited line; this class keeps the selection and draws the
 * popup under the caret. M is the platform's matrix stack, S its suggestion type.
 */
public abstract class ACompletion<M, S> {

	private static final int MAX_VISIBLE_ROWS = 8;
	private static final int PADDING = 2;

	protected final GuiIDE<M, ?> refGuiIDE;
	protected final List<S> EMPTY_SUGGESTIONS = Collections.emptyList();

	// The edited line split at the caret, and the partial word right before the caret.
	protected String strBeforInsertion = "";
	protected String strAfterInsertion = "";
	protected String wordBeforeInsertion = "";

	protected List<S> vanillaSuggestion = EMPTY_SUGGESTIONS;
	protected final List<String> suggestions = new ArrayList<>();
	protected int idxSelected = 0;

	private final String defaultProposalsText;
	private boolean opened = false;
	private int firstVisibleRow = 0;
	private int screenWidth, screenHeight;
	// The popup rectangle of the last render, empty until then.
	private int left, top, right, bot;

	public ACompletion(GuiIDE<M, ?> gui, String defaultProposalsText) {
		this.refGuiIDE = gui;
		this.defaultProposalsText = defaultProposalsText;
	}

	public abstract void update();

	public final void open() {
		update();
		opened = true;
	}

	public final void close() {
		opened = false;
	}

	public final boolean isOpened() {
		return opened;
	}

	public final boolean hasSuggestion() {
		return !suggestions.isEmpty();
	}

	/**
	 * The line with the partial word before the caret replaced by the selected suggestion, e.g.
	 * "gamemode cr" gives "gamemode creative". After a space nothing is replaced:
	 * ACursor.wordBeforeIndex then gives the previous word plus the spaces.
	 */
	public final String getFormattedSuggestion() {
		if (!hasSuggestion()) return strBeforInsertion + strAfterInsertion;
		String partial = wordBeforeInsertion.endsWith(" ") ? "" : wordBeforeInsertion;
		return strBeforInsertion.substring(0, strBeforInsertion.length() - partial.length())
				+ suggestions.get(idxSelected) + strAfterInsertion;
	}

	/**
	 * The up and down cursor keys move the selection.
	 */
	public final boolean onKeyPressed(int code) {
		if (code == KeyProperties.CURSOR_MOVE_TOP.code()) {
			moveSelection(-1);
			return true;
		}
		if (code == KeyProperties.CURSOR_MOVE_BOTTOM.code()) {
			moveSelection(1);
			return true;
		}
		return false;
	}

	/**
	 * Wheel up moves the selection up, wheel down moves it down.
	 */
	public final boolean onScroll(double scroll) {
		if (scroll != 0) {
			moveSelection(scroll > 0 ? -1 : 1);
		}
		return true;
	}

	private void moveSelection(int offset) {
		idxSelected = Math.max(0, Math.min(idxSelected + offset, suggestions.size() - 1));
	}

	public final boolean isClickedViewportText(double mouseX, double mouseY) {
		return opened && mouseX >= left && mouseX < right && mouseY >= top && mouseY < bot;
	}

	public final void init(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}

	/**
	 * Draws the open popup just under the caret (above it when there is no room below), at most
	 * MAX_VISIBLE_ROWS rows scrolled so the selected one shows.
	 */
	public final void render(M matrix, int caretX, int caretY, float ticks) {
		if (!opened) return;
		final int lineHeight = refGuiIDE.fontLineHeight();
		final List<String> rows = hasSuggestion() ? suggestions : Collections.singletonList(defaultProposalsText);

		if (idxSelected < firstVisibleRow) {
			firstVisibleRow = idxSelected;
		} else if (idxSelected >= firstVisibleRow + MAX_VISIBLE_ROWS) {
			firstVisibleRow = idxSelected - MAX_VISIBLE_ROWS + 1;
		}
		firstVisibleRow = Math.max(0, Math.min(firstVisibleRow, rows.size() - MAX_VISIBLE_ROWS));
		final int visibleRows = Math.min(rows.size(), MAX_VISIBLE_ROWS);

		int width = 0;
		for (String row : rows) {
			width = Math.max(width, refGuiIDE.fontWidth(row));
		}
		width += 2 * PADDING;
		final int height = visibleRows * lineHeight + 2 * PADDING;

		left = Math.max(0, Math.min(caretX, screenWidth - width));
		top = caretY + 1 + lineHeight;
		if (top + height > screenHeight && caretY - height >= 0) {
			top = caretY - height;
		}
		right = left + width;
		bot = top + height;

		refGuiIDE.drawRectangle(matrix, left - 1, top - 1, right + 1, bot + 1, LafProperties.BG_COMPLETION_BORDER.color());
		refGuiIDE.drawRectangle(matrix, left, top, right, bot, LafProperties.BG_COMPLETION_MAIN.color());
		for (int row = 0; row < visibleRows; row++) {
			final int index = firstVisibleRow + row;
			final int color = hasSuggestion() && index == idxSelected ? LafProperties.FG_COMPLETION_SELECTED_LINE.color()
					: LafProperties.FG_COMPLETION_OTHERS_LINE.color();
			refGuiIDE.drawText(matrix, rows.get(index), left + PADDING, top + PADDING + row * lineHeight, color);
		}
	}
}
