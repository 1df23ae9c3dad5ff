/*
 * Drives the credit-plan flow end to end against the stub server: after login and sync it lists
 * the plans, buys the 50-credit plan with a newly entered card, and checks that the gateway's
 * refusal leaves no purchase row. It then switches the stub's billing to approve, saves the same
 * card form again, and checks the purchased-credits list, the firm's available credits in
 * preferences and the seeded used-credits list. The steps must run in this order, because the
 * second save succeeds only after the stub server's billing flag changes. newCard is
 * package-visible for reuse, and items forces a layout so that recycler rows exist as child views.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static com.gallerex.dharani.android.presentationlayer.InvoiceScreensTest.type;
import static com.gallerex.dharani.android.presentationlayer.PaymentScreensTest.pickExpiry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.CreditsPurchasesDBOperations;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Credit plans: see them, buy credits with a new card (declined until billing approves), purchased and used credits. */
@RunWith(RobolectricTestRunner.class)
public class PlansScreensTest {

    @Test
    public void buyCreditsDeclinedUntilBillingApprovesThenSeePurchasedAndUsedCredits() throws Exception {
        // The returned home screen serves as the context for every later intent and for the
        // preferences read.
        HomeScreen home = TestApp.loginAndSync();
        PlansScreen plans = Robolectric.buildActivity(PlansScreen.class, new Intent(home, PlansScreen.class)).setup().get();
        RecyclerView offered = plans.findViewById(R.id.plansRecyclerView);
        // Each read goes through items, which lays the list out again, so the rows reflect what
        // the adapter holds at that moment.
        check("the plans are listed", () -> items(offered).size() == 2);
        assertEquals("200 credits, 50 credits", text(items(offered).get(0), R.id.tv1) + ", " + text(items(offered).get(1), R.id.tv1));

        // Position 1 is the 50-credit plan, as the assertion above shows; its buy button starts
        // BuyPlansScreen, which TestApp.next builds.
        items(offered).get(1).findViewById(R.id.buyonClick).performClick();
        BuyPlansScreen buy = (BuyPlansScreen) TestApp.next(plans);
        assertEquals("50 credits $ 50", text(buy.findViewById(android.R.id.content), R.id.plan_info_txt) + " " + text(buy.findViewById(android.R.id.content), R.id.amount_txt));
        AddCreditCardScreen card = newCard(buy);
        tap(card, "Save");
        // Saving the card does not charge it yet: a confirmation dialog comes first, and its OK
        // button starts the purchase.
        assertEquals("Do you want to buy these credits with this card?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.info));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        check("the gateway's refusal is shown", () -> "The card was declined by the payment gateway.".equals(alert()));
        // With billing still refusing, the declined attempt must not have stored any credit
        // purchase.
        assertTrue(new CreditsPurchasesDBOperations().getAllCreditPurchases().isEmpty());

        StubServer.setBillingApproves(true);
        // The same card screen, still holding what newCard typed, is saved and confirmed a second
        // time.
        tap(card, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        // Success shows as the card screen starting the next screen; peek leaves that intent in
        // place for TestApp.next to build.
        check("the purchased credits open", () -> shadowOf(card).peekNextStartedActivity() != null);
        PurchasedCreditScreen purchased = (PurchasedCreditScreen) TestApp.next(card);
        RecyclerView bought = purchased.findViewById(R.id.purchasedCreditRecyclerView);
        check("the purchase is listed", () -> items(bought).size() == 1);
        assertTrue(text(items(bought).get(0), R.id.tv1).startsWith("50 credits for $50 on "));
        assertEquals("Dana Harper ($50.00)", text(items(bought).get(0), R.id.tv2) + " " + text(purchased.findViewById(android.R.id.content), R.id.totalcreditsPurchased));
        // The approved 50-credit purchase must appear in the firm's available credits stored in
        // preferences.
        assertEquals(50L, (long) new BLPreferencesOperations(home).getAvailaBleFirmCreditsFromPreferences());

        UsedCreditsScreen used = Robolectric.buildActivity(UsedCreditsScreen.class, new Intent(home, UsedCreditsScreen.class)).setup().get();
        RecyclerView spent = used.findViewById(R.id.used_credit_RecyclerViewId);
        // This usage comes from the seeded data and does not depend on the purchase made above.
        check("the seed's fax usage is listed", () -> items(spent).size() == 1);
        assertTrue(text(items(spent).get(0), R.id.item_used_credits_item_1_tv).startsWith("3.0 credits used for Fax on "));
        assertEquals("Dana Harper ($3.00)", text(items(spent).get(0), R.id.item_used_credits_item_2_tv) + " "
                + text(used.findViewById(android.R.id.content), R.id.totalTextViewUsedCredits));
    }

    /** The buy screen's new card form, filled in with a card expiring in two years. */
    static AddCreditCardScreen newCard(BuyPlansScreen buy) throws Exception {
        // The click handler is called directly with a null view, as the layout's onClick would
        // call it.
        buy.addNewCard(null);
        AddCreditCardScreen card = (AddCreditCardScreen) TestApp.next(buy);
        type(card, R.id.card_holders_name_tv_edit, "Harper & Lane Law");
        type(card, R.id.card_number_tv_edit, "4111111111111111");
        type(card, R.id.card_cvv_tv_edit, "321");
        type(card, R.id.card_holders_loc_tv_edit, "Dana Harper");
        type(card, R.id.credit_card_address_line1_info_edit, "120 Main Street");
        type(card, R.id.creditcard_city_tv_edit, "Springfield");
        type(card, R.id.creditcard_state_tv_edit, "IL");
        type(card, R.id.creditcard_zip_tv_edit, "62701");
        type(card, R.id.card_holders_cell_tv_edit, "2175550100");
        card.findViewById(R.id.card_exp_tv_edit).performClick();
        // Uses the current month and a year two ahead so the expiry always lies in the future; for
        // example, a run in 2030 picks 2032.
        pickExpiry(Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR) + 2);
        return card;
    }

    /** The rows a recycler view shows, laid out as on a phone screen. */
    private static List<View> items(RecyclerView list) {
        // Exact 480 by 1600 specs give the list a fixed phone-sized area. Without measure and
        // layout the RecyclerView attaches no rows, and only the rows that fit in that height
        // become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }
}
