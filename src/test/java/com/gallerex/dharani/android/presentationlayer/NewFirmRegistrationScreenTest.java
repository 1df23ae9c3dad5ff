/*
 * Registers a new firm from the login screen's register button, then signs in as its first
 * employee. Once the server's time zones fill the time-zone field, the text fields are typed, the
 * "how you know us" choice is picked from its list dialog, and registration is submitted through
 * registrationOnClick. Success finishes the screen, opens the home screen and stores the new
 * user's name and firm id; after signing out, the same password works on the normal login screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A new firm registers from the login screen and its first employee signs in. */
@RunWith(RobolectricTestRunner.class)
public class NewFirmRegistrationScreenTest {

    private static void type(NewFirmRegistrationScreen screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registersAFirmAndSignsInAsItsEmployee() throws Exception {
        TestApp.startServer();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.btnLoginRegister).performClick();
        NewFirmRegistrationScreen screen = (NewFirmRegistrationScreen) TestApp.next(login);
        TextView timeZone = (TextView) screen.findViewById(R.id.firmreg_time_zone_txtview2);
        // The form is filled only after the time-zone field has text from the server.
        assertTrue("time zones from the server", TestApp.waitFor(() -> timeZone.getText().length() > 0, 20000));

        type(screen, R.id.firm_reg_company_name_et2, "Ortiz Legal");
        type(screen, R.id.firm_reg_first_name_et2, "Rosa");
        type(screen, R.id.firm_reg_last_name_et2, "Ortiz");
        type(screen, R.id.firm_reg_email_et2, "rosa@ortiz.test");
        type(screen, R.id.firm_reg_password_et2, "Rosa@2024");
        // The password and its confirmation are the same.
        type(screen, R.id.firm_reg_conform_password_et2, "Rosa@2024");
        screen.findViewById(R.id.firmreg_how_you_konw_us_txtview2).performClick();
        // The tap shows a list AlertDialog; clickOnItem(2) picks its third item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        screen.registrationOnClick(null);

        assertTrue(TestApp.waitFor(() -> screen.isFinishing(), 20000));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertEquals("rosa@ortiz.test", SharedVariables.sharedPrefDate.getString("username", ""));
        // The new firm gets id 2, after the firm 1 of the seeded user.
        assertEquals(2, SharedVariables.sharedPrefDate.getInt("empfirmid", 0));

        // the server knows the new employee: signed out, the login screen lets them in again
        SharedVariables.setAppLoginStatus(false);
        LoginScreen again = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) again.findViewById(R.id.passwordEditText)).setText("Rosa@2024");
        again.findViewById(R.id.btnLoginLogin).performClick();
        assertTrue(TestApp.waitFor(() -> again.isFinishing(), 20000));
        assertEquals(HomeScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedVariables.isAppLogin());
    }
}
