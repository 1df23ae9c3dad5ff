/*
 * Covers signing in on LoginScreen: a full login and sync with the preferences and employee record
 * it leaves, a device name holding an ampersand, a wrong password, blank fields and the
 * remember-me option. typeAndLogIn fills the three inputs of a new activity and taps login;
 * alertText reads the latest alert's message and ignores the ProgressDialog shown while logging
 * in. Tests that reach the server call TestApp.startServer first and wait with TestApp.waitFor.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Signing in at the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static LoginScreen typeAndLogIn(String user, String password, boolean remember) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.chkLoginRememberME)).setChecked(remember);
        login.findViewById(R.id.btnLoginLogin).performClick();
        return login;
    }

    /** The message of the alert on screen; the progress indicator of the login is no alert. */
    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so without the instanceof test the login's progress
        // indicator would be read as an alert; null means no alert yet, which the waits poll on.
        return dialog == null || dialog instanceof ProgressDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void logsInSyncsAndOpensTheHomeScreen() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        SharedPreferences prefs = SharedVariables.sharedPrefDate;
        assertTrue(SharedVariables.isAppLogin());
        assertEquals(TestApp.USER, prefs.getString("username", ""));
        // The signed-in user belongs to firm 1; the new firm in the registration test gets 2.
        assertEquals(1, prefs.getInt("empfirmid", 0));
        // The employee id saved at login leads to the stored employee record, whose name is
        // checked.
        clsEmployee me = new DLEmployeeDBOperations().getEmployeeByEmployeeId(prefs.getInt("empID", 0));
        assertEquals("Dana Harper", me.getEmployeeFirstName() + " " + me.getEmployeeLastName());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logsInOnADeviceWhoseNameHasAnAmpersand() throws Exception {
        // The device name is put in Settings.Global before login, so the login runs with a name
        // that holds an ampersand.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "device_name", "Tom & Ann's phone");
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(SharedVariables.isAppLogin());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        TestApp.startServer();
        LoginScreen login = typeAndLogIn(TestApp.USER, "Wrong@123", false);
        // The server answers later, so the test waits, with a limit of 20000, for a real alert
        // rather than reading it at once.
        assertTrue(TestApp.waitFor(() -> alertText() != null, 20000));
        assertEquals("Your email address or password is not valid. Please sign in again.", alertText());
        // After the rejection no activity was started and the app is not logged in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedVariables.isAppLogin());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        TestApp.startServer();
        // A password made only of spaces counts as empty: the mandatory-fields alert appears at
        // once, without a wait.
        LoginScreen login = typeAndLogIn(TestApp.USER, "  ", false);
        assertEquals(login.getString(R.string.pleaseEnterAllMandatoryFields), alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberMeKeepsTheUserNameAndPassword() throws Exception {
        TestApp.startServer();
        LoginScreen login = typeAndLogIn(TestApp.USER, TestApp.PASSWORD, true);
        // The login screen finishes once it has started the home screen.
        assertTrue(TestApp.waitFor(() -> login.isFinishing(), 20000));
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // logged out again, as the settings screen leaves it: the next start shows the login screen filled in
        SharedVariables.setAppLoginStatus(false);
        LoginScreen again = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals(TestApp.USER, ((EditText) again.findViewById(R.id.usernameEditText)).getText().toString());
        assertEquals(TestApp.PASSWORD, ((EditText) again.findViewById(R.id.passwordEditText)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.chkLoginRememberME)).isChecked());
    }
}
