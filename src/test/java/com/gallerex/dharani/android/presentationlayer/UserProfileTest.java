/*
 * Checks the signed-in user's own profile screens. The first test views the profile from the home
 * screen and edits the last name, memo, attorney flag and gender. It then confirms both the stored
 * employee row and the refreshed view, and that a second edit starts the gender picker on the
 * stored value. The second test signs in as the seeded paralegal and checks the profile image and
 * the preselected gender. Screens are reached through TestApp.next, and dialogs through the latest
 * shadow alert dialog.
 */
package com.gallerex.dharani.android.presentationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The user's own profile, shown from the home screen and edited. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Reads the text of the view with the given id. It throws ClassCastException if that view is
     * not a TextView, and NullPointerException if the screen has no such view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndStoresItsUpdate() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        home.openProfileScreen(null);
        ViewUserProfileScreen profile = (ViewUserProfileScreen) TestApp.next(home);
        // The name line is the title, the full name and the attol string in brackets, followed by
        // a trailing space. assertEquals compares it whole, so the space matters.
        assertEquals("Attorney Dana Harper (" + profile.getString(R.string.attol) + ") ", text(profile, R.id.myAccountUserNameTxtView));
        assertEquals(TestApp.USER, text(profile, R.id.myAcountUserEmailTxtView));

        profile.findViewById(R.id.myPrfileEditTextView).performClick();
        UpdateUserProfileScreen edit = (UpdateUserProfileScreen) TestApp.next(profile);
        assertEquals("Dana", text(edit, R.id.updateemployeeFirstName));
        ((EditText) edit.findViewById(R.id.updateemployeeLastName)).setText("Harper-Reyes");
        ((EditText) edit.findViewById(R.id.updateemployeeMemoEditText)).setText("Family law");
        TestApp.touchAddsNoLayoutListener(edit.findViewById(R.id.updateemployeeMemoEditText));
        edit.findViewById(R.id.updateemployeeattorny).performClick();
        // The attorney field opens a list dialog. Clicking item 1 stores the employee as not an
        // attorney, as the Boolean.FALSE check below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        edit.findViewById(R.id.updateEmployeeGender).performClick();
        HomeScreenTest.choose("Male");
        edit.addemployeeOnClick(null);

        // Saving finishes the edit screen asynchronously. The stored row is then read by the
        // employee id kept in shared preferences under empID, which defaults to 0 if absent.
        assertTrue(TestApp.waitFor(() -> edit.isFinishing(), 20000));
        clsEmployee stored = new DLEmployeeDBOperations().getEmployeeByEmployeeId(SharedVariables.sharedPrefDate.getInt("empID", 0));
        assertEquals("Harper-Reyes", stored.getEmployeeLastName());
        assertEquals("Family law", stored.getEmployeeMemo());
        assertEquals(Boolean.FALSE, stored.getIsEmployeeAttorney());
        // The view screen shows the new name without being reopened, now with no bracketed suffix
        // and no trailing space.
        assertEquals("Attorney Dana Harper-Reyes", text(profile, R.id.myAccountUserNameTxtView));
        assertEquals("Family law", text(profile, R.id.myAccountUserMemoTxtView));

        // editing again, the gender picker starts on the stored gender
        assertEquals("Male", stored.getEmployeeSex());
        profile.findViewById(R.id.myPrfileEditTextView).performClick();
        UpdateUserProfileScreen again = (UpdateUserProfileScreen) TestApp.next(profile);
        again.findViewById(R.id.updateEmployeeGender).performClick();
        ListView genders = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // getCheckedItemPosition gives the preselected row of the single-choice gender list, which
        // must be the gender just stored.
        assertEquals("Male", genders.getItemAtPosition(genders.getCheckedItemPosition()));
    }

    @Test
    public void theParalegalsProfileShowsTheSeededGender() throws Exception {
        // Signs in with the second seeded account instead of the default user.
        HomeScreen home = TestApp.loginAndSync("paralegal@firm.test", "Para@123");
        home.openProfileScreen(null);
        ViewUserProfileScreen profile = (ViewUserProfileScreen) TestApp.next(home);
        // The profile image is identified by the drawable resource it was created from, so this
        // shows the male image was picked from the seeded gender.
        assertEquals(R.drawable.replace_maleprofile_large, shadowOf(((ImageView) profile.findViewById(R.id.profileAttImageView)).getDrawable()).getCreatedFromResId());
        profile.findViewById(R.id.myPrfileEditTextView).performClick();
        UpdateUserProfileScreen edit = (UpdateUserProfileScreen) TestApp.next(profile);
        edit.findViewById(R.id.updateEmployeeGender).performClick();
        ListView genders = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("Male", genders.getItemAtPosition(genders.getCheckedItemPosition()));
    }
}
