/*
 * Lets the user edit an existing place and save it, either as a firm place or as a place linked to
 * a case. onCreate builds the form in getAllIds, reads the place and, for case places, the
 * case-place link from the intent extras, registers a receiver that closes the screen, loads the
 * relationship list and then fills the form in renderUI; later steps depend on that order. Saving
 * runs updatePlaceBtnClick, which calls fieldsValidation to normalise and check the text. Only
 * when something differs does getPlaceUserEditedFields copy the values into objPlace and the link
 * before the business layer writes them. The Place...Str fields, the change flags and the
 * relationship indices are the state these steps pass between each other.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdatePlaceScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCasePlaceLinkOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFirmPlacesOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity whose form is filled from intent extras in onCreate and read back on save; it takes the
 * font, the global context and the save guard from SharedVariables.
 */
public class UpdatePlaceScreen extends AbstractActivity{

	private EditText updatePlaceTitleEditText;
	private EditText updatePlaceMemoEditText;
	private EditText updatePlaceNameEditText;
	private EditText updatePlaceBusinessNameEditText;
	private EditText updatePlaceWorkPhoneEditText;
	private EditText updatePlaceHomePhoneEditText;
	private EditText updatePlaceMobilePhoneEditText;
	private EditText updatePlaceAddressLine1EditText;
	private EditText updatePlaceAddressLine2EditText;
	private EditText updatePlaceCityEditText;
	private EditText updatePlaceStateEditText;
	private EditText updatePlaceZipEditText;
	private EditText updatePlaceCountryEditText;
	
	/**
	 * Normalised text of each field, written by fieldsValidation and read by
	 * getPlaceUserEditedFields and by the focus logic in the save handler.
	 */
	private String PlaceTitleStr;
	private String PlaceMemoStr;
	private String PlaceNameStr;
	private String PlaceBusinessNameStr;
	private String PlaceWorkPhoneStr;
	private String PlaceHomePhoneStr;
	private String PlaceMobilePhoneStr;
	private String PlaceAddressLine1Str;
	private String PlaceAddressLine2Str;
	private String PlaceCityStr;
	private String PlaceStateStr;
	private String PlaceZipStr;
	private String PlaceCountryStr;
	private clsPlace objPlace;
	/**
	 * Intent extras, held only during onCreate and dropped once the place and link have been read.
	 */
	private Bundle bundle=null;
	private BLAddOrUpdatePlaceScreenOperations objBLAddPlaceScreenOperations=null;
	private BLCommonOperations objBLCommonOperations;
	private UpdatePlaceReceiver objUpdatePlaceReceiver;
	/**
	 * Starts true and is only ever cleared, by fieldsValidation when nothing differs from
	 * objPlace; the save handler then closes the screen without writing.
	 */
	private boolean update_form_flag=true;
	/**
	 * Set by the relationship dialog when the chosen entry differs from the one found at load, so
	 * an edit to the relationship alone still counts as a change.
	 */
	private boolean relationship_spinner_selection_flag=false;
	private InputMethodManager inputMethodManager;
	private boolean is_tablet=false;
	
	/**
	 * Memo line count from the last layout pass; the memo touch listener reads it to decide
	 * whether the memo or the form scrolls.
	 */
	private int memoTextboxLineCount=0;
	
	LinearLayout updatePlaceRelationShipEdtlayout;
	TextView updatePlaceRelationShipTxtView;

	private TextView updatePlaceRelationShipEdt;
	
	BLCasePlaceLinkOperations objBLCasePlaceLinkOperations;
	clsCasePlaceLink objCasePlaceLink;
	
	BLFirmPlacesOperations objBLFirmPlacesOperations;
	/**
	 * True when the extras mark the place as a firm place; then the relationship row is hidden, no
	 * link is read and saving writes only the place.
	 */
	boolean isFromFirmPlaces=false;
	
