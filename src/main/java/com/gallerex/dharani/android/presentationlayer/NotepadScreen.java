/*
 * Note editor opened for a result: it reads a title from the "notepad_title" extra and existing
 * text from "notepad_contetnt", then returns the edited text under that same key. Save returns
 * RESULT_OK; close returns RESULT_CANCELED with no data. A receiver for the screenClose action can
 * finish the screen from outside; onCreate registers it and onDestroy unregisters it.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

public class NotepadScreen extends AbstractActivity {
	private String content;
	private NotepadScreenReciever objNotepadScreenReciever;
	private EditText notepadText;


	/**
	 * Hides the keyboard using the clicked view's window token and returns no data, so the
	 * caller's text is left unchanged.
	 */
	public void notepadClose(View v) {

		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		setResult(RESULT_CANCELED);
		finish();

	}

	public void notepadSave(View v) {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		  content=notepadText.getText().toString();
		  Intent notepadIntent = new Intent();
		  // Uses the same key as the input extra, so the caller reads the result under the name it
		  // sent.
		  notepadIntent.putExtra("notepad_contetnt", content);
		  setResult(RESULT_OK, notepadIntent);
		  finish();

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		final boolean isTablet = SharedVariables.sharedPrefDate.getBoolean(
				"isTablet", false);
		
		// Requested before super.onCreate and setContentView; a window feature cannot be requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (!isTablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		if(isTablet){
			this.setFinishOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
		// Opens with the keyboard showing, ready for typing.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		BLCommonOperations bmCommonOperations = new BLCommonOperations();
		setContentView(R.layout.notepad_screen);
		objNotepadScreenReciever = new NotepadScreenReciever();
		registerReceiver(objNotepadScreenReciever, new IntentFilter(
				SharedVariables.globalContext.getString(R.string.screenClose)));

		final TextView notepadTitle = (TextView) findViewById(R.id.noted_heading_title_txtview);
		notepadTitle.setTypeface(SharedVariables.font,Typeface.BOLD);
		notepadText = (EditText) findViewById(R.id.notepaded_et);
		notepadText.setTypeface(SharedVariables.font);
		notepadText.setTextColor(getResources().getColor(R.color.text_color));
		notepadText.setHintTextColor(getResources().getColor
				(R.color.noted_hinttext_color));
		notepadText.setFilters(bmCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// Input passes through the named filter and a TextLengthTextWatcher built with 7999, this
		// field and the screen.
		notepadText.addTextChangedListener(new TextLengthTextWatcher(7999,
				notepadText,this));

		final Intent intent = getIntent();
		
		final String title= intent.getStringExtra("notepad_title"); 
		
		final TextView few_notes_txtview = (TextView) findViewById(R.id.enter_few_notes_txtview);
		few_notes_txtview.setTypeface(SharedVariables.font,Typeface.BOLD);
		
		// The extra prompt shows only when the title is "Notes", ignoring case, so "notes" shows
		// it as well.
		if(title.equalsIgnoreCase("Notes")){
			
			few_notes_txtview.setVisibility(View.VISIBLE);
			
		}else{
			
			few_notes_txtview.setVisibility(View.GONE);
		}
		
		 
		 notepadTitle.setText(title); 
		 content=intent.getStringExtra("notepad_contetnt");
		 
		// Missing content gives an empty field; otherwise the cursor is placed after the last
		// character of the existing text.
		if(content!=null){
			notepadText.setText(content); 
			notepadText.setSelection(content.length());
		}else{
			notepadText.setText("");
		}
	}

	@Override
	public void onDestroy() {

		// Removes the receiver registered in onCreate before the screen is destroyed.
		unregisterReceiver(objNotepadScreenReciever);
		objNotepadScreenReciever = null;
		super.onDestroy();
	}

	/**
	 * Finishes the screen when the screenClose broadcast arrives; other actions are ignored.
	 */
	public class NotepadScreenReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			final String intentString = intent.getAction();

			if (intentString != null) {

				if (intentString.equals(SharedVariables.globalContext
						.getString(R.string.screenClose))) {

					finish();

				}

			}

		}
	}

}
