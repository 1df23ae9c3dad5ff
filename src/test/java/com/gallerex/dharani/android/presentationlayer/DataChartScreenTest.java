/*
 * Opens the two report charts from the home screen's charts dialog after logging in and syncing.
 * One is the data chart, with its report tabs and rows; the other is the line chart, rendered as
 * HTML in a web view. Tests read the shown text, the adapter rows, the web view's last loaded data
 * and the alerts. One test rotates the line chart to open its full-screen view.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.LineChartScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.LineChartViewScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The data chart and the line chart of the server's reports, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DataChartScreenTest {

    /**
     * Joins the texts of every adapter row into one string, header row first, so tests can match a
     * prefix, a substring or a suffix; if no adapter is set yet, the string is empty.
     */
    private static String rows(DataChartScreen chart) {
        ListView list = chart.findViewById(R.id.dataChartListView);
        StringBuilder b = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) b.append(texts(list.getAdapter().getView(i, null, list)));
        return b.toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The charts dialog picks the screen by its button: the positive one opens the data chart and
     * the neutral one the line chart.
     */
    private static void chartsButton(HomeScreen home, int button) {
        home.chartsClick(null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getButton(button).performClick();
    }

    @Test
    public void showsTheDataChartAndTheLineChart() throws Exception {
        HomeScreen home = TestApp.loginAndSync();

        chartsButton(home, DialogInterface.BUTTON_POSITIVE);
        DataChartScreen chart = (DataChartScreen) opened(home);
        // The header fills in only after the report loads, so it is polled for up to 20 seconds.
        assertTrue(TestApp.waitFor(() -> text(chart, R.id.dataChartheaderTextView).equals("Balances due"), 20000));
        assertEquals("Unpaid invoice amounts per case", text(chart, R.id.dataChartInfoText));
        assertTrue(rows(chart).startsWith("Case|Balance due|Carter - Speeding Ticket|"));
        ListView list = chart.findViewById(R.id.dataChartListView);
        // Waits until the list has laid out more than two rows and the start-date field has a
        // height, so the screen is drawn before a tab is tapped.
        assertTrue("rows and dates on screen", TestApp.waitFor(() -> list.getChildCount() > 2
                && chart.findViewById(R.id.start_date_add).getHeight() > 0, 10000));
        ViewGroup tabs = chart.findViewById(R.id.dataChartCategoriesLinearLayout);
        // The second tab switches the chart to the new-cases report, whose rows end with a Total
        // row counting 2.
        tabs.getChildAt(1).performClick();
        assertEquals("New cases", text(chart, R.id.dataChartheaderTextView));
        assertTrue(rows(chart).contains("Lopez - Custody Hearing|"));
        assertTrue(rows(chart).endsWith("Total|2|"));
        // the Total row's label reads on the screen's background
        int label = ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.nameLabelView)).getCurrentTextColor();
        int background = ((ColorDrawable) ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(label, background) >= 4.5);

        chartsButton(home, DialogInterface.BUTTON_NEUTRAL);
        LineChartScreen lines = (LineChartScreen) opened(home);
        assertEquals("Money received", text(lines, R.id.title));
        assertEquals("Money received per month", text(lines, R.id.description));
        // The line chart is drawn from HTML handed to the web view, and both series names must
        // appear in it in quotes.
        String html = shadowOf((WebView) lines.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("'Payments'") && html.contains("'Credits'"));
        assertEquals(2, ((GridView) lines.findViewById(R.id.chartGrid)).getAdapter().getCount());

        // a search without dates is refused
        lines.findViewById(R.id.search_btn).performClick();
        // Tapping search with no dates set brings up the required-fields alert.
        assertEquals(lines.getString(R.string.required_fields_missing_message), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void turningThePhoneSidewaysShowsTheLineChartFullScreen() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        chartsButton(home, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 20000));
        // The line chart is built from the started intent here, rather than through opened, so the
        // test holds its ActivityController and can deliver a configuration change.
        ActivityController<LineChartScreen> lines = Robolectric.buildActivity(LineChartScreen.class, shadowOf(home).getNextStartedActivity()).setup();
        // Switching the qualifiers to landscape and sending the change makes the line chart start
        // its full-screen view, which keeps the same title.
        RuntimeEnvironment.setQualifiers("+land");
        lines.configurationChange();
        LineChartViewScreen full = (LineChartViewScreen) TestApp.next(lines.get());
        assertEquals("Money received", text(full, R.id.title));
    }
}
