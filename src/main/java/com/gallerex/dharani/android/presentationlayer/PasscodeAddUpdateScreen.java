/*
 * Runs a four-box numeric pass code pad that, depending on the CallCount extra, checks the stored
 * pass code (1), creates a new one with a confirming entry (2), or changes it by checking the old
 * code and then taking a new code twice (3). Digit buttons fill the boxes left to right, and
 * filling the fourth box fires a TextWatcher that joins the four digits and advances a per-mode
 * step counter (count for mode 2, cnt for mode 3). Stored codes and the failed-attempt count are
 * read and written through BLPreferencesOperations, so failures survive reopening the screen. A
 * fifth wrong entry after four recorded failures calls deletewholedata, which clears preferences
 * and user data and returns to LoginScreen. Results go back to the caller through setResult with a
 * success extra, and a broadcast receiver finishes the screen on the suicide or logout actions.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import com.gallerex.dharani.android.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLButtonClickHighLight;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;

/**
 * The PasscodeAddUpdateScreen class represents the pass code entry screen,
 * used to check, create and change the pass code.
 */
public class PasscodeAddUpdateScreen extends AbstractActivity {
	/**
	 * EditTexts of the pass code boxes.
	 */

	private EditText passCodeBox1 , passCodeBox2, passCodeBox3, passCodeBox4;
	/**
	 * Created anew on each blinkText call. blinkText is reached only from onCreate, the box
	 * watcher and runnables this handler posts, all on the main thread, so the handler binds to
	 * the main looper and its posted toggles may change views.
	 */
	Handler handler;

	/**
	 * Instance of Progress Dialog
	 */

	private ProgressDialog pd;
	/**
	 * Instance of TextView which we are gonna use
	 */
	private TextView text = null,msgtext;
	/**
	 * Instance of callcount,count,cnt,failCount which we are going to use in
	 * this java.
	 * */
	private int callcount = 0 ,count = 0 ,cnt=0 , failCount = 0;
	/**
	 * Boolean to hold for what purpose the PassCode screen is opened.
	 * */
	private boolean forPassCodeScreen = false, fromLogin = false;
	/**
	 * String to Receive PassCode from the Users which he enters.
	 * */
	private String Pascode = "";
	/**
	 * String to Containe PassCode temporarly of Preferences File.
	 * */
	private String PassCodeFromPreferences = "";
	/**
	 * Intance of PassCodes to Receive New PassCode.
	 * */
	private String passCodeNew = "" , passCodeNewConfirm  ="";
	/**
	 * Instance of BlCommonOperations.
	 * */
	private BLCommonOperations objBlCommonOperations = null;
	/**
	 * Instance of Button Ok present on PassCode Screen.
	 * */
	private Button ok;
	/**
	 * Instance of BlPreferenceOperations.
	 * */
	private BLPreferencesOperations blPreferencesOperations;

	/**
	 * Read from the isTablet preference in onCreate. False selects the phone theme and portrait
	 * lock; true instead keeps the screen open when the user touches outside it.
	 */
	boolean is_tablet = false;

	/**
	 * Number of visibility toggles done by the current blinking of the message text.
	 */
	int blinkcount = 0;

	/**
	 * Instance of PassCodeEntryReceiver Class
	 */
	private PassCodeEntryScreenBroadcastReceiver objPassCodeEntryScreenBroadcastReceiver;

