/*
 * Robolectric tests of the add-case form, each starting from a signed-in, synced home screen.
 * openAddCase opens the form from the home screen, type fills a text field, and stored finds a
 * saved case by its title. The tests make picks through the shared choose helper and tap the save
 * layout. They then poll with TestApp.waitFor until the form, the home list or the database shows
 * the result. The first test also keeps starting sync refreshes until the server has given the new
 * case and its tag their ids.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.choose;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLTagOperations;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.casetags.DLCaseTagDBOperations;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Adding a case with its client, category, status and tag. */
@RunWith(RobolectricTestRunner.class)
public class AddCaseScreenTest {

    /**
     * The click handler is called directly with a null view. The form is whatever activity the
     * home screen started next, so the cast fails if a different screen opened.
     */
    private static AddCaseScreen openAddCase(HomeScreen home) throws Exception {
        home.addnewCaseImgClick(null);
        return (AddCaseScreen) TestApp.next(home);
    }

    private static void type(AddCaseScreen screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Only the cases of category id 3 are searched, and the first exact title match wins. It
     * returns null when nothing matches, and callers use the result without a check, so a missing
     * case fails as a NullPointerException.
     */
    private static clsCase stored(String title) {
        for (clsCase c : new DLCaseDBOperations().GetCasesForCaseCategory(3))
            if (title.equals(c.getCaseTitle())) return c;
        return null;
    }

    @Test
    public void addsACaseThatShowsAtHomeAndReachesTheServer() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        AddCaseScreen add = openAddCase(home);
        // Before any input, the status field already reads Open.
        assertEquals("Open", ((TextView) add.findViewById(R.id.caseSatsusEdtTxt)).getText().toString());
        type(add, R.id.CasePersonFirstNameEdtTxt, "Nina");
        type(add, R.id.CasePersonLastNameEdtTxt, "Ortiz");
        add.findViewById(R.id.CasePersonRelationShipEdtTxt).performClick();
        choose("Client");
        type(add, R.id.titleEdtTxt, "Ortiz - lease dispute");
        add.findViewById(R.id.catgoryEdtTxt).performClick();
        choose("Family");
        add.findViewById(R.id.tagTxtView).performClick();
        choose("Payment Plan");
        // Everything asked for is filled in by now: both names, the Client relationship, the
        // title, the Family category and the Payment Plan tag.
        add.findViewById(R.id.addcaseBtnLayout).performClick();

        // saved: the form turns to the payments of the new case, and the home screen lists it
        assertTrue(TestApp.waitFor(() -> add.findViewById(R.id.addcasebtnlayout).getVisibility() == View.VISIBLE, 20000));
        // The heading switching to the add_payement text shows the form has moved on to the new
        // case's payments.
        assertEquals(add.getString(R.string.add_payement), ((TextView) add.findViewById(R.id.textView1)).getText().toString());
        // Home rows come back in upper case, so the title is matched as ORTIZ - LEASE DISPUTE.
        assertTrue(TestApp.waitFor(() -> rows(home).contains("ORTIZ - LEASE DISPUTE"), 20000));
        clsCase saved = stored("Ortiz - lease dispute");
        // Here the stored numeric status id is checked, not the label shown on the form.
        assertEquals(120, saved.getCaseStatusID());
        // Exactly one person is linked to the case, the one typed into the form.
        assertEquals(1, new com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations().getCasePersonsWithLinkInfo(saved).size());

        // the next sync uploads it: the server gives the case and its tag their ids
        // a sync that is still running when the change is saved leaves it for the next one
        assertTrue(TestApp.waitFor(() -> {
            // Both conditions must hold: a positive server id and a cleared upload-pending flag.
            // Each stored call scans the category again.
            if (stored("Ortiz - lease dispute").getCaseID() > 0 && !stored("Ortiz - lease dispute").getIsCaseUploadPending()) return true;
            // A refresh starts only while no sync is running, so polling never overlaps syncs.
            // Returning false keeps the poll going for up to 60 seconds.
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        }, 60000));
        // The tag is found by its description and the case's local id from getId, not its server
        // id.
        clsCaseTags tag = new DLCaseTagDBOperations().getCaseTagByTagDescWithCaseSLno("Payment plan", saved.getId());
        assertNotNull(tag);
        // The tag gets its server id separately from the case, so it is polled on its own for up
        // to 30 seconds.
        assertTrue(TestApp.waitFor(() -> new DLCaseTagDBOperations().getCaseTagByTagDescWithCaseSLno("Payment plan", saved.getId()).getCaseTagID() > 0, 30000));
    }

    @Test
    public void addsANewTagFromTheTagPicker() throws Exception {
        AddCaseScreen add = openAddCase(TestApp.loginAndSync());
        add.findViewById(R.id.tagTxtView).performClick();
        // Picking the add_tag entry opens a text-entry dialog instead of choosing an existing tag.
        choose(add.getString(R.string.add_tag));
        Dialog entry = ShadowDialog.getLatestDialog();
        ((EditText) entry.findViewById(R.id.loginAlertDialogEditText)).setText("Appeal");
        entry.findViewById(R.id.loginAlertDialogButton).performClick();
        assertFalse(entry.isShowing());
        // The form shows each chosen tag followed by a bar, so the new tag appears as Appeal|.
        assertTrue(texts(add.findViewById(R.id.tag_display_layout_form)).contains("Appeal|"));
        // The new tag is saved to the tag store at once, not only shown on the form.
        assertNotNull(new BLTagOperations().getTagByDescription("Appeal"));
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        AddCaseScreen add = openAddCase(home);
        type(add, R.id.CasePersonFirstNameEdtTxt, "Nina");
        type(add, R.id.CasePersonLastNameEdtTxt, "Ortiz");
        add.findViewById(R.id.addcaseBtnLayout).performClick();
        // With the title left empty, the save shows an alert with the plz_enter_all_person_fields
        // message.
        assertEquals(add.getString(R.string.plz_enter_all_person_fields), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The condition is always false, so this only waits 500 ms, giving any background save
        // time to land before the count.
        TestApp.waitFor(() -> false, 500);
        // The display query still returns 2 cases, so no case was added.
        assertEquals(2, new DLCaseDBOperations().GetCasesToDisplayForCaseCategory(0, 25, 0, "").size());
        // The payments stage never appears.
        assertTrue(add.findViewById(R.id.addcasebtnlayout).getVisibility() != View.VISIBLE);
    }
}
