/*
 * Changes the status of the seeded CARTER case on its details screen, then keeps starting syncs
 * until the server's activity entry for that case reaches the local database. It then opens the
 * case's activities screen and checks that the entry is listed and the empty message is hidden.
 * Filtered to memos, the list must become empty and the empty message visible. listed reads the
 * adapter directly rather than the laid-out rows, so it sees every item.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.choose;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.row;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A case's activities, as the server logs them and the sync brings them. */
@RunWith(RobolectricTestRunner.class)
public class CaseActivitiesListScreenTest {

    /**
     * Binds each adapter position into a fresh view holder of view type 0 and joins the texts,
     * without laying out the list; with no adapter it returns an empty string.
     */
    private static String listed(CaseActivitiesListScreen screen) {
        RecyclerView list = screen.findViewById(R.id.caseActivityRecyclerView);
        StringBuilder b = new StringBuilder();
        // The null check sits in the loop condition, so a screen whose adapter is not yet set
        // lists nothing instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            b.append(texts(holder.itemView));
        }
        return b.toString();
    }

    @Test
    public void listsTheActivitiesOfACase() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // The case row appears only once the home list has loaded, so this waits with a bound of
        // 20000.
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET"), 20000));
        row(home, "CARTER - SPEEDING TICKET").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);

        // a change of status goes to the server, which logs it; a later sync brings the entry back
        client.findViewById(R.id.clientdetails_casestatus_txt).performClick();
        choose("Closed");
        // a sync that is still running when the change is made leaves it for the next one
        assertTrue(TestApp.waitFor(() -> {
            // Case id 1 is the CARTER case, the same id the details test reads from the invoices
            // intent; "All" and "All" apply no filter.
            if (!new DLActivityDBOperations().getCaseActivitiesFromDB(1, "All", "All").isEmpty()) return true;
            // A new sync starts only when none is running, so each pass either finds the entry or
            // starts a fresh sync.
            if (!SharedVariables.syncInProgress) home.SyncRefresh(null);
            return false;
        }, 60000));

        client.caseActivitiesClick(null);
        CaseActivitiesListScreen activities = (CaseActivitiesListScreen) opened(client);
        assertTrue(TestApp.waitFor(() -> listed(activities).contains("Case Updated By Dana Harper on "), 20000));
        // With at least one entry listed, the no-activities message must be hidden.
        assertEquals(View.GONE, activities.findViewById(R.id.noCaseActivitiesDisplayTextView).getVisibility());

        // filtered to memos, nothing is left
        activities.findViewById(R.id.select_entity_name).performClick();
        choose("Memos");
        activities.findViewById(R.id.caseActivityApplyBtn).performClick();
        assertTrue(TestApp.waitFor(() -> activities.findViewById(R.id.noCaseActivitiesDisplayTextView).getVisibility() == View.VISIBLE, 20000));
        // The memo filter leaves the adapter with no items, so listed returns an empty string.
        assertEquals("", listed(activities));
    }
}
