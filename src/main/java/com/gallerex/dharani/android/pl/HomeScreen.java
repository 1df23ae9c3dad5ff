/*
 * Home menu shown after login: it shows the user's name from the session and opens the activities,
 * firm-contacts or cases screens. A single receiver handles two broadcasts: user-data changes
 * refresh the name, and finish-screens closes this screen, first opening LoginScreen when the
 * intent carries isLogout true. While resumed, the screen registers itself as
 * GlobalContextScreen.currentActivity, and while paused it blocks touches.
 */
package com.gallerex.dharani.android.pl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallerex.dharani.android.R;

public class HomeScreen extends Activity {


    TextView userNameView;
    String userFirstName = "";
    String userLastName = "";

    /**
     * Registered in onCreate and unregistered in onDestroy; one instance serves both actions.
     */
    HomeUserDataReceiver userDataReceiver;

    /**
     * The same receiver is registered under two filters; the single unregisterReceiver call in
     * onDestroy removes both registrations.
     */
    private void registerUserDataReceivers() {
        //registering receiver for user data changes and finish-screen broadcasts
        userDataReceiver = new HomeUserDataReceiver();
        registerAppReceiver(userDataReceiver, new IntentFilter(GlobalContextScreen.appContext.getString(R.string.br_changed_user_data_from_device)));
        registerAppReceiver(userDataReceiver, new IntentFilter(GlobalContextScreen.appContext.getResources().getString(R
                .string.br_Finish_screens)));
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, dynamically registered receivers must declare whether they are exported;
        // not exported limits them to broadcasts from this app. Older releases accept only senders
        // holding the permission named in resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getString(R.string.app_broadcast_permission), null);
        }
    }

    public void GoToDashBoard(View v) {

        Intent i = new Intent(this, ActivitiesWearListScreen.class);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // finished instead of a new copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    public void GoToFirmContacts(View v) {
            Log.e("HomeScreen", "GoToFirmContacts status result called:" + GlobalContextScreen.pairDeviceStatus);
            Intent i = new Intent(this, FirmContactWearListScreen.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
    }

    public void GoToViewCases(View v) {

        Intent i = new Intent(this, DisplayCasesListScreen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Must run after setContentView, or findViewById returns null and setTypeface throws.
     */
    public void bindViews() {

        //binding textviews
        userNameView = (TextView) findViewById(R.id.currentEmail);
        userNameView.setTypeface(GlobalContextScreen.appTypeface, Typeface.BOLD);

        TextView  dashBoardTextView=(TextView) findViewById(R.id.text_dash_board);
        dashBoardTextView.setTypeface(GlobalContextScreen.appTypeface);

        TextView  firmContatctsTextView=(TextView) findViewById(R.id.text_firm_contacts);
        firmContatctsTextView.setTypeface(GlobalContextScreen.appTypeface);

        TextView  getCasesTextView=(TextView) findViewById(R.id.text_get_cases);
        getCasesTextView.setTypeface(GlobalContextScreen.appTypeface);
    }

    /**
     * Reads both names from the session each call and joins them with a space; needs bindViews to
     * have run first.
     */
    public void showUserName() {
        userFirstName = GlobalContextScreen.appSession.getUserFirstName();
        userLastName = GlobalContextScreen.appSession.getUserLastName();
        String userName = userFirstName + " " + userLastName;
        userNameView.setText(userName);
        Log.e("HomeScreen", "loginn userFirstName:" + userFirstName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        HomeScreen.super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        registerUserDataReceivers();

        bindViews();

        // Density and screen size are read only for logging.
        float dpi=getResources().getDisplayMetrics().density;
        float dpiVal=getResources().getDisplayMetrics().densityDpi;
        Log.e("HomeScreen", "device density:"+dpi);
        Log.e("HomeScreen", "device densityDpi:"+dpiVal);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int mWidthPixels = metrics.widthPixels;
        int mHeightPixels = metrics.heightPixels;
        Log.e("HomeScreen", "device width:"+mWidthPixels+",height"+mHeightPixels);
        // Runs after bindViews, because it writes into userNameView.
        showUserName();
    }

    /**Class for broadcast receiver **/
    class HomeUserDataReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getResources().getString(R
                            .string.br_Finish_screens))) {
                        // A missing extra counts as false.
                        boolean isUserLogOut = intent.getBooleanExtra("isLogout",false);

                        if (isUserLogOut) {
                            Intent i = new Intent(HomeScreen.this, LoginScreen.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("isLogout", true);
                            startActivity(i);
                        }
                        // The screen finishes on every finish-screens broadcast, whether or not it
                        // is a logout.
                        HomeScreen.this.finish();
                    }else  if (action.equalsIgnoreCase(GlobalContextScreen.appContext.getString(R.string.br_changed_user_data_from_device))) {
                        showUserName();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentActivity is cleared only if it still refers to this screen, so another screen
        // that resumed first keeps its entry.
        unregisterReceiver(userDataReceiver);
        if (GlobalContextScreen.currentActivity == this) {
            GlobalContextScreen.currentActivity=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        Window window = getWindow();
        // Makes the window ignore touches while another screen covers it; onResume clears the
        // flag.
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalContextScreen.currentActivity = HomeScreen.this;
        Window window = getWindow();
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
