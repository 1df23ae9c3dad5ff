/*
 * Settings activity that styles its rows with the shared font, sends each row tap to another
 * screen when the user's permission codes allow it, shows the passcode on/off state and the
 * name-sort choice, and runs logout. onCreate builds the helper objects, publishes itself in
 * SharedVariables.SettingsScreenContext, registers one receiver for three broadcast actions and
 * looks up views before setting the radio images; onDestroy undoes the receiver and the shared
 * reference. Online logout shows a progress indicator and hands off to BLSettingsScreenOperations,
 * and a later broadcast with the activityFinish action reaches activityFinishMethod, which
 * completes the move to LoginScreen only while that indicator is showing. Offline logout goes
 * straight to LoginScreen, asking first when uploads are still pending.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.businesslayer.BLSettingsScreenOperations;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactsListScreen;

import org.apache.commons.lang3.StringUtils;

public class SettingsScreen extends AbstractActivity {
    /**
     * One instance serves all three actions registered in registerreceviers; created in onCreate
     * and unregistered once in onDestroy.
     */
    private SettingsScreenBroadCastReceiver ObjSettingsScreenBroadCastReceiver;
    private BLPreferencesOperations blPreferencesOperations;
    private BLCommonOperations objBlCommonOperations;
    private TextView onText;
    private Activity activity;
    private ImageView radio_firstLastname, radio_LastFirstname;
    /**
     * Stays null until the first online logout. Besides giving feedback, its showing state is what
     * activityFinishMethod checks to know a logout started from this screen is in progress.
     */
    private ProgressDialog progressDialog = null;
    private BLSettingsScreenOperations objBLSettingsScreenOperations = null;
    private boolean isFirstLastClicked = false;
    TextView chartReportsTxt;
    private BLChartOperations objBlNewChartOperations;
    /**
     * Kept as a field so onCreate can set its visibility after getAllIds has looked it up.
     */
    LinearLayout firm_contacts_layout;

    /**
     * Must run after setContentView, since every view comes from findViewById on the settings
     * layout. Besides applying the shared font, it keeps references to the views that change
     * later: onText in onResume and the two radio images in onCreate and the sort handlers.
     */
    private void getAllIds() {
        ((TextView) findViewById(R.id.settings_screen_booking_info_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.change_password_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.passcode_button_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.fax_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.profile_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.order_plans_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.manage_employee_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.used_credits_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.purchased_credits_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        // Receives the passcode On or Off label each time onResume runs.
        onText = (TextView) findViewById(R.id.on_text);
        onText.setTypeface(SharedVariables.font);

        Button logout_btn = (Button) findViewById(R.id.logout);
        logout_btn.setTypeface(SharedVariables.font, Typeface.BOLD);
        // Logout is the only row given a listener in code here. The listener calls perFormlogout
        // only on a click, by which time onCreate has created objBlCommonOperations, even though
        // that happens after getAllIds.
        logout_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                perFormlogout();
            }
        });


        ((TextView) findViewById(R.id.sort_name_button_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        ((TextView) findViewById(R.id.firm_contacts_txt)).setTypeface(SharedVariables.font, Typeface.BOLD);
        firm_contacts_layout=(LinearLayout)findViewById(R.id.firm_contacts_layout);


        TextView firstLast_txt = (TextView) findViewById(R.id.firstLast_txt);
        TextView LastFirst_txt = (TextView) findViewById(R.id.LastFirst_txt);
        radio_firstLastname = (ImageView) findViewById(R.id.radio_firstname);
        firstLast_txt.setTypeface(SharedVariables.font, Typeface.BOLD);
        radio_LastFirstname = (ImageView) findViewById(R.id.radio_LastFirstname);
        LastFirst_txt.setTypeface(SharedVariables.font, Typeface.BOLD);
        chartReportsTxt=(TextView)findViewById(R.id.chartReportsTxt);
        chartReportsTxt.setTypeface(SharedVariables.font, Typeface.BOLD);
    }

    /**
     * Decides between two passcode screens from the stored, encrypted isPassCodeEnabled
     * preference. If decryption throws, the string stays "" and parses to false. Parsing is
     * case-insensitive, so a decrypted "true" or "TRUE" opens PasscodeAddUpdateScreen, while "yes"
     * or "" opens PasscodeSettingsScreen.
     */
    private void gotoPassCodeScreen() {
        String strPassCodeEnabled = "";

        boolean enabledBoolVal = false;
        try {
            // Unlike onResume, this path sends the stored value to decrypt even when it is empty;
            // any exception leaves strPassCodeEnabled as "".
            strPassCodeEnabled = objBlCommonOperations.decrypt(SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", ""));
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            enabledBoolVal = Boolean.parseBoolean(strPassCodeEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent;
        if (enabledBoolVal) {
            intent = new Intent(SettingsScreen.this, PasscodeAddUpdateScreen.class);
            Bundle bundle = new Bundle();
            // The add/update screen is told it was opened for the passcode flow, with a call count
            // of 1.
            bundle.putBoolean("forPassCodeScreen", true);
            bundle.putInt("CallCount", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            intent = new Intent(SettingsScreen.this, PasscodeSettingsScreen.class);
            startActivity(intent);
        }
    }

    /**
     * Online, logout is started through the business layer and finished later by
     * activityFinishMethod. Offline, it is completed here at once, after a warning dialog when the
     * local database still holds items waiting for upload.
     */
    private void perFormlogout() {
        System.out.println("logout button clicked.");
        new BLPreferencesOperations(SettingsScreen.this);
        if(objBlCommonOperations.checkInternetConnection(SettingsScreen.this)) {
            // A new indicator is created only when none exists or the previous one is no longer
            // showing, so repeated taps during a logout do not stack indicators.
            if (progressDialog == null) {
                progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.logging_out_string), SettingsScreen.this);
            } else if (!progressDialog.isShowing()) {
                progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.logging_out_string), SettingsScreen.this);
            }
            // The login flag is cleared and the wear logout request is sent right after this call.
            // The switch to LoginScreen is left to activityFinishMethod.
            objBLSettingsScreenOperations.loginButtonClickMethod();
            SharedVariables.setAppLoginStatus(false);
            ((SharedVariables) SharedVariables.globalContext.getApplicationContext()).sendLogoutRequestToWear();
        } else {
            // Any positive count triggers the warning dialog. For example, 3 pending items ask for
            // confirmation, while 0 logs out immediately through the else branch.
            int count = objBLSettingsScreenOperations.getUploadPendingItemsCountFromDBForOfflineLogout();
            if(count>0)
            {
                // Built on the activity field, which onCreate set to this screen.
                final Dialog logoutDialog = new Dialog(activity);
                logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                logoutDialog.setContentView(R.layout.offline_dialog);
                TextView message_text = (TextView) logoutDialog.findViewById(R.id.message_text);
                message_text.setText(SharedVariables.globalContext.getString(R.string.log_out_warning));

                Button yes_btn = (Button) logoutDialog.findViewById(R.id.yes_btn);
                Button no_btn = (Button) logoutDialog.findViewById(R.id.no_btn);
                yes_btn.setText(SharedVariables.globalContext.getString(R.string.yes));
                no_btn.setText(SharedVariables.globalContext.getString(R.string.no));
                // Yes performs the same steps as the no-pending branch: close this screen and the
                // home screen, clear the login flag, open LoginScreen with
                // fromSettingsScreen=true, and notify the wear device.
                yes_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        SettingsScreen.this.activity.finish();
                        // As in the no-pending branch, HomeScreenContext may be null here, hence
                        // the check.
                        if (SharedVariables.HomeScreenContext != null)
                            SharedVariables.HomeScreenContext.finish();
                        SharedVariables.setAppLoginStatus(false);
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("fromSettingsScreen",true);
                        Intent logout = new Intent(SharedVariables.globalContext, LoginScreen.class);
                        logout.putExtras(bundle);
                        SettingsScreen.this.activity.startActivity(logout);
                        ((SharedVariables) SharedVariables.globalContext.getApplicationContext()).sendLogoutRequestToWear();
                    }
                });

                // No only closes this settings screen. The user stays logged in and the home
                // screen is left open.
                no_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        SettingsScreen.this.activity.finish();

                    }
                });

                logoutDialog.show();
            }else {
                // No pending uploads, so logout proceeds without asking, with the same steps as
                // the Yes button.
                activity.finish();
                if (SharedVariables.HomeScreenContext != null)
                    SharedVariables.HomeScreenContext.finish();
                SharedVariables.setAppLoginStatus(false);
                Bundle bundle=new Bundle();
                bundle.putBoolean("fromSettingsScreen",true);
                Intent logout = new Intent(SharedVariables.globalContext, LoginScreen.class);
                logout.putExtras(bundle);
                activity.startActivity(logout);
                ((SharedVariables) SharedVariables.globalContext.getApplicationContext()).sendLogoutRequestToWear();
            }
        }
    }

    /**
     * Reached from the receiver on the activityFinish broadcast. It acts only while this screen's
     * logout indicator is showing, so the broadcast is ignored when no online logout was started
     * here. Exceptions are printed and swallowed, so a failure partway leaves the earlier steps
     * done.
     */
    public void activityFinishMethod() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                if (SharedVariables.HomeScreenContext != null)
                    SharedVariables.HomeScreenContext.finish();
                SharedVariables.setAppLoginStatus(false);
                Bundle bundle=new Bundle();
                bundle.putBoolean("fromSettingsScreen",true);
                Intent logout = new Intent(SharedVariables.globalContext, LoginScreen.class);
                logout.putExtras(bundle);
                activity.startActivity(logout);
                // This screen is finished last, after LoginScreen has been started from it.
                activity.finish();
            }
        } catch (Exception e1) {

            e1.printStackTrace();
        }

    }

    /**
     * Needs a network connection; otherwise the connection alert is shown and nothing opens.
     */
    public void changePasswordOnClick(View v) {
        if (objBlCommonOperations.checkInternetConnection(SettingsScreen.this)) {
            Intent intent = new Intent(SettingsScreen.this, ChangePasswordScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SettingsScreen.this);
        }
    }

    /**
     * Both device kinds refresh employeeAccessLevelId from preferences and require permission code
     * 502 together with an access level of at least 20. On a tablet a user who fails the check
     * gets no message, since that branch has no else; on a phone the no-permission alert is shown.
     * For example, level 10 with permission 502 is refused either way, while level 20 passes.
     */
    public void chartReportsClick(View v) {
        if(SharedVariables.is_tablet_screen){
        SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
       if (blPreferencesOperations.ifUserCan(502) && SharedVariables.employeeAccessLevelId >= 20) {
                // The two-button dialog comes from SharedVariables. Connection is checked only
                // when a button is pressed, after the dialog is dismissed.
                final Dialog tabletDialog = SharedVariables.getDialogForTablet(SettingsScreen.this,"",getString(2131231281), getString(2131231101));
                Button zoom_graph_btn=(Button)tabletDialog.findViewById(R.id.zoom_graph_btn);
                Button backBtn=(Button)tabletDialog.findViewById(R.id.backBtn);

                zoom_graph_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabletDialog.dismiss();
                        // Line graphs start with this screen as context and null for both
                        // remaining arguments.
                        if(objBlCommonOperations.checkInternetConnection(SettingsScreen.this))
                            objBlNewChartOperations.getLineGraphsWithStartDate(SettingsScreen.this, null, null);
                        else
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SettingsScreen.this);
                    }
                });
                backBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabletDialog.dismiss();
                        // This button opens DataChartScreen, despite its id.
                        if(objBlCommonOperations.checkInternetConnection(SettingsScreen.this)) {
                            Intent intent = new Intent(SettingsScreen.this, DataChartScreen.class);
                            startActivity(intent);
                        }else
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SettingsScreen.this);
                    }
                });
        }
        }else{
        // The phone branch reads the "GalleRexPreferences" file directly, not
        // SharedVariables.sharedPrefDate.
        SharedPreferences sharedPrefDate = getSharedPreferences("GalleRexPreferences", MODE_PRIVATE);
        // Defaults to 0 when unset, which fails the level check below.
        SharedVariables.employeeAccessLevelId = sharedPrefDate.getInt("empaccesslevelid", 0);
            if (blPreferencesOperations.ifUserCan(502) && SharedVariables.employeeAccessLevelId >= 20) {
            // The phone path checks the connection before building the dialog, then again on each
            // button press.
            if (objBlCommonOperations.checkInternetConnection(SettingsScreen.this)) {
                final Dialog dialog = new Dialog(SettingsScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.zoom_graph_dialog_box_btn_layout);
                TextView selection_txt = (TextView) dialog.findViewById(R.id.selection_txt);


                selection_txt.setText(getResources().getString(2131231434));
                selection_txt.setTypeface(SharedVariables.font);

                Button zoom_graph_btn1 = (Button) dialog.findViewById(R.id.zoom_graph_btn1);
                zoom_graph_btn1.setText(getResources().getString(2131231039));
                zoom_graph_btn1.setTypeface(SharedVariables.font);
                // billing_btn
                Button billing_btn = (Button) dialog.findViewById(R.id.billing_btn);
                billing_btn.setText(getResources().getString(R.string.DataChart_string));
                billing_btn.setTypeface(SharedVariables.font);


                Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setTypeface(SharedVariables.font, Typeface.BOLD);


                cancel_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                // Set before show so that the popup animation applies when the dialog appears.
                dialog.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
                billing_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unlike the tablet path, the connection check, the alert and the chart
                        // call use SharedVariables.HomeScreenContext as context instead of this
                        // screen. The dialog is dismissed in both outcomes.
                        if (objBlCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext)) {
                            Intent intent = new Intent(SettingsScreen.this, DataChartScreen.class);
                            startActivity(intent);
                        } else {
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SharedVariables.HomeScreenContext);
                        }
                        dialog.dismiss();

                    }
                });

                zoom_graph_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (objBlCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext)) {
                            objBlNewChartOperations.getLineGraphsWithStartDate(SharedVariables.HomeScreenContext, null, null);
                        } else {
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SharedVariables.HomeScreenContext);
                        }
                        dialog.dismiss();
                    }
                });


                dialog.show();


            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetConnection), SettingsScreen.this);
            }
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
        }
    }
    }

    /**
     * No permission or connection check; the fax screen always opens.
     */
    public void faxRequestsOnClick(View v) {
        Intent intent = new Intent(SettingsScreen.this, FaxRequestsScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The sync check comes first, so before the first sync every user sees the sync-status
     * message, even a user without permission code 505.
     */
    public void firmContactsOnClick(View v) {
        if (blPreferencesOperations.getFirstTimeSyncStatus()) {
            if (blPreferencesOperations.ifUserCan(505)) {
                Intent intent=new Intent(SettingsScreen.this, FirmContactsListScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
            }
        } else {
            SharedVariables.showAlertMessage(getString(R.string.firm_contacts_sync_status), SettingsScreen.this);
        }
    }

    /**
     * Stores the first-last choice and swaps the radio images. onCreate reads the same preference
     * back to restore them.
     */
    public void firstLastNameSortOnClick(View v) {
        this.blPreferencesOperations.setLastFirstNameSelected(false);
        this.radio_firstLastname.setImageResource(R.drawable.activatedradiobutton);
        this.radio_LastFirstname.setImageResource(R.drawable.deactivatedradiobubbon);
    }

    public void lastFirstNameSortOnClick(View v) {
        this.blPreferencesOperations.setLastFirstNameSelected(true);
        this.radio_firstLastname.setImageResource(R.drawable.deactivatedradiobubbon);
        this.radio_LastFirstname.setImageResource(R.drawable.activatedradiobutton);
    }

    /**
     * Guarded by permission code 508, like the plans, purchased-credits and used-credits rows.
     */
    public void manageEmployeeOnClick(View v) {
        if (this.blPreferencesOperations.ifUserCan(508)) {
            Intent intent = new Intent(SettingsScreen.this, ManageEmployeeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
        }
    }

    public void manageEnsPointsOnClick(View v) {
    }

    /**
     * Window feature, theme and portrait lock are requested before super.onCreate and
     * setContentView, because Android rejects requestWindowFeature once content has been added.
     * Tablets keep their default theme and orientation and are not closed by a touch outside the
     * window.
     */
    @Override
    public void onCreate(Bundle icicle) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean is_tablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!is_tablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(icicle);
        setContentView(R.layout.settings_screen);
        blPreferencesOperations = new BLPreferencesOperations(SettingsScreen.this);

        objBlNewChartOperations = new BLChartOperations();
        // Same preference and default as chartReportsClick, which reads it again on each tap.
        SharedVariables.employeeAccessLevelId = SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
        if (is_tablet)
            setFinishOnTouchOutside(false);
        activity = this;
        // Lets other code reach this activity; cleared in onDestroy so that no finished screen
        // stays referenced.
        SharedVariables.SettingsScreenContext = this;
        objBLSettingsScreenOperations = new BLSettingsScreenOperations();
        // Registered before getAllIds and before objBlCommonOperations is created.
        registerreceviers();
        getAllIds();
        // The firm contacts row ends up visible on both device kinds.
        if (is_tablet) {
            firm_contacts_layout.setVisibility(View.VISIBLE);
        }
        else {
            firm_contacts_layout.setVisibility(View.VISIBLE);
        }
        objBlCommonOperations = new BLCommonOperations();

        // Restores the radio images from the stored sort preference, with the same pairs of images
        // that the two sort handlers set.
        if (!this.blPreferencesOperations.getLastFirstNameSelected()) {
            this.radio_firstLastname.setImageResource(R.drawable.activatedradiobutton);
            this.radio_LastFirstname.setImageResource(R.drawable.deactivatedradiobubbon);
        } else {
            this.radio_firstLastname.setImageResource(R.drawable.deactivatedradiobubbon);
            this.radio_LastFirstname.setImageResource(R.drawable.activatedradiobutton);
        }

    }


    /**
     * Dismisses a still-showing logout indicator so that its window does not outlive the activity,
     * and removes the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        unregisterReceiver(this.ObjSettingsScreenBroadCastReceiver);
        SharedVariables.SettingsScreenContext = null;
        objBlCommonOperations = null;

        try {
            // These only ask the runtime to finalize and collect; neither guarantees that any
            // memory is freed.
            System.runFinalization();
            System.gc();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Runs each time the screen comes back, so a passcode change made in the passcode screens
     * shows on return. A blank stored value skips decryption: "" parses to false and the label
     * reads Off, as it also does when decryption throws.
     */
    @Override
    public void onResume() {
        super.onResume();

        String strPassCodeEnabled = "";

        boolean enabledBoolVal = false;
        try {
            String passcodePref=SharedVariables.sharedPrefDate.getString("isPassCodeEnabled","");
            if (StringUtils.isNotBlank(passcodePref)) {
                strPassCodeEnabled = objBlCommonOperations.decrypt(passcodePref);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            enabledBoolVal = Boolean.parseBoolean(strPassCodeEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (enabledBoolVal) {
            onText.setText(SharedVariables.globalContext.getString(R.string.on_string));
        } else {
            onText.setText(SharedVariables.globalContext.getString(R.string.Off_string));
        }

    }

    public void passcodeOnClick(View v) {
       gotoPassCodeScreen();
    }

    public void plansOnClick(View v) {
        if (this.blPreferencesOperations.ifUserCan(508)) {
            Intent intent = new Intent(SettingsScreen.this, PlansScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
        }
    }


    public void profileOnCLick(View v) {
        Intent intent = new Intent(SettingsScreen.this, ViewUserProfileScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void purchasedCreditsOnClick(View v) {
        if (this.blPreferencesOperations.ifUserCan(508)) {
            Intent intent = new Intent(SettingsScreen.this, PurchasedCreditScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
        }
    }

    /**
     * The same receiver is registered once per action. A single unregisterReceiver in onDestroy
     * removes all three registrations, because Android drops every filter registered for that
     * receiver.
     */
    public void registerreceviers() {
        this.ObjSettingsScreenBroadCastReceiver = new SettingsScreenBroadCastReceiver();
        IntentFilter filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.activityFinish));
        registerReceiver(this.ObjSettingsScreenBroadCastReceiver, filter);

        filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.HomeScreenFinished));
        registerReceiver(this.ObjSettingsScreenBroadCastReceiver, filter);

        filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.newintent_string));
        registerReceiver(this.ObjSettingsScreenBroadCastReceiver, filter);

    }

    public void settingsCloseBtnOnclick(View v) {
        finish();
    }

    public void usedCreditsOnClick(View v) {
        if (this.blPreferencesOperations.ifUserCan(508)) {
            Intent intent = new Intent(SettingsScreen.this, UsedCreditsScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.usercantButtonClick), SettingsScreen.this);
        }
    }

    /**
     * Inner class, so it can call the enclosing activity's finish and activityFinishMethod. A null
     * intent or action is ignored. Actions are compared with the same resource strings used for
     * registration, resolved on every receive.
     */
    public class SettingsScreenBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String strAction = intent.getAction();
                if (strAction != null) {
                    if (strAction.equals(SharedVariables.globalContext.getString(R.string.activityFinish))) {
                        // Logout completion goes through activityFinishMethod; the other two
                        // actions simply close the screen.
                        activityFinishMethod();
                    } else if (strAction.equals(SharedVariables.globalContext.getString(R.string.HomeScreenFinished))) {
                        finish();
                    } else if (strAction.equals(SharedVariables.globalContext.getString(R.string.newintent_string))) {
                        finish();
                    }
                }

            }

        }


    }
}
