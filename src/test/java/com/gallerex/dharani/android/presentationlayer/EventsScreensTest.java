/*
 * Exercises the events of one case under Robolectric: the list screen, the add and update forms,
 * the upload during a sync, and the Today view on the home screen. Each test logs in, syncs and
 * opens the case's events list. It then checks two views of the same data: the rows the list
 * draws, matched by shown title through row, and the case's stored events, matched by exact title
 * through event. The list shows titles in title case ("Meet The Prosecutor") while the store keeps
 * them as typed ("Meet the prosecutor"), so the two helpers are called with different spellings.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.presentationlayer.mobile.EventsListScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events of a case: list, add, update, the upload of the new event, and today's events on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EventsScreensTest {

    @Test
    public void addListAndUpdateAnEvent() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        EventsListScreen list = openList(home, EventsListScreen.class, carter());
        ListView events = list.findViewById(R.id.listview);
        check("the seed event is listed", () -> row(events, "Court Date") != null);

        TestApp.todayLasts(); // the form's day is the one Today shows at the end
        tap(list, "Add");
        AddEventScreen add = (AddEventScreen) TestApp.next(list);
        ((EditText) add.findViewById(R.id.titleedittext)).setText("Meet the prosecutor");
        ((EditText) add.findViewById(R.id.scrltxtevent)).setText("Bring the radar records");
        TestApp.touchAddsNoLayoutListener(add.findViewById(R.id.scrltxtevent));
        add.findViewById(R.id.addeventbutton).performClick();
        closeInto(add, list);
        check("the new event is listed", () -> row(events, "Meet The Prosecutor") != null);
        assertEquals("Bring the radar records", text(row(events, "Meet The Prosecutor"), R.id.memo));
        Calendar start = Calendar.getInstance();
        start.setTime(event("Meet the prosecutor").getEventDate());
        // Reads the stored start in the default time zone; an event added without touching the
        // time fields must start at 13:00.
        assertEquals("the form's default start", 13, start.get(Calendar.HOUR_OF_DAY));

        row(events, "Meet The Prosecutor").findViewById(R.id.editimage).performClick();
        UpdateEventScreen update = (UpdateEventScreen) TestApp.next(list);
        EditText title = update.findViewById(R.id.update_event_title_edit_text);
        assertEquals("Meet the prosecutor", title.getText().toString());
        title.setText("Meet the judge");
        TestApp.touchAddsNoLayoutListener(update.findViewById(R.id.update_event_memo_edit_text));
        update.findViewById(R.id.update_event_ok_button).performClick();
        closeInto(update, list);
        // Renaming must replace the row, not add a second one.
        check("the updated event is listed", () -> row(events, "Meet The Judge") != null && row(events, "Meet The Prosecutor") == null);

        // The sync has uploaded the event once a server ID greater than zero is stored; the
        // pending-upload flag must then be clear.
        sync(home, () -> event("Meet the judge").getEventID() > 0);
        assertFalse(event("Meet the judge").getIsEventUploadPending());
        // Only the seed event and the renamed one remain after the sync.
        assertTrue(rows(events).size() == 2);

        // Home > Today: the form's event (today 13:00-14:00) and, as a sync stores them, one from yesterday to
        // tomorrow are going on today; one beginning as tomorrow begins and one that ended yesterday are not
        Date now = new Date();
        new DLEventDBOperations().InsertEventsToDB(new ArrayList<>(Arrays.asList(
                new clsEvent(null, 91, 1, 1L, 1, TestApp.day(-1, 9), TestApp.day(1, 17), "Arbitration hearing", "", false, true, false, now, now),
                new clsEvent(null, 92, 1, 1L, 1, TestApp.day(1, 0), TestApp.day(1, 1), "Filing deadline", "", false, true, false, now, now),
                new clsEvent(null, 93, 1, 1L, 1, TestApp.day(-1, 13), TestApp.day(-1, 14), "Client call", "", false, true, false, now, now))));
        // Titles on Today are matched in upper case, as the home screen shows them.
        home.findViewById(R.id.todays_btn_sasi).performClick();
        check("today lists the events going on today",
                () -> HomeScreenTest.today(home).contains("MEET THE JUDGE") && HomeScreenTest.today(home).contains("ARBITRATION HEARING"));
        String today = HomeScreenTest.today(home);
        // The failure message carries the whole Today text.
        assertFalse(today, today.contains("FILING DEADLINE") || today.contains("CLIENT CALL"));
    }

    @Test
    public void updatingAnEventWestOfGmtKeepsItsTime() throws Exception {
        // TimeZone.setDefault changes the JVM-wide default, so the previous zone is kept here and
        // put back in the finally block for the tests that follow.
        TimeZone zone = TimeZone.getDefault();
        // the device is set to the firm's zone, which the app's screens keep
        SharedVariables.deviceDefaultTimeZone = TimeZone.getTimeZone("America/Chicago");
        TimeZone.setDefault(SharedVariables.deviceDefaultTimeZone);
        try {
            HomeScreen home = TestApp.loginAndSync();
            EventsListScreen list = openList(home, EventsListScreen.class, carter());
            ListView events = list.findViewById(R.id.listview);
            check("the seed event is listed", () -> row(events, "Court Date") != null);
            Date start = event("Court date").getEventDate();
            row(events, "Court Date").findViewById(R.id.editimage).performClick();
            UpdateEventScreen update = (UpdateEventScreen) TestApp.next(list);
            ((EditText) update.findViewById(R.id.update_event_title_edit_text)).setText("Court hearing");
            update.findViewById(R.id.update_event_ok_button).performClick();
            closeInto(update, list);
            // Only the title changed, so the stored start must be the same instant. Date.equals
            // compares milliseconds, so any shift by the zone's offset from GMT fails here.
            assertEquals(start, event("Court hearing").getEventDate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Matches the shown title in each row's title view exactly, returning null when no row has it.
     */
    private static View row(ListView list, String title) {
        for (View r : rows(list)) if (text(r, R.id.txtv).equals(title)) return r;
        return null;
    }

    /**
     * Searches the case's stored events by exact title and fails the test, naming the title, when
     * none matches.
     */
    private static clsEvent event(String title) {
        for (clsEvent e : carter().getCaseEvents()) if (title.equals(e.getEventTitle())) return e;
        throw new AssertionError("no stored event " + title);
    }
}
