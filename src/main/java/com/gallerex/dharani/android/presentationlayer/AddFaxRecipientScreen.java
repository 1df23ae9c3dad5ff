/*
 * Collects a fax recipient's name and number and returns them to the calling screen as a
 * clsFaxReceipientAdd. onCreate applies the phone or tablet window setup, wires the two fields,
 * and picks the header from a boolean extra; when that extra is false it fills the fields from the
 * parcelable "ClsRecipientObj" extra if one was passed. addButtonClicked needs both fields
 * non-blank, then builds a recipient with zero IDs and timestamps from BLCommonOperations, returns
 * it under "ClsAddRecipients" with RESULT_OK and finishes. Otherwise it shows an alert chosen by
 * which field is blank and stays open.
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
import com.gallerex.dharani.android.datalayer.faxing.clsFaxReceipientAdd;

import org.apache.commons.lang3.StringUtils;

public class AddFaxRecipientScreen extends AbstractActivity{
	
	private EditText edt_RecipientName,edt_RecipientNumber;
	BLCommonOperations objBLCommonOperations;
	private TextView  header_txt ;
	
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
		setContentView(R.layout.add_fax_recipient_screen_layout);
		objBLCommonOperations = new BLCommonOperations();
		Intent intentRecipientLetter = getIntent();
		boolean edit_recipients_flag=intentRecipientLetter.getBooleanExtra(SharedVariables.globalContext.getResources().getString(R.string.addrecipientboolean),false);
		// Null when the caller passes no recipient; the prefill below checks for that.
		clsFaxReceipientAdd objclsfaxRecipient = intentRecipientLetter.getParcelableExtra("ClsRecipientObj");
	
	
		getAllIds();
		// A missing extra reads as false, so the edit header and prefill path is the default.
		if(edit_recipients_flag){
			header_txt.setText(SharedVariables.globalContext.getResources().getString(R.string.fax_recipients_header_text));
		}else{
			header_txt.setText(SharedVariables.globalContext.getResources().getString(R.string.edit_recipients_header_text));
			if(objclsfaxRecipient!=null){
			edt_RecipientName.setText(objclsfaxRecipient.getFaxRecipientName());
			edt_RecipientNumber.setText(objclsfaxRecipient.getFaxRecipientNumber());
			}
		}

		
  }
	


	/**
	 * finding all ids of the TextView,EditText 
	 * in AddFaxRecipient screen
	 */
	private void getAllIds(){
		// Uses the same header view ID as the cover-letter screen's layout.
		header_txt = (TextView)findViewById(R.id.faxcover_letter_txt);
		header_txt.setTypeface(SharedVariables.font,1);
		
		edt_RecipientName = (EditText)findViewById(R.id.edt_recipientName);
		edt_RecipientName.setTypeface(SharedVariables.font);
		edt_RecipientName.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
		
		edt_RecipientNumber = (EditText)findViewById(R.id.edt_recipientNumber);
		edt_RecipientNumber.setTypeface(SharedVariables.font);
		edt_RecipientNumber.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
}

	
	/**
	 * Hiding keyboard in AddFxRecipientScreen  
	 * @param view
	 */
	public void hideKeyboardwhenLayoutClick(View view){
		  InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

			}

 }
	
	public void addButtonClicked(View view){
		// A separate BLCommonOperations instance supplies the two timestamp values for the new
		// recipient.
		BLCommonOperations objBLCommonOperationsClass=new BLCommonOperations();
	 	String recipientName=edt_RecipientName.getText().toString();
	 	String recipientNumber=edt_RecipientNumber.getText().toString();
	 	SharedVariables.hideKeyboard(this);
		// Values are passed on untrimmed, so surrounding spaces are kept, while whitespace-only
		// input is rejected as blank.
		if (StringUtils.isNotBlank(recipientName) && StringUtils.isNotBlank(recipientNumber)) {
			clsFaxReceipientAdd objclsFaxRecipientAdd = new clsFaxReceipientAdd(
					0L, 0L, recipientName, recipientNumber,
					objBLCommonOperationsClass.convertStringToDate(objBLCommonOperationsClass.date()), 
					objBLCommonOperationsClass.convertStringToDate(objBLCommonOperationsClass.date()));
			Log.e("AddFaxRecipientScreen", "ClsFaxRecipient Object" + objclsFaxRecipientAdd);
			Intent intentRecipient = new Intent();

			intentRecipient.putExtra("ClsAddRecipients", objclsFaxRecipientAdd);
			setResult(RESULT_OK, intentRecipient);
			finish();

		} else if (StringUtils.isBlank(recipientName) && StringUtils.isBlank(recipientNumber)) {
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.event_blank_all_field), this);
		} 
		else if(StringUtils.isBlank(recipientName))
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.fax_recipient_name_blank), this);
			
		}
		else if(StringUtils.isBlank(recipientNumber))
		{
			SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.fax_recipient_number_validation), this);
			
		}
			
	}
	
	public void addFaxRecipientsLayoutClick(View view){
		hideKeyboardwhenLayoutClick(view);	
		}
	/**
	 * Finishes without setResult, so the caller sees RESULT_CANCELED and gets no recipient.
	 */
	public void closeBtnOnClick(View view){
		SharedVariables.hideKeyboard(this);	
	    finish();
	 }

	}