	/**
	 * listOfCaseRelationShips and caseRelationShipsArray are built in the same order, so a
	 * position in the dialog is also an index into the list.
	 */
	private List<clsCaseRelationShip> listOfCaseRelationShips=null;
	private String [] caseRelationShipsArray=null;
	
	/**
	 * relationshipindex is the current choice; initial_relationship_index is the choice found at
	 * load, which the dialog compares against to set relationship_spinner_selection_flag.
	 */
	private int relationshipindex=0;
	private int initial_relationship_index=0;
	/**
	 * Last relationship dialog, kept so that a second tap does not open another one on top while
	 * it is showing.
	 */
	private AlertDialog alert;
	
	private boolean fieldsValidation()
	{
		boolean validate_flag=false;
		// Runs of whitespace collapse to one space and the ends are trimmed, so "  12   Main  St "
		// becomes "12 Main St" before the checks and the comparison.
		PlaceNameStr=updatePlaceNameEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceBusinessNameStr=updatePlaceBusinessNameEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceHomePhoneStr=updatePlaceHomePhoneEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceWorkPhoneStr=updatePlaceWorkPhoneEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceMobilePhoneStr=updatePlaceMobilePhoneEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceTitleStr=updatePlaceTitleEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceAddressLine1Str=updatePlaceAddressLine1EditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceAddressLine2Str=updatePlaceAddressLine2EditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceCityStr=updatePlaceCityEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceStateStr=updatePlaceStateEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceZipStr=updatePlaceZipEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		PlaceCountryStr=updatePlaceCountryEditText.getText().toString().replaceAll( "\\s+", " ").trim();
		
		// Even single space is allowed in Memo field
		PlaceMemoStr=updatePlaceMemoEditText.getText().toString().trim();
		if(StringUtils.isNoneBlank(PlaceNameStr,PlaceAddressLine1Str,PlaceCityStr,PlaceStateStr,PlaceZipStr))
		{
			validate_flag = true;
			// String equals against objPlace's stored values: a stored null compared with an empty
			// field counts as a change, because "".equals(null) is false. If objPlace itself is
			// null this throws, and the save handler's catch closes the screen.
			if(!PlaceNameStr.equals(objPlace.getPlaceName()) || 
					!PlaceBusinessNameStr.equals(objPlace.getPlaceBusinessName()) || 
					!PlaceHomePhoneStr.equals(objPlace.getPlaceHomePhone())|| 
					!PlaceWorkPhoneStr.equals(objPlace.getPlaceWorkPhone()) || 
					!PlaceMobilePhoneStr.equals(objPlace.getPlaceMobilePhone()) || 
					!PlaceTitleStr.equals(objPlace.getPlaceTitle())|| 
					!PlaceAddressLine1Str.equals(objPlace.getPlaceAddressLine1())|| 
					!PlaceAddressLine2Str.equals(objPlace.getPlaceAddressLine2()) || 
					!PlaceCityStr.equals(objPlace.getPlaceCity()) || 
					!PlaceStateStr.equals(objPlace.getPlaceState()) || 
					!PlaceZipStr.equals(objPlace.getPlaceZip()) || 
					!PlaceCountryStr.equals(objPlace.getPlaceCountry())|| 
					!PlaceMemoStr.equals(objPlace.getPlaceMemo())
					|| relationship_spinner_selection_flag)
			{
				// at least one field or the relationship changed
			}
			else
			{
				// Reached only when every field matches objPlace and the relationship choice is
				// unchanged.
				update_form_flag=false;
			}
			if(update_form_flag)
			{
				getPlaceUserEditedFields();
			}
		}
		
		System.out.println("update place: "+update_form_flag);
		return validate_flag;
		
	}
	
