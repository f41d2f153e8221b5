/*
 * Keeps a per-line character range selection over the editor's text and applies copy, paste and
 * delete through the GuiIDE text model and cursor. onStartSelection anchors a line at the cursor
 * and onEndSelection later moves that line's end, so an end may be left of its start. Stored
 * ranges are never normalised; every reader clamps them to the line and swaps them when reversed.
 * delete edits the text and then clears the map, since the stored indices no longer match the
 * changed lines.
 */
package com.aldevo.ide.cursor;

import com.aldevo.ide.IDEConstant;
import com.aldevo.ide.gui.GuiIDE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Selection {

	/**
	 * Editor whose text model and cursor every operation reads and changes.
	 */
	private final GuiIDE<?, ?> refIEditorGui;
	/**
	 * Arrays are kept as written, unclamped and possibly reversed.
	 */
	private Map<Integer, int[]> dataLinesSelected; // idLine-> start idIndex, end idIndex

	public Selection(GuiIDE<?, ?> refIEditorGui) {
		this.refIEditorGui = refIEditorGui;
		this.dataLinesSelected = new HashMap<>();
	}
		
    /**
     * Each selected line's range is ordered, clamped and followed by the system separator, so a
     * one-line selection "bc" copies "bc" plus a separator.
     */
    public String copy() {
        StringBuilder sb = new StringBuilder();
        final String lineSeparator = System.lineSeparator();
    	for (int id : dataLinesSelected.keySet()) {
			int dataStartX = getStartX_inData(refIEditorGui.getTextEdited().getLine(id), getDataByID(id));
			int dataEndX = getEndX_inData(refIEditorGui.getTextEdited().getLine(id), getDataByID(id));
			sb.append(refIEditorGui.getTextEdited().getLine(id).substring(dataStartX > dataEndX ? dataEndX : dataStartX, dataStartX > dataEndX ? dataStartX : dataEndX) + lineSeparator);
		}
        return sb.toString();
    }

    public void paste(String clipData) {
    	if (clipData == null || clipData.isEmpty()) return;
    	
    	// The separator is used as a regex, and trailing empty strings are dropped, so "a" plus a
    	// separator pastes as one line, and separators alone paste nothing.
    	String[] lines = clipData.split(System.lineSeparator());
    	if (lines.length == 0) return;
		
		List<String> prePaste = new ArrayList<String>();
		for (String v : lines) {
            // Over-long lines are cut into consecutive chunks of at most LINE_MAX_LENGTH chars,
            // e.g. 2500 chars gives 1000, 1000, 500.
            if (v.length() > IDEConstant.LINE_MAX_LENGTH) {
            	Matcher m = Pattern.compile(".{1," + IDEConstant.LINE_MAX_LENGTH + "}").matcher(v);
            	while (m.find()) { 
            		prePaste.add(v.substring(m.start(), m.end()));
    	        }
            } else {
            	prePaste.add(v);
            }
		}
		
		// A single piece is spliced into the selected line at the cursor index, as adjusted by
		// checkCharIndex.
		if (prePaste.size() == 1) {
			refIEditorGui.getTextEdited().setValueLineSelected(refIEditorGui.getTextEdited().getLineSelected().substring(0, refIEditorGui.getTextEdited().checkCharIndex(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().getCursor().getIndex())) + prePaste.get(0) 
				 + refIEditorGui.getTextEdited().getLineSelected().substring(refIEditorGui.getTextEdited().checkCharIndex(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().getCursor().getIndex()), refIEditorGui.getTextEdited().getLineSelected().length()));
			// The new index adds checkCharIndex's result for the pasted text to the old index;
			// moveTo then clamps it to the updated line.
			refIEditorGui.getTextEdited().getCursor().moveTo(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().getCursor().getIndex() + refIEditorGui.getTextEdited().checkCharIndex(prePaste.get(prePaste.size() - 1), refIEditorGui.getTextEdited().getCursor().getIndex() + prePaste.get(prePaste.size() - 1).length()));
		} else {
			// Several pieces go through onNewLine one by one, in clipboard order.
			for(int i=0;i<prePaste.size();i++) {
				refIEditorGui.onNewLine(prePaste.get(i));
			}
			refIEditorGui.getTextEdited().getCursor().moveTo(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().checkCharIndex(prePaste.get(prePaste.size() - 1), refIEditorGui.getTextEdited().getCursor().getIndex() + prePaste.get(prePaste.size() - 1).length()));
		}
    }
    
	/**
	 * Clears first so only full 0..length ranges for every line remain.
	 */
	public void selectAll() {
        dataLinesSelected.clear();
        for(int i=0;i<refIEditorGui.getTextEdited().size();i++) {
    		addLineInSelection(i, 0, refIEditorGui.getTextEdited().getLine(i).length());
    	}
    }

    /**
     * Anchors an empty range at the cursor; a line already selected keeps its range.
     */
    public void onStartSelection(int id) {
    	if(!isInSelection(id)) {
			addLineInSelection(id, refIEditorGui.getTextEdited().getCursor().getIndex(), refIEditorGui.getTextEdited().getCursor().getIndex());
		}
    }

    /**
     * Updates the end inside the stored array; lines never started are ignored.
     */
    public void onEndSelection(int id) {
    	if(isInSelection(id)) {
			setEndX_inData(getDataByID(id), refIEditorGui.getTextEdited().getCursor().getIndex());
		}
    }

    /**
     * One line is cut in place; several lines are merged into one.
     */
    public final void delete() {
		if(dataLinesSelected.isEmpty()) return;
		List<Integer> sortID = new ArrayList<Integer>(dataLinesSelected.keySet());
		if(sortID.size() == 1) {
			deleteOneSelection(sortID.get(0));
		} else {
			deleteMultiSelection(sortID);
		}
		dataLinesSelected.clear();
	}

	/**
	 * Ranges are swapped into order before cutting, e.g. "hello" with [4, 1] becomes "ho" with the
	 * cursor aimed at index 1.
	 */
	public final void deleteOneSelection(int identifiant) {
		String v = refIEditorGui.getTextEdited().getLine(identifiant);
		int idxCharStart = getStartX_inData(v, getDataByID(identifiant));
		int idxCharEnd = getEndX_inData(v, getDataByID(identifiant));
		if(idxCharStart > idxCharEnd) {
			int tmp = idxCharStart;
			idxCharStart = idxCharEnd;
			idxCharEnd = tmp;
		}
		refIEditorGui.getTextEdited().setLine(identifiant, v.substring(0, idxCharStart) + v.substring(idxCharEnd, v.length()));
		refIEditorGui.getTextEdited().getCursor().moveTo(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().checkCharIndex(refIEditorGui.getTextEdited().getLine(identifiant), idxCharStart));
	}

	/**
	 * Expects at least two ids; after sorting, the first and last are the outer lines. Their text
	 * outside each range is joined, e.g. "abcd" [2,4] and "wxyz" [0,1] merge to "abxyz".
	 */
	public final void deleteMultiSelection(List<Integer> identifiantInSelection) {

		Collections.sort(identifiantInSelection);
		String merge = "";
		int as;
		int ae;
		int tmp = 0;
		int idFirstElement = identifiantInSelection.get(0);
		String vStart = refIEditorGui.getTextEdited().getLine(idFirstElement);
		as = getStartX_inData(vStart, getDataByID(idFirstElement));
		ae = getEndX_inData(vStart, getDataByID(idFirstElement));
		if(as > ae) {tmp = as; as = ae; ae = tmp;} // for substring, start index must not exceed end index.
		merge = merge + vStart.substring(0, as) + vStart.substring(ae, vStart.length()); //0 to as + ae to length()

		int idLastElement = identifiantInSelection.get(identifiantInSelection.size() - 1);
		String vEnd = refIEditorGui.getTextEdited().getLine(idLastElement);
		as = getStartX_inData(vEnd, getDataByID(idLastElement));
		ae = getEndX_inData(vEnd, getDataByID(idLastElement));
		if(as > ae) {tmp = as; as = ae; ae = tmp;}
		merge = merge + vEnd.substring(0, as) + vEnd.substring(ae, vEnd.length());

		// Suppression sens inverse.
		for (int i = identifiantInSelection.size() - 1; i >= 0; i--) {
			refIEditorGui.getTextEdited().removeLine(identifiantInSelection.get(i));
	    }
		// Ajout nouvelle ligne avec 2 bout selections fusionner
		refIEditorGui.getTextEdited().addLine(idFirstElement, merge);
		refIEditorGui.getTextEdited().setIdLineSelected(idFirstElement);
		// The cursor goes to the end of the merged line, not to the join point.
		refIEditorGui.getTextEdited().getCursor().moveTo(refIEditorGui.getTextEdited().getLineSelected(), refIEditorGui.getTextEdited().checkCharIndex(refIEditorGui.getTextEdited().getLineSelected(), merge.length()));
	}

	/**
	 * Replaces any range already held for that line.
	 */
	public void addLineInSelection(int idLine, int startX, int endX) {
        dataLinesSelected.put(idLine, new int[]{startX, endX});
    }
	
	public Map<Integer, int[]> getMap() { 
		return dataLinesSelected;
    }

	/**
	 * Writes through the array held in the map, so no put is needed.
	 */
	public void setEndX_inData(int[] data, int value) {
		data[1] = value;
    }

    /**
     * addLineInSelection never stores null, so a null lookup means the line is unselected.
     */
    public boolean isInSelection(int idLine) {
    	return dataLinesSelected.get(idLine) != null;
    }
    
    public int[] getDataByID(int idLine) {
        return dataLinesSelected.get(idLine);
    }

    /**
     * Clamps to 0..length, e.g. 7 on "abc" gives 3 and -2 gives 0.
     */
    public int getStartX_inData(String line, int[] data) {
		return data[0] > line.length() ? line.length() : (data[0] < 0 ? 0 : data[0]);
    }

	public int getEndX_inData(String line, int[] data) {
		return data[1] > line.length() ? line.length() : (data[1] < 0 ? 0 : data[1]);
    }

	public boolean isEmpty() {
		return getMap().isEmpty();
	}

	public void reset() {
		getMap().clear();
	}
	
	/**
	 * Reports the clamped start and end with the line length, or a not-found message.
	 */
	public String debug(int idLine) {
		if (isInSelection(idLine)) {
			return "id: " + idLine + ", s: " + getStartX_inData(refIEditorGui.getTextEdited().getLine(idLine), getDataByID(idLine)) + ", e: " + getEndX_inData(refIEditorGui.getTextEdited().getLine(idLine), getDataByID(idLine)) + ", l: " + refIEditorGui.getTextEdited().getLine(idLine).length();
		} else {
			return "Not found:" + idLine;
		}
	}
}
