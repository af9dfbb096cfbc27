/*
 * Start and end offsets for EditableText.deleteSelection. Both default to -1, so deleting an unset
 * selection empties the text.
 */
package com.telvifen.parent.common;

public class TextSelection {
	private int start = -1;
	private int end = -1;

	TextSelection() {

	}

	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
