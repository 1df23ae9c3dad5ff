/*
 * Shows a four-digit passcode keypad that checks, creates or changes a stored passcode, chosen by
 * the "CallCount" extra, and reports success to the caller through setResult. onCreate reads the
 * extras and the saved fail count, then getAllIds attaches a watcher to the fourth digit field
 * that runs every check once four digits are entered. On-screen keys fill the fields from left to
 * right, and the ok controls remove the last digit. Wrong entries raise failCount, which is
 * written back to preferences. A wrong entry made when failCount is already 4 calls
 * deletewholedata, which wipes preferences and user data and restarts at the login screen. A
 * receiver, onResume and onStop link the screen to logout, fingerprint unlock and background
 * tracking.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.gallerex.dharani.android.R;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.presentationlayer.model.GallerexLifecycleHandler;

import org.apache.commons.lang3.StringUtils;

/**
 * Only one instance is kept in SharedVariables.TransparentActivity, so a new instance finishes the
 * previous one in onCreate. The reference is cleared in onDestroy.
 */
@SuppressWarnings("deprecation")
public class PasscodeAuthenticationScreen extends Activity {

    /**
     * A single receiver is registered for both the logout and passcode-termination actions, and
     * onDestroy unregisters it once.
     */
    TransparentActivityBroadcastReceiver objTransparentActivityBroadcastReceiver;
    EditText passcodeDigit1, passcodeDigit2, passcodeDigit3, passcodeDigit4;
    /**
     * failCount counts wrong entries and survives restarts through preferences. fcount is the
     * number of attempts left, 5 - failCount, so failCount 2 gives "3 " followed by the resource
     * text.
     */
    int failCount = 0, fcount = 0;
    /**
     * Pascode holds the entry being verified. passCodeNew and passCodeNewConfirm hold the first
     * and second entry while a passcode is created or changed.
     */
    String Pascode = "", PassCodeFromPreferences = "", passCodeNew = "",
            passCodeNewConfirm = "";
    /**
     * callcount selects the mode: 1 verifies, 2 creates and 3 changes. count tracks the steps of
     * mode 2 and cnt tracks the steps of mode 3.
     */
    int callcount = 0, count = 0, cnt = 0;
    TextView text = null, errorText = null;
    ImageView ok;
    BLCommonOperations objBlCommonOperations = null;
    LinearLayout edittextsLayout, buttonsLayout;
    /**
     * Read from the "ForLogin" extra. When true, saving a new passcode in mode 2 goes on to
     * SharedVariables.performLogIn.
     */
    boolean fromLogin = false;
    /**
     * Read from preferences in onCreate. Only non-tablets get the translucent theme and the
     * portrait lock.
     */
    boolean is_tablet = false;
    TextView plex;
    TextView legal;
    TextView errorTextMsg;

    BLPreferencesOperations blPreferencesOperations;
    RelativeLayout ok_layout;
    /**
     * Shown by deletewholedata. It is dismissed by the deletion thread's UI callback or by the
     * receiver.
     */
    ProgressDialog pd;
    /**
     * A new Handler is created on each blinkText call. Every call runs on the main thread, so the
     * toggles always run there.
     */
    Handler handler;
    /**
     * Counts the toggles in the current blink run. Zero means no run is active, and the watcher
     * checks this before it starts another run.
     */
    int blinkcount=0;


    /**
     * Toggles the remaining-attempts text five times, 100 ms apart, then forces it visible. The
     * sleep runs on a new thread so the UI is not blocked, and the toggle is posted back through
     * the handler. Starting from visible, the text goes invisible, visible, invisible, visible,
     * invisible, and then the final branch shows it again.
     */
    private void blinkText(){
        blinkcount++;
        handler=new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets the blink interval. An interrupt only shortens the wait, because the
                    // exception is swallowed.
                    Thread.sleep(100);
                }catch (Exception e){

                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView tv = (TextView) findViewById(R.id.txtviolationsuccessmessageid);
                        if (tv.getVisibility() == View.VISIBLE) {
                            tv.setVisibility(View.INVISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                        }
                        // The next step is scheduled from inside the posted runnable, so the calls
                        // form a chain rather than nesting. blinkcount reaches 5, is reset to 0,
                        // and the chain stops.
                        if(blinkcount<5){
                            blinkText();
                        }else{

                            blinkcount=0;
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }).start();

    }

