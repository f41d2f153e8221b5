/*
 * Holds the lines of one command block's script while it is being edited. It also tracks the
 * selected line, the first and last displayed lines, a cursor and an undo/redo history, along with
 * the block's mode, automatic flag and conditional flag. Each line edit changes the list, records
 * a snapshot with the current selection and cursor position, and sets the flag returned by
 * requireSave. Undo and redo replace the whole list with a stored snapshot, then re-clamp the
 * selection and move the cursor onto it.
 */
package com.aldevo.ide.data;

import com.aldevo.ide.IDEConstant;
import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.history.HistoryIDE;
import com.aldevo.utils.WrapperMode;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class Text<CommandBlockTileType>{
	private final CommandBlockTileType openedCommandBlock; 
	private final File loadedFile;
	private List<String> rawDataLines;

	private int indexFirstLineDisplayed = 0, indexEndLineDisplayed = 0, indexLineSelected = 0;
	private final Predicate<String> filter;
	
	private final HistoryIDE history;
	private final ACursor cursor;
	
	private WrapperMode commandLogicalMode;
	private boolean commandIsAutomatic;
	private boolean commandIsConditionnal;
	private boolean hasBeenEditedText = false;
	
	public Text(
				CommandBlockTileType commandBlockOpened,
				File fileInClient,
				List<String> list,
				String commandLogicalModeName,
				boolean isAutomatic,
				boolean isConditional
		) {
		this.openedCommandBlock = commandBlockOpened;
		this.loadedFile = fileInClient;
		this.rawDataLines = list;
		// The filter accepts any non-null string.
		this.filter = Objects::nonNull;
		this.history = new HistoryIDE();
		this.cursor = new ACursor();
		// The starting content is recorded in history, so undo has a base state to return to.
		this.history.put(rawDataLines, indexLineSelected, cursor.getIndex());
		this.commandLogicalMode = WrapperMode.byName(commandLogicalModeName);
		this.commandIsAutomatic = isAutomatic;
		this.commandIsConditionnal = isConditional;

	}
	
	/**
	 * With an empty list, only id -1 counts as the last line.
	 */
	public boolean isLastID(int id) {
		return id == rawDataLines.size()-1; 
	}
	
	/**
	 * Clamps an id into the range 0 to size-1. For example, with 5 lines, 7 becomes 4 and -2
	 * becomes 0. With no lines, any id of 0 or more returns -1.
	 */
	public int checkID(int id) {
		if(id < 0) return 0;
		if(id > rawDataLines.size()-1) return rawDataLines.size()-1;
		return id;
	}
	
	/**
	 * Allows a position one past the last character. For example, in "abc", an index of 9 becomes
	 * 3.
	 */
	public int checkCharIndex(String line, int indexChar) {
		if(indexChar > line.length()) return line.length();
		if(indexChar < 0) return 0;
		return indexChar;
	}
	
	public int size() {
		return rawDataLines.size();
	}
	
	public boolean filter(String str) {
		return filter.test(str);
	}
	
	/**
	 * Hashing and equality compare only the lines, so two Text objects for different blocks with
	 * identical lines are equal.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(rawDataLines);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Text<?> other = (Text<?>) obj;
		return Objects.equals(rawDataLines, other.rawDataLines);
	}
	
	public final void onUndo() {
		HistoryIDE.ElementHistory data = history.backward();
		
		// An empty history element means there is no step left in that direction, so the current
		// state is left unchanged.
		if(!data.isEmpty()) {
			this.rawDataLines = data.getText();
			setIdLineSelected(data.getIdLineSelected());
			cursor.moveTo(this.getLineSelected(), data.getCursorPositionX());
		}
	}

	public final void onRedo() {
		HistoryIDE.ElementHistory data = history.forward();
		if(!data.isEmpty()) {
			this.rawDataLines = data.getText(); 
			setIdLineSelected(data.getIdLineSelected());
			cursor.moveTo(this.getLineSelected(), data.getCursorPositionX());
		}
	}
	
	public void removeLine(int id) {
		rawDataLines.remove(id);
		// The snapshot is taken after the change, so it holds the list with this line already
		// removed.
		history.put(rawDataLines, indexLineSelected, cursor.getIndex());
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
	}
	
	public void addLine(int id, String strLine) {
		rawDataLines.add(id, strLine);
		history.put(rawDataLines, indexLineSelected, cursor.getIndex());
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
	}
	
	public void setValueLineSelected(String value) {
		setLine(indexLineSelected, value);
	}
	
	public String setLine(int id, String value) {
		// Values longer than IDEConstant.LINE_MAX_LENGTH are cut to that length before they are
		// stored.
		if (value.length() > IDEConstant.LINE_MAX_LENGTH) {
			value = value.substring(0, IDEConstant.LINE_MAX_LENGTH);
		}
		// The line that was replaced is returned to the caller.
		String cb = rawDataLines.set(id, value);
		history.put(rawDataLines, indexLineSelected, cursor.getIndex());
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
		return cb;
	}
	
	
	public void setIdLineSelected(int id) {
		this.indexLineSelected = checkID(id);
	}
	
	public void setIdEndLineDisplayed(int id) {
		this.indexEndLineDisplayed = checkID(id);
	}
	
	public void setIdFirstLine(int id) {
		this.indexFirstLineDisplayed = checkID(id);
	}
	
	/**
	 * Changes to the mode and the flags mark the text as needing a save, but they are not added to
	 * history, so undo does not revert them.
	 */
	public void nextCmdLogicalMode() {
		commandLogicalMode = WrapperMode.getNext(commandLogicalMode);
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
	}
	
	public void setCmdAutomatic(boolean commandIsAutomatic) {
		this.commandIsAutomatic = commandIsAutomatic;
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
	}
	
	public void setCmdConditionnal(boolean commandIsConditionnal) {
		this.commandIsConditionnal = commandIsConditionnal;
		if (!hasBeenEditedText) {
			hasBeenEditedText = true;
		}
	}
	
	/**
	 * Clears the flag read by requireSave; no other method in this class resets it.
	 */
	public void unrequierSave() {
		hasBeenEditedText = false;
	}
	
	public final CommandBlockTileType getOpenedCommandBlockEntity() {
		return openedCommandBlock;
	}
	
	public ACursor getCursor() {
		return cursor;
	}
	
	public String getLineSelected() {
		return getLine(indexLineSelected);
	}
	
	public String getLine(int index) {
		return rawDataLines.get(index);
	}
	
	/**
	 * Returns the live list, so any change made through it skips both history and the save flag.
	 * SourceManager reads this list when saving.
	 */
	public List<String> getRawDataLine_DO_NOT_USE_FOR_MODIFICATION(){
		return rawDataLines;
	}
	
	public File getLoadedFile() {
		return loadedFile;
	}
	
	public int getIdEndLineDisplayed() {
		return indexEndLineDisplayed;
	}
	
	public int getIdFirstLineDisplayed() {
		return indexFirstLineDisplayed;
	}
	
	public int getIdLineSelected() {
		return indexLineSelected;
	}
	
	/**
	 * Both ends of the displayed range are inclusive.
	 */
	public boolean isVisibleSelectedLine() {
		return indexLineSelected >= indexFirstLineDisplayed && indexLineSelected <= indexEndLineDisplayed;
	}
	
	public WrapperMode getCmdLogicalMode() {
		return commandLogicalMode;
	}
	
	public boolean isCmdAutomatic() {
		return commandIsAutomatic;
	}
	
	public boolean isCmdConditionnal() {
		return commandIsConditionnal;
	}
	
	public boolean requireSave() {
		return hasBeenEditedText;
	}
	
}
