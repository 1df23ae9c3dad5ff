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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateMemoScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.presentationlayer.model.TextLengthTextWatcher;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UpdateMemoScreen extends AbstractActivity {
	private UpdateMemoScreenReceiver objUpdateMemoScreenReceiver;
	private BLAddOrUpdateMemoScreenOperations objBLAddMemoScreenOperations;
	private BLCommonOperations objBLCommonOperations;

	// widgets
	private TextView addMemoAccessLevelEditText;
	private EditText memoEdtTxt;
	private Button UpdatememoButton;

	// AlertDialog variable
	private AlertDialog alert;
	private AlertDialog.Builder builder;
	private InputMethodManager inputMethodManager;

	// object
	private clsMemo memoObj;

	// other variables
	boolean update_form_flag = true;
	boolean accesslevel_spinner_selection_flag = false;
	private int initial_accesslevel_id = 0;

	private List<clsAccessLevel> memoAccessLevelIDList;
	private String[] arrayStringAccessLevelID;
	private int accessLevelIDindex;
	private String memoString;
	private boolean is_tablet;

	private int memoTextboxLineCount = 0;

	/**
	 * Returns true when both the trimmed memo text and the access level text are non-blank. As a
	 * side effect it clears update_form_flag when neither the text nor the access level has
	 * changed, and the flag is never set back to true in this class. When a change is found, it
	 * copies the edits into memoObj so the caller can save them.
	 */
	private boolean fieldsValidation() {
		memoString = memoEdtTxt.getText().toString().trim();
		final boolean ret_val = StringUtils.isNoneBlank(memoString,
				addMemoAccessLevelEditText.getText());
		if (ret_val) {
			// The comparison uses the trimmed text, so a memo that differs only by leading or
			// trailing spaces counts as unchanged.
			if ((memoString.equals(memoObj.getMemoText()))
					&& !accesslevel_spinner_selection_flag)
				update_form_flag = false;
			if (update_form_flag)
				getMemoEditedFields();
		}
		System.out.println("update memo: " + update_form_flag);
		return ret_val;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void getIds() {
		// On phones the memo box sits inside a ScrollView. Each touch on the ScrollView hands
		// intercepting back to the parent that the memo box's touch listener may have blocked.
		if (!is_tablet) {
			// let the parent scroll view intercept touches again
			((ScrollView) findViewById(R.id.memo_sv))
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							findViewById(R.id.memo_memoEdttxt).getParent()
									.requestDisallowInterceptTouchEvent(false);
							return false;
						}
					});
		}

		memoEdtTxt = (EditText) findViewById(R.id.memo_memoEdttxt);
		memoEdtTxt.setTypeface(SharedVariables.font);
		memoEdtTxt.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// This caps the memo length at 7999 characters while typing, on top of the character
		// filter set just above.
		memoEdtTxt.addTextChangedListener(new TextLengthTextWatcher(
				7999,
				memoEdtTxt, UpdateMemoScreen.this));

		addMemoAccessLevelEditText = (TextView) findViewById(R.id.memo_memoDropdowntxt);
		addMemoAccessLevelEditText.setTypeface(SharedVariables.font);

		UpdatememoButton = (Button) findViewById(R.id.memo_updatememoButton);
		UpdatememoButton.setTypeface(SharedVariables.font);

		((TextView) findViewById(R.id.memo_memoAccessLeveltxt))
				.setTypeface(SharedVariables.font);
		((TextView) findViewById(R.id.memo_memoMainTitletxt)).setTypeface(
				SharedVariables.font, Typeface.BOLD);
		((TextView) findViewById(R.id.memo_memotxt))
				.setTypeface(SharedVariables.font);

		// A single global layout listener records the line count, so the value read on touch is
		// the one from the last layout pass.
		memoEdtTxt
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								memoTextboxLineCount = memoEdtTxt
										.getLineCount();
							}
						});

		/*
		 * set on touch listener for edit text. 1:Prevent parent scrollview from
		 * scrolling. 2: Restore parent scrollview's scrolling when the
		 * self-scrolling ends
		 */
		memoEdtTxt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The parent is blocked only when the memo has more than 7 lines, so that the box
				// can scroll itself. Shorter memos leave scrolling to the ScrollView.
				if (memoTextboxLineCount > 7) {
					// Disallow the touch request for parent scroll view
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		// Colors
		addMemoAccessLevelEditText
				.setTextColor(getResources().getColor(
						R.color.summary_description_text_color));
		memoEdtTxt.setTextColor(getResources().getColor(
				R.color.summary_description_text_color));
	}

	/**
	 * This uses the index of the chosen access level, so loadAccessLevels must already have filled
	 * memoAccessLevelIDList. An index past the end of the list throws, and updateMemoBtnClick
	 * catches that and closes the screen.
	 */
	private void getMemoEditedFields() {
		memoObj.setMemoText(memoString);
		memoObj.setMemoAccessLevelID(memoAccessLevelIDList.get(
				accessLevelIDindex).getAccessLevelID());
		// The current date is first formatted as a string and then parsed back to a Date for the
		// updated timestamp.
		memoObj.setMemoUpdatedTimestamp(objBLCommonOperations
				.convertStringToDate(objBLCommonOperations.date()));
		// Marking the memo as upload pending queues the edit for upload after the local save.
		memoObj.setIsMemoUploadPending(true);
	}

	/*
	 * memoAccessLevelIDList is the arrayList of spinner access level
	 */
	private void loadAccessLevels() {
		memoAccessLevelIDList = objBLCommonOperations.getAccessLevel();
		// When the list is null or empty, the array and the field text stay unset.
		// updateMemoAccessLevelBtnClick tries loading again on the next click.
		if (memoAccessLevelIDList != null && memoAccessLevelIDList.size() > 0) {
			arrayStringAccessLevelID = new String[memoAccessLevelIDList.size()];
			for (int i = 0; i <= (memoAccessLevelIDList.size() - 1); i++) {
				arrayStringAccessLevelID[i] = memoAccessLevelIDList.get(i)
						.getAccessLevelDisplayText();
				// This takes the memo's current level as both the selected index and the initial
				// index. If no level matches, both stay 0, so the dialog preselects the first
				// entry.
				if (memoObj.getMemoAccessLevelID() == memoAccessLevelIDList
						.get(i).getAccessLevelID()) {
					addMemoAccessLevelEditText
							.setText(memoAccessLevelIDList.get(i)
									.getAccessLevelDisplayText());
					accessLevelIDindex = i;
					initial_accesslevel_id = i;
				}
			}
		}
	}

	/*
	 * renderUI is to fill memoEdtTxt from memoObj. 1: private void renderUI()
	 * 
	 * Description: This function is used to set memoEdtTxt when UpdateMemoScreen
	 * screen loaded.
	 */
	private void renderUI() {
		memoEdtTxt.setText(memoObj.getMemoText());
	}

	/*
	 * hideKeyboardwhenLayoutClick is to hide opened keyboard. 1: public void
	 * hideKeyboardwhenLayoutClick()
	 * 
	 * Description: This function is used to hide opened keyboard. It is called
	 * when user click on parent layout.
	 */
	public void hideKeyboardwhenLayoutClick() {
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(
					memoEdtTxt.getWindowToken(), 0);
		}
	}

	/*
	 * Method onCreate
	 * 
	 * Description: Called when the activity is starting. This is where most
	 * initialization should go: calling setContentView(int) to inflate the
	 * activity's UI, using findViewById(int) to programmatically interact with
	 * widgets in the UI, calling managedQuery(android.net.Uri, String[],
	 * String, String[], String) to retrieve cursors for data being displayed,
	 * etc.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature and the theme must be applied before super.onCreate and
		// setContentView, or the window has already been set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
		if (!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.updatememoscreenlayout);

		/*
		 * registering BC that closes this screen
		 */
		objUpdateMemoScreenReceiver = new UpdateMemoScreenReceiver();
		registerReceiver(objUpdateMemoScreenReceiver, new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.KEY_LOCAL_BC_WHEN_ANY_DATE_LOADED)));

		// This flag gates updateMemoBtnClick against double taps. It is reset here and in
		// onDestroy.
		SharedVariables.alertDialogFlag = true;

		if (is_tablet) {
			setFinishOnTouchOutside(false);
		}

		objBLAddMemoScreenOperations = new BLAddOrUpdateMemoScreenOperations();
		objBLCommonOperations = new BLCommonOperations();
		getIds();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without a "clsMemo" extra, memoObj stays null, and the loadAccessLevels and renderUI
			// calls below would throw.
			memoObj = (clsMemo) extras.getParcelable("clsMemo");
		}

		// The access levels are loaded after memoObj is read because the match uses the memo's
		// access level ID.
		loadAccessLevels();
		renderUI();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	}

	/*
	 * Method onDestroy
	 * 
	 * Description: Perform any final cleanup before an activity is destroyed.
	 * This can happen either because the activity is finishing (someone called
	 * finish() on it), or because the system is temporarily destroying this
	 * instance of the activity to save space. You can distinguish between these
	 * two scenarios with the isFinishing() method.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// This pairs with the registerReceiver call in onCreate. Unregistering twice, or without a
		// prior registration, throws.
		unregisterReceiver(objUpdateMemoScreenReceiver);

		// The shared double-tap flag is set back to true so the next screen that uses it starts
		// enabled.
		SharedVariables.alertDialogFlag = true;

		/*
		 * freeing memory classes
		 */
		objBLAddMemoScreenOperations = null;
		objBLCommonOperations = null;

		/*
		 * freeing memory for widgets
		 */
		addMemoAccessLevelEditText = null;
		memoEdtTxt = null;
		UpdatememoButton = null;

		/*
		 * freeing memory for AlertDialog variable
		 */
		alert = null;
		builder = null;

		/*
		 * freeing memory for InputMethodManager
		 */
		inputMethodManager = null;

		/*
		 * freeing memory for clsMemo
		 */
		memoObj = null;

		/*
		 * freeing memory for objects other variables
		 */
		if (memoAccessLevelIDList != null) {
			memoAccessLevelIDList.clear();
			memoAccessLevelIDList = null;
		}

		try {
			System.runFinalization();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Method updateMemoAccessLevelBtnClick
	 * 
	 * Description: Define a listener that responds to clicks on a button.
	 */
	public void updateMemoAccessLevelBtnClick(View view) {
		hideKeyboardwhenLayoutClick();
		if (arrayStringAccessLevelID == null
				|| arrayStringAccessLevelID.length == 0) {
			loadAccessLevels();
		}
		if (arrayStringAccessLevelID != null
				&& arrayStringAccessLevelID.length > 0) {
			/*
			 * Show list of access levels in AlertDialog
			 */
			builder = new AlertDialog.Builder(UpdateMemoScreen.this);
			builder.setTitle("Select Access Level");
			builder.setSingleChoiceItems(arrayStringAccessLevelID,
					accessLevelIDindex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							addMemoAccessLevelEditText
									.setText(arrayStringAccessLevelID[item]);
							// The selection counts as a change only when it differs from the level
							// the memo was opened with. Picking the original level again clears
							// the change.
							accesslevel_spinner_selection_flag = (initial_accesslevel_id != item);

							accessLevelIDindex = item;
							dialog.cancel();
						}
					});
			// Each click builds a new builder, but a second dialog is not shown while one is
			// already open.
			if (!(alert != null && alert.isShowing())) {
				/*
				 * show only if no dialog is already showing
				 */
				alert = builder.create();
				alert.show();
			}
		}
	}

	/*
	 * Method updateMemoBtnClick
	 * 
	 * Description: Define a listener that responds to clicks on a button.
	 * 
	 * it will run validation before calling DB class
	 * 
	 * Note: whenever you update memo, date of memo wants to be changed
	 */
	public void updateMemoBtnClick(View view) {
		// This blocks repeated taps until the flag is reset. It is reset by onCreate, onDestroy
		// and the OK of a failed validation's alert.
		if (SharedVariables.alertDialogFlag) {
			SharedVariables.alertDialogFlag = false;

			try {
				hideKeyboardwhenLayoutClick();
				/*
				 * fields validation.
				 */
				final boolean textFieldsFlag = fieldsValidation();
				if (textFieldsFlag) {
					// When nothing changed, the screen just closes without a database write.
					if (update_form_flag) {
						
						// This tells the client details view to refresh after returning.
						SharedVariables.new_memo_added_for_clientdetails_refersh = true;

						/*
						 * updating memo in the DB
						 */

						objBLAddMemoScreenOperations.updateMemoToDB(this,
								memoObj, true);
					} else {
						finish();
					}
				} else {
					/*
					 * re-enabling the button
					 */
					UpdatememoButton.setEnabled(true);
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.KEY_ALERT_MESSAGE_MISSING_FIELDS),
							UpdateMemoScreen.this);
				}
			} catch (Exception e) {
				// on any error, close the screen
				finish();
			}

		}
	}

	/*
	 * Method updateMemoCloseBtnOnclick
	 * 
	 * Description: Define a listener that responds to clicks on a button.
	 */
	public void updateMemoCloseBtnOnclick(View view) {
		hideKeyboardwhenLayoutClick();
		finish();
	}

	/*
	 * Method updateMemoFormOnClick
	 * 
	 * Description: Define a listener that responds to clicks on a button.
	 */
	public void updateMemoFormOnClick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	/*
	 * Method updateMemoTitleLayoutOnClick
	 * 
	 * Description: Define a listener that responds to clicks on a button.
	 */
	public void updateMemoTitleLayoutOnClick(View view) {
		hideKeyboardwhenLayoutClick();
	}

	/**
	 * This closes the update screen when the date-loaded broadcast arrives, so the edit is not
	 * left open over reloaded data.
	 */
	public class UpdateMemoScreenReceiver extends BroadcastReceiver {
		/*
		 * Closes this screen when the date loaded broadcast is received
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action != null
					&& action
							.equals(SharedVariables.globalContext
									.getString(R.string.KEY_LOCAL_BC_WHEN_ANY_DATE_LOADED))) {
				finish();
			}
		}
	}
}
