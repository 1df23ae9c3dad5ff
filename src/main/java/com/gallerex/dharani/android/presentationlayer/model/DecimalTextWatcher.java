package com.gallerex.dharani.android.presentationlayer.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount typed into an EditText to a decimal number with at most the given count of
 * digits before the decimal point and after it: anything else typed is dropped, e.g. with 6 and 2
 * "12.345" becomes "12.34". Screens extend afterTextChanged (calling super first) to work out
 * their totals from the checked text.
 */
public class DecimalTextWatcher implements TextWatcher {
	private EditText editText;
	private int digitsBeforeDecimal;
	private int digitsAfterDecimal;
	private boolean isChanging = false;

	public DecimalTextWatcher(EditText editText, int digitsBeforeDecimal, int digitsAfterDecimal) {
		this.editText = editText;
		this.digitsBeforeDecimal = digitsBeforeDecimal;
		this.digitsAfterDecimal = digitsAfterDecimal;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.replace calls afterTextChanged again. The flag stops that nested call.
		if (isChanging) {
			return;
		}
		try {
			String text = s.toString();
			String checked = checkDecimal(text);
			if (!checked.equals(text)) {
				isChanging = true;
				s.replace(0, s.length(), checked);
				// After a rewrite the cursor goes to the end of the text.
				editText.setSelection(s.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The flag is cleared even when the replace throws, so later edits are still checked.
			isChanging = false;
		}
	}

	/**
	 * Keeps the digits and the first decimal point of the text, cut to the allowed digits on each
	 * side of the point.
	 */
	private String checkDecimal(String text) {
		StringBuilder before = new StringBuilder();
		StringBuilder after = new StringBuilder();
		boolean hasDecimal = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '.') {
				// With no digits allowed after the point, every point is dropped, leaving whole
				// numbers. A second point is always dropped.
				if (hasDecimal || digitsAfterDecimal <= 0) {
					continue;
				}
				hasDecimal = true;
			} else if (c >= '0' && c <= '9') {
				// Surplus digits before the point are dropped; with 6, "1234567" becomes "123456".
				// Any character other than a digit or a point is dropped too.
				if (!hasDecimal && before.length() < digitsBeforeDecimal) {
					before.append(c);
				} else if (hasDecimal && after.length() < digitsAfterDecimal) {
					after.append(c);
				}
			}
		}
		// A trailing point stays, so "12." is kept while typing. Empty text stays empty.
		return hasDecimal ? before + "." + after : before.toString();
	}
}