	/**
	 * Binds every form view, applies the shared font and input filters and sets up memo scrolling.
	 * It must run after objBLCommonOperations is created and after is_tablet is read, and onCreate
	 * does both first.
	 */
	private void getAllIds()
	{
	updatePlaceTitleEditText=(EditText) findViewById(R.id.edit_text_update_place_title);
	updatePlaceTitleEditText.setTypeface(SharedVariables.font);
	// Each field gets the filter array that objBLCommonOperations.setFilters returns for the named
	// key; the phone, state, zip and country fields use different keys from the free-text fields.
	updatePlaceTitleEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

	updatePlaceMemoEditText=(EditText) findViewById(R.id.edit_text_update_place_memo);
	updatePlaceMemoEditText.setTypeface(SharedVariables.font);
	updatePlaceMemoEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
	// The memo additionally gets a TextLengthTextWatcher built with 7999, the memo field and this
	// activity.
	updatePlaceMemoEditText.addTextChangedListener(new TextLengthTextWatcher(7999,updatePlaceMemoEditText,UpdatePlaceScreen.this));

	updatePlaceNameEditText=(EditText) findViewById(R.id.edit_text_update_place_name);
	updatePlaceNameEditText.setTypeface(SharedVariables.font);
	updatePlaceNameEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

	updatePlaceBusinessNameEditText=(EditText) findViewById(R.id.edit_text_update_place_buisness_name);
	updatePlaceBusinessNameEditText.setTypeface(SharedVariables.font);
	updatePlaceBusinessNameEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

	updatePlaceWorkPhoneEditText=(EditText) findViewById(R.id.edit_text_update_place_work_phone);
	updatePlaceWorkPhoneEditText.setTypeface(SharedVariables.font);
	updatePlaceWorkPhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

	updatePlaceHomePhoneEditText=(EditText) findViewById(R.id.edit_text_update_place_home_phone);
	updatePlaceHomePhoneEditText.setTypeface(SharedVariables.font);
	updatePlaceHomePhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

	updatePlaceMobilePhoneEditText=(EditText) findViewById(R.id.edit_text_update_place_mobile_phone);
	updatePlaceMobilePhoneEditText.setTypeface(SharedVariables.font);
	updatePlaceMobilePhoneEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlabetsNumericsThreeSympols"));

	updatePlaceAddressLine1EditText=(EditText) findViewById(R.id.edit_text_update_place_address_line1);
	updatePlaceAddressLine1EditText.setTypeface(SharedVariables.font);
	updatePlaceAddressLine1EditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

	updatePlaceAddressLine2EditText=(EditText) findViewById(R.id.edit_text_update_place_address_line2);
	updatePlaceAddressLine2EditText.setTypeface(SharedVariables.font);
	updatePlaceAddressLine2EditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
	
	updatePlaceCityEditText=(EditText) findViewById(R.id.edit_text_update_place_city);
	updatePlaceCityEditText.setTypeface(SharedVariables.font);
	updatePlaceCityEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

	updatePlaceStateEditText=(EditText) findViewById(R.id.edit_text_update_place_state);
	updatePlaceStateEditText.setTypeface(SharedVariables.font);
	updatePlaceStateEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabets"));

	updatePlaceZipEditText=(EditText) findViewById(R.id.edit_text_update_place_zip);
	updatePlaceZipEditText.setTypeface(SharedVariables.font);
	updatePlaceZipEditText.setFilters(objBLCommonOperations.setFilters("filterToAllowAlphabetsNumericsHiphen"));

	updatePlaceCountryEditText=(EditText) findViewById(R.id.edit_text_update_place_country);
	updatePlaceCountryEditText.setTypeface(SharedVariables.font);
	updatePlaceCountryEditText.setFilters(objBLCommonOperations.setFilters("filterAllExceptAlphabetsNumerics"));
	
	TextView editPlaceBtnTxtView=(TextView) findViewById(R.id.add_place_btnTxt);
	editPlaceBtnTxtView.setTypeface(SharedVariables.font,Typeface.BOLD);
	
	TextView addPlacePlaceNameTxtView=(TextView) findViewById(R.id.add_place_name_txt);
	addPlacePlaceNameTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceBusinessNameTxtView=(TextView) findViewById(R.id.add_place_buisness_name_txt);
	addPlaceBusinessNameTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceWorkPhoneTxtView=(TextView) findViewById(R.id.add_place_work_phone_txt);
	addPlaceWorkPhoneTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceHomePhoneTxtView=(TextView) findViewById(R.id.add_place_home_phone_txt);
	addPlaceHomePhoneTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceMobilePhoneTxtView=(TextView) findViewById(R.id.add_place_mobile_phone_txt);
	addPlaceMobilePhoneTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceAddressLine1TxtView=(TextView) findViewById(R.id.add_place_address_line1_txt);
	addPlaceAddressLine1TxtView.setTypeface(SharedVariables.font);
	TextView addPlaceAddressLine2TxtView=(TextView) findViewById(R.id.add_place_address_line2_txt);
	addPlaceAddressLine2TxtView.setTypeface(SharedVariables.font);
	TextView addPlaceCityTxtView=(TextView) findViewById(R.id.add_place_city_txt);
	addPlaceCityTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceStateTxtView=(TextView) findViewById(R.id.add_place_state_txt);
	addPlaceStateTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceZipTxtView=(TextView) findViewById(R.id.add_place_zip_txt);
	addPlaceZipTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceCountryTxtView=(TextView) findViewById(R.id.add_place_country_txt);
	addPlaceCountryTxtView.setTypeface(SharedVariables.font);
	TextView addPlaceMemoTxtView=(TextView) findViewById(R.id.add_place_memo_txt);
	addPlaceMemoTxtView.setTypeface(SharedVariables.font);

	// On phones only, a touch on the scroll view lets the memo's parent intercept touches again,
	// undoing an earlier request from the memo listener so the form can scroll.
	if(!is_tablet)
	{
	ScrollView updatePlaceScrollView=(ScrollView) findViewById(R.id.update_place_scroll_view);
	updatePlaceScrollView.setOnTouchListener(new View.OnTouchListener()
	{
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			findViewById(R.id.edit_text_update_place_memo).getParent().requestDisallowInterceptTouchEvent(false);
			// Returning false leaves the event to the scroll view's normal handling.
			return false;
		}
	});
	}
	
