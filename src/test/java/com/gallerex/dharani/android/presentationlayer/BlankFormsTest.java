/*
 * One test walks five add forms of the case returned by carter(): memo, event, charge, hour note
 * and file. Each form is left blank or only partly filled and then saved. refused checks that the
 * expected alert text appears and that the form stays open. At the end each record type still
 * counts 1, as seeded, so none of the blank forms added a record.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.presentationlayer.mobile.ChargesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.EventsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.FilesListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HoursListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.MemosListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each add form of a case's records refuses to save what the user left blank, and says so. */
@RunWith(RobolectricTestRunner.class)
public class BlankFormsTest {

    @Test
    public void blankFormsAreRefused() throws Exception {
        HomeScreen home = TestApp.loginAndSync();

        MemosListScreen memos = openList(home, MemosListScreen.class, carter());
        tap(memos, "Add");
        AddMemoScreen memo = (AddMemoScreen) TestApp.next(memos);
        ((EditText) memo.findViewById(R.id.memoEdtTxt)).setText("   ");
        memo.findViewById(R.id.AddmemoButton).performClick();
        refused(memo, R.string.required_fields_missing_message);

        EventsListScreen events = openList(home, EventsListScreen.class, carter());
        tap(events, "Add");
        AddEventScreen event = (AddEventScreen) TestApp.next(events);
        ((EditText) event.findViewById(R.id.scrltxtevent)).setText("No title given");
        event.findViewById(R.id.addeventbutton).performClick();
        refused(event, R.string.event_blank_all_field);

        ChargesListScreen charges = openList(home, ChargesListScreen.class, carter());
        charges.findViewById(R.id.addcharge_layout).performClick();
        AddChargeScreen charge = (AddChargeScreen) TestApp.next(charges);
        ((EditText) charge.findViewById(R.id.addCharge_violationNumber_Edittext)).setText("IL-9000");
        charge.findViewById(R.id.addCharge_button).performClick();
        refused(charge, R.string.heading_must_enter_client_details);

        HoursListScreen hours = openList(home, HoursListScreen.class, carter());
        ExpandableListView entries = hours.findViewById(R.id.listViewHoursListScreen);
        // The hours list must hold exactly one group, the seed entry, before its notes button can
        // be used.
        check("the seed entry is listed", () -> entries.getExpandableListAdapter() != null && entries.getExpandableListAdapter().getGroupCount() == 1);
        // getGroupView builds a fresh row (no view is passed to reuse), and the add-notes button
        // on that row opens the note form.
        entries.getExpandableListAdapter().getGroupView(0, true, null, entries).findViewById(R.id.buttonAddnotes).performClick();
        AddHourNoteScreen note = (AddHourNoteScreen) TestApp.next(hours);
        // Saving with no field filled at all.
        tap(note, "Save");
        refused(note, R.string.allFieldsAreMandatory);

        FilesListScreen files = openList(home, FilesListScreen.class, carter());
        // The add-file form is opened through FilesScreensTest's helper.
        AddFileScreen file = FilesScreensTest.openAddFile(files);
        ((EditText) file.findViewById(R.id.fileTitle)).setText("Receipt");
        file.findViewById(R.id.saveFileButton).performClick();
        // A title with no image picked is refused.
        refused(file, R.string.pleaseselectimage);

        // Each count stays 1, the seeded record, so none of the refused forms stored anything.
        assertEquals(1, carter().getCaseMemos().size());
        assertEquals(1, carter().getCaseEvents().size());
        assertEquals(1, carter().getCaseCharges().size());
        // Hour notes are counted under the first hours entry.
        assertEquals(1, carter().getHoursSpent().get(0).getHoursNotesSpentValues().size());
        assertEquals(1, carter().getCaseFiles().size());
    }

    /**
     * alert() supplies the text of the latest alert. isFinishing being false shows the form stayed
     * open.
     */
    private static void refused(Activity form, int message) {
        assertEquals(form.getString(message), alert());
        assertFalse(form.isFinishing());
    }
}
