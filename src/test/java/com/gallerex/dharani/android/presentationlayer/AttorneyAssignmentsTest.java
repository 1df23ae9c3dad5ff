/*
 * This test opens the attorney assignment list of case 2, which starts empty, and adds an attorney
 * through the Add button and the employee picker. It checks the new row in the list and the stored
 * record, which is still marked upload-pending. Then CaseRecords.sync refreshes until the server
 * has given the assignment its id.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.mobile.AttornyAssignmentScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A case's attorney assignments, listed and added to. */
@RunWith(RobolectricTestRunner.class)
public class AttorneyAssignmentsTest {

    @Test
    public void listsTheCasesAttorneysAndAssignsOne() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // The seed's case 2 ("Lopez - custody hearing") has no attorney yet; Dana Harper is the firm's attorney.
        clsCase lopez = new DLCaseDBOperations().getCaseForCaseId(2);
        AttornyAssignmentScreen screen = CaseRecords.openList(home, AttornyAssignmentScreen.class, lopez);
        ListView list = screen.findViewById(R.id.attornyasinmntlist);
        // With no assignments yet, the no-data view is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.atnornysnodatapopulated).getVisibility());

        // The button is found by the text of R.string.add.
        CasePersonsTest.button(screen, R.string.add).performClick();
        // check polls until the picker alert appears, and fails with the given message otherwise.
        check("no employee picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Dana Harper must be the first picker item, since item 0 is clicked next.
        assertEquals("Dana Harper", String.valueOf(shadowOf(picker).getItems()[0]));
        shadowOf(picker).clickOnItem(0);

        // The adapter is null until the list loads, so both parts are checked.
        check("the new assignment is not listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Dana Harper", CaseRecords.text(CaseRecords.rows(list).get(0), R.id.attorneydname));
        List<clsAttorneyAssignment> stored = new BLParentToChildCommonOperations().getAttorneyAssignments(lopez);
        assertEquals(1, stored.size());
        // The picked employee is stored with employee id 1.
        assertEquals(Integer.valueOf(1), stored.get(0).getAttorneyAssignmentEmployeeID());
        // The assignment stays upload-pending until a sync sends it.
        assertTrue(stored.get(0).getIsAttorneyAssignmentUploadPending());

        // The next sync uploads it: the server gives it its id.
        CaseRecords.sync(home, () -> {
            // get(0) works because the case has exactly the one assignment added above.
            clsAttorneyAssignment a = new BLParentToChildCommonOperations().getAttorneyAssignments(lopez).get(0);
            return !a.getIsAttorneyAssignmentUploadPending() && a.getAttorneyAssignmentID() > 0;
        });
    }
}
