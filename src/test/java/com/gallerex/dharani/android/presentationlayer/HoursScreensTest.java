/*
 * Exercises the hours-spent screens for a case, whose list is an ExpandableListView: each group is
 * an entry and its children are that entry's notes. The first test adds an entry with the add
 * form's defaults, adds a note to it, changes its end time through a time picker dialog, then
 * syncs and reads the stored entry back from the data layer. The second opens a case with no hours
 * and checks the empty text before and after one entry is added. The added and entry helpers find
 * the new entry by its 01:00 PM start, the add form's default, in the list and in storage.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TimePicker;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HoursListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Hours spent on a case: add an entry, add a note to it, list them, change the end time, upload. */
@RunWith(RobolectricTestRunner.class)
public class HoursScreensTest {

    @Test
    public void addHoursWithANoteListAndUpdate() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        HoursListScreen list = openList(home, HoursListScreen.class, carter());
        ExpandableListView hours = list.findViewById(R.id.listViewHoursListScreen);
        // The seed data gives this case one group whose first note has this exact text.
        check("the seed entry and its note are listed", () -> hours.getExpandableListAdapter() != null
                && hours.getExpandableListAdapter().getGroupCount() == 1
                && text(child(hours, 0, 0), R.id.lptvHoursNotesDetails).equals("Reviewed the citation and the police report."));

        tap(list, "Add");
        AddHourSpentScreen add = (AddHourSpentScreen) TestApp.next(list);
        // Saving without touching the fields keeps the form's default times, which give the
        // one-hour total checked below.
        tap(add, "Save");
        check("the new entry is listed", () -> added(hours) >= 0);
        // The index is looked up again at each use, since adding entries or notes may change the
        // group order.
        assertEquals("1 hour", text(group(hours, added(hours)), R.id.lptvApproverTotaltime));

        group(hours, added(hours)).findViewById(R.id.buttonAddnotes).performClick();
        AddHourNoteScreen note = (AddHourNoteScreen) TestApp.next(list);
        ((EditText) note.findViewById(R.id.addNoteTextEditText)).setText("Called the clerk & the DA");
        tap(note, "Save");
        check("the note is listed under the new entry", () -> hours.getExpandableListAdapter().getChildrenCount(added(hours)) == 1
                && text(child(hours, added(hours), 0), R.id.lptvHoursNotesDetails).equals("Called the clerk & the DA"));

        group(hours, added(hours)).findViewById(R.id.buttonHoursEdit).performClick();
        UpdateHourSpentScreen update = (UpdateHourSpentScreen) TestApp.next(list);
        update.findViewById(R.id.end_hours_edittext).performClick();
        // Tapping the end field shows an AlertDialog with a TimePicker, and it is the latest alert
        // dialog.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker time = picker.findViewById(R.id.timePickerBDay);
        // 15:30 appears as 03:30 PM in the field; with the 01:00 PM start the total becomes 2
        // hours 30 minutes.
        time.setHour(15);
        time.setMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // toUpperCase makes the AM/PM check pass whatever case the marker is written in.
        check("the picked end time is shown", () -> text(update.findViewById(android.R.id.content), R.id.end_hours_edittext).toUpperCase().endsWith("03:30 PM"));
        tap(update, "Save");
        check("the new end time is listed", () -> text(group(hours, added(hours)), R.id.lptvApproverTotaltime).equals("2 hours 30 minutes"));

        // The condition given to sync needs ids above zero for both the stored entry and its first
        // note before the stored values are checked.
        sync(home, () -> entry().getHoursSpentID() > 0 && entry().getHoursNotesSpentValues().get(0).getHoursNoteID() > 0);
        // The stored length is in minutes: 01:00 PM to 03:30 PM is 2 hours 30 minutes, that is
        // 150.
        assertEquals(150, (int) entry().getNoOfHours());
        assertFalse(entry().getIsHoursSpentUploadPending());
        clsHoursNotes stored = entry().getHoursNotesSpentValues().get(0);
        assertEquals("Called the clerk & the DA", stored.getHoursNote());
    }

    @Test
    public void aCaseWithNoHoursShowsItsEmptyTextAndAddWorks() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // Case id 2 has no seeded hours, which the empty text below relies on.
        HoursListScreen list = openList(home, HoursListScreen.class, new DLCaseDBOperations().getCaseForCaseId(2));
        ExpandableListView hours = list.findViewById(R.id.listViewHoursListScreen);
        check("the empty list is loaded", () -> hours.getExpandableListAdapter() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noHoursdiplaytext).getVisibility());
        assertEquals("No hours have been added.", text(list.findViewById(android.R.id.content), R.id.noHoursdiplaytext));
        // Once the empty list is loaded, no dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(list, "Add");
        tap((AddHourSpentScreen) TestApp.next(list), "Save");
        check("the new entry is listed", () -> hours.getExpandableListAdapter().getGroupCount() == 1);
        // The empty text hides as soon as one group exists.
        assertEquals(View.GONE, list.findViewById(R.id.noHoursdiplaytext).getVisibility());
    }

    /**
     * getGroupView with no convertView builds a fresh view from the adapter's current data,
     * whatever is on screen.
     */
    private static View group(ExpandableListView list, int position) {
        return list.getExpandableListAdapter().getGroupView(position, true, null, list);
    }

    private static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, true, null, list);
    }

    /** The entry added by the test: the one starting at the add form's default of 01:00 PM. */
    private static int added(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; a != null && i < a.getGroupCount(); i++)
            if (text(group(list, i), R.id.lptvFrom).toUpperCase().endsWith("01:00 PM")) return i;
        return -1;
    }

    private static clsHoursSpent entry() {
        // Searches the stored hours of carter() for a start ending in 01:00 PM and throws an
        // AssertionError instead of returning null when none matches.
        for (clsHoursSpent h : carter().getHoursSpent()) if (h.getHoursSpentStartTime().toUpperCase().endsWith("01:00 PM")) return h;
        throw new AssertionError("no stored entry");
    }
}
