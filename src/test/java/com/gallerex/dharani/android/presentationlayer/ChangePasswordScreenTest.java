/*
 * Drives the change-password screen, reached from home through Settings and its change-password
 * entry, and checks the outcome on the phone and on the server. Each test logs in and syncs
 * through TestApp, then fills the three fields and submits. The result is read from the saved
 * login credentials, a fresh authentication call, the latest alert, or whether the screen
 * finished.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLLoginViewScreenOperations;
import com.gallerex.dharani.android.datalayer.Employee.authenticateEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.wsAuthenticateEmployee;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The signed in user changes the password from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordScreenTest {

    /**
     * Each step opens the next screen through the handler a tap would run, and TestApp.next takes
     * the activity the previous screen started, so the steps must run in this order.
     */
    private static ChangePasswordScreen open() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.getsettings(null);
        SettingsScreen settings = (SettingsScreen) TestApp.next(home);
        settings.findViewById(R.id.change_password_txt).performClick();
        return (ChangePasswordScreen) TestApp.next(settings);
    }

    /**
     * Sets the current, new and confirm fields and submits at once, as tapping the update button
     * would.
     */
    private static void fill(ChangePasswordScreen screen, String old, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.cp_edittxt)).setText(old);
        ((EditText) screen.findViewById(R.id.np_edittxt)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.ccp_edittxt)).setText(confirm);
        screen.updatePasswdOnClick(null);
    }

    /**
     * Authenticates straight against the server with the test user and the given password, without
     * going through the screens, and returns the error code of the answer so tests can compare
     * passwords.
     */
    private static int signIn(String password) {
        clsCredentials credentials = new clsCredentials(TestApp.USER, password, SharedVariables.globalContext.getString(R.string.PlatformName));
        return new wsAuthenticateEmployee().AuthenticateEmployeeInServer(
                new authenticateEmployeeRequest(credentials, new BLCommonOperations().getDeviceDetails())).objError.errorCode;
    }

    @Test
    public void changesThePasswordOnTheServerAndOnThePhone() throws Exception {
        ChangePasswordScreen screen = open();
        fill(screen, TestApp.PASSWORD, "Fresh@456", "Fresh@456");
        assertTrue(TestApp.waitFor(() -> screen.isFinishing(), 20000));
        // Index 1 of the stored credentials is the password, and it must now be the new one.
        assertEquals("Fresh@456", new BLLoginViewScreenOperations().getLoginCredintialFromSharedPreferences()[1]);
        // The server answers 1 for the new password and 100 for the old one, so the change reached
        // the server as well as the phone.
        assertEquals(1, signIn("Fresh@456"));
        assertEquals(100, signIn(TestApp.PASSWORD));
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        ChangePasswordScreen screen = open();
        fill(screen, "Guess@000", "Fresh@456", "Fresh@456");
        assertEquals(screen.getString(R.string.old_passwd_not_matched_mgs),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(screen.isFinishing());
        // The wrong current password is refused on the phone, and the server still takes the old
        // password.
        assertEquals(1, signIn(TestApp.PASSWORD));
    }

    @Test
    public void aChangeTheServerDoesNotTakeIsReportedAndTheScreenStays() throws Exception {
        ChangePasswordScreen screen = open();
        // The server is stopped before submitting, so the update request cannot go through.
        StubServer.stop();
        fill(screen, TestApp.PASSWORD, "Fresh@456", "Fresh@456");
        String refused = screen.getString(R.string.unable_to_process_request_message);
        // Waits on either outcome, so a wrongful close ends the wait early instead of running out
        // the timeout; the next assertion then tells the two outcomes apart.
        assertTrue(TestApp.waitFor(() -> screen.isFinishing()
                || refused.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 20000));
        assertFalse(screen.isFinishing());
    }
}