    /**
     * Binds the views, styles the two title labels, shows the remaining-attempts count and sets
     * the opening prompt. It also attaches the watcher that drives every mode. It must run after
     * setContentView and after failCount is loaded, because fcount is computed here from
     * failCount.
     */
    private void getAllIds() {
        legal = (TextView) findViewById(R.id.textView_legal);
        plex = (TextView) findViewById(R.id.textView_plex);
        legal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        plex.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        legal.setTextColor(Color.parseColor("#255467"));
        plex.setTextColor(Color.parseColor("#3C8AA8"));
        legal.setShadowLayer(1, 1, 1, getResources().getColor(android.R.color.white));
        plex.setShadowLayer(1, 1, 1, getResources().getColor(android.R.color.white));
        edittextsLayout = (LinearLayout) findViewById(R.id.ok_linearlayout);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);
        passcodeDigit1 = (EditText) findViewById(R.id.editText1);
        passcodeDigit2 = (EditText) findViewById(R.id.editText2);
        passcodeDigit3 = (EditText) findViewById(R.id.editText3);
        passcodeDigit4 = (EditText) findViewById(R.id.editText4);
        text = (TextView) findViewById(R.id.text);
        errorTextMsg = (TextView) findViewById(R.id.TextViewForViolationSuccessMessgae);
        errorTextMsg.setText(SharedVariables.globalContext.getString(R.string.invalid_passcode_msg));
        errorText = (TextView) findViewById(R.id.txtviolationsuccessmessageid);
        // Example: a stored failCount of 3 gives fcount 2 and starts a blink, while failCount 0
        // keeps the text hidden.
        fcount = 5 - failCount;
        if (fcount == 1) {
            errorText.setText(fcount + " " + SharedVariables.globalContext.getString(2131231392));
        } else {
            errorText.setText(fcount + " " + SharedVariables.globalContext.getString(2131231392));
        }
        System.out.println("Fail Count : "+failCount);
        // A fresh screen with no earlier failures hides the count. Any earlier failure makes it
        // blink so it is noticed on arrival.
        if(failCount==0){
            errorText.setVisibility(View.INVISIBLE);
        }else{
            blinkText();
        }
        settypeaspassword();
        // Mode 3 first asks for the old passcode. Every other mode, mode 2 included, starts with
        // the plain enter prompt.
        if (callcount != 3) {
            text.setText(SharedVariables.globalContext.getString(R.string.enter_your_passcode));
        } else {
            text.setText(SharedVariables.globalContext.getString(R.string.confirm_old_pass));
        }

