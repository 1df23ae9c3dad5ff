/*
 * These tests launch AppShortcutMainActivity with intents built from the app's shortcuts XML, as a
 * launcher would. Signed out, the entry activity finishes and hands off to LoginScreen; after
 * login the HomeScreen starts the shortcut's target. Signed in, it goes straight to HomeScreen,
 * which starts the target itself. With a saved passcode, the passcode screen is expected instead.
 * The long test also checks that the today shortcut still ends on the today view when an earlier
 * home screen's list load finishes late.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.presentationlayer.mobile.FirmContactsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest;
import com.gallerex.dharani.android.presentationlayer.model.DrawerLayoutScroll;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** A launcher shortcut goes through the sign-in and then opens what it asks for. */
@RunWith(RobolectricTestRunner.class)
public class AppShortcutTest {

    /**
     * Attributes in the android: namespace can only be read with this namespace URI.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /** The intent of one shortcut of res/xml/shortcuts.xml, as the launcher sends it. */
    private static Intent shortcut(String id) throws Exception {
        // Each shortcut start tag sets mine to whether its shortcutId matches, so the first intent
        // tag after the matching shortcut is returned. For example, looking for new_case skips an
        // intent under firm_contacts because mine is false there.
        XmlResourceParser xml = SharedVariables.globalContext.getResources().getXml(R.xml.shortcuts);
        boolean mine = false;
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("shortcut")) mine = id.equals(xml.getAttributeValue(ANDROID, "shortcutId"));
            else if (mine && xml.getName().equals("intent"))
                return new Intent(xml.getAttributeValue(ANDROID, "action")).setClassName(xml.getAttributeValue(ANDROID, "targetPackage"),
                        xml.getAttributeValue(ANDROID, "targetClass"));
        }
        // This is reached when no shortcut has the id, or the matching one has no intent tag.
        throw new AssertionError("no shortcut " + id);
    }

    @Test
    public void theFirmContactsShortcutSignsInAndOpensTheFirmContacts() throws Exception {
        // This first home screen is kept so it can be destroyed later with the others.
        HomeScreen first = TestApp.loginAndSync();
        // Marking the app signed out makes the shortcut go through the login screen.
        SharedVariables.setAppLoginStatus(false);
        AppShortcutMainActivity entry = Robolectric.buildActivity(AppShortcutMainActivity.class, shortcut("firm_contacts")).setup().get();
        // The entry activity finishes itself at once after handing off.
        assertTrue(entry.isFinishing());
        LoginScreen login = (LoginScreen) TestApp.next(entry);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.btnLoginLogin).performClick();
        // Login is done once the login screen finishes, which can take up to 20 seconds.
        assertTrue(TestApp.waitFor(() -> login.isFinishing(), 20000));
        HomeScreen home = (HomeScreen) TestApp.next(login);
        // The target survives the login: the home screen opened after it starts the firm contacts
        // list.
        assertEquals(FirmContactsListScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // signed in, the shortcut goes straight to the home screen, which runs it
        entry = Robolectric.buildActivity(AppShortcutMainActivity.class, shortcut("new_case")).setup().get();
        // Still signed in from above, the entry opens HomeScreen directly, with no login.
        HomeScreen again = (HomeScreen) TestApp.next(entry);
        assertEquals(AddCaseScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // "today" ends on the today view, as the Today button does, even while a list load of the home
        // screen (as a sync's refresh starts) is still under way: the launcher clears the task, which
        // closes the home screens opened so far, and the load ends after the new one has opened
        Date now = new Date(); // an event taking all of today, as a sync stores it from the server
        new DLEventDBOperations().InsertEventToDB(new clsEvent(null, 9, 1, 1L, 1, new Date(now.getTime() - 86400000L),
                new Date(now.getTime() + 86400000L), "Hearing today", "", false, true, false, now, now));
        entry = Robolectric.buildActivity(AppShortcutMainActivity.class, shortcut("today")).setup().get();
        // The home screen's first load must have listed CARTER before a second load is started.
        assertTrue(TestApp.waitFor(() -> HomeScreenTest.rows(again).contains("CARTER"), 20000));
        // This starts the list load that is meant to still be running when the new home screen
        // opens.
        again.getCasesForCategoeryId(false, false);
        // The loop sleeps while the main looper is idle, up to 1000 × 10 ms = 10 s, and leaves
        // once work has been queued on it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        // The three earlier home screens are destroyed here, as clearing the task would close
        // them.
        for (Activity open : new Activity[] {first, home, again}) new Instrumentation().callActivityOnDestroy(open);
        HomeScreen today = (HomeScreen) TestApp.next(entry);
        // Today's list must show the event in upper case, and the case list must show CARTER.
        assertTrue(TestApp.waitFor(() -> HomeScreenTest.today(today).contains("HEARING TODAY") && HomeScreenTest.rows(today).contains("CARTER"), 20000));
        // A fixed 3-second wait lets any late load land before the view checks below.
        TestApp.waitFor(() -> false, 3000);
        assertTrue(TestApp.waitFor(() -> !SharedVariables.syncInProgress, 20000));
        assertEquals(today.getString(R.string.todays), ((TextView) today.findViewById(R.id.cateroytxt)).getText().toString());
        // The today list is shown and the case list is hidden.
        assertTrue(today.findViewById(R.id.todaylistdata).isShown() && !today.findViewById(R.id.case_list_view).isShown());

        // picking a category leaves today
        ViewGroup categories = today.findViewById(R.id.Categories_txt_linearlayout);
        // Each category row's tag is a DrawerLayoutScroll whose category view holds the label. The
        // row labelled Family is clicked.
        for (int i = 0; i < categories.getChildCount(); i++)
            if (((DrawerLayoutScroll) categories.getChildAt(i).getTag()).category.getText().toString().equals("Family"))
                categories.getChildAt(i).performClick();
        // After Family is picked, the case list is shown and no longer includes CARTER.
        assertTrue(TestApp.waitFor(() -> today.findViewById(R.id.case_list_view).isShown() && !HomeScreenTest.rows(today).contains("CARTER"), 20000));
        assertEquals("Family", ((TextView) today.findViewById(R.id.cateroytxt)).getText().toString());
        assertTrue(!today.findViewById(R.id.todaylistdata).isShown());
    }

    @Test
    public void signedOutWithAPasscodeTheShortcutAsksForThePasscode() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // Saving a passcode makes the shortcut ask for it instead of the login.
        new BLPreferencesOperations(home).encryptAndSavePasscodeToPreferences("4321");
        SharedVariables.setAppLoginStatus(false);
        AppShortcutMainActivity entry = Robolectric.buildActivity(AppShortcutMainActivity.class, shortcut("firm_contacts")).setup().get();
        // Checking for null first means a missing start fails the equality check instead of
        // throwing.
        Intent started = shadowOf(TestApp.next(entry)).getNextStartedActivity();
        assertEquals(PasscodeAuthenticationScreen.class.getName(), started == null ? null : started.getComponent().getClassName());
    }
}
