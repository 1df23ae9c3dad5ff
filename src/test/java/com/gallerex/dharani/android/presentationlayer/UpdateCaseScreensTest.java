/*
 * Drives one end-to-end Robolectric scenario on the phone screens: sign in and sync, open a case
 * from the home list, and edit its title and status. It then adds a memo through the add-item grid
 * and waits for the change to upload. Screens are passed from one to the next with the static
 * helpers opened, row, rows and choose from the mobile tests. Results of finished screens are
 * delivered by hand with returnResult. Checks cover both the views and the local database, which
 * is read through the data-layer operation classes.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.choose;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.row;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLParentToChildCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.mobile.ClientDetailsScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.PaymentTypesScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Updating a case, and adding a record to it from the add-item screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCaseScreensTest {

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity finished, Activity to) {
        // Passes the finished screen's result code and result intent to the opener through its
        // shadow, which runs the opener's result handling. Call it only after the finished screen
        // has set its result, that is once it is finishing.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * The edit needs the synced case list first, so the home rows are polled for up to 20 seconds.
     * The list shows titles upper-cased, while the edit field holds the title in its stored mixed
     * case.
     */
    @Test
    public void updatesACaseAndAddsAMemoToIt() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET"), 20000));
        row(home, "CARTER - SPEEDING TICKET").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);

        client.findViewById(R.id.clientdetailscreen_edit_btn).performClick();
        UpdateCaseScreen update = (UpdateCaseScreen) opened(client);
        // The edit screen is prefilled with the title as stored, not the upper-cased form the list
        // rows show.
        assertEquals("Carter - speeding ticket", ((EditText) update.findViewById(R.id.editTxtUpdateCaseTitle)).getText().toString());
        ((EditText) update.findViewById(R.id.editTxtUpdateCaseTitle)).setText("Carter - speeding appeal");
        // Tapping the status field opens a list dialog, and choose clicks the entry whose text
        // matches, failing if it is not offered.
        update.findViewById(R.id.edtxtUpdateCaseStatus).performClick();
        choose("Closed");
        update.findViewById(R.id.btnUpdateCreateCase).performClick();
        // Saving happens asynchronously, so the test waits for the screen to finish before handing
        // its result back. The details checks that follow depend on the opener having received
        // that result.
        assertTrue(TestApp.waitFor(update::isFinishing, 20000));
        returnResult(update, client);
        assertEquals("CARTER - SPEEDING APPEAL", ((TextView) client.findViewById(R.id.date_attorneyname_layout_casetitle)).getText().toString());
        assertEquals("Closed", ((TextView) client.findViewById(R.id.clientdetails_casestatus_txt)).getText().toString());
        // Case id 1 is the Carter case here. The stored title keeps the typed mixed case, and the
        // status is kept as a numeric id.
        clsCase stored = new DLCaseDBOperations().getCaseForCaseId(1);
        assertEquals("Carter - speeding appeal", stored.getCaseTitle());
        assertEquals(130, stored.getCaseStatusID());

        // the add-item screen offers the kinds of records; a memo is added to the case
        client.addItemLayoutImgClick(null);
        AddCaseChildScreen items = (AddCaseChildScreen) opened(client);
        GridView grid = items.findViewById(R.id.gridView1);
        // The grid offers eleven record kinds, and the memo entry sits at position 3. Its label is
        // read by reflection from a field named TextName on the adapter item.
        assertEquals(11, grid.getAdapter().getCount());
        assertEquals(items.getString(R.string.memo), grid.getAdapter().getItem(3).getClass().getDeclaredField("TextName").get(grid.getAdapter().getItem(3)));
        // The tap is simulated with a freshly built row view, and position and id both set to 3.
        // It opens the memo screen.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        AddMemoScreen memo = (AddMemoScreen) opened(items);
        ((EditText) memo.findViewById(R.id.memoEdtTxt)).setText("Client asked for a jury trial.");
        memo.addMemoBtnClick(null);
        // The case already holds one memo, so a count of 2 shows the new one was stored. The wait
        // covers the asynchronous save.
        assertTrue(TestApp.waitFor(() -> new BLParentToChildCommonOperations().getMemos(new DLCaseDBOperations().getCaseForCaseId(1)).size() == 2, 20000));

        // the next sync takes the change to the server
        // a sync that is still running when the change is saved leaves it for the next one
        assertTrue(TestApp.waitFor(() -> {
            // Polls for up to a minute until the case's upload-pending flag clears. While the flag
            // is still set and no sync is running, each poll starts a new sync, so a change saved
            // during a running sync is picked up by a later one.
            if (!new DLCaseDBOperations().getCaseForCaseId(1).getIsCaseUploadPending()) return true;
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        }, 60000));

        // on a phone the payments list broadcast opens the payment types, and the hours one the case's hours
        items.sendBroadcast(new Intent(items.getString(R.string.BroadCastIntentOpenPaymentsListScreen)));
        // The screen the add-item screen opens after this broadcast must be PaymentTypesScreen.
        assertEquals(PaymentTypesScreen.class, opened(items).getClass());
        // The add-item screen's result goes back to the details screen before a fresh add-item
        // screen is opened for the hours broadcast.
        returnResult(items, client);
        client.addItemLayoutImgClick(null);
        AddCaseChildScreen hoursItems = (AddCaseChildScreen) opened(client);
        hoursItems.sendBroadcast(new Intent(hoursItems.getString(R.string.BroadCastIntentOpenHoursListScreen)));
        ExpandableListView hours = opened(hoursItems).findViewById(R.id.listViewHoursListScreen);
        // The hours list gets its adapter later, so the test waits until the adapter exists and
        // holds exactly one group.
        assertTrue(TestApp.waitFor(() -> hours.getExpandableListAdapter() != null && hours.getExpandableListAdapter().getGroupCount() == 1, 5000));
    }
}
