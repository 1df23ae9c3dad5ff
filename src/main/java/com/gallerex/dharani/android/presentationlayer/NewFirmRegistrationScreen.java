/*
 * Drives a sign-up form for a new firm: it binds and styles the fields, picks a default time zone,
 * checks the input and passes a clsFirmRegister to BLLoginViewScreenOperations.registerNewFirm.
 * onCreate sets up the views, registers one receiver for three broadcast actions and then calls
 * loadPhoneDefaultTimeZone. That method reads the time zones stored on the device or, when none
 * are stored, starts a server fetch; the completion broadcast runs the same method again. The two
 * pickers write their choices into fields (sumbittimezone, timezoneindex, howindex) and into
 * TextViews that fieldValidation reads back. onDestroy dismisses any progress dialog and
 * unregisters the receiver set up in onCreate.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLLoginViewScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLTimeZoneOperations;
import com.gallerex.dharani.android.datalayer.RegisterFirm.clsFirmRegister;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;

import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class NewFirmRegistrationScreen extends AbstractActivity {
	private BLCommonOperations objBlCommonOperations;
	private TextView registrationTitle, registrationCompanyNameTxtView,
			registrationFirstNameTxtView, registrationLastNameTxtView,
			registrationEmailTxtView, registrationPasswdTxtView,
			registrationConfmPasswdTxtView, firmRegPhoneNumberTxtView,
			timeZone;

	private EditText registrationCompanyName, registrationFirstName,
			registrationLastName, registrationEmail, registrationPasswd,
			registrationConfmPasswd, firmRegPhoneNumber;
	private String cname,fname, lname, email, pwd, confirmpwd,phn,howYouKnow;
	private InputMethodManager inputMethodManager;
	private RegistrationScreenBroadcastReceiver objRegistrationScreenBroadcastReceiver;
	/**
	 * Display texts of TimeZoneList in the same order, so a row index chosen in the picker
	 * addresses both this array and the list.
	 */
	private String[] timeZoneNames;
	/**
	 * Row checked when the time zone picker opens; it stays 0, the first row, when loading matched
	 * no zone.
	 */
	private int timezoneindex = 0;
	/**
	 * Server ID of the chosen time zone, sent as text; -1 means nothing was chosen, which would be
	 * sent as "-1".
	 */
	private int sumbittimezone = -1;
	private TextView howYouKonw;
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	/**
	 * Stays null until loadPhoneDefaultTimeZone reads the stored zones.
	 */
	private List<clsTimeZone> TimeZoneList = null;
	private BLTimeZoneOperations objBLTimeZoneOperations;
	/**
	 * Shown only while zones are fetched from the server; dismissed by the receiver or in
	 * onDestroy.
	 */
	private ProgressDialog pd;
	/**
	 * -1 opens the "how you know us" list with no row checked.
	 */
	private int howindex=-1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature has to be requested before content is set, which is why this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Read from shared preferences with a default of false. Phones get the Holo light theme
		// and are locked to portrait; tablets instead keep the screen open when the user touches
		// outside its window.
		boolean isTablet = SharedVariables.sharedPrefDate.getBoolean(
				"isTablet", false);

		if (!isTablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_screen);
		// Publishes this instance so other code can reach the screen; onDestroy clears it again.
		SharedVariables.RegistrationScreen = this;

		objBlCommonOperations = new BLCommonOperations();
		objRegistrationScreenBroadcastReceiver = new RegistrationScreenBroadcastReceiver();
		if (isTablet) {
			this.setFinishOnTouchOutside(false);
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		objBLTimeZoneOperations = new BLTimeZoneOperations();
		// getAllIDs has to run before loadPhoneDefaultTimeZone, which writes the chosen zone into
		// the timeZone TextView.
		getAllIDs();

		// Registering first means the timezone_from_server broadcast that follows the fetch
		// started in loadPhoneDefaultTimeZone already has a listener.
		registerReceiver();

		loadPhoneDefaultTimeZone();

	}

	/**
	 * Looks up every form view, applies the shared font, the named input filters from
	 * BLCommonOperations and the text colour, and adds the space-stripping watchers to both
	 * password fields.
	 */
	private void getAllIDs() {

		registrationTitle = (TextView) findViewById(R.id.firm_registration_title);
		registrationTitle.setTypeface(SharedVariables.font, Typeface.BOLD);
		
		registrationCompanyNameTxtView = (TextView) findViewById(R.id.firm_reg_company_name_txtview2);
		registrationCompanyNameTxtView
				.setTypeface(SharedVariables.font);

		registrationFirstNameTxtView = (TextView) findViewById(R.id.firm_reg_first_name_txtview2);
		registrationFirstNameTxtView
				.setTypeface(SharedVariables.font);

		registrationLastNameTxtView = (TextView) findViewById(R.id.firm_reg_last_name_txtview2);
		registrationLastNameTxtView
				.setTypeface(SharedVariables.font);

		registrationEmailTxtView = (TextView) findViewById(R.id.firm_reg_email_txtview2);
		registrationEmailTxtView
				.setTypeface(SharedVariables.font);

		registrationPasswdTxtView = (TextView) findViewById(R.id.firm_reg_password_txtview2);
		registrationPasswdTxtView
				.setTypeface(SharedVariables.font);

		registrationConfmPasswdTxtView = (TextView) findViewById(R.id.firm_reg_conform_password_txtview2);
		registrationConfmPasswdTxtView
				.setTypeface(SharedVariables.font);

		firmRegPhoneNumberTxtView = (TextView) findViewById(R.id.firmreg_phone_number_txtview2);
		firmRegPhoneNumberTxtView
				.setTypeface(SharedVariables.font);

		registrationCompanyName = (EditText) findViewById(R.id.firm_reg_company_name_et2);
		registrationCompanyName.setTypeface(SharedVariables.font);
		registrationCompanyName
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptLessGreaterAndSymbols"));

		registrationFirstName = (EditText) findViewById(R.id.firm_reg_first_name_et2);
		registrationFirstName.setTypeface(SharedVariables.font);
		registrationFirstName
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptAlphabetsNumerics"));

		registrationLastName = (EditText) findViewById(R.id.firm_reg_last_name_et2);
		registrationLastName.setTypeface(SharedVariables.font);
		registrationLastName
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptAlphabetsNumerics"));

		registrationEmail = (EditText) findViewById(R.id.firm_reg_email_et2);
		registrationEmail.setTypeface(SharedVariables.font);
		registrationEmail
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptLessGreaterAndSymbols"));

		registrationPasswd = (EditText) findViewById(R.id.firm_reg_password_et2);
		registrationPasswd.setTypeface(SharedVariables.font);
		registrationPasswd
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// Removes every space as it is typed, so "ab c" becomes "abc". setText fires
		// afterTextChanged again, but that pass finds no space and leaves the text alone, so the
		// watcher does not loop.
		registrationPasswd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String text = s.toString().replaceAll(" ", "");

				if (!s.toString().equals(text)) {
					registrationPasswd.setText(text);
					// setText moves the cursor to the start, so it is put back after the last
					// character.
					registrationPasswd.setSelection(text.length());
					// to place the cursor at the end of text in EditText
				}

			}
		});

		registrationConfmPasswd = (EditText) findViewById(R.id.firm_reg_conform_password_et2);
		registrationConfmPasswd.setTypeface(SharedVariables.font);
		registrationConfmPasswd
				.setFilters(objBlCommonOperations
						.setFilters("filterAllExceptLessGreaterAndSymbols"));
		// Same space stripping as the password field, so that both values can be compared as
		// typed.
		registrationConfmPasswd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String text = s.toString().replaceAll(" ", "");

				if (!s.toString().equals(text)) {
					registrationConfmPasswd.setText(text);
					registrationConfmPasswd.setSelection(text.length());
					// to place the cursor at the end of text in EditText
				}

			}
		});

		firmRegPhoneNumber = (EditText) findViewById(R.id.firmreg_phone_number_et2);
		firmRegPhoneNumber.setTypeface(SharedVariables.font);
		firmRegPhoneNumber.setFilters(objBlCommonOperations
				.setFilters("filterAllExceptLessGreaterAndSymbols"));
	   
		TextView timezoneTitle = (TextView) findViewById(R.id.firmreg_time_zone_title_txtview2);
		timezoneTitle.setTypeface(SharedVariables.font);

		// Not editable text: a read-only field filled by loadPhoneDefaultTimeZone or by the picker
		// in TimeZoneOnClick.
		timeZone = (TextView) findViewById(R.id.firmreg_time_zone_txtview2);
		timeZone.setTypeface(SharedVariables.font);
		timeZone.setHint(SharedVariables.globalContext.getString(R.string.select));
		timeZone.setHintTextColor(SharedVariables.globalContext.getResources().
				getColor(R.color.hintcolor));
		
		TextView howYouKonwTitle = (TextView) findViewById(R.id.firmreg_how_you_konw_us_title2);
		howYouKonwTitle.setTypeface(SharedVariables.font);

		// Filled only by the picker in howYouKonwOnClick; the hint is not part of its text, so
		// fieldValidation sees it as blank until a choice is made.
		howYouKonw = (TextView) findViewById(R.id.firmreg_how_you_konw_us_txtview2);
		howYouKonw.setTypeface(SharedVariables.font);
		howYouKonw.setHint(SharedVariables.globalContext.getString(R.string.select));
		howYouKonw.setHintTextColor(SharedVariables.globalContext.getResources().
				getColor(R.color.hintcolor));
		
		registrationCompanyName.setTextColor(getResources().getColor(
				R.color.text_color));

		registrationFirstName.setTextColor(getResources().getColor(
				R.color.text_color));
		
		registrationLastName.setTextColor(getResources().getColor(
				R.color.text_color));

		registrationEmail.setTextColor(getResources().getColor(
				R.color.text_color));
		
		registrationPasswd.setTextColor(getResources().getColor(
				R.color.text_color));
		
		registrationConfmPasswd.setTextColor(getResources().getColor(
				R.color.text_color));

		firmRegPhoneNumber.setTextColor(getResources().getColor(
				R.color.text_color));

		howYouKonw.setTextColor(getResources().getColor(
				R.color.text_color));
		timeZone.setTextColor(getResources().getColor(
				R.color.text_color));
	  
	}

	/**
	 * This method will load the time zone based on phones time zone , If it is
	 * matched with server list then that will be display in time zone other wise
	 * if time zone offset matched it will display, otherwise America/New_York
	 * will be displayed. If no time zones are stored yet they are requested
	 * from the server.
	 */
	private void loadPhoneDefaultTimeZone() {

		int i;
		boolean istimezonematched = false;
		
		// Zones already stored on the device; this may be null or empty before the first server
		// fetch.
		TimeZoneList = objBLTimeZoneOperations.getAllTimeZonesFromDB();

		if (TimeZoneList != null && TimeZoneList.size() > 0) {

			// Rebuilt on each call, so the reload started by the receiver replaces the array that
			// the picker shows.
			timeZoneNames = new String[TimeZoneList.size()];

			for (int j = 0; j < TimeZoneList.size(); j++) {

				timeZoneNames[j] = TimeZoneList.get(j)
						.getTimeZoneDisplayText();
			}

			TimeZone tz2 = TimeZone.getDefault();

			String zoneId = tz2.getID();

			System.out.println("Time zone list size : " + TimeZoneList.size());
			
			// First pass: match the device zone ID against each row's mobile name, trimmed and
			// ignoring case, so the device ID "Asia/Kolkata" matches a row named "asia/kolkata ".
			// The first match wins.
			for (i = 0; i < TimeZoneList.size(); i++) {

				if (TimeZoneList.get(i).getTimeZoneMobileName().trim()
						.equalsIgnoreCase(zoneId.trim())) {
					System.out.println("Time zone matched at index : "+i);
					System.out.println("TimeZoneList.get(i).getTimeZoneMobileName() : "+TimeZoneList.get(i).
							getTimeZoneMobileName());
					

					istimezonematched = true;
					sumbittimezone = TimeZoneList.get(i).getTimeZoneID();
					timeZone.setText(TimeZoneList.get(i)
							.getTimeZoneDisplayText());
					timezoneindex = i;

					break;
				}
			}

			/* Checking with time zone offset with server list */
			if (!istimezonematched) {

				TimeZone tz = TimeZone.getDefault();

				int offsetFromUTC = tz.getRawOffset();

				// Raw offset in milliseconds turned into minutes: 19800000 / 60000 = 330, and
				// -18000000 gives -300. getRawOffset leaves out daylight saving.
				int timeZoneInMin = (offsetFromUTC / (60 * 1000));

				for (i = 0; i < TimeZoneList.size(); i++) {

					String minutes = TimeZoneList.get(i).getTimeZoneMinutes()
							.trim();

					// Compared as text with the row's minutes, for example "330". When several
					// rows share an offset, the first one in list order is taken.
					if (minutes.equals("" + timeZoneInMin)) {
						System.out.println("Time zone matched at index : "+i);
						System.out.println("TimeZoneList.get(i).getTimeZoneMobileName() : "+TimeZoneList.get(i).
								getTimeZoneMobileName());


						sumbittimezone = TimeZoneList.get(i).getTimeZoneID();
						timeZone.setText(TimeZoneList.get(i)
								.getTimeZoneDisplayText());

						timezoneindex = i;
						istimezonematched=true;
						break;
					}
				}

				// If no "America/New_York" row exists either, nothing is set: sumbittimezone stays
				// -1 and timezoneindex stays 0.
				if(!istimezonematched){
					
					/*By default time zone will set as America/New_York */

					for (i = 0; i < TimeZoneList.size(); i++) {

						if (TimeZoneList.get(i)
								.getTimeZoneMobileName().trim()
								.equalsIgnoreCase("America/New_York")) {
							System.out.println("Time zone matched at index : "+i);
							System.out.println("TimeZoneList.get(i).getTimeZoneMobileName() : "+TimeZoneList.get(i).
									getTimeZoneMobileName());
							

							
							sumbittimezone = TimeZoneList.get(i).getTimeZoneID();
							timeZone.setText(TimeZoneList.get(i).getTimeZoneDisplayText());
							timezoneindex = i;
							break;
						}

					}

				}
				
			}

		} else {

			// No zones stored: fetch them if online, otherwise stop the screen.
			boolean netConnection = objBlCommonOperations
					.checkInternetConnection(this);

			if (netConnection) {

				pd = SharedVariables.showActivityIndicator(
						SharedVariables.globalContext
								.getString(R.string.loading_please_wait), this);

				// The receiver's timezone_from_server branch dismisses pd and calls this method
				// again to read the newly stored list.
				objBLTimeZoneOperations.getAllTimeZonesFromServer(this);

			} else {

				// Offline: a dialog that cannot be cancelled or closed by touching outside it. Its
				// OK button sets alertDialogFlag and finishes the screen, so the user cannot go on
				// without a time zone list.
				final Dialog dialog2 = new Dialog(this);

				dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog2.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);

				dialog2.setContentView(R.layout.custom_common_alert_view);

				dialog2.setCanceledOnTouchOutside(false);

				dialog2.setCancelable(false);

				TextView alertMessage = (TextView) dialog2
						.findViewById(R.id.alertMesssage);

				alertMessage.setTypeface(SharedVariables.font);

				Button okAlert = (Button) dialog2.findViewById(R.id.OK_alert);

				okAlert.setTypeface(SharedVariables.font, Typeface.BOLD);

				okAlert.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog2.dismiss();

						SharedVariables.alertDialogFlag = true;

						finish();

					}

				});

				alertMessage.setText(SharedVariables.globalContext
						.getString(R.string.internetConnectionIssue));

				dialog2.show();
				return;

			}

		}

	}

	@Override
	protected void onDestroy() {

		// pd exists only if a server fetch was started. Dismissing it before teardown keeps the
		// dialog from staying attached to a destroyed screen.
		if (pd != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}

		// Pairs with registerReceiver in onCreate. One call removes all three filters registered
		// for this receiver.
		unregisterReceiver(objRegistrationScreenBroadcastReceiver);

		// References are dropped after teardown. hideKeyboard checks inputMethodManager for null,
		// so a late call does nothing.
		objRegistrationScreenBroadcastReceiver = null;
		SharedVariables.RegistrationScreen = null;
		inputMethodManager = null;
		registrationTitle = null;
		registrationCompanyNameTxtView = null;
		registrationFirstNameTxtView = null;
		registrationLastNameTxtView = null;
		registrationEmailTxtView = null;
		registrationPasswdTxtView = null;
		registrationConfmPasswdTxtView = null;
		firmRegPhoneNumberTxtView = null;
		registrationCompanyName = null;
		registrationFirstName = null;
		registrationLastName = null;
		registrationEmail = null;
		registrationPasswd = null;
		registrationConfmPasswd = null;
		firmRegPhoneNumber = null;

		cname = null;
		fname = null;
		lname = null;
		email = null;
		pwd = null;
		confirmpwd = null;
		phn = null;
		objBlCommonOperations = null;
		super.onDestroy();
	}

	/**
	 * Click handler with the View signature that Android layout onClick attributes use; tapping
	 * the form only hides the keyboard.
	 */
	public void registrationFormOnClick(final View view) {
		hideKeyboard();
	}

	public void registrationLayoutClick(final View view) {
		hideKeyboard();
	}

	/**
	 * fieldValidation also fills cname, fname, lname, email, pwd, phn and howYouKnow, so those
	 * fields are read only after it returns true. The time zone ID goes in as text, for example 12
	 * becomes "12".
	 */
	public void registrationOnClick(final View view) {

		if (fieldValidation()) {
			
			clsFirmRegister objsignup = new clsFirmRegister(cname,fname,lname,
					email,pwd,phn,sumbittimezone+"",howYouKnow);

			BLLoginViewScreenOperations objblloginview = new BLLoginViewScreenOperations();
			
			objblloginview.registerNewFirm(objsignup,this);

		}

	}

	/**
	 * Closes without saving anything; with back presses ignored, this button is the user's normal
	 * way out.
	 */
	public void registrationCloseBtnlayOnCLick(final View view) {
		hideKeyboard();
		finish();
	}

	/**
	 * Asks the input method manager to hide the keyboard for the window tokens of several form
	 * views.
	 */
	public void hideKeyboard() {
		if (inputMethodManager != null) {

			inputMethodManager.hideSoftInputFromWindow(
					registrationCompanyName.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					registrationFirstName.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					registrationLastName.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					registrationPasswdTxtView.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					registrationConfmPasswdTxtView.getWindowToken(), 0);

			inputMethodManager.hideSoftInputFromWindow(
					registrationEmail.getWindowToken(), 0);

		}
	}

	/**
	 * Collapses each run of whitespace to one space and trims, so "  Acme   Inc " becomes "Acme
	 * Inc". The checks then run in order: blanks, password match, e-mail format, password length.
	 * The first failure shows its alert and returns false. The phone number is never checked.
	 */
	private boolean fieldValidation() {

		boolean check = false;

		cname = registrationCompanyName.getText().toString()
				.replaceAll("\\s+", " ").trim();
		fname = registrationFirstName.getText().toString()
				.replaceAll("\\s+", " ").trim();
		lname = registrationLastName.getText().toString()
				.replaceAll("\\s+", " ").trim();
		email = registrationEmail.getText().toString().replaceAll("\\s+", " ")
				.trim();
		pwd = registrationPasswd.getText().toString().replaceAll("\\s+", " ")
				.trim();
		confirmpwd = registrationConfmPasswd.getText().toString()
				.replaceAll("\\s+", " ").trim();
		phn = firmRegPhoneNumber.getText().toString().replaceAll("\\s+", " ")
				.trim();
		
		howYouKnow = howYouKonw.getText().toString()
				.replaceAll("\\s+", " ").trim();

		// isNoneBlank is true only when every argument is non-null and not blank. howYouKnow is
		// included, so a "how you know us" choice is required, but phn is not.
		if (!StringUtils.isNoneBlank(cname, fname, lname,
				email, pwd, confirmpwd,howYouKnow)) {

			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.pleasefillallFields), this);

		} else if (!pwd.equals(confirmpwd)) {

			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.password_and_confirmPassword_Machist),
					this);

		} else if (!checkemail(email)) {

			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.plsenterValidEmailId), this);

		} else if (pwd.length() < 6) {

			SharedVariables.showAlertMessage(
					SharedVariables.globalContext
							.getString(R.string.passwordShouldbeSixLetters),
					this);

		} else {
			check = true;

		}
		return check;

	}

	/**
	 * Opens a single-choice list of timeZoneNames with the current timezoneindex checked. Picking
	 * row N sets the label, the index and the ID from TimeZoneList row N. This works because both
	 * come from the same list in the same order.
	 */
	public void TimeZoneOnClick(View v) {

		hideKeyboard();
		builder = new AlertDialog.Builder(NewFirmRegistrationScreen.this);
		builder.setTitle("Select Time Zone");

		builder.setSingleChoiceItems(timeZoneNames, timezoneindex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						timeZone.setText(timeZoneNames[item]);
						timezoneindex = item;
						sumbittimezone = TimeZoneList.get(item).getTimeZoneID();
						dialog.dismiss();
					}
				});

		// Kept in the shared alert field, which howYouKonwOnClick checks so that it does not open
		// a second dialog over this one.
		alert = builder.create();
		alert.show();
	}

	public boolean checkemail(String email) {

		Pattern pattern = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

		Matcher mailMather = pattern.matcher(email);

		return mailMather.matches();

	}
  
	/**
	 * Handles the three actions registered in registerReceiver, comparing each action against the
	 * same string resources.
	 */
	public class RegistrationScreenBroadcastReceiver extends
			BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			final String intentString = intent.getAction();

			if (intentString != null) {

				if (intentString.equals(SharedVariables.globalContext
						.getString(R.string.timezone_from_server))) {
					
					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					} 

					// The server data is now stored, so the same lookup runs again and sets the
					// default zone.
					loadPhoneDefaultTimeZone();

				} else if (intentString.equals(SharedVariables.globalContext
						.getString(R.string.screenClose))) {

					// Lets other components close this screen by sending the screenClose action.
					finish();

				} else if (intentString.equals(SharedVariables.globalContext
						.getString(R.string.exception))) {

					// A failed fetch only removes the progress dialog; no time zone is set, and
					// the picker list stays empty.
					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					} 
				}

			}

		}
	}

	/**
	 * Back is ignored. The screen closes through the close button, the screenClose broadcast or
	 * the OK button of the offline dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Registers the same receiver three times, each with a filter for one action, so one receiver
	 * object serves all three.
	 */
	private void registerReceiver() {

		IntentFilter objIntentFilter = new IntentFilter(
				SharedVariables.globalContext
						.getString(R.string.timezone_from_server));
		registerReceiver(objRegistrationScreenBroadcastReceiver,
				objIntentFilter);

		objIntentFilter = new IntentFilter(SharedVariables.globalContext
				.getString(R.string.screenClose));
		registerReceiver(objRegistrationScreenBroadcastReceiver,
				objIntentFilter);

		objIntentFilter = new IntentFilter(SharedVariables.globalContext
				.getString(R.string.exception));
		registerReceiver(objRegistrationScreenBroadcastReceiver,
				objIntentFilter);

	}
	
	/**
	 * Offers five options from string resources. The chosen label's text is stored in howYouKonw,
	 * and that text is what fieldValidation reads and sends.
	 */
	public void howYouKonwOnClick(View v) {

		hideKeyboard();
		
		final	String items[] = {SharedVariables.globalContext.getString(R.string.fliers),
				SharedVariables.globalContext.getString(R.string.recommendations),
				SharedVariables.globalContext.getString(R.string.google),
				SharedVariables.globalContext.getString(R.string.socialMedia),
				SharedVariables.globalContext.getString(R.string.others)};

		builder = new AlertDialog.Builder(NewFirmRegistrationScreen.this);
		
		builder.setTitle(SharedVariables.globalContext.getString(R.string.howYouKnow));

		builder.setSingleChoiceItems(items, howindex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						howYouKonw.setText(items[item]);
						howindex = item;
						dialog.dismiss();
					}
				});

		// alert is shared with the time zone picker, so no new dialog is created while either
		// picker is showing.
		if (alert == null || !alert.isShowing()) {
			alert = builder.create();
			alert.show();
		}

	}

}
