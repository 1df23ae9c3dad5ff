/*
 * Login gate: shows a status message built from the session and asks the paired device for the
 * user's login status. When a user-data broadcast reports a logged-in user whose first sync
 * succeeded, it opens HomeScreen and finishes; otherwise updateLoginStatus picks the message. On
 * create it sends the request at once if the shared client is connected, and otherwise starts a
 * connection and leaves the send to the connection callbacks.
 */
package com.gallerex.dharani.android.pl;

import static com.gallerex.dharani.android.pl.GlobalContextScreen.appContext;
import static com.gallerex.dharani.android.pl.GlobalContextScreen.appSession;
import static com.gallerex.dharani.android.pl.GlobalContextScreen.googleApiClient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.pl.GlobalContextScreen.SendWearMessageThread;

public class LoginScreen extends Activity {

    LoginUserDataReceiver userDataReceiver;
    TextView displayText;

    /**
     * From API 33 the receiver is registered as not exported; older releases require senders to
     * hold the app's broadcast permission.
     */
    private void registerUserDataReceiver() {
        userDataReceiver = new LoginUserDataReceiver();
        IntentFilter loginIntentFilter = new IntentFilter(GlobalContextScreen.appContext.getString(R
                .string.br_get_user_data_from_device));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userDataReceiver, loginIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(userDataReceiver, loginIntentFilter, getString(R.string.app_broadcast_permission), null);
        }
    }

    /**
     * Opens HomeScreen only when the user is logged in, the first sync has succeeded and the
     * paired device is connected. A logged-in user otherwise sees the disconnection message, or
     * the sync-and-retry message if the device is paired. Anyone not logged in sees the no-login
     * message.
     */
    public void updateLoginStatus() {

        if (appSession.isUserLoggedIn()) {
            if (appSession.isFirstSyncSuccess() && appSession.isPairedDeviceConnected()) {
                Intent i = new Intent(LoginScreen.this, HomeScreen.class);
                startActivity(i);
                LoginScreen.this.finish();
            } else {
                if (!appSession.isPairedDeviceConnected()) {
                    displayText.setText(appContext.getString(R.string.msg_paired_device_disconnection));
                } else {
                    displayText.setText(appContext.getString(R.string.perforn_sync_and_try_again_text));
                }

            }
        } else {
            if (!appSession.isUserLoggedIn()) {
                displayText.setText(appContext.getString(R.string.msg_for_no_login));

            } else {
                if (!appSession.isPairedDeviceConnected()) {
                    displayText.setText(appContext.getString(R.string.msg_paired_device_disconnection));

                } else {
                    displayText.setText(appContext.getString(R.string.app_name));
                }

            }


        }
    }

    public void bindViews() {
        displayText = (TextView) findViewById(R.id.display_text);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        bindViews();

        //registering GetUserDataReceiver for user login verification
        registerUserDataReceiver();

        Intent intent = getIntent();
        // HomeScreen sets isLogout true when it returns here after a logout.
        boolean isLogout = intent.getBooleanExtra("isLogout", false);

        if (isLogout) {
            // After a logout the no-login message is shown whatever the session says, and no
            // status request is sent, because the send below sits in the else branch.
            displayText.setText(appContext.getString(R.string.msg_for_no_login));
        } else {
            if (!appSession.isUserLoggedIn()) {
                displayText.setText(appContext.getString(R.string.msg_for_no_login));
            } else {
                if (!appSession.isPairedDeviceConnected()) {
                    displayText.setText(appContext.getString(R.string.msg_paired_device_disconnection));
                }
            }

     if (googleApiClient.isConnected()) {
         // Path is a slash plus the login-status resource string; the payload is empty.
         String picaht = "/" + appContext.getString(R.string.request_user_login_status);

         new SendWearMessageThread(this, picaht, "").start();
     } else {
         new GlobalContextScreen().connect(this);
     }
        }
    }

    class LoginUserDataReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getString(R.string.br_get_user_data_from_device))) {
                        //getting details from user data reciever
                        boolean isUserLogin = intent.getBooleanExtra("isUserLogin", false);
                        boolean isFirstSyncSuccess = intent.getBooleanExtra("isFirstSyncSuccess", false);
                        Log.e("LoginScreen", "isUserLogin:" + isUserLogin + " ,isFirstSyncSuccess:" + isFirstSyncSuccess);
                        if (isUserLogin) {
                            // Success goes straight to HomeScreen with CLEAR_TOP; every other
                            // combination falls back to updateLoginStatus, which reads the session
                            // rather than these extras.
                            if (isFirstSyncSuccess) {
                                Intent i = new Intent(LoginScreen.this, HomeScreen.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                LoginScreen.this.finish();
                            } else {
                                updateLoginStatus();
                            }

                        }else{
                            updateLoginStatus();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentActivity is cleared only if it still points at this screen, so a screen that
        // resumed later keeps its entry.
        unregisterReceiver(userDataReceiver);
        if (GlobalContextScreen.currentActivity == LoginScreen.this) {
            GlobalContextScreen.currentActivity=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The minute sync hands this screen to BLMinuteSyncProcedure while it stays current.
        GlobalContextScreen.currentActivity = LoginScreen.this;

    }
}
