/*
 * Exercises the add payment screen as it is reached from a case's invoices, credits and future
 * payments lists, with StubServer answering uploads and card charges. Each test logs in and syncs
 * first, then reads back both what the screens list and what the case's stored records hold, so
 * every change is checked on screen and in storage. Helpers open the form from a list, pick
 * spinner entries and month-year pickers as a user would, and read invoice rows, footers and
 * credit rows back as strings. Several steps need their order: billing must approve before a card
 * payment succeeds, credit must be received and synced before it can pay an invoice, and syncs are
 * awaited until records get server IDs.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static com.gallerex.dharani.android.presentationlayer.InvoiceScreensTest.open;
import static com.gallerex.dharani.android.presentationlayer.InvoiceScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Payments, credits, future payments and the case's cards, all taken on the add payment screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    /**
     * Starts from a seed invoice with one $50.00 Cash payment and a $109.37 balance. A $20 check
     * brings the balance to $89.37, then a $30 card payment is refused until billing is switched
     * on, which leaves $59.37.
     */
    @Test
    public void payAnInvoiceByCheckAndByCardDeclinedUntilBillingApproves() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        InvoicesListScreen list = open(home, InvoicesListScreen.class, carter());
        ExpandableListView invoices = list.findViewById(R.id.invoiceCaseExpandableListView);
        check("the seed invoice and its payment are listed", () -> invoices.getExpandableListAdapter().getChildrenCount(0) == 1);
        // payments sorts its strings and balance reads the footer, so both are joined into one
        // string and compared at once.
        assertEquals("[$50.00 Cash] $109.37", payments(invoices) + " " + balance(invoices));

        receivePayment(invoices);
        AddPaymentScreen pay = (AddPaymentScreen) TestApp.next(list);
        select(pay, R.id.addPaymentTypeSpinner, "Check");
        type(pay, R.id.addPaymentAmountEditText, "20");
        type(pay, R.id.addPaymentMemoEditText, "Cheque 1042");
        tap(pay, "Save");
        check("the payment closes its form", pay::isFinishing);
        check("the cheque is listed", () -> invoices.getExpandableListAdapter().getChildrenCount(0) == 2);
        assertEquals("[$20.00 Check, $50.00 Cash] $89.37", payments(invoices) + " " + balance(invoices));

        receivePayment(invoices);
        AddPaymentScreen card = (AddPaymentScreen) TestApp.next(list);
        select(card, R.id.addPaymentTypeSpinner, "Credit Card");
        type(card, R.id.addPaymentAmountEditText, "30");
        enterCard(card);
        tap(card, "Save");
        // StubServer declines the card while billing approval is off, and the refused charge must
        // leave the invoice with only its two earlier payments.
        check("the gateway's refusal is shown", () -> "The card was declined by the payment gateway.".equals(alert()));
        assertEquals(2, invoice().getInvoicePayments().size());

        StubServer.setBillingApproves(true);
        // Saving the same form again after the switch, without entering the card again, is
        // expected to succeed.
        tap(card, "Save");
        check("the card payment closes its form", card::isFinishing);
        check("the card payment is listed", () -> invoices.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertEquals("[$20.00 Check, $30.00 Card, $50.00 Cash] $59.37", payments(invoices) + " " + balance(invoices));
        clsPayment byCard = stored("Credit Card");
        // The card payment has a server ID straight after saving, while the check payment gets one
        // only after the sync below.
        assertTrue(byCard.getIsPaymentTakenUsingCreditCard() && byCard.getPaymentID() > 0);

        sync(home, () -> stored("Check").getPaymentID() > 0);
        assertEquals("Cheque 1042", stored("Check").getPaymentNote());
    }

    /**
     * Pays $100 of the $109.37 balance from case credit, which uses the credit up. A further $9.37
     * with no credit left is refused. Once $9.37 more credit arrives, paying it brings the balance
     * to $0.00 and the invoice shows as locked.
     */
    @Test
    public void payAnInvoiceFromTheCaseCreditWhichRunsOutThenTheInvoiceIsLocked() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        receiveCredit(home, "100");
        InvoicesListScreen list = open(home, InvoicesListScreen.class, carter());
        ExpandableListView invoices = list.findViewById(R.id.invoiceCaseExpandableListView);
        AddPaymentScreen pay = creditPayment(list, invoices, "100");
        assertEquals("Credits available: $100.00", text(pay.findViewById(android.R.id.content), R.id.addPaymentCreditAvailableTextView));
        tap(pay, "Save");
        check("the credit payment closes its form", pay::isFinishing);
        // Waits through syncs until the case's first credit is used up to 0.
        sync(home, () -> carter().getCaseCredits().get(0).getCreditAmount() == 0);

        AddPaymentScreen more = creditPayment(list, invoices, "9.37");
        assertEquals("Credits available: $0.00", text(more.findViewById(android.R.id.content), R.id.addPaymentCreditAvailableTextView));
        tap(more, "Save");
        // No check wraps this, so the refusal must already be shown when the tap returns.
        assertEquals("The case does not have enough credit for this amount.", alert());

        receiveCredit(home, "9.37");
        AddPaymentScreen rest = creditPayment(list, invoices, "9.37");
        tap(rest, "Save");
        check("the invoice paid in full is locked", () -> rest.isFinishing() && "(Locked)".equals(text(footer(invoices), R.id.footerInvoiceStatusTextView)));
        // String sorting puts $100.00 before $50.00 before $9.37, which is why the second credit
        // payment comes last.
        assertEquals("[$100.00 Credit, $50.00 Cash, $9.37 Credit] $0.00", payments(invoices) + " " + balance(invoices));
        assertEquals(103, (int) invoice().getInvoiceStatus());
    }

    /** A cash credit taken from the case's credits list, uploaded by a sync. */
    private static void receiveCredit(HomeScreen home, String amount) throws Exception {
        // Each call opens a new credits list for the case. The sync waits until every credit on
        // the case has a server ID, not just the new one.
        CreditsListScreen credits = open(home, CreditsListScreen.class, carter());
        credits.addPaymentChargesBtnOnClick(null);
        AddPaymentScreen add = (AddPaymentScreen) TestApp.next(credits);
        type(add, R.id.addPaymentAmountEditText, amount);
        tap(add, "Save");
        check("the credit closes its form", add::isFinishing);
        sync(home, () -> carter().getCaseCredits().stream().allMatch(c -> c.getCreditID() > 0));
    }

    /** The invoice's payment form, paying the amount from the case's credit. */
    private static AddPaymentScreen creditPayment(InvoicesListScreen list, ExpandableListView invoices, String amount) throws Exception {
        // Opens the form through the invoice's footer, so the list must already show the invoice.
        receivePayment(invoices);
        AddPaymentScreen pay = (AddPaymentScreen) TestApp.next(list);
        select(pay, R.id.addPaymentTypeSpinner, "Credit");
        type(pay, R.id.addPaymentAmountEditText, amount);
        return pay;
    }

    @Test
    public void listAddAndEditTheCreditsOfACase() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // lopez reads case 2, whose seed credit is a $100.00 check noted Retainer.
        CreditsListScreen list = open(home, CreditsListScreen.class, lopez());
        ListView credits = list.findViewById(R.id.creditslistscreen_listview);
        check("the seed credit is listed", () -> credits.getAdapter().getCount() == 1);
        assertEquals("$100.00 on Jun 01, 2024 | Check", credit(credits, "Retainer"));

        list.addPaymentChargesBtnOnClick(null);
        AddPaymentScreen add = (AddPaymentScreen) TestApp.next(list);
        // Opened from the credits list, the form's apply-to spinner starts on the case credit
        // entry.
        assertEquals("As a credit to the case", String.valueOf(((Spinner) add.findViewById(R.id.addPaymentApplyToSpinner)).getSelectedItem()));
        type(add, R.id.addPaymentAmountEditText, "40");
        type(add, R.id.addPaymentMemoEditText, "Second retainer");
        tap(add, "Save");
        check("the new credit is listed", () -> credits.getAdapter().getCount() == 2);
        // The date part is matched loosely because the credit takes the day on which it is
        // entered.
        assertTrue(credit(credits, "Second retainer").matches("\\$40\\.00 on .* \\| Cash"));
        sync(home, () -> storedCredit("Second retainer").getCreditID() > 0);
        // No type was chosen on the form, and the stored credit is expected to read Cash.
        assertEquals("Cash", storedCredit("Second retainer").getCreditAmountReceivedType());

        row(credits, "Retainer").findViewById(R.id.row_credit_list_editimgview).performClick();
        AddPaymentScreen edit = (AddPaymentScreen) TestApp.next(list);
        // The edit form opens with the stored amount formatted to two decimals.
        assertEquals("100.00", ((EditText) edit.findViewById(R.id.addPaymentAmountEditText)).getText().toString());
        type(edit, R.id.addPaymentAmountEditText, "150");
        tap(edit, "Save");
        // the form closes once the edit is stored; the row shows $150.00 sooner, as the form edits the list's own object
        check("the edited credit is stored and listed", () -> edit.isFinishing() && credit(credits, "Retainer").startsWith("$150.00 on "));
        assertEquals(150.0, storedCredit("Retainer").getCreditAmount(), 0);

        // a server edit with no home screen up starts no sync, so the next edit must not wait for one
        SharedVariables.HomeScreenContext = null;
        // Two edits back to back. Each form must close on its own, and the stored amount must end
        // at the last value, 170.
        for (String amount : new String[]{"160", "170"}) {
            row(credits, "Retainer").findViewById(R.id.row_credit_list_editimgview).performClick();
            AddPaymentScreen again = (AddPaymentScreen) TestApp.next(list);
            type(again, R.id.addPaymentAmountEditText, amount);
            tap(again, "Save");
            check("the credit edit of " + amount + " closes its form", again::isFinishing);
        }
        assertEquals(170.0, storedCredit("Retainer").getCreditAmount(), 0);
    }

    @Test
    public void listAddUpdateAndTakeAFuturePayment() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        FuturePaymentsListScreen list = open(home, FuturePaymentsListScreen.class, carter());
        ListView scheduled = list.findViewById(R.id.futurepaymentsList);
        check("the seed future payment is listed", () -> scheduled.getAdapter().getCount() == 1);
        // The seed row shows its amount and due date; rows are found by their note.
        assertEquals("$75.00 to Oct 01, 2030", scheduledRow(scheduled, "Second installment"));

        list.addFuturePaymentChargesBtnOnClick(scheduled);
        AddUpdateFuturePaymentScreen add = (AddUpdateFuturePaymentScreen) TestApp.next(list);
        type(add, R.id.add_future_Payment_remaind_amount, "120");
        type(add, R.id.add_future_Payment_memo, "Third & final installment");
        // Focus starts on the amount field, so moving it to the memo is a real focus change, timed
        // against 300 ms (300_000_000 ns).
        add.findViewById(R.id.add_future_Payment_remaind_amount).requestFocus();
        long focused = System.nanoTime();
        assertTrue(add.findViewById(R.id.add_future_Payment_memo).requestFocus());
        assertTrue("focusing the memo holds up the screen", System.nanoTime() - focused < 300_000_000L);
        TestApp.touchAddsNoLayoutListener(add.findViewById(R.id.add_future_Payment_memo));
        add.findViewById(R.id.add_future_Payment_remaind_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datePickerBDay)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        check("the picked date is shown", () -> !text(add.findViewById(android.R.id.content), R.id.add_future_Payment_remaind_date).isEmpty());
        tap(add, "Save");
        check("the new future payment is listed", () -> scheduled.getAdapter().getCount() == 2);
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("$120.00 to Mar 15, " + year, scheduledRow(scheduled, "Third & final installment"));

        rowWithNote(scheduled, "Third & final installment").findViewById(R.id.futurepaymenteditimage).performClick();
        AddUpdateFuturePaymentScreen update = (AddUpdateFuturePaymentScreen) TestApp.next(list);
        type(update, R.id.add_future_Payment_remaind_amount, "125");
        tap(update, "Save");
        check("the updated amount is listed", () -> scheduledRow(scheduled, "Third & final installment").startsWith("$125.00"));

        // Taking the seed payment opens the add payment screen filled in with its $75.00.
        rowWithNote(scheduled, "Second installment").findViewById(R.id.takefuturepaymenteditimage).performClick();
        AddPaymentScreen take = (AddPaymentScreen) TestApp.next(list);
        assertEquals("75.00", ((EditText) take.findViewById(R.id.addPaymentAmountEditText)).getText().toString());
        tap(take, "Save");
        check("the taken payment shows as completed", () -> rowWithNote(scheduled, "Second installment").findViewById(R.id.statusTextView).getVisibility() == View.VISIBLE);
        assertEquals("Completed", text(rowWithNote(scheduled, "Second installment"), R.id.statusTextView));
        assertEquals(203, (int) storedFuture("Second installment").getFuturePaymentStatus());
        // The case's first credit is expected to be the one made from the taken payment: it
        // carries the future payment's amount and note and already has a server ID.
        clsCredit taken = carter().getCaseCredits().get(0);
        // Through string concatenation the amount prints as 75.0.
        assertEquals("75.0 Second installment", taken.getCreditAmount() + " " + taken.getCreditNotes());
        assertTrue(taken.getCreditID() > 0);

        // Waits until the future payment created in this test has a server ID, then checks that
        // the updated amount reached storage.
        sync(home, () -> storedFuture("Third & final installment").getFuturePaymentID() > 0);
        assertEquals(125.0, storedFuture("Third & final installment").getFuturePaymentAmount(), 0);

        // a server edit with no home screen up starts no sync, so the next edit must not wait for one
        SharedVariables.HomeScreenContext = null;
        // As with credits, two server edits in a row; the last amount, 135, must be the one
        // stored.
        for (String amount : new String[]{"130", "135"}) {
            rowWithNote(scheduled, "Third & final installment").findViewById(R.id.futurepaymenteditimage).performClick();
            AddUpdateFuturePaymentScreen again = (AddUpdateFuturePaymentScreen) TestApp.next(list);
            type(again, R.id.add_future_Payment_remaind_amount, amount);
            tap(again, "Save");
            check("the server edit of " + amount + " closes its form", again::isFinishing);
        }
        assertEquals(135.0, storedFuture("Third & final installment").getFuturePaymentAmount(), 0);
    }

    @Test
    public void saveUpdateAndDeleteACaseCardRefusingAPastExpiry() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        // Billing approves from the start, so the first card payment goes through and keeps the
        // card.
        StubServer.setBillingApproves(true);
        CreditsListScreen list = open(home, CreditsListScreen.class, carter());
        AddPaymentScreen pay = cardPayment(list, "25");
        enterCard(pay);
        tap(pay, "Save");
        closed(pay);
        ListView credits = list.findViewById(R.id.creditslistscreen_listview);
        check("the card credit is listed", () -> credits.getAdapter().getCount() == 1);
        // The card payment shows in the credits list as a credit of type Credit Card.
        assertEquals("Credit Card", text(rows(credits).get(0), R.id.row_credit_typetxtview));

        AddPaymentScreen again = cardPayment(list, "10");
        RadioGroup cards = again.findViewById(R.id.addPaymentCardsRadioGroup);
        int year = Calendar.getInstance().get(Calendar.YEAR), month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Two choices are offered: the saved card and a New card entry, which is the only one left
        // after the delete below.
        check("the saved card is offered", () -> cards.getChildCount() == 2);
        // enterCard sets the 0-based current month on the picker, and the label shows it 1-based.
        // In March, for example, the picker gets 2 and the label reads 3/ followed by a year two
        // ahead.
        assertEquals("Ann Carter XXXX-1111 " + month + "/" + (year + 2), label(cards, 0));
        cards.check(cards.getChildAt(0).getId());
        tap(again, "Edit card");
        UpdateCreditCardScreen edit = (UpdateCreditCardScreen) TestApp.next(again);
        // the expiry picker's today moves to December, so that an earlier month of this year exists whatever the date
        Object picker = field(edit, "monthYearPicker");
        java.lang.reflect.Field today = picker.getClass().getDeclaredField("currentMonth");
        today.setAccessible(true);
        today.setInt(picker, Calendar.DECEMBER);
        type(edit, R.id.CVVEditText, "123");
        edit.findViewById(R.id.ExpEditText).performClick();
        // November of this year comes before the forced December today, so Done is refused with an
        // alert.
        pickExpiry(Calendar.NOVEMBER, year);
        edit.findViewById(R.id.DoneCreditCardButtonLayout).performClick();
        assertEquals("Please enter a valid expiry month.", alert());
        edit.findViewById(R.id.ExpEditText).performClick();
        // January three years ahead is accepted, and the card form closes.
        pickExpiry(Calendar.JANUARY, year + 3);
        edit.findViewById(R.id.DoneCreditCardButtonLayout).performClick();
        check("the card form closes", edit::isFinishing);
        check("the new expiry is offered", () -> label(cards, 0).endsWith(" 1/" + (year + 3)));
        tap(again, "Save");
        closed(again);

        // A new form loads the cards again, so the expiry it shows is the one the server kept.
        AddPaymentScreen third = cardPayment(list, "5");
        RadioGroup stored = third.findViewById(R.id.addPaymentCardsRadioGroup);
        check("the server keeps the new expiry", () -> stored.getChildCount() == 2 && label(stored, 0).endsWith(" 1/" + (year + 3)));
        stored.check(stored.getChildAt(0).getId());
        tap(third, "Delete");
        check("the deleted card is no longer offered", () -> stored.getChildCount() == 1);
        assertEquals("New card", label(stored, 0));
    }

    /** Waits for the form to close and lets it go, as the system destroys a finished screen. */
    private static void closed(android.app.Activity form) throws Exception {
        check(form.getClass().getSimpleName() + " did not close", form::isFinishing);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(form);
    }

    /** Opens the add payment screen from the credits list for a card payment of the amount. */
    private static AddPaymentScreen cardPayment(CreditsListScreen list, String amount) throws Exception {
        list.addPaymentChargesBtnOnClick(null);
        AddPaymentScreen pay = (AddPaymentScreen) TestApp.next(list);
        // Choosing Credit Card on the type spinner comes before the callers read the card radio
        // group or type into the new card fields.
        select(pay, R.id.addPaymentTypeSpinner, "Credit Card");
        type(pay, R.id.addPaymentAmountEditText, amount);
        return pay;
    }

    private static String label(RadioGroup group, int child) {
        return String.valueOf(((RadioButton) group.getChildAt(child)).getText());
    }

    /**
     * Looks the field up on the object's runtime class only, so a field declared in a superclass
     * would throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Throws when no row has the note. row below instead returns null, so credit can give an empty
     * string while check polls.
     */
    private static View rowWithNote(ListView list, String note) {
        for (View r : rows(list)) if (text(r, R.id.futurePaymentNote).equals(note)) return r;
        throw new AssertionError("no future payment " + note + " listed");
    }

    private static String scheduledRow(ListView list, String note) {
        return text(rowWithNote(list, note), R.id.scheduledAmount);
    }

    private static clsFuturePayments storedFuture(String note) {
        // Searches carter's stored future payments for an exact note match.
        for (clsFuturePayments f : carter().getCaseFuturePayments()) if (note.equals(f.getFuturePaymentNote())) return f;
        throw new AssertionError("no stored future payment " + note);
    }

    private static clsCase lopez() {
        return new DLCaseDBOperations().getCaseForCaseId(2);
    }

    private static View row(ListView list, String note) {
        for (View r : rows(list)) if (text(r, R.id.row_credit_listnote_txtview).equals(note)) return r;
        return null;
    }

    /** Amount, date and type of the credit row with the given note. */
    private static String credit(ListView list, String note) {
        // Gives, for example, "$100.00 on Jun 01, 2024 | Check". An empty string when no row
        // matches makes startsWith and matches return false instead of throwing.
        View r = row(list, note);
        return r == null ? "" : text(r, R.id.row_credit_listreceived_amt_date_txtview) + " | " + text(r, R.id.row_credit_typetxtview);
    }

    private static clsCredit storedCredit(String note) {
        for (clsCredit c : lopez().getCaseCredits()) if (note.equals(c.getCreditNotes())) return c;
        throw new AssertionError("no stored credit " + note);
    }

    private static clsPayment stored(String type) {
        // Returns the first payment on the first invoice whose type matches, such as Check or
        // Credit Card.
        for (clsPayment p : invoice().getInvoicePayments()) if (type.equals(p.getPaymentType())) return p;
        throw new AssertionError("no stored " + type + " payment");
    }

    private static clsInvoices invoice() {
        return carter().getCaseInvoices().get(0);
    }

    private static void receivePayment(ExpandableListView invoices) {
        // The last child, built with isLastChild true, carries the footer with the receive payment
        // button; with one payment that child is index 0.
        int last = invoices.getExpandableListAdapter().getChildrenCount(0) - 1;
        invoices.getExpandableListAdapter().getChildView(0, last, true, null, invoices).findViewById(R.id.footerInvoiceReceivePaymentButton).performClick();
    }

    /** Amount and type of each payment listed under the first invoice. */
    private static List<String> payments(ExpandableListView invoices) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < invoices.getExpandableListAdapter().getChildrenCount(0); i++) {
            // Passing isLastChild false makes every child, the last one included, come back as a
            // plain payment row.
            View row = invoices.getExpandableListAdapter().getChildView(0, i, false, null, invoices);
            out.add(text(row, R.id.invoicePaymentTotalTextView) + " " + text(row, R.id.invoicePaymentTypeTextView));
        }
        // Sorting makes the result independent of list order; the seed $50.00 Cash, for example,
        // sorts after the $20.00 and $30.00 rows.
        java.util.Collections.sort(out);
        return out;
    }

    private static String balance(ExpandableListView invoices) {
        return text(footer(invoices), R.id.footerInvoiceBalanceTextView);
    }

    private static View footer(ExpandableListView invoices) {
        // Same last child as in receivePayment, built with isLastChild true to get the footer that
        // holds the balance and status.
        int last = invoices.getExpandableListAdapter().getChildrenCount(0) - 1;
        return invoices.getExpandableListAdapter().getChildView(0, last, true, null, invoices);
    }

    /** Chooses the labelled entry of a spinner, as a user picks it. */
    static void select(android.app.Activity screen, int spinner, String label) throws Exception {
        Spinner s = screen.findViewById(spinner);
        // Compares the label with String.valueOf of each adapter item and throws if none matches.
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (label.equals(String.valueOf(s.getAdapter().getItem(i)))) {
                s.setSelection(i);
                // The condition is already true, so the call is made for what waitFor does before
                // returning rather than to wait on anything.
                TestApp.waitFor(() -> true, 0);
                return;
            }
        throw new AssertionError("no \"" + label + "\" to choose");
    }

    /** Types a new card into the payment form, expiring in two years. */
    static void enterCard(AddPaymentScreen pay) throws Exception {
        // Waits until the new card layout is shown before typing into it.
        check("a new card is offered", () -> pay.findViewById(R.id.addPaymentNewCardLayout).isShown());
        type(pay, R.id.addPaymentCardHolderEditText, "Ann Carter");
        type(pay, R.id.addPaymentCardNumberEditText, "4111111111111111");
        type(pay, R.id.addPaymentCardCvvEditText, "123");
        type(pay, R.id.addPaymentCardAddressLine1EditText, "12 Oak Avenue");
        type(pay, R.id.addPaymentCardCityEditText, "Springfield");
        type(pay, R.id.addPaymentCardStateEditText, "IL");
        type(pay, R.id.addPaymentCardZipEditText, "62704");
        pay.findViewById(R.id.addPaymentCardExpiryTextView).performClick();
        // The current month two years ahead, so the expiry is valid whatever today is.
        pickExpiry(Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR) + 2);
    }

    /** Sets the month (0 is January) and year on the month picker shown last and confirms it. */
    static void pickExpiry(int month, int year) throws Exception {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new java.util.ArrayList<>();
        // Collects pickers depth-first from the dialog's decor view. The first one found is taken
        // as the month and the second as the year.
        collect(d.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(month);
        pickers.get(1).setValue(year);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits, with a timeout of 2000, for the dialog to close after the positive button is
        // pressed.
        TestApp.waitFor(() -> !d.isShowing(), 2000);
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker is added without searching its own children; any other view group is
        // walked child by child.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
