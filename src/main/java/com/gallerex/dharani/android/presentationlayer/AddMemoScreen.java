/*
 * Lets the user write a memo and choose an access level for a case, then builds a memo record and
 * hands it to the business layer to insert. onCreate wires the views, reads the case id, case
 * serial number and case object from the intent extras, and then preselects the access level that
 * matches the case. The submit handler validates both fields, shows a progress indicator, looks up
 * a missing case id by serial number and inserts the memo. A receiver registered in onCreate and
 * unregistered in onDestroy closes the screen when its action arrives, and a shared static flag
 * blocks repeated submits.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import com.gallerex.dharani.android.R;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateCaseScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateMemoScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ClickableViewAccessibility")
public class AddMemoScreen extends AbstractActivity  {

	private Button AddmemoButton;

	private ProgressDialog progressDialog;

	private TextView addMemoAccessLevelEditText;

	private EditText memoEdtTxt;

	private BLCommonOperations objBLCommonOperations;

	private BLAddOrUpdateMemoScreenOperations objBLAddMemoScreenOperations;

	private AddMemoScreenBroadcasstReceiver broadcasstReceiver;
	
	/**
	 * Case passed in the extras; only when its access level id is above zero does loadAccessLevels
	 * look up that level's text and preselect it.
	 */
	private clsCase caseObj =null;


	private String memoString;

	/**
	 * Zero when the extra is absent; addMemoBtnClick then tries to resolve it from caseSLNo before
	 * inserting.
	 */
	private int caseId;

	private long caseSLNo;

	private AlertDialog.Builder builder;

	private AlertDialog alert;

	/**
	 * Display texts in the same order as memoAccessLevelIDList, so a dialog index picks the
	 * matching list entry for the insert.
	 */
	private String[] arrayStringAccessLevelID;

	/**
	 * Stays 0 when nothing matches the case's level, so the dialog opens with the first entry
	 * checked while the field stays empty.
	 */
	private int accessLevelIDIndex;

	private List<clsAccessLevel> memoAccessLevelIDList;

	private InputMethodManager inputMethodManager;

	private int memoTextboxLineCount = 0;

	boolean is_tablet;

	/**
	 * Also stores the trimmed memo in memoString for addMemoBtnClick; returns true only when the
	 * access level text and the memo are both non-null, non-empty and not whitespace-only.
	 */
	private boolean fieldsValidation() {

		memoString = memoEdtTxt.getText().toString().trim();

		return (StringUtils.isNoneBlank(
				addMemoAccessLevelEditText.getText(), memoString
				));

	}


	/**
	 * Needs objBLCommonOperations to exist already, because it calls setFilters on it.
	 */
	private void getIds() {

		addMemoAccessLevelEditText = (TextView) findViewById(2131690177);
		addMemoAccessLevelEditText.setTypeface(SharedVariables.font);

		memoEdtTxt = (EditText) findViewById(2131690178);
		memoEdtTxt.setTypeface(SharedVariables.font);
		memoEdtTxt.setFilters(objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

		memoEdtTxt.addTextChangedListener
			(new TextLengthTextWatcher(7999, memoEdtTxt, this));

		AddmemoButton	= (Button)findViewById(2131690173);
		AddmemoButton.setTypeface(SharedVariables.font);

		TextView addMemoaccessLevel_txt	= (TextView)findViewById(2131690175);
		addMemoaccessLevel_txt.setTypeface(SharedVariables.font);

		TextView addMemo_tvMemoHeading	= (TextView)findViewById(2131689950);
		addMemo_tvMemoHeading.setTypeface(SharedVariables.font);
		
		TextView memo_header_txt = (TextView) findViewById(2131690171);
		memo_header_txt.setTypeface(SharedVariables.font, Typeface.BOLD);
		
		addMemoAccessLevelEditText.setTextColor(getResources().getColor(2131558457));
		memoEdtTxt.setTextColor(getResources().getColor(2131558457));
		
		// On phones, a touch on the outer scroll view lets the memo box's parent intercept touches
		// again, undoing the block set by the memo box listener below.
		if(!is_tablet){
			ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
			scrollView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					findViewById(2131690178).getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			});
		}
		
		// The line count is refreshed on each layout pass by a single listener, so the value read
		// on touch is the one from the last layout pass, not the current text.
		memoEdtTxt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(memoEdtTxt != null){
					memoTextboxLineCount = memoEdtTxt.getLineCount();
				}
			}
		});

		// once the memo box has more than seven lines it scrolls itself instead of the parent
		memoEdtTxt.setOnTouchListener(new View.OnTouchListener() {
            

			public boolean onTouch(View v, MotionEvent event) {

				if(memoTextboxLineCount>7)
				{
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

	}


	/**
	 * For each access level, copies its display text into the array and compares it with the
	 * case's level text; on a match it records the index and fills the field, so with duplicate
	 * texts the last match wins. A null or empty list leaves the array unset, which
	 * addMemoAccessLevelBtnClick treats as "load again".
	 */
	private void loadAccessLevels(){

		memoAccessLevelIDList	= objBLCommonOperations.getAccessLevel();
		System.out.println("DataSetIDList" + memoAccessLevelIDList.size());

		String accessLevelTxt= null;
		
		if(caseObj != null && caseObj.getCaseAccessLevelID() > 0){
			accessLevelTxt = objBLCommonOperations.BLgetAccessLevelText(caseObj.getCaseAccessLevelID());
		}		

		if(memoAccessLevelIDList != null){
			System.out.println("from DataSetIDList");
			if(memoAccessLevelIDList.size() > 0){
				arrayStringAccessLevelID	=	new String[memoAccessLevelIDList.size()];

				for (int i = 0; i <= memoAccessLevelIDList.size()-1; i++) {
					arrayStringAccessLevelID[i]	=	memoAccessLevelIDList.get(i).getAccessLevelDisplayText();
					
					if(accessLevelTxt != null && accessLevelTxt.length() > 0){
						if(accessLevelTxt.equals(arrayStringAccessLevelID[i])){
							accessLevelIDIndex	=	i;
							addMemoAccessLevelEditText.setText(accessLevelTxt);
						}
						
					}
				}
			}
		}
	}


	/**
	 * Loads the access levels on demand if they are still missing, then opens a single-choice
	 * dialog checked at the current index; a pick sets the field and the index and closes the
	 * dialog.
	 */
	public void addMemoAccessLevelBtnClick(View view){

		hideKeyboardwhenLayoutClick();


		if(arrayStringAccessLevelID == null || arrayStringAccessLevelID.length == 0){
			loadAccessLevels();
		}

		if((arrayStringAccessLevelID != null) && (arrayStringAccessLevelID.length > 0)){
			builder	= new AlertDialog.Builder(this);
			builder.setTitle("Select Access Level");
			builder.setSingleChoiceItems(arrayStringAccessLevelID, accessLevelIDIndex, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					addMemoAccessLevelEditText.setText(arrayStringAccessLevelID[which]);
					accessLevelIDIndex	=	which;
					dialog.cancel();
				}
			});

			// A new dialog is built and shown only when none is currently showing, so quick
			// repeated taps do not stack dialogs.
			if((alert == null) || ((alert != null) && (!alert.isShowing()))){
				alert = builder.create();
			alert.show();

		}
	}
	}


	public void addMemoBtnClick(View view) {
		// The shared flag is cleared on entry and reset to true in onCreate, onDestroy and by the
		// OK of a validation alert, so a later tap before then does nothing.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;
			hideKeyboardwhenLayoutClick();

			// Falls back to employee id 0 when the preference is missing.
			int empId = SharedVariables.sharedPrefDate.getInt("empID", 0);

			if (fieldsValidation()) {


				progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(2131231437), this);

				// Set before the insert completes, so the refresh is requested even if the insert
				// later fails.
				SharedVariables.new_memo_added_for_clientdetails_refersh=true;

				// If no case matches the serial number, caseId stays 0 and the memo is inserted
				// with it.
				if(caseId == 0){
					BLAddOrUpdateCaseScreenOperations blAddOrUpdateCaseScreenOperations = new BLAddOrUpdateCaseScreenOperations();
					clsCase CaseObj = blAddOrUpdateCaseScreenOperations.getCaseByCaseSLNO(caseSLNo);

					if(CaseObj != null){
						caseId = CaseObj.getCaseID();
					}
				}

				// Validation passed only if the access level text is non-blank, and that text is
				// only ever set from list entries, so the list is non-empty and the index is valid
				// here. The created and updated dates are both taken from the same current-date
				// string.
				clsMemo memo = new clsMemo(Long.valueOf(0L),0,caseId,caseSLNo,empId,
						memoAccessLevelIDList.get(accessLevelIDIndex).getAccessLevelID(),
						memoString, false, true,
						objBLCommonOperations.convertStringToDate(objBLCommonOperations.date()),
						objBLCommonOperations.convertStringToDate(objBLCommonOperations.date())
						);
				System.out.println("memo string is "+memo.toString());
				objBLAddMemoScreenOperations.insertMemoToDB(this, memo);

			}
			else
			{
				// Validation failed: the alert's OK resets the submit flag.
				SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(2131231295), this);

			}

		}
	}

	public void addMemoCloseBtnOnclick(View view){

		hideKeyboardwhenLayoutClick();
		finish();
	}

	public void addMemoFormOnClick(View view)
	{
		hideKeyboardwhenLayoutClick();
	}

	public void addMemoLayoutOnClick(View view)
	{
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * Does nothing when inputMethodManager is null, which is the case before onCreate assigns it
	 * and after onDestroy clears it.
	 */
	public void hideKeyboardwhenLayoutClick()
	{
		if(inputMethodManager != null){
			inputMethodManager.hideSoftInputFromWindow(memoEdtTxt.getWindowToken(), 0);
		}
	}

	/**
	 * The window feature and the phone theme are applied before super.onCreate and setContentView,
	 * because Android rejects feature requests after content is set. Phones are locked to
	 * portrait, and tablets ignore touches outside the window.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if(!is_tablet){
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}	
		super.onCreate(savedInstanceState);
		setContentView(2130968629);
		if(is_tablet){
			setFinishOnTouchOutside(false);
		}

		// Re-arms the submit guard, which an earlier screen may have left false.
		SharedVariables.alertDialogFlag = true; 

		objBLAddMemoScreenOperations = new BLAddOrUpdateMemoScreenOperations();
		objBLCommonOperations = new BLCommonOperations();

		getIds();

		Bundle receivingBundle = getIntent().getExtras();
		if (receivingBundle != null) {
			caseId = receivingBundle.getInt("memoCaseID");
			caseSLNo = receivingBundle.getLong("memoCaseSLNO");
			caseObj = (clsCase) receivingBundle.getParcelable("CaseObjForAddMemo");

		}


		// Runs after the extras are read because it needs caseObj to preselect the level.
		loadAccessLevels();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		broadcasstReceiver = new AddMemoScreenBroadcasstReceiver();

		registerReceiver(broadcasstReceiver, new IntentFilter(SharedVariables.globalContext.getString(2131231196)));

	}


	class AddMemoScreenBroadcasstReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the one action registered in onCreate is acted on; it closes the screen.
			if(intent != null && intent.getAction().equals(SharedVariables.globalContext.getString(2131231196))){
				finish();
			}
		}
	}

	/**
	 * Dismisses a showing progress indicator before the window goes away, re-arms the shared
	 * submit flag for other screens and unregisters the receiver added in onCreate.
	 */
	@Override
	protected void onDestroy() {
		
		if((progressDialog!=null) && 
				(progressDialog.isShowing()))
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
		SharedVariables.alertDialogFlag = true;
		objBLCommonOperations = null;
		objBLAddMemoScreenOperations = null;		
		memoEdtTxt = null;
		addMemoAccessLevelEditText = null;
		alert = null;
		builder = null;
		AddmemoButton = null;
		inputMethodManager = null;

		if(memoAccessLevelIDList != null){
			memoAccessLevelIDList.clear();
			memoAccessLevelIDList = null;
		}

		unregisterReceiver(broadcasstReceiver);


		AddmemoButton = null;
		
		try {
			System.runFinalization();
		    System.gc();
		  } 
		  catch (Exception e) 
		  {
		   e.printStackTrace();
		  }	
	}



}
