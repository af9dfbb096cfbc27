package com.telvifen.parent.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that keeps its text in the shape of a mask once one is set: each "#" takes one digit,
 * any other mask character is put in as it is, and input past the mask is dropped. For example,
 * with "###" the text "1a2345" becomes "123".
 */
public class MaskedEditText extends EditText {

	String mask;
	boolean formatting;

	public MaskedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addMaskWatcher();
	}

	public void setMask(String mask) {
		this.mask = mask;
		setText(getText().toString());
	}

	private void addMaskWatcher() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mask == null || formatting) {
					return;
				}
				String digits = s.toString().replaceAll("[^0-9]", "");
				StringBuilder masked = new StringBuilder();
				int next = 0;
				for (int i = 0; i < mask.length() && next < digits.length(); i++) {
					if (mask.charAt(i) == '#') {
						masked.append(digits.charAt(next++));
					} else {
						masked.append(mask.charAt(i));
					}
				}
				if (!masked.toString().equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), masked);
					formatting = false;
				}
			}
		});
	}
}
