/*
 * Tests the settings screen opened from the home screen. It checks that every option row starts
 * its screen, that the chart reports dialog starts the chart screen and closes, and that the
 * name-order choice is stored and shown again by a fresh instance. It also checks that the back
 * key finishes the screen and that logging out finishes the session and returns to a login screen
 * prefilled with the user. open builds the screen that home's handler starts. opened consumes the
 * next started intent, so each click in the loop is checked against its own intent.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's options and the log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The settings click handler is called with a null view, and the activity it started is built
     * from its intent.
     */
    private static SettingsScreen open(HomeScreen home) throws Exception {
        home.getsettings(null);
        return (SettingsScreen) TestApp.next(home);
    }

    private static String opened(SettingsScreen settings) {
        // getNextStartedActivity removes the intent it returns, so each call sees the intent
        // started by the latest click.
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachOptionOpensItsScreenAndTheNameOrderIsKept() throws Exception {
        SettingsScreen settings = open(TestApp.loginAndSync());
        // Each entry pairs a view id with the screen class that clicking it must start.
        Object[][] options = {{R.id.profile_txt, ViewUserProfileScreen.class}, {R.id.change_password_txt, ChangePasswordScreen.class},
                {R.id.passcode_button_txt, PasscodeSettingsScreen.class}, {R.id.fax_txt, FaxRequestsScreen.class},
                {R.id.order_plans_txt, PlansScreen.class}, {R.id.manage_employee_txt, ManageEmployeeScreen.class},
                {R.id.purchased_credits_txt, PurchasedCreditScreen.class}, {R.id.used_credits_txt, UsedCreditsScreen.class},
                {R.id.firm_contacts_layout, FirmContactsListScreen.class}};
        for (Object[] option : options) {
            View row = settings.findViewById((Integer) option[0]);
            (row.hasOnClickListeners() ? row : (View) row.getParent()).performClick();
            assertEquals(((Class<?>) option[1]).getName(), opened(settings));
        }
        // the chart reports: the phone's choice, whose data chart opens the chart screen
        settings.findViewById(R.id.chartReportsTxt).performClick();
        Dialog reports = ShadowDialog.getLatestDialog();
        reports.findViewById(R.id.billing_btn).performClick();
        assertEquals(DataChartScreen.class.getName(), opened(settings));
        // The dialog must dismiss itself once it has started the chart screen.
        assertFalse(reports.isShowing());

        ((View) settings.findViewById(R.id.radio_LastFirstname).getParent()).performClick();
        // Clicking the last-first row stores the choice in preferences and switches its radio
        // image to the activated drawable.
        assertTrue(new BLPreferencesOperations(settings).getLastFirstNameSelected());
        assertEquals(R.drawable.activatedradiobutton,
                shadowOf(((ImageView) settings.findViewById(R.id.radio_LastFirstname)).getDrawable()).getCreatedFromResId());
        // A newly built instance reads the stored choice and shows the first-name option as
        // deactivated, so the choice outlives the screen that set it.
        SettingsScreen reopened = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        assertEquals(R.drawable.deactivatedradiobubbon,
                shadowOf(((ImageView) reopened.findViewById(R.id.radio_firstname)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theBackKeyLeavesTheSettings() throws Exception {
        SettingsScreen settings = open(TestApp.loginAndSync());
        // A down and an up event are both sent, as a real key press would send them; finishing is
        // the result checked.
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logsOutBackToTheLoginScreen() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        SettingsScreen settings = open(home);
        settings.findViewById(R.id.logout).performClick();
        // The login flag is cleared at once on the click, before the final sync completes.
        assertFalse(SharedVariables.isAppLogin());
        // a last sync runs first; when it is done the settings screen closes the session
        assertTrue(TestApp.waitFor(() -> settings.isFinishing(), 30000));
        // Home is finished as well, so no screen of the session stays below the login.
        assertTrue(home.isFinishing());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // The login screen built from that intent must stay open and show the same user name, with
        // the session still logged out.
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class, login).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(TestApp.USER, ((EditText) screen.findViewById(R.id.usernameEditText)).getText().toString());
        assertFalse(SharedVariables.isAppLogin());
    }
}
