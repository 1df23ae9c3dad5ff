/*
 * Tests the passcode lock: setting, changing and turning it off from Settings, the prompt after
 * coming back from the background, unlocking at start, and the wipe after five wrong tries. Digits
 * are entered by clicking keypad buttons; the set and change screens use other key ids than the
 * authentication screen, so two arrays map each digit to its button. The settings and passcode
 * settings screens are kept as ActivityControllers, so pause().resume() makes them show their
 * labels again from the stored preferences. restartWithPasscode logs in, stores a passcode and
 * starts LoginScreen again so the authentication screen comes up.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The passcode is set, changed, turned off from the settings and asked for at the start. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Indexed by digit: entry d is the button for digit d, so index 0 is R.id.clear, whose text
     * the test checks is "0".
     */
    private static final int[] ADD_UPDATE_KEYS = {R.id.clear, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.oh, R.id.nine};
    /**
     * On the authentication screen digit 0 is button10 and digits 1 to 9 are button1 to button9.
     */
    private static final int[] AUTHENTICATION_KEYS = {R.id.button10, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    private static void press(Activity screen, int[] keys, String digits) {
        // c - '0' turns a digit character into its index, so '3' gives 3; any other character
        // would fall outside the ten-entry arrays.
        for (char c : digits.toCharArray()) screen.findViewById(keys[c - '0']).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean passcodeOn() throws Exception {
        // The flag is stored encrypted under isPassCodeEnabled and counts as on only when it
        // decrypts to "true".
        return Boolean.parseBoolean(new BLCommonOperations().decrypt(SharedVariables.sharedPrefDate.getString("isPassCodeEnabled", "")));
    }

    @Test
    public void isSetChangedAndTurnedOffFromTheSettings() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        BLPreferencesOperations prefs = new BLPreferencesOperations(home);
        home.getsettings(null);
        ActivityController<SettingsScreen> settingsController = Robolectric.buildActivity(SettingsScreen.class,
                shadowOf(home).getNextStartedActivity()).setup();
        SettingsScreen settings = settingsController.get();
        assertEquals(settings.getString(R.string.Off_string), text(settings, R.id.on_text));

        // off: the settings open the passcode settings, which create one (typed twice)
        ((View) settings.findViewById(R.id.passcode_button_txt).getParent()).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeSettingsScreen.class.getName(), opened.getComponent().getClassName());
        ActivityController<PasscodeSettingsScreen> passcodeSettingsController = Robolectric.buildActivity(PasscodeSettingsScreen.class, opened).setup();
        PasscodeSettingsScreen passcodeSettings = passcodeSettingsController.get();
        // The change option is hidden while the passcode is off.
        assertEquals(View.GONE, passcodeSettings.findViewById(R.id.change_passcode_txt).getVisibility());
        assertEquals(settings.getString(R.string.label_turn_passcode_on), text(passcodeSettings, R.id.turn_passcode_txt));
        passcodeSettings.findViewById(R.id.turn_passcode_txt).performClick();
        Activity create = TestApp.next(passcodeSettings);
        assertEquals("0", text(create, R.id.clear));
        // The first four digits move the screen to the confirm prompt; the same four again save
        // the passcode and finish the screen.
        press(create, ADD_UPDATE_KEYS, "1350");
        assertEquals(settings.getString(R.string.text_confirm_change_pass_code), text(create, R.id.text));
        press(create, ADD_UPDATE_KEYS, "1350");
        assertTrue(create.isFinishing());
        assertEquals("1350", prefs.getDecryptedPassCodeFromPreferences());
        assertTrue(passcodeOn());

        // change: old code, a new one, the new one again
        passcodeSettingsController.pause().resume();
        assertEquals(settings.getString(R.string.label_turn_passcode_off), text(passcodeSettings, R.id.turn_passcode_txt));
        passcodeSettings.findViewById(R.id.change_passcode_txt).performClick();
        Activity change = TestApp.next(passcodeSettings);
        // Change takes the old code first, then the new one twice.
        press(change, ADD_UPDATE_KEYS, "1350");
        assertEquals(settings.getString(R.string.enter_new_passcode_text), text(change, R.id.text));
        press(change, ADD_UPDATE_KEYS, "2468");
        press(change, ADD_UPDATE_KEYS, "2468");
        assertTrue(change.isFinishing());
        assertEquals("2468", prefs.getDecryptedPassCodeFromPreferences());

        // on: the settings show it and ask for the passcode before the passcode settings open
        settingsController.pause().resume();
        assertEquals(settings.getString(R.string.on_string), text(settings, R.id.on_text));
        ((View) settings.findViewById(R.id.passcode_button_txt).getParent()).performClick();
        Activity check = TestApp.next(settings);
        press(check, ADD_UPDATE_KEYS, "2468");
        PasscodeSettingsScreen again = (PasscodeSettingsScreen) TestApp.next(check);
        assertEquals(settings.getString(R.string.label_turn_passcode_off), text(again, R.id.turn_passcode_txt));
        again.findViewById(R.id.turn_passcode_txt).performClick();
        // Turning the passcode off asks for confirmation in an alert, and the positive button
        // confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirmation, so the preference and
        // label have changed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(passcodeOn());
        assertEquals(settings.getString(R.string.label_turn_passcode_on), text(again, R.id.turn_passcode_txt));
        settingsController.pause().resume();
        assertEquals(settings.getString(R.string.Off_string), text(settings, R.id.on_text));
    }

    /** The app started again while logged in with a passcode: the passcode screen comes up over the home screen. */
    private static Activity restartWithPasscode(String passcode) throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // The passcode is stored while logged in, so the next LoginScreen start goes past the
        // login form.
        new BLPreferencesOperations(home).encryptAndSavePasscodeToPreferences(passcode);
        LoginScreen start = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Activity passcodeScreen = TestApp.next(start);
        assertEquals(PasscodeAuthenticationScreen.class, passcodeScreen.getClass());
        // The login screen starts both the passcode screen and the home screen beneath it.
        assertEquals(HomeScreen.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        return passcodeScreen;
    }

    @Test
    public void comingBackFromTheBackgroundAsksForThePasscode() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        BLPreferencesOperations prefs = new BLPreferencesOperations(home);
        prefs.encryptAndSavePasscodeToPreferences("4321");
        home.getsettings(null);
        ActivityController<SettingsScreen> settings = Robolectric.buildActivity(SettingsScreen.class, shadowOf(home).getNextStartedActivity()).setup();
        // the user leaves the app from the settings and comes back to them
        settings.pause().stop();
        prefs.setIsApplicationInBackground(true);
        settings.restart().start().resume();
        assertEquals(PasscodeAuthenticationScreen.class, TestApp.next(settings.get()).getClass());
        assertTrue(TestApp.waitForTasks());
    }

    @Test
    public void unlocksWithThePasscodeAndCountsWrongOnes() throws Exception {
        Activity screen = restartWithPasscode("4321");
        // No invalid-passcode message shows before any code is entered.
        assertFalse(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.invalid_passcode_msg)));
        press(screen, AUTHENTICATION_KEYS, "1111");
        // One wrong code leaves 4 attempts, which fits the wipe on the fifth wrong code in the
        // last test.
        assertEquals("4 " + screen.getString(R.string.passcode_attempts_left_text), text(screen, R.id.txtviolationsuccessmessageid));
        assertFalse(screen.isFinishing());
        BLPreferencesOperations prefs = new BLPreferencesOperations(screen);
        // The fail count is stored encrypted: 1 after one miss, back to 0 after the right code.
        assertEquals(1, prefs.decryptAndgetFailCountFromPreferences());
        press(screen, AUTHENTICATION_KEYS, "4321");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, prefs.decryptAndgetFailCountFromPreferences());
        assertTrue(SharedVariables.isAppLogin());
    }

    @Test
    public void theFifthWrongPasscodeWipesTheDataAndSignsOut() throws Exception {
        Activity screen = restartWithPasscode("4321");
        int me = SharedVariables.sharedPrefDate.getInt("empID", 0);
        // Five wrong four-digit codes; the fifth one leads to the wipe.
        for (int i = 0; i < 5; i++) press(screen, AUTHENTICATION_KEYS, "9999");
        // The wipe and sign-out end later than the last key press, so the test waits for the
        // screen to finish.
        assertTrue(TestApp.waitFor(() -> screen.isFinishing(), 20000));
        assertFalse(SharedVariables.isAppLogin());
        assertEquals("", SharedVariables.sharedPrefDate.getString("username", ""));
        // The signed-in employee's record is gone, the saved user name is empty, and the login
        // screen is started next.
        assertNull(new DLEmployeeDBOperations().getEmployeeByEmployeeId(me));
        assertEquals(LoginScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