        // The fourth digit completes the passcode, so all checks run here.
        passcodeDigit4.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the fields with setText("") calls this watcher again with length 0.
                // That call is ignored, so the resets below do not start another check.
                if (s.length() == 1) {
                    // Mode 1 compares the four fields, joined in order, with the passcode read
                    // back from preferences. A match stores a fail count of 0, then returns
                    // RESULT_OK with "success" true and finishes.
                    if (callcount == 1) {
                        Pascode = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                        String decryptedPassCodeFromPreferences = blPreferencesOperations.getDecryptedPassCodeFromPreferences();
                        if (Pascode.equals(decryptedPassCodeFromPreferences)) {
                            blPreferencesOperations.encryptAndSaveFailCountToPreferences(0);
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Up to four wrong entries are counted and saved. For example,
                            // failCount 3 becomes 4 and shows "1 ". The next wrong entry finds
                            // failCount at 4 and wipes the data instead.
                            if (failCount < 4) {
                                failCount++;
                                blPreferencesOperations.encryptAndSaveFailCountToPreferences(failCount);
                                fcount = 5 - failCount;
                                if (fcount == 1) {
                                    errorText.setText(fcount + " " + SharedVariables.globalContext.getString(2131231392));
                                } else {
                                    errorText.setText(fcount + " " + SharedVariables.globalContext.getString(2131231392));
                                }
                                // A new blink run starts only when none is running, so overlapping
                                // chains cannot toggle the text out of step.
                                if(blinkcount==0){
                                        blinkText();
                                    errorText.setVisibility(View.VISIBLE);
                                }
                                passcodeDigit1.setText("");
                                passcodeDigit2.setText("");
                                passcodeDigit3.setText("");
                                passcodeDigit4.setText("");
                            } else {
                                deletewholedata();
                            }
                        }
                    } else if (callcount == 2) {
                        // The first four digits become passCodeNew and the prompt asks for
                        // confirmation. The count of 1 sends the next four digits to the else
                        // branch.
                        if (count == 0) {
                            count++;
                            passCodeNew = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                            passcodeDigit1.setText("");
                            passcodeDigit2.setText("");
                            passcodeDigit3.setText("");
                            passcodeDigit4.setText("");
                            text.setText(SharedVariables.globalContext.getString(R.string.confirm_your_new));
                        } else {
                            passCodeNewConfirm = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                            // A matching confirmation saves passCodeNew. This branch sets no
                            // result and does not call finish itself. When fromLogin is true, it
                            // hands this activity to performLogIn.
                            if (passCodeNew.equals(passCodeNewConfirm)) {
                                blPreferencesOperations.encryptAndSavePasscodeToPreferences(passCodeNew);
                                if (fromLogin) {
                                    // call the login screen
                                    SharedVariables.performLogIn(PasscodeAuthenticationScreen.this, true, false, "");
                                }
                            } else {
                                // Resetting count to 0 makes the next four digits count as a new
                                // first entry, not as a confirmation.
                                count = 0;
                                text.setText(SharedVariables.globalContext.getString(R.string.passcode_does_not_mtach));
                                passcodeDigit1.setText("");
                                passcodeDigit2.setText("");
                                passcodeDigit3.setText("");
                                passcodeDigit4.setText("");
                            }
                        }
                    } else if (callcount == 3) {
                        // Step 0 of mode 3 checks the old passcode. Wrong entries count toward the
                        // same limit as mode 1, but the remaining attempts appear in an alert, not
                        // in errorText.
                        if (cnt == 0) {
                            Pascode = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                            String decryptedPassCodeFromPreferences = blPreferencesOperations.getDecryptedPassCodeFromPreferences();
                            if (Pascode.equals(decryptedPassCodeFromPreferences)) {
                                cnt++;
                                text.setText(SharedVariables.globalContext.getString(R.string.enter_your_new));
                                passcodeDigit1.setText("");
                                passcodeDigit2.setText("");
                                passcodeDigit3.setText("");
                                passcodeDigit4.setText("");
                            } else {
                                if (failCount < 4) {
                                    failCount++;
                                    blPreferencesOperations.encryptAndSaveFailCountToPreferences(failCount);
                                    // Example: failCount moving from 1 to 2 shows 3 remaining
                                    // attempts.
                                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.you_are_left_with)+" " + (5 - failCount) + " "+SharedVariables.globalContext.getString(R.string.attempts),
                                                                  PasscodeAuthenticationScreen.this);
                                    passcodeDigit1.setText("");
                                    passcodeDigit2.setText("");
                                    passcodeDigit3.setText("");
                                    passcodeDigit4.setText("");
                                } else {
                                    deletewholedata();
                                }
                            }

                        } else if (cnt == 1) {
                            // Step 1 stores the new passcode and moves to step 2 for confirmation.
                            passCodeNew = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                            cnt++;
                            text.setText(SharedVariables.globalContext.getString(R.string.confirm_your_new));
                            passcodeDigit1.setText("");
                            passcodeDigit2.setText("");
                            passcodeDigit3.setText("");
                            passcodeDigit4.setText("");
                        } else if (cnt == 2) {
                            passCodeNewConfirm = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();
                            // When the two entries match, the new passcode is saved and the screen
                            // finishes with RESULT_OK and "success" true.
                            if (passCodeNew.equals(passCodeNewConfirm)) {
                                blPreferencesOperations.encryptAndSavePasscodeToPreferences(passCodeNew);
                                Intent intent = new Intent();
                                intent.putExtra("success", true);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                passcodeDigit1.setText("");
                                passcodeDigit2.setText("");
                                passcodeDigit3.setText("");
                                passcodeDigit4.setText("");
                                // After a mismatch, only the new passcode is asked for again. The
                                // old one is not checked a second time.
                                cnt = 1;
                                text.setText(SharedVariables.globalContext.getString(R.string.enter_your_new));
                            }
                        }

                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });


    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it. On older versions, a sender must hold the permission named
        // by a string resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
        }
    }

    /**
     * Sets a numeric password input type on each field and masks its character as a dot. The
     * fields take input only through the keypad buttons.
     */
    private void settypeaspassword() {
        passcodeDigit1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passcodeDigit2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passcodeDigit3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passcodeDigit4.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        passcodeDigit1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passcodeDigit2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passcodeDigit3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passcodeDigit4.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    /**
     * Clears the session ids and marks any sync as interrupted. The deletion thread, the dismissal
     * of the dialog and the login restart all run only when no sync is in progress. When a sync is
     * in progress, this method only sets the sync flags and shows the dialog.
     */
    public void deletewholedata() {

        SharedVariables.employeeId = 0;
        SharedVariables.employeeAccessLevelId = 0;

        SharedVariables.syncInterupted = true;

        // Check if any sync in progress already.
        if(SharedVariables.syncInProgress)
        {
            SharedVariables.wrongPasswordEntered = true;
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            pd = ProgressDialog.show(PasscodeAuthenticationScreen.this, SharedVariables.globalContext.getString(R.string.please_wait), SharedVariables.globalContext.getString(R.string.reseting_phone));
        }
        else {

            pd = ProgressDialog.show(PasscodeAuthenticationScreen.this, SharedVariables.globalContext.getString(R.string.please_wait), SharedVariables.globalContext.getString(R.string.reseting_phone));
            // The wipe runs on a new thread so the dialog can draw. The follow-up steps go back to
            // the UI thread, because dismissing dialogs and finishing activities need that thread.
            final Runnable deleteRunnable = new Runnable() {

                @Override
                public void run() {

                    // The preferences handle is fetched again before it is cleared. commit() is
                    // synchronous, so the file is empty before deleteUserData runs.
                    SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
                    SharedVariables.sharedPrefDate.edit().clear().commit();

                    objBlCommonOperations.deleteUserData();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if ((pd != null) && pd.isShowing()) {
                                pd.dismiss();
                            }

							// This screen's own receiver also listens for this action. It
							// dismisses pd and finishes the screen if the message arrives before
							// the activity is gone.
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.passcode_termination));
							sendBroadcast(intent);
                            if (SharedVariables.MainscreenFragmentActivity != null) {
                                SharedVariables.MainscreenFragmentActivity.finish();
                            }
                            finish();
                            // The login status is set to false before LoginScreen starts.
                            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                            // LoginScreen in its task.
                            SharedVariables.setAppLoginStatus(false);
                            Intent loginIntent = new Intent(
                                    SharedVariables.globalContext,
                                    LoginScreen.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(loginIntent);
                        }
                    });

                }
            };

            Thread deleteThread = new Thread(deleteRunnable);
            deleteThread.start();
        }
    }

    /**
     * super is never called, so the back key never finishes the screen. The caller gets a result
     * only from the success branches.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    @SuppressWarnings({"static-access", "deprecation"})
    public void onCreate(Bundle savedInstanceState) {
        // Cleared on entry and set back to true in onDestroy, so other code can tell whether this
        // screen has closed.
        SharedVariables.backed_from_trasnparent_activity = false;
        System.out.println("Inside TransparentActivty onCreate : ");
        // Finishes a previous passcode screen before this one registers itself, so only one
        // instance stays active.
        if (SharedVariables.TransparentActivity != null) {
            SharedVariables.TransparentActivity.finish();
        }

        // Reads sharedPrefDate before it is reassigned below, so it must already be non-null when
        // onCreate runs.
        is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        // The window feature, theme and orientation are set before super.onCreate and
        // setContentView, because they must be in place before the content is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_authentication);
        SharedVariables.TransparentActivity = PasscodeAuthenticationScreen.this;
        objTransparentActivityBroadcastReceiver = new TransparentActivityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.logout_normal));
        // Each action gets its own registration of the same receiver. One unregisterReceiver call
        // in onDestroy removes both.
        registerAppReceiver(objTransparentActivityBroadcastReceiver, intentFilter);
		IntentFilter intentFilter1 = new IntentFilter(SharedVariables.globalContext.getString(R.string.passcode_termination));
		registerAppReceiver(objTransparentActivityBroadcastReceiver, intentFilter1);

        // Get the Preference Obj.
        SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);


        try {

            // Without extras, callcount stays 0, which matches no branch in the watcher, so a
            // complete entry has no effect.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                callcount = bundle.getInt("CallCount");
                fromLogin = bundle.getBoolean("ForLogin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        objBlCommonOperations = new BLCommonOperations();

        blPreferencesOperations = new BLPreferencesOperations(this);

        // The fail count must be loaded before getAllIds, which computes the displayed remaining
        // attempts from it.
        failCount = blPreferencesOperations.decryptAndgetFailCountFromPreferences();
        getAllIds();

        final Button one = (Button) findViewById(R.id.button1);
        final Button two = (Button) findViewById(R.id.button2);
        final Button three = (Button) findViewById(R.id.button3);
        final Button four = (Button) findViewById(R.id.button4);
        final Button five = (Button) findViewById(R.id.button5);
        final Button six = (Button) findViewById(R.id.button6);
        final Button seven = (Button) findViewById(R.id.button7);
        final Button eight = (Button) findViewById(R.id.button8);
        final Button nine = (Button) findViewById(R.id.button9);
        // This button enters the digit zero, as its click listener below shows.
        final Button ten = (Button) findViewById(R.id.button10);
        ok = (ImageView) findViewById(R.id.imagebutton);
        // Both the inner layout and the ok image get the same remove-last-digit listener, so a tap
        // on either works.
        ok_layout = (RelativeLayout) findViewById(R.id.okbuttoninnerlayout);
        // The ok button removes the last entered digit.
        ok_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The fields are joined, the last character is dropped, and the rest is written
                // back. For example, "123" becomes "12", so fields 1 and 2 are refilled and fields
                // 3 and 4 are cleared. An empty entry is left unchanged.
                String checkStr = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();

                if (checkStr.length() > 0) {
                    String str_New = checkStr.substring(0, checkStr.length() - 1);

                    System.out.println("New String length is : " + str_New.length());

                    if (str_New.length() == 0) {
                        passcodeDigit1.setText("");
                        passcodeDigit2.setText("");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 1) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText("");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 2) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText(str_New.charAt(1) + "");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 3) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText(str_New.charAt(1) + "");
                        passcodeDigit3.setText(str_New.charAt(2) + "");
                        passcodeDigit4.setText("");
                    }
                }

            }
        });
        // Same backspace logic as the layout listener, for taps that land on the image itself.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String checkStr = passcodeDigit1.getText().toString() + passcodeDigit2.getText().toString() + passcodeDigit3.getText().toString() + passcodeDigit4.getText().toString();

                if (checkStr.length() > 0) {
                    String str_New = checkStr.substring(0, checkStr.length() - 1);

                    System.out.println("New String length is : " + str_New.length());

                    if (str_New.length() == 0) {
                        passcodeDigit1.setText("");
                        passcodeDigit2.setText("");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 1) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText("");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 2) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText(str_New.charAt(1) + "");
                        passcodeDigit3.setText("");
                        passcodeDigit4.setText("");
                    } else if (str_New.length() == 3) {
                        passcodeDigit1.setText(str_New.charAt(0) + "");
                        passcodeDigit2.setText(str_New.charAt(1) + "");
                        passcodeDigit3.setText(str_New.charAt(2) + "");
                        passcodeDigit4.setText("");
                    }
                }
            }
        });

        // Switches the ok background while pressed. Returning false leaves the touch unconsumed,
        // so the click listener still runs.
        ok_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ok.setBackgroundResource(R.drawable.bg_other_button_pressed);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ok.setBackgroundResource(R.drawable.bg_other_button);
                }
                return false;
            }
        });

        ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ok.setBackgroundResource(R.drawable.bg_other_button_pressed);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ok.setBackgroundResource(R.drawable.bg_other_button);

                }
                return false;
            }
        });


        // Digit keys show black text while pressed and white text on release. Returning false lets
        // the click listener below handle the press.
        one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    one.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    one.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        two.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    two.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    two.setTextColor(Color.WHITE);
                }
                return false;

            }
        });

        three.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    three.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    three.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        four.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    four.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    four.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        five.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    five.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    five.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        six.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    six.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    six.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        seven.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    seven.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    seven.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        eight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    eight.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    eight.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        nine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    nine.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    nine.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        ten.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    ten.setTextColor(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    ten.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        // Each digit key writes into the first field whose length is not 1. When all four are full
        // it does nothing. Writing the fourth field triggers the watcher. For example, with fields
        // "5","","","", pressing this key puts "1" in field 2.
        one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.one));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.one));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.one));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.one));

                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.two));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.two));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.two));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.two));

                }
            }
        });

        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.three));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.three));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.three));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.three));


                }
            }
        });

        four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.four));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.four));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.four));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.four));


                }
            }
        });

        five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.five));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.five));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.five));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.five));
                }
            }
        });

        six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.six));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.six));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.six));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.six));
                }

            }
        });

        seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.seven));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.seven));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.seven));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.seven));


                }
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.eight));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.eight));
                    // Only this key also moves focus to field 3 after filling field 2.
                    passcodeDigit3.requestFocus();
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.eight));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.eight));


                }
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.nine));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.nine));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.nine));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.nine));


                }
            }
        });

        // The last key writes the zero string, filling the fields the same way as the other
        // digits.
        ten.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (passcodeDigit1.getText().length() != 1) {
                    passcodeDigit1.setText(SharedVariables.globalContext.getString(R.string.zero));
                } else if (passcodeDigit2.getText().length() != 1) {
                    passcodeDigit2.setText(SharedVariables.globalContext.getString(R.string.zero));
                } else if (passcodeDigit3.getText().length() != 1) {
                    passcodeDigit3.setText(SharedVariables.globalContext.getString(R.string.zero));
                } else if (passcodeDigit4.getText().length() != 1) {
                    passcodeDigit4.setText(SharedVariables.globalContext.getString(R.string.zero));


                }
            }
        });

        // The digit fields only accept input from the on-screen keypad.
        passcodeDigit1.setOnTouchListener(new View.OnTouchListener() {

            // Returning true consumes every touch, so no cursor or system keyboard appears. The
            // only input comes from the keypad.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        passcodeDigit1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        passcodeDigit2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        passcodeDigit2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        passcodeDigit3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        passcodeDigit3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        passcodeDigit4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        passcodeDigit4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Sets the global flag, clears the shared instance reference and unregisters the receiver
     * before the fields are nulled. A new screen starts from the default counters, with failCount
     * loaded again from preferences.
     */
    @Override
    protected void onDestroy() {

        SharedVariables.backed_from_trasnparent_activity = true;
        SharedVariables.TransparentActivity = null;
        unregisterReceiver(objTransparentActivityBroadcastReceiver);
        passcodeDigit1 = null;
        passcodeDigit2 = null;
        passcodeDigit3 = null;
        passcodeDigit4 = null;
        failCount = 0;
        callcount = 0;
        count = 0;
        cnt = 0;
        Pascode = null;
        PassCodeFromPreferences = null;
        passCodeNew = null;
        passCodeNewConfirm = null;
        text = null;
        errorText = null;
        objBlCommonOperations = null;
        ok = null;
        edittextsLayout = null;
        buttonsLayout = null;
        try {
            System.runFinalization();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        try {
            // Clears any partial entry each time the screen leaves the foreground. Each clear
            // sends length 0 to the watcher, which ignores it.
            passcodeDigit1.setText("");

            passcodeDigit2.setText("");

            passcodeDigit3.setText("");

            passcodeDigit4.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both actions the same way: it dismisses the deletion dialog if showing, then
     * finishes. This also covers the sync-in-progress path, where the deletion thread never
     * dismisses the dialog.
     */
    public class TransparentActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finish on a normal logout or on passcode termination.
            String receivedAction = intent.getAction();
            if (receivedAction != null) {
                if (receivedAction
                        .equals(SharedVariables.globalContext
                                .getString(R.string.logout_normal))) {

                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }

                    finish();
                }
				else if (receivedAction
						.equals(SharedVariables.globalContext
								.getString(R.string.passcode_termination))) {

					if ((pd != null) && pd.isShowing()) {
						pd.dismiss();
					}

					finish();
				}
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("PASSCODE AUTHENTICATION", "RESUME CALLED");

        // The fingerprint check runs only when onStop has recorded that the app went to the
        // background.
        if (blPreferencesOperations.getIsApplicationInBackground()) {
            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);

            String isUserPasscodeEnabled = "";
            try {
                // A blank or missing value leaves isUserPasscodeEnabled as "". A decrypt failure
                // is logged and also leaves it "".
                String temp = SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", "");
                if (StringUtils.isNotBlank(temp))
                    isUserPasscodeEnabled = objBlCommonOperations.decrypt(temp);
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            boolean isUserPasscodeEnabledToUseFingerPrintScanner = false;
            try {
                // parseBoolean is true only for "true" in any case, so "" or any other text gives
                // false.
                isUserPasscodeEnabledToUseFingerPrintScanner = Boolean.parseBoolean(isUserPasscodeEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isUserPasscodeEnabledToUseFingerPrintScanner && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the fingerprint permission, it requests it and returns early, which
                // skips the appNotGoneToBackground reset at the end.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    SharedVariables.requestFingerPrintSensorPermission(this);
                    return;
                }
                // Fingerprint unlock is available, so this screen is not needed.
                if (SharedVariables.fingerprintManager.isHardwareDetected()
                        && SharedVariables.fingerprintManager.hasEnrolledFingerprints()
                        && SharedVariables.keyguardManager.isKeyguardSecure()) {
                    // Finishes without setting a result, so the caller sees the activity's default
                    // result code.
                    finish();
                }
            }

        }


        // Reset on every resume that does not return early, so the check in onStop starts from
        // false.
        SharedVariables.appNotGoneToBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("PASSCODE AUTHENTICATION", "ON STOP CALLED");
        // The background flag is stored only when the lifecycle handler still reports the app in
        // the foreground and appNotGoneToBackground is false. onResume reads this flag to decide
        // whether to offer fingerprint unlock.
        if (!GallerexLifecycleHandler.isApplicationInForeground() ||
        SharedVariables.appNotGoneToBackground)
            return;

        blPreferencesOperations.setIsApplicationInBackground(true);
    }

}
