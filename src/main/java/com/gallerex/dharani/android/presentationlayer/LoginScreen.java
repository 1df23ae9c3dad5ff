/*
 * Runs the sign-in screen. onCreate records whether the device is a tablet, then either resumes an
 * existing login or cancels a pending scheduled task. It then reopens the database, may launch the
 * passcode screen, and prefills the fields from the stored login. Tapping login checks the trimmed
 * fields and packs them, with the stored previous login, into a seven-entry array for
 * BLLoginViewScreenOperations.Login. One broadcast receiver, registered in onCreate and removed in
 * onDestroy, handles invalid-login, close-app and lost-connection actions. Several static
 * SharedVariables fields are set here, including the isTablet preference that the other screens
 * read.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLLoginViewScreenOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class LoginScreen extends AbstractActivity {
    /**
     * One receiver instance is registered for four actions in registerreceviers, and the same
     * reference is passed to unregisterReceiver in onDestroy.
     */
    private LoginScreenBroadCastReceiver ObjLoginScreenBroadCastReceiver;
    private EditText usernameEditText, passwordEditText;
    private InputMethodManager inputMethodManager;
    /**
     * Only ever assigned true, from the stored remember flag; renderUI uses it to decide whether
     * to prefill the password and tick the checkbox.
     */
    private boolean previousRememberPasswordFlag = false;
    /**
     * userNameString and passwordString hold the trimmed input from loginFieldValidations. The
     * previous* fields hold the stored login and start as empty strings, so loginbtnclicked can
     * copy them into the credential array even when nothing is stored.
     */
    private String userNameString, passwordString, previousUserNameString = "", previousPasswordString = "", previousEmployeeFirmId = "", previousEmployeeAccessLevelId = "", previousEmployeeId = "";
    private BLCommonOperations objBLCommonOperations;
    private TextView textView1, rememberpassword;
    private CheckBox rememberMeCheckbox;
    private Button loginButton;
    /**
     * Checkbox state captured during validation and passed to Login.
     */
    private boolean rememberPasswordFlag = false;
    /**
     * Read in onCreate from the launching intent's extra named by R.string.is_from_shortcuts; when
     * true, the intent action is forwarded to the login calls.
     */
    boolean isFromAppShortcuts;

    /**
     * call passcodescreen for Login
     */
    private void callPasscodeScreen() {
        // Stays empty when nothing is stored or decryption throws, which parses to false below, so
        // the passcode screen is skipped.
        String isPassCodeEnabledText = "";
        try {

            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
            final String encryptedValue = SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", "");
            // The stored flag is encrypted, so only a non-empty value is decrypted before parsing.
            if (encryptedValue != null && encryptedValue.length() > 0) {
                isPassCodeEnabledText = this.objBLCommonOperations.decrypt(encryptedValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isPassCodeEnabled = false;
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case: "TRUE" gives
            // true, while "" or "yes" gives false.
            isPassCodeEnabled = Boolean.parseBoolean(isPassCodeEnabledText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isPassCodeEnabled) {

            final Intent passcodescreenIntent = new Intent(this, PasscodeAuthenticationScreen.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, a passcode screen already in the task is reused, and
            // the activities above it are closed instead of a second copy being stacked.
            passcodescreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final Bundle bundleObj = new Bundle();
            bundleObj.putInt("CallCount", 1);
            passcodescreenIntent.putExtras(bundleObj);
            startActivity(passcodescreenIntent);
        }

    }

    /**
     * To get all views in activity
     */
    private void getAllIds() {
        this.textView1 = (TextView) findViewById(R.id.textView1);
        this.textView1.setTypeface(SharedVariables.font);
        this.usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        // Both fields get the same input filters, built by BLCommonOperations from the named key.
        this.usernameEditText.setFilters(this.objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        this.usernameEditText.setTypeface(SharedVariables.font);
        this.passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        this.passwordEditText.setFilters(this.objBLCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));
        this.passwordEditText.setTypeface(SharedVariables.font);
        this.passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Removes every space, including pasted ones. For example, "ab c" becomes "abc"
                // and the cursor moves to index 3, the end.
                final String result = arg0.toString().replaceAll(" ", "");
                // Only rewrites when something was removed. setText fires this watcher again, but
                // on that pass the text has no spaces, so this comparison stops the recursion.
                if (!arg0.toString().equals(result)) {
                    LoginScreen.this.passwordEditText.setText(result);
                    LoginScreen.this.passwordEditText.setSelection(result.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });
        this.rememberMeCheckbox = (CheckBox) findViewById(R.id.chkLoginRememberME);
        this.rememberpassword = (TextView) findViewById(R.id.textView7);
        this.rememberpassword.setTypeface(SharedVariables.font, Typeface.BOLD);
        this.loginButton = (Button) findViewById(R.id.btnLoginLogin);
        this.loginButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        this.loginButton.setTextColor(Color.parseColor("#757575"));
        this.loginButton.setShadowLayer(0.2f, 0, 1, Color.WHITE);
        // The login button is also re-enabled by onPause, by the invalid-login broadcast and by
        // failed validation.
        this.loginButton.setEnabled(true);
        final Button registerButton = (Button) findViewById(R.id.btnLoginRegister);
        registerButton.setTypeface(SharedVariables.font, Typeface.BOLD);
        registerButton.setTextColor(Color.parseColor("#DCEDFF"));
        registerButton.setEnabled(true);

        final Button help = (Button) findViewById(R.id.btnHelp);
        help.setTypeface(SharedVariables.font, Typeface.BOLD);
        help.setTextColor(Color.parseColor("#7B7B7B"));
        help.setEnabled(true);

        ((TextView) findViewById(R.id.textView4)).setTypeface(SharedVariables.font);
        ((TextView) findViewById(R.id.txtLoginVersionNumber)).setTypeface(SharedVariables.font);

    }

    public void helpbtnclicked(final View v) {

        // The keyboard is closed before the help screen opens.
        this.hideKeyboard(true);

        final Intent helpIntent = new Intent(this, EmployeeHelpViewPagerScreen.class);
        startActivity(helpIntent);

    }

    /**
     * To hide the key board
     *
     * @param isEnable not used
     */
    public void hideKeyboard(final boolean isEnable) {
        // inputMethodManager is fetched near the end of onCreate, so until then this does nothing.
        // Both fields are handled because either may hold focus.
        if (this.inputMethodManager != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.usernameEditText.getWindowToken(),
                    0);
            this.inputMethodManager.hideSoftInputFromWindow(this.passwordEditText.getWindowToken(),
                    0);
        }
    }

    /**
     * To check login field validations
     * <p>
     * return boolean
     */
    public boolean loginFieldValidations() {

        // Side effect: stores the trimmed text and checkbox state in the fields that
        // loginbtnclicked reads right after this returns.
        this.userNameString = this.usernameEditText.getText().toString().trim();
        this.passwordString = this.passwordEditText.getText().toString().trim();
        this.rememberPasswordFlag = this.rememberMeCheckbox.isChecked();
        // isNoneBlank is true only if both strings are non-null and contain a non-whitespace
        // character. For example, password "   " trims to "" and the method returns false.
        return StringUtils.isNoneBlank(this.userNameString, this.passwordString);
    }

    /**
     * Login button
     *
     * @param v View
     */
    public void loginbtnclicked(final View v) {
        /**
         * Hide key board on login
         */
        this.hideKeyboard(true);
        if (loginFieldValidations()) {

            BLLoginViewScreenOperations objBLLoginViewScreenOperations = new BLLoginViewScreenOperations();
            // Re-read on every click, so the array reflects what is stored now rather than at
            // onCreate. As used here: 0 user name, 1 password, 2 remember flag text, 3 firm id, 4
            // access level id, 5 employee id.
            String[] previousLogin = objBLLoginViewScreenOperations.getLoginCredintialFromSharedPreferences();

            if (previousLogin != null) {

                this.previousUserNameString = previousLogin[0];
                this.previousPasswordString = previousLogin[1];
                this.previousEmployeeFirmId = previousLogin[3];
                this.previousEmployeeAccessLevelId = previousLogin[4];
                this.previousEmployeeId = previousLogin[5];

                // Only the exact lowercase string "true" sets the flag; any other value leaves it
                // as it was.
                if (previousLogin[2].equals("true")) {
                    this.previousRememberPasswordFlag = true;
                }
            }
            // Fixed order expected by Login: typed user name and password at 0 and 1, then stored
            // user name, password, firm id, access level id and employee id at 2 through 6.
            String[] loginCredentials = new String[7];

            loginCredentials[0] = this.userNameString;
            loginCredentials[1] = this.passwordString;
            loginCredentials[2] = this.previousUserNameString;
            loginCredentials[3] = this.previousPasswordString;
            loginCredentials[4] = this.previousEmployeeFirmId;
            loginCredentials[5] = this.previousEmployeeAccessLevelId;
            loginCredentials[6] = this.previousEmployeeId;

            // The last argument parses as (isFromAppShortcuts && getIntent() != null) ? action :
            // "", so an ordinary launch passes an empty action.
            objBLLoginViewScreenOperations.Login(LoginScreen.this, this.rememberPasswordFlag, loginCredentials, isFromAppShortcuts, isFromAppShortcuts&&getIntent()!=null?getIntent().getAction():"");
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.pleaseEnterAllMandatoryFields), this);
            // Re-enables the button so the user can retry after the alert.
            this.loginButton.setEnabled(true);
        }
    }

    /**
     * Touch event to hide key board
     *
     * @param v View
     */
    public void loginlayouttonclick(final View v) {
        this.hideKeyboard(false);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reinflates the layout for the new configuration. Android calls this only for changes the
        // activity declares it handles; for other changes the activity is recreated and
        // onRetainNonConfigurationInstance applies.
        setContentView(R.layout.activity_loginscreen);

    }

    /**
     * Triggered when the activity is created
     *
     * @param savedInstanceState Saved instance state Bundle
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The shared formatter truncates instead of rounding: 2.679 formats as "2.67".
        SharedVariables.twoDFormat = new DecimalFormat("0.00");
        SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
        BLLoginViewScreenOperations objLoginViewScreenOperations = new BLLoginViewScreenOperations();
        // Runs before super.onCreate, so is_tablet_screen and isDevicePhone are already set when
        // the base class initialises and when the log line below prints them.
        if (!objLoginViewScreenOperations.isTabletDevice(this)) {
            SharedVariables.is_tablet_screen = false;

            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
            editor.putBoolean("isTablet", false);
            // commit returns after the write, so the isTablet value is stored before
            // ManageEndPoints and NewFirmRegistration read it in their own onCreate.
            editor.commit();
            SharedVariables.isDevicePhone = true;
            // Phones are locked to portrait; the tablet branch sets no orientation here.
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
            editor.putBoolean("isTablet", true);
            editor.commit();
            SharedVariables.isDevicePhone = false;
            SharedVariables.is_tablet_screen = true;

        }
        /**
         * Base activity initialisation
         */
        super.onCreate(savedInstanceState);
        Log.e("AbstractActivity", "is Tablet:" + SharedVariables.is_tablet_screen);

        setContentView(R.layout.activity_loginscreen);

        Log.e("AbstractActivity", "is SharedVariables.isAppLogin():" + SharedVariables.isAppLogin());
        // Defaults to false when the extra is missing; the null check guards the lookup on the
        // intent.
        isFromAppShortcuts = getIntent() != null ? getIntent().getBooleanExtra(getResources().getString(R.string.is_from_shortcuts), false) : false;
        if (SharedVariables.isAppLogin()) {
            // An existing login is resumed straight away, but the rest of onCreate still runs
            // afterward.
            SharedVariables.performLogIn(this, true, isFromAppShortcuts, isFromAppShortcuts && getIntent() != null ? getIntent().getAction() : "");
        } else {
            SharedVariables.is_loginscreen_visible = true;
            try {

                // When not logged in, a pending scheduled task is cancelled with interruption and
                // its scheduler shut down; any exception is only printed.
                if (SharedVariables.scheduleFuture != null) {
                    SharedVariables.scheduleFuture.cancel(true);
                    SharedVariables.scheduler.shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Common operations object initialisation
         */
        this.objBLCommonOperations = new BLCommonOperations();
        SharedVariables.selectCategoryID = 0;
        BLPreferencesOperations ObjBLPreferencesOperations = new BLPreferencesOperations(this);

        // Static handle to this activity, cleared again in onDestroy.
        SharedVariables.LoginScreenContext = this;

        /**
         * To register Broadcast receiver
         */
        registerreceviers();
        /**
         * Login screen visible
         */
        SharedVariables.is_loginscreen_visible = true;
        /**
         * Closing database objects of database helper class and SQLite database
         */
        if (SharedVariables.legal_plex_db != null) {
            // Any open database and helper are closed before createDatabase runs below.
            SharedVariables.legal_plex_db.close();
        }
        if (SharedVariables.legal_plex_database_helper_obj != null) {
            SharedVariables.legal_plex_database_helper_obj.close();

        }

        /**
         * Getting database functions from businesslogic class
         */
        BLLoginViewScreenOperations objBlLoginViewScreenOperations = new BLLoginViewScreenOperations();
        /**
         * creating database
         */
        objBlLoginViewScreenOperations.createDatabase();

        /**
         * To get all the Layouts in activity
         */
        getAllIds();

        // Non-null (true) only when the activity is recreated after a configuration change,
        // because onRetainNonConfigurationInstance returns true. On a fresh launch it is null.
        final Boolean instanceObj = (Boolean) this.getLastNonConfigurationInstance();

        final Bundle callerBundle = this.getIntent().getExtras();
        // Passcode rules: no extras and a fresh start prompts; ShowAlert shows the session-expired
        // alert instead; fromSettingsScreen prompts only if the app was paused or sent to the
        // background. Any other extras, such as the shortcut flag, prompt on a fresh start.
        if (callerBundle == null) {

            if (instanceObj == null) {
                callPasscodeScreen();
            }
        } else {
            if (callerBundle.getBoolean("ShowAlert", false)) {

                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.sessionExpiredAlertMessage),
                        this);
            } else if (callerBundle.getBoolean("fromSettingsScreen", false)) {
                if (SharedVariables.is_application_is_paused || this.isApplicationSentToBackground(this)) {
                    callPasscodeScreen();
                }
            } else if (instanceObj == null) {
                callPasscodeScreen();
            }
        }
        // Cleared only after the branch above has read it.
        SharedVariables.is_application_is_paused = false;

        // Same stored-login parsing as in loginbtnclicked, done here so renderUI can prefill the
        // fields.
        String[] previousLogin = objBlLoginViewScreenOperations.getLoginCredintialFromSharedPreferences();

        if (previousLogin != null) {

            this.previousUserNameString = previousLogin[0];
            this.previousPasswordString = previousLogin[1];
            this.previousEmployeeFirmId = previousLogin[3];
            this.previousEmployeeAccessLevelId = previousLogin[4];
            this.previousEmployeeId = previousLogin[5];
            if (previousLogin[2].equals("true")) {
                this.previousRememberPasswordFlag = true;
            }
        }

        // Until this is set, hideKeyboard has no effect.
        this.inputMethodManager = (InputMethodManager) this
                .getSystemService(Service.INPUT_METHOD_SERVICE);

        renderUI();

        /**
         * Send logout request to wear devices
         */
        SharedVariables variablesObj = (SharedVariables) this.getApplicationContext();
        // The application context is cast to SharedVariables, so the app's Application class must
        // be SharedVariables or the cast throws.
        variablesObj.sendLogoutRequestToWear();

        try {
            int timeZoneId = ObjBLPreferencesOperations.getEmployeeTimeZoneFromPreferences();

            // Check time zone for selected time zone id
            DLTimeZoneDBOperations objDlTimeZoneDBOperations = new DLTimeZoneDBOperations();
            // Looks up the saved time zone id; when no match is found, timeZonesIdText keeps its
            // previous value.
            clsTimeZone objTimeZone = objDlTimeZoneDBOperations.getTimeZoneForTimeZoneId(timeZoneId);

            // If a time zone exists for the id, keep its mobile name
            if (objTimeZone != null) {
                SharedVariables.timeZonesIdText = objTimeZone.getTimeZoneMobileName();
            }

        } catch (Exception e) {
            try {
                // If any step of the time zone lookup throws, DaoMaster.createAllTables is called
                // on the shared database before the trace is printed. A failure there is only
                // printed too.
                DaoMaster.createAllTables(SharedVariables.legal_plex_db, true);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedVariables.syncInterupted = false;

        this.usernameEditText = null;
        this.passwordString = null;

        this.textView1 = null;
        this.rememberpassword = null;
        this.rememberMeCheckbox = null;
        this.loginButton = null;
        this.userNameString = null;
        this.passwordString = null;
        this.previousPasswordString = null;
        this.previousUserNameString = null;
        SharedVariables.is_loginscreen_visible = false;
        // One call removes all four filter registrations made in registerreceviers. Unregistering
        // a receiver that is not registered throws IllegalArgumentException, so this must pair
        // with exactly one registerreceviers call.
        unregisterReceiver(
                this.ObjLoginScreenBroadCastReceiver);
        SharedVariables.LoginScreenContext = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the login button usable when the user returns to this screen.
        if (!this.loginButton.isEnabled()) {
            this.loginButton.setEnabled(true);
        }
    }

    /**
     * Triggered to store non configuration instance when user quit the activity
     *
     * @return Non Configuration Instance
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // The value onCreate reads through getLastNonConfigurationInstance to skip the passcode
        // prompt after a configuration change.
        return true;
    }

    /**
     * Register button to open the new firm registration
     * <p>
     * param View
     */
    public void registerbtnclicked(final View v) {
        /** Hide key board */
        this.hideKeyboard(true);
        /** Check for Internet Connection **/
        if (this.objBLCommonOperations.checkInternetConnection(LoginScreen.this)) {
            // The registration screen opens only when the connection check passes; otherwise an
            // alert is shown.
            final Intent registerIntent = new Intent(this,
                    NewFirmRegistrationScreen.class);
            this.startActivity(registerIntent);
        } else {
            SharedVariables
                    .showAlertMessage(SharedVariables.globalContext.getString(R.string.interConnectionNotAvailable),
                            LoginScreen.this);
        }
    }

    /**
     * Creating Broadcast receiver object and Filter to listen the broadcast
     * from the specific activity
     */
    public void registerreceviers() {
        // An inner-class instance, so its handlers can reach this activity's loginButton and
        // finish.
        this.ObjLoginScreenBroadCastReceiver = this
                .new LoginScreenBroadCastReceiver();
        // Each filter carries one action from string resources. All four route to the same
        // onReceive, which tells them apart by action.
        IntentFilter loginBrodacastFilter = new IntentFilter(
                SharedVariables.globalContext.getString(R.string.onInvalidLogin));
        this.registerReceiver(this.ObjLoginScreenBroadCastReceiver,
                loginBrodacastFilter);
        loginBrodacastFilter = new IntentFilter(
                SharedVariables.globalContext.getString(R.string.onInvalidLogout));
        this.registerReceiver(this.ObjLoginScreenBroadCastReceiver,
                loginBrodacastFilter);
        loginBrodacastFilter = new IntentFilter(
                SharedVariables.globalContext.getString(R.string.closeAppAlertAction));
        this.registerReceiver(this.ObjLoginScreenBroadCastReceiver,
                loginBrodacastFilter);
        loginBrodacastFilter = new IntentFilter(
                SharedVariables.globalContext.getString(R.string.onInternetConnectionLostReceive));
        this.registerReceiver(this.ObjLoginScreenBroadCastReceiver,
                loginBrodacastFilter);
    }

    /**
     * To set data in views
     */
    public void renderUI() {
        // previousUserNameString starts as "", so the field stays empty when nothing is stored.
        if (this.previousUserNameString != null) {
            this.usernameEditText.setText(this.previousUserNameString);
        }

        // The password and checkbox are prefilled only when the stored remember flag was "true".
        if (this.previousRememberPasswordFlag) {
            this.passwordEditText.setText(this.previousPasswordString);
            this.rememberMeCheckbox
                    .setChecked(this.previousRememberPasswordFlag);
        }

    }

    /**
     * Broadcast receiver class for the login screen actions
     *
     */
    public class LoginScreenBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (intent != null) {
                final String action = intent.getAction();
                if (action != null) {
                    // Compared against the same string resources used to build the filters in
                    // registerreceviers.
                    if (action.equals(SharedVariables.globalContext
                            .getString(R.string.closeAppAlertAction))) {
                        LoginScreen.this.finish();
                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.onInvalidLogin))) {
                        // Lets the user try again after a rejected login.
                        LoginScreen.this.loginButton.setEnabled(true);

                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.onInvalidLogout))) {
                        // Nothing to do on invalid logout
                    } else if (action.equals(SharedVariables.globalContext
                            .getString(R.string.onInternetConnectionLostReceive))) {

                        // Also fires when NewFirmRegistration's WebView fails to load, since it
                        // broadcasts this action before finishing.
                        SharedVariables.showAlertMessage(SharedVariables.globalContext
                                        .getString(R.string.pleaseCheckInternetConection),
                                LoginScreen.this);
                    }
                }
            }
        }
    }

}
