/*
 * Exercises the tablet layout of MainScreen against the test server, under landscape xlarge
 * qualifiers that two tests override with other sizes. login goes through the real login screen
 * and waits for the first sync and two listed cases. cases, titles, openCase and details locate
 * the list and the details fragment container, while dataSets and search drive the data-set dialog
 * and the search field. The tests cover category tabs and searches, the client and non-client
 * details panes, calls and downloads started from the client pane, pane sizes, the docket link,
 * the help page and the line chart screen.
 */
package com.gallerex.dharani.android.presentationlayer.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLChartOperations;
import com.gallerex.dharani.android.businesslayer.BLFileDownloadService;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.datalayer.Search.searchRecordDetailsResponse;
import com.gallerex.dharani.android.presentationlayer.AddCaseChildScreen;
import com.gallerex.dharani.android.presentationlayer.AppHelpWebViewScreen;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import com.gallerex.dharani.android.presentationlayer.UpdateChargesScreen;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tablet's MainScreen, its cases list and search, the details panes, the line chart and the help page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class TabletMainScreenTest {

    /** Logs the seed user in through the login screen of a tablet and waits for the synced cases. */
    private static MainScreen login() throws Exception {
        TestApp.startServer();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(TestApp.USER);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(TestApp.PASSWORD);
        login.findViewById(R.id.btnLoginLogin).performClick();
        assertTrue("login finished", TestApp.waitFor(login::isFinishing, 30000));
        // The shared is_tablet_screen flag must be set by the time login finishes, and the screen
        // opened next is cast to the tablet MainScreen.
        assertTrue(SharedVariables.is_tablet_screen);
        MainScreen main = (MainScreen) TestApp.next(login);
        BLPreferencesOperations preferences = new BLPreferencesOperations(main);
        // The first sync counts as done only when the stored first-sync flag is set, no sync is
        // running and the list shows exactly two cases. Up to 60 seconds are allowed.
        assertTrue("first sync", TestApp.waitFor(() -> preferences.getFirstTimeSyncStatus() && !SharedVariables.syncInProgress
                && titles(main).size() == 2, 60000));
        return main;
    }

    private static ListView cases(MainScreen main) {
        return main.findViewById(R.id.cases_loaded_new_frag);
    }

    /** The case titles the cases list shows. */
    private static List<String> titles(MainScreen main) {
        List<String> out = new ArrayList<>();
        ListAdapter a = cases(main).getAdapter();
        // The null check sits in the loop condition, so a list without an adapter gives an empty
        // result. Rows without a text1_child view are skipped.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, cases(main));
            TextView title = row.findViewById(R.id.text1_child);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static void openCase(MainScreen main, String title) {
        ListAdapter a = cases(main).getAdapter();
        // Every row whose title equals the text is clicked, not just the first. An unknown title
        // clicks nothing and does not fail. The adapter must already be set.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, cases(main));
            TextView text = row.findViewById(R.id.text1_child);
            if (text != null && title.equals(text.getText().toString())) row.performClick();
        }
    }

    private static Fragment details(MainScreen main) {
        // Returns whatever fragment sits in the details container, or null before one has been
        // added, so callers check its type and its view.
        return main.getSupportFragmentManager().findFragmentById(R.id.caseDetailsFragmentContainer);
    }

    /** Opens the search's data set dialog; its list holds the data sets offered. */
    private static ListView dataSets(MainScreen main) {
        // Clicking the data set field shows a dialog, which is taken as the latest dialog and cast
        // to AlertDialog.
        main.findViewById(R.id.datasets).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Picks a data set in the search's data set dialog, types the text and searches. */
    private static void search(MainScreen main, String dataSet, String text) {
        ListView items = dataSets(main);
        for (int i = 0; i < items.getCount(); i++)
            if (dataSet.equals(items.getItemAtPosition(i))) shadowOf(items).performItemClick(i);
        ((EditText) main.findViewById(R.id.casesearchfield)).setText(text);
        main.findViewById(R.id.searchbutton).performClick();
    }

    @Test
    public void afterLoginMainScreenListsTheCasesByCategoryAndSearches() throws Exception {
        MainScreen main = login();
        // the search icon reloads the data sets from the server; the reload shows the first one again and keeps them all
        shadowOf(dataSets(main)).performItemClick(2);
        main.findViewById(R.id.searchIcon).performClick();
        assertTrue("data sets reloaded", TestApp.waitFor(() -> "My Clients".equals(((TextView) main.findViewById(R.id.datasets)).getText().toString()), 20000));
        ListView offered = dataSets(main);
        // After the reload the dialog still holds all three sets, in this order.
        assertEquals(3, offered.getCount());
        assertEquals("My Clients, Traffic citations, Court calendar", offered.getItemAtPosition(0) + ", " + offered.getItemAtPosition(1) + ", " + offered.getItemAtPosition(2));
        shadowOf(offered).performItemClick(0);
        assertTrue(titles(main).contains("CARTER - SPEEDING TICKET"));
        assertTrue(titles(main).contains("LOPEZ - CUSTODY HEARING"));
        ViewGroup tabs = main.findViewById(R.id.categoriesLinearLayout);
        // The category tabs are added asynchronously, so the test waits for three of them. Each
        // tab's first child is its label.
        assertTrue(TestApp.waitFor(() -> tabs.getChildCount() == 3, 10000));
        View family = null;
        for (int i = 0; i < tabs.getChildCount(); i++)
            if (((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString().equals("Family")) family = tabs.getChildAt(i);
        assertNotNull("the Family tab", family);
        family.performClick();
        assertTrue("Family lists only its case", TestApp.waitFor(() -> titles(main).size() == 1
                && titles(main).get(0).equals("LOPEZ - CUSTODY HEARING"), 10000));
        // The header text starts with the chosen category name.
        assertTrue(((TextView) main.findViewById(R.id.headerText)).getText().toString().startsWith("Family"));

        search(main, "My Clients", "Ca");
        // A two-letter search text is refused with the ven_length message in an alert, and the
        // list keeps the single Family case.
        assertEquals(main.getString(R.string.ven_length), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, titles(main).size());
        // A longer text runs the search, which replaces the list with the one matching case.
        search(main, "My Clients", "Carter");
        assertTrue("search result", TestApp.waitFor(() -> titles(main).size() == 1
                && titles(main).get(0).equals("CARTER - SPEEDING TICKET"), 20000));
    }

    @Test
    public void pickingAClientShowsItsDetailsBesideTheList() throws Exception {
        MainScreen main = login();
        openCase(main, "CARTER - SPEEDING TICKET");
        // Opening a case puts a ClientDetailsFragment in the details container. Its view is needed
        // before any lookup, so the test waits for both.
        assertTrue("details pane", TestApp.waitFor(() -> details(main) instanceof ClientDetailsFragment
                && details(main).getView() != null, 20000));
        View pane = details(main).getView();
        assertEquals("CARTER - SPEEDING TICKET", ((TextView) pane.findViewById(R.id.clientDetailsCaseTitleText)).getText().toString());
        ExpandableListView groups = pane.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The pane shows nine groups. The header of group 2 shows its child count, here one
        // charge.
        assertEquals(9, adapter.getGroupCount());
        TextView chargesHeader = adapter.getGroupView(2, false, null, groups).findViewById(R.id.tvChildCount);
        assertEquals("1", chargesHeader.getText().toString());

        groups.expandGroup(0);
        StringBuilder people = new StringBuilder();
        View john = null;
        // The party names are gathered so that a failing assertion lists who was shown instead of
        // John Carter.
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            View row = adapter.getChildView(0, i, false, null, groups);
            CharSequence name = ((TextView) row.findViewById(R.id.casePersonFrstLastNameTxtViw)).getText();
            people.append(name).append('|');
            if ("John Carter".contentEquals(name)) john = row;
        }
        assertNotNull(people.toString(), john);
        // with the SIM ready, a tap on a party's number first asks for CALL_PHONE and starts no call; once allowed, it calls
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(main.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        View number = john.findViewById(R.id.r00t);
        number.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request asks for CALL_PHONE with request code 10, and the only activity started is
        // the system permission request. The following null shows that no call intent was started.
        assertEquals(Manifest.permission.CALL_PHONE + " 10", asked.requestedPermissions[0] + " " + asked.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Granting the permission on the application lets the next tap start ACTION_CALL with the
        // party's number as a tel: URI.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        number.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:217-555-0101", call.getAction() + " " + call.getData());
        groups.expandGroup(2);
        // The charge row is built with isLastChild set to true. Its violation text is trimmed
        // before comparing, and its edit button starts UpdateChargesScreen.
        View charge = adapter.getChildView(2, 0, true, null, groups);
        assertEquals("IL-4471(625 ILCS 5/11-601)", ((TextView) charge.findViewById(R.id.chargeViolationNumber)).getText().toString().trim());
        charge.findViewById(R.id.chargeEditBtn).performClick();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateChargesScreen.class.getName(), update.getComponent().getClassName());

        // The add button starts AddCaseChildScreen with the case as a Parcelable extra under the
        // key clsCase, which carries the stored mixed-case title.
        pane.findViewById(R.id.clientdetaisAddBtn).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCaseChildScreen.class.getName(), add.getComponent().getClassName());
        assertEquals("Carter - speeding ticket", ((com.gallerex.dharani.android.datalayer.Case.clsCase)
                add.getParcelableExtra("clsCase")).getCaseTitle());

        groups.expandGroup(4);
        // The first tap on the file row of group 4's first child opens a download screen and
        // starts BLFileDownloadService. The service's intent is handled by hand here so that the
        // file gets stored.
        View citation = adapter.getChildView(4, 0, true, null, groups).findViewById(R.id.file_row_root);
        citation.performClick();
        android.app.Activity downloading = TestApp.next(main);
        Robolectric.buildIntentService(BLFileDownloadService.class, shadowOf(main.getApplication()).getNextStartedService()).handleIntent();
        assertTrue("the text file is stored", TestApp.waitFor(downloading::isFinishing, 20000));
        // Once the file is stored, the same tap opens it with an ACTION_VIEW intent of type
        // text/plain. The null check turns a missing intent into a failed comparison instead of a
        // NullPointerException.
        citation.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals("the stored text file opens in a viewer", Intent.ACTION_VIEW + " text/plain", view == null ? null : view.getAction() + " " + view.getType());
    }

    /**
     * Uses a w820dp by h1180dp large screen. After layout the tabs must measure between 1 and 99
     * px, while the list and the pane each exceed 500 px and the list shows at least two rows.
     */
    @Test
    @Config(qualifiers = "w820dp-h1180dp-large")
    public void theCaseListAndTheDetailsFillTheScreenBelowTheTabs() throws Exception {
        MainScreen main = login();
        openCase(main, "CARTER - SPEEDING TICKET");
        assertTrue("details pane", TestApp.waitFor(() -> details(main) instanceof ClientDetailsFragment
                && details(main).getView() != null && details(main).getView().getHeight() > 0, 20000));
        int tabs = main.findViewById(R.id.categoriesLayout).getHeight();
        assertTrue("the tabs take " + tabs + " px", tabs > 0 && tabs < 100);
        assertTrue("case rows shown", cases(main).getHeight() > 500 && cases(main).getChildCount() >= 2);
        assertTrue("details shown", details(main).getView().getHeight() > 500
                && details(main).getView().findViewById(R.id.clientDetailsCaseTitleText).getHeight() > 0);
    }

    @Test
    public void aNonClientRecordShowsInTheNonClientPane() throws Exception {
        MainScreen main = login();
        // A search in the Traffic citations set returns a non-client record. Opening it puts a
        // NonClientDetailsFragment in the container instead of the client pane.
        search(main, "Traffic citations", "Brooks");
        assertTrue("search result", TestApp.waitFor(() -> titles(main).contains("ALAN BROOKS"), 20000));
        openCase(main, "ALAN BROOKS");
        assertTrue("non-client pane", TestApp.waitFor(() -> details(main) instanceof NonClientDetailsFragment
                && details(main).getView() != null, 20000));
        View pane = details(main).getView();
        assertEquals("ALAN BROOKS", ((TextView) pane.findViewById(R.id.textViewNonclientTitle)).getText().toString());
        // The detailed text holds the record's details, including its citation number.
        assertTrue(((TextView) pane.findViewById(R.id.detailedText)).getText().toString().contains("Citation IL-5520"));
    }

    @Test
    public void aRecordWhoseDocketLinkHasNoTargetShowsTheDocket() throws Exception {
        MainScreen main = login();
        // The docket URL goes into an anchor inside the record's HTML details. The docket button
        // passes it on unchanged as the DisplayUrl extra of the next started activity.
        String docket = "http://127.0.0.1:8089/docket/IL-5520";
        clsRecordDetails record = new clsRecordDetails(1, 1, "Alan Brooks", "Speeding 20 over", "2024-06-02", "New",
                "Court date set. <a href=" + docket + ">Docket</a> Bring the citation.");
        // The non-client pane is shown directly through
        // SharedVariables.showNonClientDetailsScreen, with a hand-built response and table row in
        // place of a search.
        SharedVariables.showNonClientDetailsScreen(main, new searchRecordDetailsResponse(null, record),
                new PLclsCaseForTable(0, 1, 1, -1, "Alan Brooks", "", "", "", "", "", "", "", "", "", ""), 0, true, false);
        assertTrue("non-client pane", TestApp.waitFor(() -> details(main) instanceof NonClientDetailsFragment
                && details(main).getView() != null, 20000));
        details(main).getView().findViewById(R.id.docketLiknButton).performClick();
        assertEquals(docket, shadowOf(main).getNextStartedActivity().getStringExtra("DisplayUrl"));
    }

    @Test
    public void theHelpIconShowsTheHelpPage() throws Exception {
        MainScreen main = login();
        main.findViewById(R.id.helpIcon).performClick();
        AppHelpWebViewScreen help = (AppHelpWebViewScreen) TestApp.next(main);
        // the web view fetches the page it was given, as a browser would
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf((WebView) help.findViewById(R.id.webpage)).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>Help</title>"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-port")
    public void theLineChartReportsOpenInTheTabletChartScreen() throws Exception {
        MainScreen main = login();
        // Requests the line graphs with null dates, which starts LineChartScreen once the data
        // arrives. peekNextStartedActivity leaves the intent queued for the TestApp.next call that
        // follows.
        new BLChartOperations().getLineGraphsWithStartDate(main, null, null);
        // A one-element array lets the lambda keep the intent it saw.
        Intent[] started = new Intent[1];
        assertTrue("chart screen started", TestApp.waitFor(() -> (started[0] = shadowOf(main).peekNextStartedActivity()) != null, 20000));
        assertEquals(LineChartScreen.class.getName(), started[0].getComponent().getClassName());
        LineChartScreen chart = (LineChartScreen) TestApp.next(main);
        assertEquals("Money received", ((TextView) chart.findViewById(R.id.title)).getText().toString());
        // The chart screen's grid holds two entries.
        assertEquals(2, ((android.widget.GridView) chart.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("Money received per month", ((TextView) chart.findViewById(R.id.desc)).getText().toString());
    }
}
