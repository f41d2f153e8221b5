/*
 * Holds the result of a chain query: a list of Text entries and an int index into that list. The
 * list reference is stored exactly as passed in.
 */
package com.aldevo.ide.data;

import java.util.List;

public final class QueryData{
	private final List<Text<?>> data;
	private final int firstEditedElement;
	
	public QueryData(List<Text<?>> data, int firstEditedElement) {
		this.data = data;
		this.firstEditedElement = firstEditedElement;
	}
	
	public final List<Text<?>> getData() {
		return data;
	}
	
	public final int getFirstEditedElement() {
		return firstEditedElement;
	}
}
