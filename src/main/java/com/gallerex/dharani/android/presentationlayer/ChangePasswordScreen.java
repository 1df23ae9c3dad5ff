/*
 * Lets the user change their password: three fields are stripped of spaces, checked against each
 * other and the stored login credentials, and only then is the new password sent through
 * BLAddOrUpdateEmployeeScreenOperations. updatePasswdOnClick drives the flow, checking
 * connectivity before fieldValidation, which also fills oldPassword, newPassword and
 * confirmPassword. onCreate must create objBLCommonOperations before getAllIds, since the input
 * filters come from it. A receiver registered in onCreate finishes the screen when its action
 * arrives, and onDestroy unregisters it.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLAddOrUpdateEmployeeScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLLoginViewScreenOperations;

import org.apache.commons.lang3.StringUtils;

public class ChangePasswordScreen extends AbstractActivity {

	private TextView changePasswdTitle;
	private TextView changePasswdTxtView;
	private TextView newPasswdTxtView;
	private TextView confmPasswdTxtView;
	private EditText oldPasswordEditText;
	private EditText newPasswordEditText;
	private EditText confirmPasswordEditText;
	private InputMethodManager inputmethodmanager;
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private ChangePasswordScreenBroadcastReceiver broadcastReceiver;
	/**
	 * Null until onCreate creates it just before getAllIds, and nulled again in onDestroy.
	 */
	private BLCommonOperations objBLCommonOperations = null;

	// strips spaces from the entered text
	private void addEditTextListener(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// setText fires this watcher again, but the second pass finds no spaces, so the
				// equality check ends the loop. E.g. typing "ab c" becomes "abc" with the cursor
				// moved to its end.
				String tmpText = s.toString().replaceAll(" ", "");
				if (!s.toString().equals(tmpText)) {
					et.setText(tmpText);
					et.setSelection(tmpText.length());
				}
			}
		});
	}

	/**
	 * validates the old, new and confirm password fields
	 * 
	 * @return true if all fields are valid
	 */
	private boolean fieldValidation() {
		// Checks stop at the first failure, each with its own alert: all filled, old matches the
		// stored password, new equals confirm, new differs from old, new has at least 6
		// characters. E.g. a correct old password with new and confirm "abc12" passes three checks
		// and fails on length 5.
		boolean valid = false;
		oldPassword = oldPasswordEditText.getText().toString().trim();
		newPassword = newPasswordEditText.getText().toString().trim();
		confirmPassword = confirmPasswordEditText.getText().toString().trim();

		// StringUtils.isNoneBlank is false if any of the three is null, empty or only whitespace.
		if (StringUtils.isNoneBlank(oldPassword, confirmPassword, newPassword)) {

			BLLoginViewScreenOperations blLoginViewScreenOperations = new BLLoginViewScreenOperations();

			// getting shared preferences details
			String[] loginCredintialDetails = blLoginViewScreenOperations
					.getLoginCredintialFromSharedPreferences();

			// Element 1 of the saved login credentials is what the typed old password must equal.
			if (!oldPassword.equals(loginCredintialDetails[1])) {

				SharedVariables
						.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.old_passwd_not_matched_mgs),
								ChangePasswordScreen.this);
				oldPasswordEditText.setText("");
				oldPasswordEditText.requestFocus();

			} else if (!newPassword.equals(confirmPassword)) {
				SharedVariables
						.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.not_matches_new_conf_passwd),
								ChangePasswordScreen.this);
				newPasswordEditText.setText("");
				confirmPasswordEditText.setText("");
				newPasswordEditText.requestFocus();
			} else if (newPassword.equals(oldPassword)) {
				SharedVariables
						.showAlertMessage(
								SharedVariables.globalContext
										.getString(R.string.new_old_passwd_alert),
								ChangePasswordScreen.this);
				oldPasswordEditText.setText("");
				newPasswordEditText.setText("");
				confirmPasswordEditText.setText("");
				oldPasswordEditText.requestFocus();
			} else {

				// A short password keeps all entered text and only moves focus to the new password
				// field.
				if (newPassword.length() < 6) {
					newPasswordEditText.requestFocus();
					SharedVariables.showAlertMessage(
							SharedVariables.globalContext
									.getString(R.string.passwd_lngth_msg),
							ChangePasswordScreen.this);
				} else {
					valid = true;
				}

			}

		} else {
			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.mandatory_field),
					ChangePasswordScreen.this);
		}
		return valid;
	}

	/**
	 * Getting all resource ids
	 */
	private void getAllIds() {

		changePasswdTitle = (TextView) findViewById(R.id.changepwd_title_txt);
		changePasswdTitle.setTypeface(SharedVariables.font, Typeface.BOLD);

		changePasswdTxtView = (TextView) findViewById(R.id.cp_txtview);
		changePasswdTxtView.setTypeface(SharedVariables.font);

		newPasswdTxtView = (TextView) findViewById(R.id.np_txtview);
		newPasswdTxtView.setTypeface(SharedVariables.font);

		confmPasswdTxtView = (TextView) findViewById(R.id.ccp_txtview);
		confmPasswdTxtView.setTypeface(SharedVariables.font);

		// All three fields get the same named filter from BLCommonOperations, so they accept the
		// same characters.
		oldPasswordEditText = (EditText) findViewById(R.id.cp_edittxt);
		oldPasswordEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));

		newPasswordEditText = (EditText) findViewById(R.id.np_edittxt);
		newPasswordEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));

		confirmPasswordEditText = (EditText) findViewById(R.id.ccp_edittxt);
		confirmPasswordEditText.setFilters(objBLCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));

		addEditTextListener(oldPasswordEditText);
		addEditTextListener(newPasswordEditText);
		addEditTextListener(confirmPasswordEditText);

		// Setting edittext colors
		oldPasswordEditText.setTextColor(getResources().getColor(
				R.color.text_color));
		newPasswordEditText.setTextColor(getResources().getColor(
				R.color.text_color));
		confirmPasswordEditText.setTextColor(getResources().getColor(
				R.color.text_color));

	}

	/**
	 * Hiding keyboard
	 */
	private void hideKeyboard() {
		// Uses each field's window token in turn so the keyboard closes whichever field had focus.
		inputmethodmanager.hideSoftInputFromWindow(
				oldPasswordEditText.getWindowToken(), 0);
		inputmethodmanager.hideSoftInputFromWindow(
				newPasswordEditText.getWindowToken(), 0);
		inputmethodmanager.hideSoftInputFromWindow(
				confirmPasswordEditText.getWindowToken(), 0);
	}

	/**
	 * Hiding keyboard on click any areas else than in edit text areas
	 * 
	 * @param v
	 */
	public void changePasswdLayoutOnclik(View v) {
		hideKeyboard();
	}

	/**
	 * Closing Change password screen
	 * 
	 * @param v
	 */
	public void closeChangePasswdScreenOnClick(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which the window feature must precede.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final boolean isTablet = SharedVariables.sharedPrefDate.getBoolean(
				"isTablet", false);
		if (!isTablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_changepassword);
		if (isTablet) {
			setFinishOnTouchOutside(false);
		}
		broadcastReceiver = new ChangePasswordScreenBroadcastReceiver();
		// The action is the string at raw resource id 2131231196; the receiver compares against
		// the same id, so both must stay equal.
		registerReceiver(
				broadcastReceiver,
				new IntentFilter(SharedVariables.globalContext
						.getString(2131231196)));
		inputmethodmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		objBLCommonOperations = new BLCommonOperations();
		getAllIds();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding labels
		changePasswdTitle = null;
		changePasswdTxtView = null;
		newPasswdTxtView = null;
		confmPasswdTxtView = null;
		oldPasswordEditText = null;
		newPasswordEditText = null;
		confirmPasswordEditText = null;
		inputmethodmanager = null;
		oldPassword = null;
		newPassword = null;
		confirmPassword = null;
		objBLCommonOperations = null;
		// unregisterReceiver throws if the receiver was never registered, so this relies on
		// onCreate having run fully.
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Update button triggers and sends a request to update new password
	 * 
	 * @param v
	 */
	public void updatePasswdOnClick(View v) {
		// The keyboard is hidden before any alert can appear; without a connection the fields are
		// not validated at all.
		hideKeyboard();
		if (objBLCommonOperations
				.checkInternetConnection(ChangePasswordScreen.this)) {
			if (fieldValidation()) {
				BLAddOrUpdateEmployeeScreenOperations objBlAddOrUpdateEmployeeScreenOperations = new BLAddOrUpdateEmployeeScreenOperations();

				objBlAddOrUpdateEmployeeScreenOperations
						.changeEmployeePassword(ChangePasswordScreen.this,
								newPassword);

			}
		} else {
			SharedVariables.showAlertMessage(SharedVariables.globalContext
					.getString(R.string.no_internet_connection),
					ChangePasswordScreen.this);
		}
	}

	/**
	 * Broadcast receiver
	 */
	class ChangePasswordScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				// Finishes only for the action read from the same raw resource id used when
				// registering in onCreate.
				if (action.equals(SharedVariables.globalContext
						.getString(2131231196))) {
					finish();
				}
			}

		}
	}

}
