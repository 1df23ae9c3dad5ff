/*
 * Builds a record whose details text carries a docket link and shows it through
 * SharedVariables.showNonClientDetailsScreen. It then checks that the link button opens the docket
 * screen on that URL. The first test also follows the web view's progress bar and the close
 * button; the second checks a link written with a quoted href and no target.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Search.clsRecordDetails;
import com.gallerex.dharani.android.datalayer.Search.searchRecordDetailsResponse;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;
import com.gallerex.dharani.android.presentationlayer.mobile.NonClientDetailsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A record's docket link opens the docket in its web view. */
@RunWith(RobolectricTestRunner.class)
public class DocketViewScreenTest {

    @Test
    public void opensTheDocketOfARecord() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        String docket = "http://127.0.0.1:8089/docket/IL-5520";
        // The link sits inside the record's details with an unquoted href and a target attribute,
        // and the screen must pull that URL out for the docket button.
        clsRecordDetails details = new clsRecordDetails(1, 1, "Alan Brooks", "Speeding 20 over", "2024-06-02", "New",
                "Court date set. <a href=" + docket + " target=\"_blank\">Docket</a> Bring the citation.");
        SharedVariables.showNonClientDetailsScreen(home, new searchRecordDetailsResponse(null, details),
                new PLclsCaseForTable(0, 1, 1, -1, "Alan Brooks", "", "", "", "", "", "", "", "", "", ""), 0, true, false);
        NonClientDetailsScreen record = (NonClientDetailsScreen) opened(home);
        // The condition is never true, so this only lets up to 200 ms pass for the details screen
        // to settle; the returned false is ignored.
        TestApp.waitFor(() -> false, 200);
        View link = record.findViewById(R.id.dockettextbtn);
        assertEquals(View.VISIBLE, link.getVisibility());
        // The details text view holds only the words after the link, trimmed and without the final
        // period.
        assertEquals("Bring the citation", ((TextView) record.findViewById(R.id.NonClientDetailtextView)).getText().toString().trim());

        link.performClick();
        DocketViewScreen view = (DocketViewScreen) opened(record);
        WebView web = view.findViewById(R.id.casememowebview);
        assertEquals(docket, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progressBar1).getVisibility());
        // The web view here loads no page by itself, so the page-finished callback is called by
        // hand to check that it hides the progress bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, docket);
        assertEquals(View.GONE, view.findViewById(R.id.progressBar1).getVisibility());
        view.findViewById(R.id.docketCloseBtn).performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void opensADocketLinkWithoutATarget() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        String docket = "http://127.0.0.1:8089/docket/IL-4471";
        // Here the href is quoted and there is no target, and the same docket URL must still be
        // loaded.
        clsRecordDetails details = new clsRecordDetails(1, 1, "Alan Brooks", "Speeding 20 over", "2024-06-02", "New",
                "Hearing moved. <a href=\"" + docket + "\">Docket</a> See the new date.");
        SharedVariables.showNonClientDetailsScreen(home, new searchRecordDetailsResponse(null, details),
                new PLclsCaseForTable(0, 1, 1, -1, "Alan Brooks", "", "", "", "", "", "", "", "", "", ""), 0, true, false);
        NonClientDetailsScreen record = (NonClientDetailsScreen) opened(home);
        record.findViewById(R.id.dockettextbtn).performClick();
        DocketViewScreen view = (DocketViewScreen) opened(record);
        assertEquals(docket, shadowOf((WebView) view.findViewById(R.id.casememowebview)).getLastLoadedUrl());
    }
}