	// A single layout listener records the memo's line count, so the value read on touch comes
	// from the last layout pass.
	updatePlaceMemoEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			memoTextboxLineCount=updatePlaceMemoEditText.getLineCount();
		}});

	// Once the memo holds more than 4 lines, touching it asks its parent not to intercept, so a
	// drag scrolls the memo text instead of the form: with 6 lines the drag stays in the memo,
	// with 3 the form scrolls. Returning false keeps the EditText's own touch handling.
	updatePlaceMemoEditText.setOnTouchListener(new View.OnTouchListener()
	{

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			if(memoTextboxLineCount>4)
			{
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			return false;
		}
		
	});
	
	// Every editable field is given the black colour resource.
	updatePlaceTitleEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceMemoEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceNameEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceBusinessNameEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceWorkPhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceHomePhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceMobilePhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceAddressLine1EditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceAddressLine2EditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceCityEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceStateEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceZipEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceCountryEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	
	updatePlaceTitleEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceMemoEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceNameEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceBusinessNameEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceWorkPhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceHomePhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceMobilePhoneEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceAddressLine1EditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceAddressLine2EditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceCityEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceStateEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceZipEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	updatePlaceCountryEditText.setTextColor(getResources().getColor(R.color.BLACK_color));
	
	// The relationship field is a TextView that opens the choice dialog through
	// updatePlaceRelationShipEdtTxtOnClick rather than taking typed text; its hint comes from the
	// global context's resources.
	updatePlaceRelationShipEdt = (TextView) findViewById(R.id.edit_text_update_place_relationship);
	updatePlaceRelationShipEdt.setTypeface(SharedVariables.font);
	updatePlaceRelationShipEdt.setHint(SharedVariables.globalContext.getString(R.string.relationship_txt));
	updatePlaceRelationShipEdt.setHintTextColor(SharedVariables.globalContext.getResources().getColor(R.color.DARK_GREY_color));
	
	updatePlaceRelationShipTxtView = (TextView) findViewById(R.id.add_place_name_relation);
	updatePlaceRelationShipTxtView.setTypeface(SharedVariables.font);
    
	// Row holding the relationship field; onCreate hides it, together with its label, for firm
	// places.
	updatePlaceRelationShipEdtlayout = (LinearLayout)findViewById(R.id.updateplace_case_relationship_space);
	}
	
	/**
	 * Copies the normalised field values into objPlace, stamps the update time and marks the place
	 * for upload. For case places it also moves the chosen relationship onto objCasePlaceLink.
	 * If listOfCaseRelationShips is null or relationshipindex is outside it, the relationship is
	 * left untouched.
	 */
	private void getPlaceUserEditedFields()
	{
		objPlace.setPlaceTitle(PlaceTitleStr);
		objPlace.setPlaceMemo(PlaceMemoStr);
		objPlace.setPlaceName(PlaceNameStr);
		objPlace.setPlaceBusinessName(PlaceBusinessNameStr);
		objPlace.setPlaceWorkPhone(PlaceWorkPhoneStr);
		objPlace.setPlaceHomePhone(PlaceHomePhoneStr);
		objPlace.setPlaceMobilePhone(PlaceMobilePhoneStr);
		objPlace.setPlaceAddressLine1(PlaceAddressLine1Str);
		objPlace.setPlaceAddressLine2(PlaceAddressLine2Str);
		objPlace.setPlaceCity(PlaceCityStr);
		objPlace.setPlaceState(PlaceStateStr);
		objPlace.setPlaceZip(PlaceZipStr);
		objPlace.setPlaceCountry(PlaceCountryStr);
		// The time comes from converting the string from objBLCommonOperations.date() back to a
		// date; the same conversion stamps the link below.
		objPlace.setPlaceUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
		objPlace.setIsPlaceUploadPending(true);
	
		if(listOfCaseRelationShips!=null && relationshipindex<listOfCaseRelationShips.size() && listOfCaseRelationShips.get(relationshipindex)!=null)
		{
			if(!isFromFirmPlaces)
			{
				if(objCasePlaceLink!=null)
				{
					objCasePlaceLink.setIsCasePlaceUploadPending(true);
					objCasePlaceLink.setCasePlaceRelationshipID(listOfCaseRelationShips.get(relationshipindex).getCaseRelationShipID());
					objCasePlaceLink.setCasePlaceUpdatedTimestamp(objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()));
				}
			}
		}
		
	}
	
	/**
	 * Puts the loaded data on screen. It needs listOfCaseRelationShips from loadCaseRelationShips
	 * to find the link's relationship, so onCreate calls it after that.
	 */
	private void renderUI()
	{
		if(objCasePlaceLink!=null)
		{
			// The loop has no break, so if two entries share the link's ID the later index wins.
			// If nothing matches, both indices keep 0 and the first entry is shown and
			// preselected.
			for(int i=0;listOfCaseRelationShips!=null && i<listOfCaseRelationShips.size();i++)
			{
				// compareTo is used instead of equals, so the relationship ID only has to be
				// Comparable. A null link ID matches nothing.
				if(objCasePlaceLink.getCasePlaceRelationshipID()!=null && objCasePlaceLink.getCasePlaceRelationshipID().compareTo(listOfCaseRelationShips.get(i).getCaseRelationShipID())==0)
				{
					relationshipindex=i;
					initial_relationship_index=i;
				}
			}
			// The lookup throws when the list is null or empty; the exception is printed and the
			// field keeps its hint.
			try
			{
				updatePlaceRelationShipEdt.setText(listOfCaseRelationShips.get(relationshipindex).getCaseRelationshipDisplayText());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Without extras objPlace is null and every field stays empty.
		if(objPlace!=null)
		{
			updatePlaceNameEditText.setText(objPlace.getPlaceName());
			updatePlaceBusinessNameEditText.setText(objPlace.getPlaceBusinessName());
			updatePlaceHomePhoneEditText.setText(objPlace.getPlaceHomePhone());
			updatePlaceWorkPhoneEditText.setText(objPlace.getPlaceWorkPhone());
			updatePlaceMobilePhoneEditText.setText(objPlace.getPlaceMobilePhone());
			updatePlaceTitleEditText.setText(objPlace.getPlaceTitle());
			updatePlaceAddressLine1EditText.setText(objPlace.getPlaceAddressLine1());
			updatePlaceAddressLine2EditText.setText(objPlace.getPlaceAddressLine2());
			updatePlaceCityEditText.setText(objPlace.getPlaceCity());
			updatePlaceStateEditText.setText(objPlace.getPlaceState());
			updatePlaceZipEditText.setText(objPlace.getPlaceZip());
			updatePlaceCountryEditText.setText(objPlace.getPlaceCountry());
			updatePlaceMemoEditText.setText(objPlace.getPlaceMemo());
			
		}
	}
	
	//this one is for click on the parent layout to hide the keyboard
	@SuppressWarnings("deprecation")
	public void hideKeyboardwhenLayoutClick()
	{
		// inputMethodManager is set only at the end of onCreate, so calls made before then do
		// nothing.
		if(inputMethodManager!=null)
		{
			inputMethodManager.hideSoftInputFromWindow( updatePlaceTitleEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceMemoEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceNameEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceBusinessNameEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceWorkPhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceHomePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceMobilePhoneEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceAddressLine1EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceAddressLine2EditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceCityEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceStateEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceZipEditText.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow( updatePlaceCountryEditText.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Fetches the relationships from the business layer and builds the display-text array in the
	 * same order. A null result leaves caseRelationShipsArray as it was, and any exception is
	 * printed rather than rethrown.
	 */
	public void loadCaseRelationShips()
	{
		try
		{
			listOfCaseRelationShips = objBLAddPlaceScreenOperations.getCaseRelationShips();
			if (listOfCaseRelationShips != null)
			{
				caseRelationShipsArray = new String[listOfCaseRelationShips.size()];
				for (int j = 0; j < listOfCaseRelationShips.size(); j++) 
				{
					caseRelationShipsArray[j] = listOfCaseRelationShips.get(j).getCaseRelationshipDisplayText();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature is requested and the theme set before super.onCreate and
		// setContentView, ahead of any view being inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Tablet flag from shared preferences, false when absent; phones get a title-less light
		// theme and a fixed portrait orientation.
		is_tablet=SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if(!is_tablet)
		{
                super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
	setContentView(R.layout.update_place_screen);
	SharedVariables.alertDialogFlag=true;
	
	// On tablets a touch outside the window does not finish the activity.
	if(is_tablet)
		setFinishOnTouchOutside(false);
	
	// The business-layer helpers are created before getAllIds, which uses objBLCommonOperations
	// for the input filters.
	objBLAddPlaceScreenOperations = new BLAddOrUpdatePlaceScreenOperations();
	objBLFirmPlacesOperations= new  BLFirmPlacesOperations();
	objBLCommonOperations=new BLCommonOperations();
	objBLCasePlaceLinkOperations=new BLCasePlaceLinkOperations();
	getAllIds();
	
	bundle=getIntent().getExtras();
	if(bundle!=null)
	{
		// The key for the firm flag comes from a string resource; the place is the parcelable
		// stored under "clsPlace".
		isFromFirmPlaces=bundle.getBoolean(getResources().getString(R.string.isFromFirmContScrn),false);
		objPlace=bundle.getParcelable("clsPlace");
		
		if(isFromFirmPlaces)
		{
			updatePlaceRelationShipEdtlayout.setVisibility(View.GONE);
			updatePlaceRelationShipTxtView.setVisibility(View.GONE);
		}
		else
		{
			// Only case places carry a link, under "objCasePlaceLink"; for firm places
			// objCasePlaceLink stays null, so renderUI skips the relationship text.
			objCasePlaceLink=bundle.getParcelable("objCasePlaceLink");
			updatePlaceRelationShipEdtlayout.setVisibility(View.VISIBLE);
			updatePlaceRelationShipTxtView.setVisibility(View.VISIBLE);
		}
		
		bundle=null;
	}
		
	// The receiver registered here is unregistered in onDestroy, so the two calls must stay
	// paired.
	registerRecivers();
	
	// Relationships load before renderUI because renderUI looks up the link's entry in that list.
	loadCaseRelationShips();
	renderUI();
	
	inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
}
	/**
	 * Unregisters the receiver and drops the references to views, strings and helpers, then asks
	 * for finalization and garbage collection.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(objUpdatePlaceReceiver);
		SharedVariables.alertDialogFlag=true;
	
		updatePlaceTitleEditText=null;
		updatePlaceMemoEditText=null;
		updatePlaceNameEditText=null;
		updatePlaceBusinessNameEditText=null;
		updatePlaceWorkPhoneEditText=null;
		updatePlaceHomePhoneEditText=null;
		updatePlaceMobilePhoneEditText=null;
		updatePlaceAddressLine1EditText=null;
		updatePlaceAddressLine2EditText=null;
		updatePlaceCityEditText=null;
		updatePlaceStateEditText=null;
		updatePlaceZipEditText=null;
		updatePlaceCountryEditText=null;
		
		PlaceTitleStr=null;
		PlaceMemoStr=null;
		PlaceNameStr=null;
		PlaceBusinessNameStr=null;
		PlaceWorkPhoneStr=null;
		PlaceHomePhoneStr=null;
		PlaceMobilePhoneStr=null;
		PlaceAddressLine1Str=null;
		PlaceAddressLine2Str=null;
		PlaceCityStr=null;
		PlaceStateStr=null;
		PlaceZipStr=null;
		PlaceCountryStr=null;
		
		objPlace=null;
		bundle=null;
		objBLAddPlaceScreenOperations=null;
		objBLCommonOperations=null;
		
		try{
			System.runFinalization();
			System.gc();
		}catch(Exception e){e.printStackTrace();}

	}
	/**
	 * Registers UpdatePlaceReceiver for the action named by the updatePlaceReceiverReceiverIntent
	 * resource. Only the instance stored in objUpdatePlaceReceiver is unregistered later, and
	 * onCreate calls this once.
	 */
	public void registerRecivers()
	{
		objUpdatePlaceReceiver=new UpdatePlaceReceiver();
		registerReceiver(objUpdatePlaceReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.updatePlaceReceiverReceiverIntent)));
	}
	
		 /**
		  * Closes the screen when a broadcast with that action arrives; the action is checked
		  * again against the same resource, and a null action is ignored.
		  */
		 public class UpdatePlaceReceiver extends BroadcastReceiver
		 {
		         @Override
		         public void onReceive(Context context, Intent intent)
		         {
		        	 String action =intent.getAction();
		        	 if(action!=null && action.equals(SharedVariables.globalContext.getString(R.string.updatePlaceReceiverReceiverIntent)))
		        	 {
		        		finish(); 
		        	 }
		         }
		 }
		 
		 
		 /**
		  * Shows a single-choice list of items with relationshipindex preselected. Choosing an
		  * entry updates the field and the index, and sets relationship_spinner_selection_flag
		  * only when it differs from initial_relationship_index: with 2 at load, choosing 0 sets
		  * the flag and choosing 2 again clears it.
		  */
		 public void showCaseRelationShips(final String[] items) 
			{
			    AlertDialog.Builder builder = new AlertDialog.Builder(UpdatePlaceScreen.this);
			    
			    builder.setTitle(SharedVariables.globalContext.getString(R.string.select));
			    
			    builder.setSingleChoiceItems(items, relationshipindex, new DialogInterface.OnClickListener()
			    {
			        public void onClick(DialogInterface dialog, int item)
			        {
			        	updatePlaceRelationShipEdt.setText(items[item]);
			        	if(initial_relationship_index!=item)
			        	relationship_spinner_selection_flag=true;
			        	else
			        	relationship_spinner_selection_flag=false;
						
			        	relationshipindex=item;
			        	dialog.dismiss();
			        	
			        }
			    });
			    // A new dialog is created only when none is showing, so repeated taps do not stack
			    // dialogs.
			    if (alert==null || !alert.isShowing())
			    {
			    alert = builder.create();
			    alert.show();
			    }
			}
		 
		 /**
		  * Save handler. SharedVariables.alertDialogFlag acts as a one-shot guard against double
		  * taps. It is cleared here and reset in onCreate, onDestroy and by the OK of a failed
		  * validation's alert.
		  */
		 public void updatePlaceBtnClick(View view)
		 {
			 if(SharedVariables.alertDialogFlag)
			 {
				 SharedVariables.alertDialogFlag=false;
				 
				 try
			    	{
					 hideKeyboardwhenLayoutClick();
					 if(fieldsValidation())
					 {
						 // A cleared update_form_flag means nothing changed, so the screen closes
						 // without writing.
						 if(update_form_flag)
						 {
							 // On tablets a shared refresh flag is set before the write.
							 if(is_tablet)
								SharedVariables.new_place_added_for_clientdetails_refersh=true;
							
							 // Firm places write only objPlace; case places pass the link along
							 // with the place, so the relationship set in getPlaceUserEditedFields
							 // is saved as well.
							 if(isFromFirmPlaces)
								 objBLFirmPlacesOperations.updatePlaceInDB(this, objPlace, true);
							 else
								 objBLCasePlaceLinkOperations.updtaeCasePlaceInDB(this, objCasePlaceLink, objPlace, true);
						 }
						 else
						 {
							 finish();
						 }
					 }
					 else
					 {
						 // Shows the validation alert, then focuses the first blank required
						 // field.
						 SharedVariables.showAlertMessage(getString(R.string.alert_msg_fields_validation),UpdatePlaceScreen.this);
						 
						 if (StringUtils.isBlank(PlaceNameStr))
						 {
							 updatePlaceNameEditText.requestFocus();
						 }
						 else if(StringUtils.isBlank(PlaceAddressLine1Str))
						 {
							 updatePlaceAddressLine1EditText.requestFocus();
						 }
						 else if(StringUtils.isBlank(PlaceCityStr))
						 {
							 updatePlaceCityEditText.requestFocus();
						 }
						 else if(StringUtils.isBlank(PlaceStateStr))
						 {
							 updatePlaceStateEditText.requestFocus();
						 }
						 else if(StringUtils.isBlank(PlaceZipStr))
						 {
							 updatePlaceZipEditText.requestFocus();
						 }
					 }
			    	}
			        catch (Exception e) 
			        {
			            finish();
			        }
			 }
		 }
		 
			/**
			 * Close button: hides the keyboard and finishes without saving.
			 */
			public void updatePlaceCloseBtnOnclick(View view)
			{
				hideKeyboardwhenLayoutClick();
				finish();
			}
			
			
			
			/**
			 * Taps on the form or the outer layout only hide the keyboard.
			 */
			public void updatePlaceFormOnclick(View view)
			{
				hideKeyboardwhenLayoutClick();
			}	
			public void updatePlaceLayoutOnClick(View view)
			{
				hideKeyboardwhenLayoutClick();
			}
			/**
			 * Reloads the relationships if the array is missing or empty, then opens the dialog;
			 * if loading fails again, the dialog receives a null or empty array.
			 */
			public void updatePlaceRelationShipEdtTxtOnClick(View view)
			{
				if (caseRelationShipsArray == null || caseRelationShipsArray.length == 0)
				{
					loadCaseRelationShips();
				}
				showCaseRelationShips(caseRelationShipsArray);
				hideKeyboardwhenLayoutClick();
			}
		 
}
