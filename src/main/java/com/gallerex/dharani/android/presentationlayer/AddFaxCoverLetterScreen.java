/*
 * Lets the user type a fax cover letter and returns it to the calling screen. onCreate applies the
 * phone or tablet window setup, wires the header and text field through getAllIds, and picks the
 * header from a boolean extra; when that extra is false it also pre-fills the field from the
 * "message" extra. addCoverLetterButtonClicked returns the field's text under "CoverMessage" with
 * RESULT_OK and finishes, while closeBtnOnClick finishes without a result.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import org.apache.commons.lang3.StringUtils;

public class AddFaxCoverLetterScreen extends AbstractActivity{
	
	private EditText edt_coverLetter; 
	BLCommonOperations objBLCommonOperations;
	private TextView headerTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean is_tab = SharedVariables.sharedPrefDate.getBoolean("isTablet",false);	
		if(!is_tab){
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			this.setFinishOnTouchOutside(false);
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_fax_cover_letter_screen_layout);
		// Created before getAllIds, which needs it for the input filters.
		objBLCommonOperations = new BLCommonOperations();
		Intent intentCoverLetter = getIntent();
		// A missing extra reads as false, so the default path is the pre-fill branch.
		boolean edit_cover_letter_flag=intentCoverLetter.getBooleanExtra(SharedVariables.globalContext.getResources().getString(R.string.addcoverletterboolean),false);
		getAllIds();
		if(edit_cover_letter_flag){
			headerTextView.setText(SharedVariables.globalContext.getResources().getString(R.string.fax_cover_letter_header_text));
		}else{
		  String coverLetterPreviousData=getIntent().getStringExtra("message");
		  headerTextView.setText(SharedVariables.globalContext.getResources().getString(R.string.send_using_fax_cover_letter_header_text));
		  // A null, empty or whitespace-only previous message leaves the field empty.
		  if(StringUtils.isNotBlank(coverLetterPreviousData))
		  {
			   edt_coverLetter.setText(coverLetterPreviousData);
		  }else{
			   edt_coverLetter.setText("");
		 }
		 
	}
	
}
	

	/**
	 * finding all ids of the TextView,EditText 
	 * in AddCoverLetter screen
	 */
	private void getAllIds(){
		headerTextView = (TextView)findViewById(R.id.faxcover_letter_txt);
		headerTextView.setTypeface(SharedVariables.font,1);
		edt_coverLetter=(EditText)findViewById(2131689956);
		edt_coverLetter.setTypeface(SharedVariables.font);
		edt_coverLetter.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		
		edt_coverLetter.addTextChangedListener
		(
		 new TextLengthTextWatcher
		 (
			1000,
			edt_coverLetter, 
			this
		 )
		);

	}

	
	/**
	 * Hiding keyboard in AddFaxCoverLetterScreen  
	 * @param view
	 */
	private void hideKeyboardwhenLayoutClick(View view){
		  // Uses the tapped view's window token, which belongs to this activity's window.
		  InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			}

	}
	public void addCoverLetterButtonClicked(View view){
	 	// Not checked for blank, so an empty letter is returned as an empty string.
	 	String string_coverLetter=edt_coverLetter.getText().toString();
	 	Log.e("AddFaxCoverLtrScreenVGS","CoverLetter"+ string_coverLetter);
	 	SharedVariables.hideKeyboard(this);
	    Intent intentCoverLetter = new Intent();
	    intentCoverLetter.putExtra("CoverMessage",string_coverLetter);
	    setResult(RESULT_OK, intentCoverLetter);
	 	finish();
	 	
	 }
	
	public void addFaxCoverLetterLayoutClick(View view){
	     hideKeyboardwhenLayoutClick(view);	
	 }
	/**
	 * No result is set, so the caller receives the default RESULT_CANCELED.
	 */
	public void closeBtnOnClick(View view){
		SharedVariables.hideKeyboard(this);	
	    finish();
	 }
	 

}