	/**
	 * Each call sleeps 100 ms on a worker thread and then posts one visibility toggle back through
	 * handler. The posted runnable calls blinkText again until blinkcount reaches 5, so one burst
	 * is five toggles over about half a second. The sleep stays off the UI thread so the pad
	 * remains responsive, while the toggle itself must run on the main thread because it changes a
	 * view.
	 */
	private void blinkText() {
		blinkcount++;
		handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				handler.post(new Runnable() {
					public void run() {
						TextView txt = (TextView) findViewById(R.id.text_pwd_change);
						if (txt.getVisibility() == View.VISIBLE)
							txt.setVisibility(View.INVISIBLE);
						else
							txt.setVisibility(View.VISIBLE);
						// blinkcount was already incremented at the start of this round. Rounds 1
						// to 4 schedule another toggle, and round 5 ends the burst.
						if (blinkcount < 5)
							blinkText();
						else {
							blinkcount = 0;
							// Five toggles starting from visible would leave the message hidden,
							// so the text is forced back to VISIBLE and the counter is reset for
							// the next burst.
							txt.setVisibility(View.VISIBLE);
						}
					}

				});

			}
		}).start();
	}
	/**
	 * The below given method is used for Getting all the ID's of the Objects of
	 * The Views.
	 */
	private void getAllIds() {

		// The four boxes are looked up first because settypeaspassword and the watcher added below
		// both use them.
		passCodeBox1 = (EditText) findViewById(R.id.texbox1);
		passCodeBox2 = (EditText) findViewById(R.id.texbox2);
		passCodeBox3 = (EditText) findViewById(R.id.texbox3);
		passCodeBox4 = (EditText) findViewById(R.id.texbox4);
		
		 text = (TextView) findViewById(R.id.text);
		 text.setTypeface(SharedVariables.font, Typeface.BOLD);
		msgtext = (TextView) findViewById(R.id.text_pwd_change);
		msgtext.setTypeface(SharedVariables.font);
		TextView textView1 = (TextView)findViewById(R.id.text1);
		textView1.setTypeface(SharedVariables.font, Typeface.BOLD);
		
		/**
		 * Showing the entered digits hidden.
		 * */
		settypeaspassword();
		

		BLButtonClickHighLight cancel = (BLButtonClickHighLight) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When the screen was opened with ForLogin, cancelling calls
				// SharedVariables.performLogIn before the screen finishes; otherwise it only
				// finishes.
				if(fromLogin){
					SharedVariables.performLogIn(PasscodeAddUpdateScreen.this, true, false ,"");	
				}
				finish();
			}
		});

		/**
		 * OnTextListener to the Last TextBox.
		 * */
		passCodeBox4.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Runs on every change to the fourth box, including the setText("") clears done below.
			// Only a length of exactly 1 means all four digits are in. The clears re-enter here
			// with length 0 and fall through without doing anything.
			public void afterTextChanged(Editable s) {
				if (s.length() == 1) {
					/**
					 * A Code for callCount == 1
					 * */
					if (callcount == 1) {
						// Mode 1 compares the entry with the decrypted stored code and either lets
						// the caller through or records one more failure.
						msgtext.setBackgroundResource(0);
						msgtext.setText("");
						Pascode = passCodeBox1.getText().toString()
								+ passCodeBox2.getText().toString()
								+ passCodeBox3.getText().toString()
								+ passCodeBox4.getText().toString();

						String passCodeFromPreferences =blPreferencesOperations.getDecryptedPassCodeFromPreferences();
								
						// On a wrong code, failCount steps from 0 up to 4, and each step is saved
						// and shown as 5 minus failCount attempts left. For example, failCount 3
						// shows 2. A wrong entry while failCount is already 4 wipes the data
						// instead of counting.
						if (!Pascode.equals(passCodeFromPreferences)) {
							if(failCount<4){
								failCount++;
								blPreferencesOperations.encryptAndSaveFailCountToPreferences(failCount);
								msgtext.setBackgroundResource(R.drawable.alert_bg);
								msgtext.setText("  "+(5-failCount)+" "+SharedVariables.globalContext.getString(R.string.attempt_left)+"  ");
								blinkText();
								// The boxes are emptied because the digit buttons fill the first
								// box not holding one character, so a new entry starts again at
								// box 1.
								passCodeBox1.setText("");
								passCodeBox2.setText("");
								passCodeBox3.setText("");
								passCodeBox4.setText("");
							}else{
								deletewholedata();
							}
						} else {
							// A correct code resets the persisted fail count to 0, so earlier
							// failures stop counting toward the limit.
							blPreferencesOperations.encryptAndSaveFailCountToPreferences(0);
							
							// Without forPassCodeScreen the caller gets RESULT_OK with
							// success=true. With it, PasscodeSettingsScreen is started instead. In
							// both cases this screen then finishes.
							if (forPassCodeScreen == false) {
								Intent intent = new Intent();
								intent.putExtra("success", true);
								setResult(RESULT_OK, intent);
							} else {
								Intent intent = new Intent(
										PasscodeAddUpdateScreen.this,
										PasscodeSettingsScreen.class);
								startActivity(intent);
							}
							finish();
						}
					} else if (callcount == 2) {
						// Mode 2 takes two entries. At count 0 the first entry is stored as
						// passCodeNew and the prompt changes to the confirm text; at count 1 the
						// second entry is compared against it.
						msgtext.setBackgroundResource(0);
						msgtext.setText("");
						if (count == 0) {
							count++;
							passCodeNew = passCodeBox1.getText().toString()
									+ passCodeBox2.getText().toString()
									+ passCodeBox3.getText().toString()
									+ passCodeBox4.getText().toString();
							PassCodeFromPreferences = blPreferencesOperations
									.getDecryptedPassCodeFromPreferences();
							passCodeBox1.setText("");
							passCodeBox2.setText("");
							passCodeBox3.setText("");
							passCodeBox4.setText("");
							text.setText(SharedVariables.globalContext.getString(R.string.text_confirm_change_pass_code));
							msgtext.setText("");
						} else {
							passCodeNewConfirm = passCodeBox1.getText().toString()
									+ passCodeBox2.getText().toString()
									+ passCodeBox3.getText().toString()
									+ passCodeBox4.getText().toString();
							// Matching entries are encrypted and saved as the new pass code. With
							// fromLogin, performLogIn is called and this branch does not call
							// finish itself. Otherwise RESULT_OK with success=true is returned and
							// the screen finishes.
							if (passCodeNew.equals(passCodeNewConfirm)) {
								blPreferencesOperations.encryptAndSavePasscodeToPreferences(passCodeNew);
								if(fromLogin){
									SharedVariables.performLogIn(PasscodeAddUpdateScreen.this, true, false ,"");	
								}else{
									Intent intent = new Intent();
									intent.putExtra("success", true);
									setResult(RESULT_OK, intent);
									finish();
								}
								
							} else {
								// A mismatch resets count to 0 and restores the create prompt, so
								// both the new code and its confirmation must be typed again.
								count = 0;
								msgtext.setBackgroundResource(R.drawable.alert_bg);
								msgtext.setText(SharedVariables.globalContext.getString(R.string.pass_code_mismatch));
								blinkText();
								text.setText(SharedVariables.globalContext.getString(R.string.text_create_new_pass_code));
								if (blinkcount == 0) {
									blinkText();
								}
								passCodeBox1.setText("");
								passCodeBox2.setText("");
								passCodeBox3.setText("");
								passCodeBox4.setText("");
								
							}

						}

					} else if (callcount == 3) {
						// Mode 3 is a three-step change driven by cnt. Step 0 verifies the old
						// code, step 1 takes the new code, and step 2 confirms it.
						msgtext.setBackgroundResource(0);
						msgtext.setText("");
						if (cnt == 0) {
							Pascode = passCodeBox1.getText().toString()
									+ passCodeBox2.getText().toString()
									+ passCodeBox3.getText().toString()
									+ passCodeBox4.getText().toString();

							String passCodeFromPreferences =blPreferencesOperations.getDecryptedPassCodeFromPreferences();
							// Only a correct old code advances cnt to 1. A wrong one adds to the
							// same persisted failCount used by mode 1, with the same five-attempt
							// wipe rule.
							if (Pascode.equals(passCodeFromPreferences)) {
								
								cnt++;
								text.setText(SharedVariables.globalContext.getString(2131231164));
								passCodeBox1.setText("");
								passCodeBox2.setText("");
								passCodeBox3.setText("");
								passCodeBox4.setText("");
							} else {
								if(failCount<4){
									failCount++;
									blPreferencesOperations.encryptAndSaveFailCountToPreferences(failCount);
									msgtext.setBackgroundResource(R.drawable.alert_bg);
									msgtext.setText("  "+(5-failCount)+" "+SharedVariables.globalContext.getString(R.string.attempt_left)+"  ");
									blinkText();
									passCodeBox1.setText("");
									passCodeBox2.setText("");
									passCodeBox3.setText("");
									passCodeBox4.setText("");
								}else{
									deletewholedata();
								}
							}
						} else if (cnt == 1) {
							// Pascode still holds the old code verified at step 0, which the
							// equality check below compares against.
							passCodeNew = passCodeBox1.getText().toString()
									+ passCodeBox2.getText().toString()
									+ passCodeBox3.getText().toString()
									+ passCodeBox4.getText().toString();
							cnt++;
							text.setText(SharedVariables.globalContext.getString(2131231446));
							passCodeBox1.setText("");
							passCodeBox2.setText("");
							passCodeBox3.setText("");
							passCodeBox4.setText("");
							msgtext.setText("");
							// A new code equal to the old one undoes the advance made just above.
							// cnt goes back to 1 and a message is shown, so the next entry is
							// taken as the new code again.
							if (passCodeNew.equals(Pascode)) {
								text.setText(SharedVariables.globalContext.getString(2131231164));
								msgtext.setText(SharedVariables.globalContext.getString(R.string.pswd_cannot_m_old_pswd));
								cnt = 1;
							}
							
						} else if (cnt == 2) {
							passCodeNewConfirm = passCodeBox1.getText()
									.toString()
									+ passCodeBox2.getText().toString()
									+ passCodeBox3.getText().toString()
									+ passCodeBox4.getText().toString();
							// A confirmation that matches the step-1 code is saved and RESULT_OK
							// is returned. A mismatch drops back to cnt 1, so the new code is
							// entered again while the old code is not asked for a second time.
							if (passCodeNew.equals(passCodeNewConfirm)) {
								blPreferencesOperations.encryptAndSavePasscodeToPreferences(passCodeNew);
								Intent intent = new Intent();
								intent.putExtra("success", true);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								passCodeBox1.setText("");
								passCodeBox2.setText("");
								passCodeBox3.setText("");
								passCodeBox4.setText("");
								cnt = 1;
								msgtext.setBackgroundResource(R.drawable.alert_bg);
								msgtext.setText(SharedVariables.globalContext.getString(R.string.pass_code_mismatch));
								blinkText();
								text.setText(SharedVariables.globalContext.getString(2131231164));
								
							}
						}
					}

				}

			}
		});
	}

	/**
	 * Text Will be displayed hidden.
	 * */

	private void settypeaspassword() {

		// All four boxes get the same input type and a PasswordTransformationMethod, so each
		// entered character is shown masked.
		passCodeBox1.setInputType(0x00000082);
		passCodeBox2.setInputType(0x00000082);
		passCodeBox3.setInputType(0x00000082);
		passCodeBox4.setInputType(0x00000082);

		passCodeBox1.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		passCodeBox2.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		passCodeBox3.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		passCodeBox4.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

	}

	/** The below given Method is used for deleting the user data and clearing the preferences.*/
	public void deletewholedata() {
		System.out.println("Inside Pass Code Entry Screen Delete Data : ");
		System.out.println("DOes Sync in Progress : "+ SharedVariables.syncInProgress);
		// Both branches below start from these shared values: employee id and access level zeroed,
		// and syncInterupted set.
		SharedVariables.employeeId = 0; //To Reset The EmployeeId.
		SharedVariables.employeeAccessLevelId = 0;
		SharedVariables.syncInterupted = true; //Inerrupt The Sync.
		// While a sync is running, this method only marks the sync as failed and interrupted by a
		// wrong pass code and shows the progress dialog. The clearing, logout broadcast and
		// LoginScreen start in the else branch are not run from here in that case.
		if (SharedVariables.syncInProgress == true) {
			SharedVariables.wrongPasswordEntered = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
			pd = ProgressDialog.show(this, SharedVariables.globalContext.getString(R.string.alert),
					SharedVariables.globalContext.getString(R.string.erasing_wiping_data_progress));
		} else {
			pd = ProgressDialog.show(this, SharedVariables.globalContext.getString(R.string.alert),
					SharedVariables.globalContext.getString(R.string.erasing_wiping_data_progress));
			// The clearing runs on a new thread. The dialog dismissal, broadcast and activity
			// start are posted back with runOnUiThread because they touch the UI.
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// The preferences file named GalleRexPreferences is reopened in private mode
					// (0) into SharedVariables.sharedPrefDate and cleared. commit writes
					// synchronously, which blocks only this worker thread. The isTablet flag read
					// in onCreate comes from this object, so after the clear it falls back to
					// false.
					SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences(
							"GalleRexPreferences", 0);
					SharedVariables.sharedPrefDate.edit().clear().commit();
					objBlCommonOperations.deleteUserData();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// pd was assigned on the UI thread before this thread started, so it
							// is normally set here. The isShowing check skips dismissal if the
							// dialog has already gone.
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							SharedVariables.setAppLoginStatus(false);
							// This screen registered its receiver for the logout_receiver action
							// in onCreate, so this broadcast also reaches that receiver, which
							// finishes the screen.
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.logout_receiver));
							sendBroadcast(intent);
							Intent i = new Intent(SharedVariables.globalContext, LoginScreen.class);
							// With CLEAR_TOP, activities above an existing LoginScreen instance in
							// its task are closed. NEW_TASK is added alongside it because the
							// start goes through globalContext rather than this activity.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							SharedVariables.globalContext.startActivity(i);
						}
					});
				}
			};
			// The thread is started only after the dialog is shown, so the UI step that dismisses
			// the dialog always finds it assigned.
			new Thread(runner).start();
		}
	}

	/**
	 * On Create Method to Inflate the View.
	 * 
	 * @param savedInstanceState
	 *            Bundled Instance To Receive
	 * */
	public void onCreate(Bundle savedInstanceState) {
		
		// isTablet is read before super.onCreate because the window feature, theme and orientation
		// must be set before the content view exists. requestWindowFeature in particular must come
		// before setContentView.
		is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);			
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(!is_tablet) {
			super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			setFinishOnTouchOutside(false);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_add_update_screen);
		// Publishes this instance globally; onDestroy clears the reference again.
		SharedVariables.PassCodeEntryScreen = this;
		// One receiver instance is registered under two filters, suicide and logout. The single
		// unregisterReceiver call in onDestroy removes both registrations.
		objPassCodeEntryScreenBroadcastReceiver = new PassCodeEntryScreenBroadcastReceiver();
		/**
		 * Registering the Receiver to receive the Suicidal Intent.
		 */

		IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.suicide));
		registerReceiver(objPassCodeEntryScreenBroadcastReceiver, intentFilter);
		IntentFilter logoutIntentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.logout_receiver));
		registerReceiver(objPassCodeEntryScreenBroadcastReceiver, logoutIntentFilter);

		/**
		 * Receiving the callers details from the preceding class.
		 */
		try {

			// Missing extras keep the defaults. A callcount of 0 matches no branch here or in the
			// box watcher, so a complete entry would be ignored.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				callcount = extras.getInt("CallCount");
				forPassCodeScreen = extras.getBoolean("forPassCodeScreen");
				fromLogin = extras.getBoolean("ForLogin");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/** Method to get All the ID's of the Objects of the Views.*/
		getAllIds();
		// These are created after getAllIds. That order works because the watcher reads
		// blPreferencesOperations only when the fourth box fills, which happens through user input
		// after onCreate returns.
		objBlCommonOperations = new BLCommonOperations();
		blPreferencesOperations =new BLPreferencesOperations(this);
		// The fail count is loaded from preferences so failures from earlier openings of the
		// screen still count toward the limit.
		failCount = blPreferencesOperations.decryptAndgetFailCountFromPreferences();
		
		System.out.println("Call Count : "+callcount);
		System.out.println("Fail Count : "+failCount);
		
		/** Setting Text On The Text View According To The Value Selected..*/
		if(callcount == 1 || callcount == 2){
			text.setText(SharedVariables.globalContext.getString(R.string.text_create_new_pass_code));
			// In mode 1 with earlier failures, the remaining attempts are shown and blinked at
			// once. For example, a stored failCount of 2 shows 3.
			if(callcount == 1 && failCount > 0){
				msgtext.setBackgroundResource(R.drawable.alert_bg);
				msgtext.setText("  "+(5-failCount)+" "+SharedVariables.globalContext.getString(R.string.attempt_left)+"  ");
				blinkText();

			}	
		}else if(callcount == 3){
			text.setText(SharedVariables.globalContext.getString(R.string.enter_old_pass_code));
		}

		/**Getting All the Button Ids of all the Buttons which u are gonna used.*/
		Button btsix = (Button) findViewById(R.id.six);
		Button btnine = (Button) findViewById(R.id.nine);
		Button btback = (Button) findViewById(R.id.clear);
		Button blone = (Button) findViewById(R.id.one);
		Button btseven = (Button) findViewById(R.id.seven);
		Button btfive = (Button) findViewById(R.id.five);
		Button btoh = (Button) findViewById(R.id.oh);
		Button bttwo = (Button) findViewById(R.id.two);
		Button btfour = (Button) findViewById(R.id.four);
		Button btthree = (Button) findViewById(R.id.three);
		 ok = (Button) findViewById(R.id.ok);
		


		/** Removes the last entered digit from the pass code boxes.*/
		ok.setOnClickListener(new View.OnClickListener() {

			// This listener deletes the last digit. It joins the four boxes, drops the final
			// character and spreads the rest back from box 1. For example, 1,2,3,4 becomes 123,
			// which empties box 4; one digit left empties every box; an empty entry does nothing.
			// Emptying box 4 re-enters the watcher with length 0, which is ignored.
			public void onClick(View v) {
				String old = passCodeBox1.getText().toString()+passCodeBox2.getText().toString()+passCodeBox3.getText().toString()+passCodeBox4.getText().toString();
				if(old.length()>0){
					String newString = old.substring(0, old.length()-1);
					System.out.println("New String length is : "+newString.length());
					if(newString.length()==0){
						passCodeBox1.setText("");
						passCodeBox2.setText("");
						passCodeBox3.setText("");
						passCodeBox4.setText("");	
					}else if(newString.length()==1){
						passCodeBox1.setText(""+newString.charAt(0));
						passCodeBox2.setText("");
						passCodeBox3.setText("");
						passCodeBox4.setText("");	
					}else if(newString.length()==2){						
						passCodeBox1.setText(""+newString.charAt(0));
						passCodeBox2.setText(""+newString.charAt(1));
						passCodeBox3.setText("");
						passCodeBox4.setText("");	
					}
					else if(newString.length()==3){					
						passCodeBox1.setText(""+newString.charAt(0));
						passCodeBox2.setText(""+newString.charAt(1));
						passCodeBox3.setText(""+newString.charAt(2));
						passCodeBox4.setText("");	
					}
				}
			}
		});
	
		
		// Each digit listener writes its string resource into the first box that does not hold
		// exactly one character, so digits fill from left to right and a press does nothing once
		// all four are full. The write that fills box 4 triggers the watcher that evaluates the
		// entry.
		blone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.one));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.one));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.one));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.one));

				}
			}
		});
		bttwo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.two));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.two));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.two));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.two));

				}
			}
		});
		btthree.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.three));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.three));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.three));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.three));

				}
			}
		});
		btfour.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.four));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.four));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.four));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.four));

				}
			}
		});
		btfive.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.five));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.five));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.five));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.five));

				}
			}
		});
		btsix.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.six));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.six));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.six));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.six));

				}
			}
		});
		btseven.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.seven));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.seven));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.seven));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.seven));

				}

			}
		});
		// Writes R.string.eight under the same first-free-box rule as the other digit listeners.
		btoh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.eight));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.eight));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.eight));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.eight));

				}
			}
		});
		btnine.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.nine));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.nine));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.nine));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.nine));

				}
			}
		});
		// Writes the clear_text string into the next free box under the same rule as the digits.
		// Removing a digit is handled by the listener on ok.
		btback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!(passCodeBox1.getText().length() == 1)) {
					passCodeBox1.setText(SharedVariables.globalContext.getString(R.string.clear_text));

				} else if (!(passCodeBox2.getText().length() == 1)) {
					passCodeBox2.setText(SharedVariables.globalContext.getString(R.string.clear_text));

				} else if (!(passCodeBox3.getText().length() == 1)) {
					passCodeBox3.setText(SharedVariables.globalContext.getString(R.string.clear_text));

				} else if (!(passCodeBox4.getText().length() == 1)) {
					passCodeBox4.setText(SharedVariables.globalContext.getString(R.string.clear_text));

				}
			}
		});
	}
	


	/**
	 * Unregisters the receiver and releases the references held by the screen.
	 */
	protected void onDestroy() {
		// Clears the global reference set in onCreate and unregisters the receiver from both
		// actions, then releases the fields.
		SharedVariables.PassCodeEntryScreen = null;
		unregisterReceiver(objPassCodeEntryScreenBroadcastReceiver);
		passCodeBox1 = null;
		passCodeBox2 = null;
		passCodeBox3 = null;
		passCodeBox4 = null;
		// Only the in-memory counters are reset here. The fail count was already saved through
		// blPreferencesOperations, so it carries over to the next opening.
		failCount = 0;
		callcount=0 ; 
		count=0;
		cnt=0;
		Pascode = null ;
		PassCodeFromPreferences = null;
		passCodeNew = null ;
		passCodeNewConfirm = null;
		text = null;
		objBlCommonOperations = null;
		ok = null;
		super.onDestroy();
		try {
			// These calls only request finalization and collection; the runtime decides whether
			// anything runs.
			System.runFinalization();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A pause while no progress dialog has been created finishes the screen, so leaving it means
	 * reopening it and entering the code again. Once deletewholedata has shown its dialog, pd
	 * stays non-null, and the screen survives pauses until a suicide or logout broadcast finishes
	 * it.
	 */
	public void onPause() {
		if (pd == null) {
			this.finish();
		}
		super.onPause();
	}

	/**
	 * Receiver Class Of The Pass Code Entry Screen.
	 */
	public class PassCodeEntryScreenBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Both actions are handled the same way. A showing wipe dialog is dismissed first so its
		 * window is not left attached to a finished activity, and then the screen finishes. Null
		 * or other actions are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String strAction = intent.getAction();
			if (strAction != null) {
				if (strAction.equals(SharedVariables.globalContext.getString(R.string.suicide))) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					finish();
				}
				else if(strAction.equals(SharedVariables.globalContext.getString(R.string.logout_receiver))){
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
					finish();
				}
				
			}
		}
	}

}
