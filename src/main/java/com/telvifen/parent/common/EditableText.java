/*
 * Holds a string that is edited by inserting text at an offset under a length cap and by deleting
 * the range that a TextSelection gives.
 */
package com.telvifen.parent.common;

public class EditableText {
	private String text = "";

	public void deleteSelection(TextSelection textSelection) {
		String firstText = "";
		String secondText = "";
		// Keeps the text before start and from end onward, each part only when its offset is in
		// range. "abcdef" with start 2 and end 4 becomes "abef", and an unset selection of -1 and
		// -1 clears all the text.
		if (textSelection.getStart() > 0
				&& textSelection.getStart() <= text.length()) {
			firstText = text.substring(0, textSelection.getStart());
		}
		if (textSelection.getEnd() >= 0
				&& textSelection.getEnd() < text.length()) {
			secondText = text.substring(textSelection.getEnd(),
					text.length());
		}
		text = firstText.concat(secondText);
	}

	/**
	 * Returns how many characters were inserted. Text of length 8 with MaxLength 10 and addition
	 * "xyz" inserts "xy" and returns 2; a null or empty addition returns 0.
	 */
	public int insertText(String addition, int start, int MaxLength) {
		int newText = 0;
		if (addition != null && !addition.equals("")) {

			String str = "";
			String str1 = "";
			newText = addition.length();
			if (start < 0) {
				throw new IllegalArgumentException(
						"Start position must be non-negative");
			}
			if (start > text.length()) {
				throw new IllegalArgumentException(
						"Start position must be less than the actual text length");
			}
			if (start > 0)
				str = text.substring(0, start);
			if (start >= 0 && start < text.length())
				str1 = text.substring(start, text.length());

			if ((text.length() + addition.length()) > MaxLength) {
				newText = (MaxLength - text.length());
				addition = addition.substring(0, newText);
			}

			text = str.concat(addition).concat(str1);

		}
		return newText;
	}

	public int length() {
		return text.length();
	}

	public char charAt(int index) {
		return text.charAt(index);
	}
}
