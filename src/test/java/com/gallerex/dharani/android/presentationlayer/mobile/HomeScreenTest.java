/*
 * Holds the static view-walking helpers the mobile screen tests share, plus one scenario over the
 * phone home screen. The scenario covers the synced case list, filtering by category and tag, a
 * server search, an offline local search, and the today list fed by rows inserted straight into
 * the database. texts flattens visible text recursively, and row, rows and today apply it to the
 * case list and to today's expandable list. choose and search drive the pick dialogs and the
 * search bar. The helpers build rows from adapters with getView and read dialogs from the latest
 * shadow alert dialog.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.Today.clsTodayCase;
import com.gallerex.dharani.android.datalayer.Today.clsTodayFuturePayment;
import com.gallerex.dharani.android.presentationlayer.model.DrawerLayoutScroll;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen after sign-in, with its categories, tags, searches and today. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** The visible texts under a view, joined by '|'. */
    public static String texts(View v) {
        // For example, a visible layout holding labels "A" and "B" plus an empty label gives
        // "A|B|". Each entry, the last included, ends with the separator.
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is invisible or gone is skipped together with all its children, so hidden
        // labels never reach the joined text.
        if (v.getVisibility() != View.VISIBLE) return;
        // An empty TextView adds nothing, not even a separator.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The row of the case list that shows the given text. */
    public static View row(HomeScreen home, String text) {
        ListView list = home.findViewById(R.id.case_list_view);
        // Rows are rebuilt from the adapter with no recycled view, and the index skips header and
        // footer views. For example, one header and one footer around 5 cases give a count of 7
        // and indexes 1 to 5.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) return row;
        }
        // Matching is by substring of the joined text, so the first row containing the text wins.
        // A missing row raises an assertion error instead of returning null.
        throw new AssertionError(text + " is not listed");
    }

    /** The texts of the rows the case list shows, header and footer left out. */
    public static String rows(HomeScreen home) {
        ListView list = home.findViewById(R.id.case_list_view);
        StringBuilder b = new StringBuilder();
        // Before the list has an adapter the result is empty, which lets waitFor poll this while
        // the first sync is still loading.
        if (list.getAdapter() != null)
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
                b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    /** The texts of today's list, group by group. */
    public static String today(HomeScreen home) {
        ExpandableListView list = home.findViewById(R.id.todaylistdata);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder b = new StringBuilder();
        // The adapter is null until today's view has loaded. Only child rows are collected; group
        // views are not.
        if (adapter == null) return "";
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) b.append(texts(adapter.getChildView(g, c, false, null, list)));
        return b.toString();
    }

    /**
     * Clicks the first entry of the latest alert dialog whose String.valueOf equals the given
     * text, and fails the test if no entry matches.
     */
    public static void choose(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++)
            if (item.equals(String.valueOf(dialog.getListView().getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        throw new AssertionError(item + " is not offered");
    }

    public static void search(HomeScreen home, String dataSet, String text) throws Exception {
        // Runs in this order: open the search bar, open the data set picker, choose the set, type
        // the text, then run the search.
        home.findViewById(R.id.searchbuttonlayout1).performClick();
        home.findViewById(R.id.homescreen_dataset_txt).performClick();
        choose(dataSet);
        ((EditText) home.findViewById(R.id.homescreen_search_string_edittext)).setText(text);
        home.findViewById(R.id.perform_search_button).performClick();
    }

    /**
     * Waits for both seeded cases, then checks that the list ends with the footer message and that
     * the today and add-case controls are clickable.
     */
    @Test
    public void listsCasesByCategoryAndTagSearchesAndShowsToday() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET") && rows(home).contains("LOPEZ - CUSTODY HEARING"), 20000));
        assertTrue(texts(home.findViewById(R.id.case_list_view)).contains(home.getString(R.string.list_end_footer_msg)));
        assertTrue(home.findViewById(R.id.todayslayout).isClickable() && home.findViewById(R.id.caseadd).isClickable());

        // switching the category in the side menu
        ViewGroup categories = home.findViewById(R.id.Categories_txt_linearlayout);
        // Each category row carries a DrawerLayoutScroll tag, and its category label is compared.
        // Every row labelled Family is clicked.
        for (int i = 0; i < categories.getChildCount(); i++)
            if (((DrawerLayoutScroll) categories.getChildAt(i).getTag()).category.getText().toString().equals("Family"))
                categories.getChildAt(i).performClick();
        // The filter applies asynchronously, so the test waits for Carter to disappear before
        // checking Lopez and the header text.
        assertTrue(TestApp.waitFor(() -> !rows(home).contains("CARTER"), 20000));
        assertTrue(rows(home).contains("LOPEZ - CUSTODY HEARING"));
        assertEquals("Family", ((TextView) home.findViewById(R.id.cateroytxt)).getText().toString());

        // picking a tag: only the cases tagged with it stay
        home.findViewById(R.id.case_tag_edittext_txtview).performClick();
        choose("Urgent");
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET") && !rows(home).contains("LOPEZ"), 20000));

        // a search on the server, in a data set of public records
        search(home, "Traffic citations", "Brooks");
        // The server results replace the list, and the header switches to the search name.
        assertTrue(TestApp.waitFor(() -> rows(home).contains("ALAN BROOKS"), 20000));
        assertEquals(home.getString(R.string.searchname), ((TextView) home.findViewById(R.id.cateroytxt)).getText().toString());

        // without a connection a search among the firm's clients runs on the local database
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline, so the My Clients search runs on local
        // data and the earlier server result must disappear.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search(home, "My Clients", "Lopez");
        assertTrue(TestApp.waitFor(() -> rows(home).contains("LOPEZ - CUSTODY HEARING") && !rows(home).contains("BROOKS"), 20000));

        // today: an event going on all day and a payment collected today, as a sync stores them
        Date now = new Date();
        // Dates are offset in whole days of 86400000 ms: the event starts two days ago and ends
        // two days ahead, so it spans today.
        new DLEventDBOperations().InsertEventToDB(new clsEvent(null, 9, 1, 1L, 1, new Date(now.getTime() - 86400000L * 2),
                new Date(now.getTime() + 86400000L * 2), "Trial week", "", false, true, false, now, now));
        // The activity is stamped with the current time, so it belongs to today's list.
        new DLActivityDBOperations().insertAllActivitiesToDB(Collections.singletonList(new clsActivity(null, 99, "paymentcollected", 1, 7,
                "Payment of 50.00 collected", 1, false, now, now, 1)));
        home.findViewById(R.id.todays_btn_sasi).performClick();
        // The today list shows the event title upper-cased, while the activity text stays as
        // stored.
        assertTrue(TestApp.waitFor(() -> today(home).contains("TRIAL WEEK"), 20000));
        assertTrue(today(home).contains("Payment of 50.00 collected"));
        assertEquals(home.getString(R.string.todays), ((TextView) home.findViewById(R.id.cateroytxt)).getText().toString());
        // a future payment of today without a note is equal to its copy
        assertEquals(new clsTodayFuturePayment(1, 7, "", 50.0, "", 1, now, null), new clsTodayFuturePayment(1, 7, "", 50.0, "", 1, now, null));
        // and a case of today without an added time to its own
        assertEquals(new clsTodayCase(), new clsTodayCase());
    }
}
