package com.aldevo.ide.history;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Undo/redo states of one text. The state at index current is the text as it is now, so the
 * first put (the loaded text) is where undo stops.
 */
public final class HistoryIDE {

	private final List<ElementHistory> states = new ArrayList<>();
	private int current = -1;

	/**
	 * Stores a copy of the lines as the new current state. States that were undone can no longer
	 * be redone. A text always has a line, so a state with none (a step inside a multi-line edit)
	 * is not kept.
	 */
	public void put(List<String> text, int idLineSelected, int cursorX) {
		if (text.isEmpty()) return;
		while (states.size() > current + 1) {
			states.remove(states.size() - 1);
		}
		states.add(new ElementHistory(new ArrayList<>(text), idLineSelected, cursorX));
		current = states.size() - 1;
	}

	/**
	 * Steps one state back and returns it, or an empty element when already at the first state.
	 */
	public ElementHistory backward() {
		if (current <= 0) return ElementHistory.EMPTY;
		return states.get(--current);
	}

	/**
	 * Steps one state forward and returns it, or an empty element when already at the last state.
	 */
	public ElementHistory forward() {
		if (current >= states.size() - 1) return ElementHistory.EMPTY;
		return states.get(++current);
	}

	public static final class ElementHistory {

		private static final ElementHistory EMPTY = new ElementHistory(Collections.emptyList(), 0, 0);

		private final List<String> text;
		private final int idLineSelected;
		private final int cursorPositionX;

		private ElementHistory(List<String> text, int idLineSelected, int cursorPositionX) {
			this.text = text;
			this.idLineSelected = idLineSelected;
			this.cursorPositionX = cursorPositionX;
		}

		public boolean isEmpty() {
			return this == EMPTY;
		}

		/**
		 * A fresh mutable copy, so editing it leaves the stored state untouched.
		 */
		public List<String> getText() {
			return new ArrayList<>(text);
		}

		public int getIdLineSelected() {
			return idLineSelected;
		}

		public int getCursorPositionX() {
			return cursorPositionX;
		}
	}
}
