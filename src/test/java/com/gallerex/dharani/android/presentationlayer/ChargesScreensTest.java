/*
 * Tests for a case's charges list under Robolectric. One test adds a charge, edits its
 * description, checks the list row and the stored fields, and syncs until the charge has a server
 * id. The other builds the list and closes and destroys it while holding the lock on the case
 * object. Rows are found by the exact text of their violation-number view.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.presentationlayer.mobile.ChargesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Charges of a case: list, add, update, and the upload of the new charge. */
@RunWith(RobolectricTestRunner.class)
public class ChargesScreensTest {

    /**
     * The violation-number view holds the number and any statute, so the seed row reads
     * "IL-4471(625 ILCS 5/11-601)". Because row matches this text exactly, "IL-4471" alone would
     * not find that row.
     */
    private static final int NUMBER = R.id.violationnumber_textView;

    @Test
    public void addListAndUpdateACharge() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        ChargesListScreen list = openList(home, ChargesListScreen.class, carter());
        ListView charges = list.findViewById(R.id.charge_listView);
        // The same ListView is kept and read again after each form closes, so the checks depend on
        // the list refreshing its rows in place.
        check("the seed charge is listed", () -> row(charges, "IL-4471(625 ILCS 5/11-601)") != null);

        list.findViewById(R.id.addcharge_layout).performClick();
        AddChargeScreen add = (AddChargeScreen) TestApp.next(list);
        ((EditText) add.findViewById(R.id.addCharge_violationNumber_Edittext)).setText("IL-5520");
        ((EditText) add.findViewById(R.id.addCharge_violationDescription_Edittext)).setText("Failure to signal");
        ((EditText) add.findViewById(R.id.addCharge_violationFine_Edittext)).setText("75");
        TestApp.touchAddsNoLayoutListener(add.findViewById(R.id.addcharge_memo_Edittext));
        TestApp.touchAddsNoLayoutListener(add.findViewById(R.id.addCharge_violationDescription_Edittext));
        add.findViewById(R.id.addCharge_button).performClick();
        closeInto(add, list);
        check("the new charge is listed", () -> row(charges, "IL-5520") != null);
        assertEquals("Failure to signal", text(row(charges, "IL-5520"), R.id.violationdescription_edittext));

        row(charges, "IL-5520").findViewById(R.id.chargeedit_btn).performClick();
        UpdateChargesScreen update = (UpdateChargesScreen) TestApp.next(list);
        EditText description = update.findViewById(R.id.editChargeViolationDescription);
        assertEquals("Failure to signal", description.getText().toString());
        description.setText("Failure to signal a lane change");
        TestApp.touchAddsNoLayoutListener(update.findViewById(R.id.editChargeMemoEditText));
        TestApp.touchAddsNoLayoutListener(description);
        update.findViewById(R.id.btnAddCharge).performClick();
        closeInto(update, list);
        check("the updated charge is listed", () -> row(charges, "IL-5520") != null
                && text(row(charges, "IL-5520"), R.id.violationdescription_edittext).equals("Failure to signal a lane change"));

        // The fine is stored and compared as the string typed into the form, "75", not as a
        // number.
        assertEquals("75", charge("IL-5520").getChargeViolationFine());
        // The charge is reread on each poll, and the test waits until it has a positive id before
        // checking that its upload flag has been cleared.
        sync(home, () -> charge("IL-5520").getChargeID() > 0);
        assertFalse(charge("IL-5520").getIsChargeUploadPending());
    }

    @Test
    public void closingTheListWhileItLoads() throws Exception {
        TestApp.loginAndSync();
        clsCase carter = carter();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargesListScreen.class);
        intent.putExtra("clsCaseObj", carter);
        // the case's charges are still being read when the user closes the list
        synchronized (carter) {
            ActivityController<ChargesListScreen> list = Robolectric.buildActivity(ChargesListScreen.class, intent).setup();
            tap(list.get(), "Close");
            list.pause().stop().destroy();
        }
        TestApp.waitFor(() -> false, 500);
    }

    /**
     * Returns null instead of throwing, so it can be used inside check conditions that run before
     * the row exists.
     */
    private static View row(ListView list, String number) {
        for (View r : rows(list)) if (text(r, NUMBER).equals(number)) return r;
        return null;
    }

    /**
     * The case is reread on every call, so the returned charge reflects the latest stored state,
     * and an absent number fails the test instead of returning null.
     */
    private static clsCharge charge(String number) {
        for (clsCharge c : carter().getCaseCharges()) if (number.equals(c.getChargeViolationNumber())) return c;
        throw new AssertionError("no stored charge " + number);
    }
}
