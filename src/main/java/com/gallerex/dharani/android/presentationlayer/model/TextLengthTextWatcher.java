package com.gallerex.dharani.android.presentationlayer.model;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.gallerex.dharani.android.R;

/**
 * Keeps the text of an EditText within a maximum number of characters: whatever goes past the
 * limit is cut off. By default the user is told so with a short message; a field can also refuse
 * blanks at its start (titles).
 */
public class TextLengthTextWatcher implements TextWatcher {
	private int maxLength;
	private EditText editText;
	private Context context;
	private boolean isAlertRequired = true;
	private boolean isSpaceRestrictedAtStart = false;

	public TextLengthTextWatcher(int maxLength, EditText editText, Context context) {
		this.maxLength = maxLength;
		this.editText = editText;
		this.context = context;
	}

	/**
	 * @param isAlertRequired false cuts the text without telling the user
	 */
	public TextLengthTextWatcher(int maxLength, EditText editText, Context context, boolean isAlertRequired) {
		this(maxLength, editText, context);
		this.isAlertRequired = isAlertRequired;
	}

	/**
	 * @param isSpaceRestrictedAtStart true removes blanks typed at the start of the text
	 */
	public TextLengthTextWatcher(int maxLength, EditText editText, Context context, boolean isAlertRequired,
			boolean isSpaceRestrictedAtStart) {
		this(maxLength, editText, context, isAlertRequired);
		this.isSpaceRestrictedAtStart = isSpaceRestrictedAtStart;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			if (isSpaceRestrictedAtStart && s.length() > 0 && Character.isWhitespace(s.charAt(0))) {
				int blanks = 0;
				while (blanks < s.length() && Character.isWhitespace(s.charAt(blanks))) {
					blanks++;
				}
				s.delete(0, blanks);
				// Deleting from the Editable calls this watcher again, and that call applies the
				// length check to the shortened text.
				return;
			}
			if (s.length() > maxLength) {
				// Keeps the first maxLength characters. The selection is then moved to the end,
				// because the old cursor may now lie past it.
				s.delete(maxLength, s.length());
				editText.setSelection(s.length());
				// A null context cuts silently.
				if (isAlertRequired && context != null) {
					Toast.makeText(context, context.getString(R.string.text_length_limit_reached, maxLength),
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
