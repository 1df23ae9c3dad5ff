/*
 * Tests the client details screen of the seeded CARTER case: its header texts, record counts and
 * tag, the payment types screen with an invoices intent carrying the case, and a tag click that
 * finishes the details and filters home. It then searches for and opens a non-client record, and
 * checks the button labels of the print choice. opened is shared by the other screen tests: it
 * waits until a screen has started another activity and then builds that activity.
 */
package com.gallerex.dharani.android.presentationlayer.mobile;

import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.row;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.rows;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.search;
import static com.gallerex.dharani.android.presentationlayer.mobile.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.presentationlayer.InvoicesListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A client's details with the counts of its records, and a non-client's details. */
@RunWith(RobolectricTestRunner.class)
public class DetailsScreensTest {

    /** Builds the screen that the given one starts, once it has started it. */
    public static Activity opened(Activity from) throws Exception {
        // Peek leaves the intent in place for TestApp.next to consume; the wait covers screens
        // that start their next activity after background work.
        assertTrue(TestApp.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 20000));
        return TestApp.next(from);
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView, otherwise the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAClientAndANonClient() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET"), 20000));

        row(home, "CARTER - SPEEDING TICKET").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);
        assertEquals("CARTER - SPEEDING TICKET", text(client, R.id.date_attorneyname_layout_casetitle));
        assertEquals("Traffic", text(client, R.id.date_attorneyname_layout_category_txt));
        assertEquals("Open", text(client, R.id.clientdetails_casestatus_txt));
        assertEquals("Dana Harper", text(client, R.id.date_attorneyname_layout_attorneyname_txt));
        // two persons and a place; one each of attorneys, memos, files, events, charges, hours;
        // an invoice, a payment and a future payment
        assertEquals("3", text(client, R.id.people_count_text));
        assertEquals("1|1|1|1|1|1", text(client, R.id.attorneys_count_text) + "|" + text(client, R.id.memos_count_txt) + "|"
                + text(client, R.id.files_count_text) + "|" + text(client, R.id.events_count_text) + "|"
                + text(client, R.id.charges_count_txt) + "|" + text(client, R.id.header_hours_list_count_txt));
        // The payments count of 3 adds up the invoice, the payment and the future payment, while
        // the payment types screen below shows them by kind as 1, 1 and 0 credits.
        assertEquals("3", text(client, R.id.payments_count_txt));
        assertTrue(texts(client.findViewById(R.id.case_tag_display_layout_clientdetailsscreen)).contains("Urgent"));

        // the payments row lists the case's money records, each opening its list
        client.paymentBtnClick(null);
        PaymentTypesScreen payments = (PaymentTypesScreen) opened(client);
        assertEquals("1|1|0", text(payments, R.id.invoices_notif_textView) + "|" + text(payments, R.id.future_payments_notif_textView)
                + "|" + text(payments, R.id.credits_notif_textView));
        payments.findViewById(R.id.invoicesLayoutOnClick).performClick();
        Intent invoices = shadowOf(payments).getNextStartedActivity();
        assertEquals(InvoicesListScreen.class.getName(), invoices.getComponent().getClassName());
        // The invoices intent carries the case as a parcelable under "clsCase"; id 1 is the CARTER
        // case.
        assertEquals(1, ((clsCase) invoices.getParcelableExtra("clsCase")).getCaseID().intValue());

        // a tag of the case, tapped, closes the details and lists the cases with that tag
        ((ViewGroup) client.findViewById(R.id.case_tag_display_layout_clientdetailsscreen)).getChildAt(0).performClick();
        assertTrue(client.isFinishing());
        // The tag filter must keep the CARTER case and drop any LOPEZ row from the home list.
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET") && !rows(home).contains("LOPEZ"), 20000));

        // The non-client record is found through the home search, using the "Traffic citations"
        // choice and the term "Brooks".
        search(home, "Traffic citations", "Brooks");
        assertTrue(TestApp.waitFor(() -> rows(home).contains("ALAN BROOKS"), 20000));
        row(home, "ALAN BROOKS").performClick();
        NonClientDetailsScreen record = (NonClientDetailsScreen) opened(home);
        // The record's texts fill in after the screen opens, so the name is waited for before the
        // citation text is checked.
        assertTrue(TestApp.waitFor(() -> texts(record.getWindow().getDecorView()).contains("ALAN BROOKS"), 5000));
        assertTrue(texts(record.getWindow().getDecorView()).contains("Citation IL-5520 issued to Alan Brooks on I-55"));
    }

    @Test
    public void thePrintChoiceNamesWhatEachButtonPrints() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        assertTrue(TestApp.waitFor(() -> rows(home).contains("CARTER - SPEEDING TICKET"), 20000));
        row(home, "CARTER - SPEEDING TICKET").performClick();
        ClientDetailsScreen client = (ClientDetailsScreen) opened(home);
        client.printOnclick(null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // the first button prints the case landscape (callPrintFileMethod(true)), the second portrait
        assertEquals("Landscape|Portrait|Cancel", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "|"
                + choice.getButton(DialogInterface.BUTTON_NEUTRAL).getText() + "|" + choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    }
}
