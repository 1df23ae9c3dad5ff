/*
 * Exercises a case's invoices under Robolectric: the list, the add form with its line, address and
 * person choices, the details and update screens, the upload by sync, and the taxes and items
 * created from an invoice line. Tests open screens through open and move between them with
 * TestApp.next and closeInto. They fill fields through type, so each field counts as focused, and
 * answer choice dialogs through pick. Amounts are checked first as the screens print them, then
 * against the stored invoice, tax and item after a sync, found through stored, tax and storedItem.
 * A memo bubble check on the list screen covers where a PopoverView sits and how it fades.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.CaseRecords.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Items.DLItemsDBOperations;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Taxes.DLTaxDBOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.presentationlayer.model.PopoverView;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Invoices of a case (list, add, details, update, upload) and the taxes and items of their lines. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceScreensTest {

    @Test
    public void addAnInvoiceForAPersonAndNewAddressSeeItsTotalsAndUpdateIt() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        InvoicesListScreen list = open(home, InvoicesListScreen.class, carter());
        ExpandableListView invoices = list.findViewById(R.id.invoiceCaseExpandableListView);
        // At first the seed invoice is the only group; each group row is read as its number, total
        // and billed person.
        check("the seed invoice is listed", () -> groups(invoices) == 1);
        assertEquals(Arrays.asList("Invoice #INV-1001", "$159.37", "John Carter"), row(invoices, 0));
        memoBubble(list);

        list.invoiceAdd(null);
        AddInvoiceScreen add = (AddInvoiceScreen) TestApp.next(list);
        View form = add.findViewById(android.R.id.content);
        // The form bills a case person by default; the wait lets that fill in before the person is
        // changed to John Carter.
        check("a case person is billed by default", () -> text(form, R.id.personNameText).equals("Sam Reed"));
        add.personNameChange(null);
        pick("John Carter");
        newLine(add);
        AddInvoiceItemScreen item = (AddInvoiceItemScreen) TestApp.next(add);
        item.findViewById(R.id.addInvoiceItemNameEditText).performClick();
        pick("Consultation");
        // Picking the Consultation item fills the line form with its default tax.
        assertEquals("State tax (6.25%)", text(item.findViewById(android.R.id.content), R.id.addInvoiceItemTaxesEditText));
        tap(item, "Save");
        closeInto(item, add);
        add.addressChange(null);
        pick("New address");
        AddInvoiceAddressScreen address = (AddInvoiceAddressScreen) TestApp.next(add);
        type(address, R.id.addInvoiceAddressLine1EditText, "400 Elm Street");
        type(address, R.id.addInvoiceAddressCityEditText, "Peoria");
        type(address, R.id.addInvoiceAddressStateEditText, "IL");
        type(address, R.id.addInvoiceAddressZipEditText, "61602");
        tap(address, "Save");
        closeInto(address, add);
        // The address shows line one with a trailing space, then a line break, then city, state
        // and zip.
        assertEquals("400 Elm Street \nPeoria IL 61602", text(form, R.id.personAddressText));
        // Subtotal $150.00 plus 6.25% state tax, 9.375 shown as $9.37, gives the total $159.37.
        assertEquals("$150.00 $159.37", text(form, R.id.amtValText) + " " + text(form, R.id.tv_totalamtValText));
        add.findViewById(R.id.BL_addinvoicesavebtnlayout).performClick();
        check("the new invoice is listed", () -> groups(invoices) == 2);
        // The new invoice lists first, with no number until the server assigns one.
        assertEquals(Arrays.asList("Invoice number not assigned", "$159.37", "John Carter"), row(invoices, 0));

        // Builds the first group's row and clicks its root layout to open the details.
        invoices.getExpandableListAdapter().getGroupView(0, true, null, invoices).findViewById(R.id.invoiceListItemRootLayout).performClick();
        InvoiceDetailsScreen details = (InvoiceDetailsScreen) TestApp.next(list);
        View shown = details.findViewById(android.R.id.content);
        // One string joins person, address, subtotal, tax rows, total and balance, so a single
        // failure shows them all.
        assertEquals("John Carter|400 Elm Street \nPeoria IL 61602|$150.00|State tax (6.25%)=$9.37;|$159.37|$159.37", text(shown, R.id.invoice2_empname2_textView)
                + "|" + text(shown, R.id.invoice2_address2_textView) + "|" + text(shown, R.id.invoice2_subtotal_title_amount_textView) + "|" + taxRows(details)
                + "|" + text(shown, R.id.invoice2_tax_total_title_amount_textView) + "|" + text(shown, R.id.invoice2_tax_total_balance_amount_textView));

        // Back, with no field focused, closes the edit
        details.invoice2Edit(null);
        UpdateInvoiceScreen back = (UpdateInvoiceScreen) TestApp.next(details);
        back.findViewById(R.id.imageLayout_newInvoiceBackButton).performClick();
        check("Back closes the edit", back::isFinishing);

        details.invoice2Edit(null);
        UpdateInvoiceScreen update = (UpdateInvoiceScreen) TestApp.next(details);
        // A 10% discount on $150.00 is $15.00. Tax is then 6.25% of $135.00, 8.4375 shown as
        // $8.43, and the total is $143.43.
        type(update, R.id.discountEditText, "10");
        update.findViewById(R.id.btnNewInvoiceAddBtnLayout).performClick();
        check("the update closes", update::isFinishing);
        check("the details show the discount", () -> text(shown, R.id.invoice2_tax_total_title_amount_textView).equals("$143.43"));
        assertEquals("-$15.00|State tax (6.25%)=$8.43;", text(shown, R.id.invoice2_discount_percentage_amount_textView) + "|" + taxRows(details));
        details.invoice2Close(null);

        // The sync is done once the invoice has a server ID and no pending upload; the list then
        // shows the number the server gave.
        sync(home, () -> stored().getInvoiceID() > 0 && !stored().getIsInvoiceUploadPending());
        check("the list shows the number the server gave", () -> row(invoices, 0).get(0).equals("Invoice #INV-1002"));
        assertEquals(10.0, stored().getInvoiceDiscountPercent(), 0);
        // The invoice's line must also have received a server ID.
        assertTrue(stored().getInvoiceItemValues().get(0).getInvoiceItemID() > 0);
    }

    @Test
    public void addATaxAndANewItemOnAnInvoiceLine() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        InvoicesListScreen list = open(home, InvoicesListScreen.class, carter());
        list.invoiceAdd(null);
        AddInvoiceScreen add = (AddInvoiceScreen) TestApp.next(list);
        newLine(add);
        AddInvoiceItemScreen item = (AddInvoiceItemScreen) TestApp.next(add);
        item.findViewById(R.id.addInvoiceItemNameEditText).performClick();
        // Choosing "Custom Item" lets the name, cost and quantity be typed on the line form.
        pick("Custom Item");
        type(item, R.id.addInvoiceItemNameEditText, "Filing fee");
        type(item, R.id.addInvoiceItemCostEditText, "40");
        type(item, R.id.addInvoiceItemQuantityEditText, "2");

        item.findViewById(R.id.addInvoiceItemTaxesEditText).performClick();
        AddInvoiceTaxScreen taxes = (AddInvoiceTaxScreen) TestApp.next(item);
        ListView offered = taxes.findViewById(R.id.add_tax_screen_item_listView);
        // The first offered tax is the existing state tax; the last row opens the form for a new
        // tax.
        assertEquals("State tax", text(offered.getAdapter().getView(0, null, offered), R.id.add_tax_item_tax_info_textView));
        offered.getAdapter().getView(offered.getAdapter().getCount() - 1, null, offered).performClick();
        AddTaxScreen newTax = (AddTaxScreen) TestApp.next(taxes);
        tap(newTax, "Save");
        // Saving a tax without a name must be refused.
        assertEquals("Please enter the tax name.", alert());
        type(newTax, R.id.taxNameEditText, "Sales & use");
        type(newTax, R.id.taxRateEditText, "1.5");
        tap(newTax, "Save");
        check("the new tax closes its form", newTax::isFinishing);
        // The new tax is offered at position 1, between the state tax and the last row, so the
        // list holds three rows.
        check("the new tax is offered", () -> offered.getAdapter().getCount() == 3);
        View salesAndUse = offered.getAdapter().getView(1, null, offered);
        assertEquals("Sales & use 1.50%", text(salesAndUse, R.id.add_tax_item_tax_info_textView) + " " + text(salesAndUse, R.id.add_tax_item_checkbox_textView));
        salesAndUse.performClick();
        tap(taxes, "Done");
        closeInto(taxes, item);
        // The line shows the chosen tax with its rate.
        assertEquals("Sales & use (1.5%)", text(item.findViewById(android.R.id.content), R.id.addInvoiceItemTaxesEditText));
        tap(item, "Save");
        check("the new item closes its form", item::isFinishing);

        ListView lines = add.findViewById(R.id.lv_items);
        // The invoice holds the new line plus the last row, which adds a line.
        check("the new item is the invoice's line", () -> lines.getAdapter().getCount() == 2);
        // A cost of 40 at quantity 2 is $80.00; a 1.5% tax adds $1.20, giving the total $81.20.
        assertEquals("Filing Fee $80.00", text(lines.getAdapter().getView(0, null, lines), R.id.itemNameTextViewAddInvoiceScreen) + " "
                + text(lines.getAdapter().getView(0, null, lines), R.id.invItemamtText));
        View form = add.findViewById(android.R.id.content);
        assertEquals("$81.20", text(form, R.id.tv_totalamtValText));

        // After the sync, the new tax and the new item both have server IDs, and the item keeps
        // the cost, quantity and tax typed on the line.
        sync(home, () -> tax("Sales & use").getTaxID() > 0 && storedItem("Filing fee").getItemID() > 0);
        assertEquals(1.5, tax("Sales & use").getTaxPercent(), 0);
        clsItems filing = storedItem("Filing fee");
        assertEquals("40.0 2.0 Sales & use 1.5", filing.getItemUnitCost() + " " + filing.getItemDefaultQuantity() + " " + filing.getItemTaxName1() + " " + filing.getItemTaxPercent1());
    }

    /** A memo bubble of no set size sits centred above its anchor; a touch outside fades it out, and shown again it is seen. */
    private static void memoBubble(InvoicesListScreen list) {
        RelativeLayout root = list.findViewById(R.id.invoiceListRootLayout);
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        PopoverView memo = new PopoverView(list, R.layout.messagepopover);
        memo.setText("Call back");
        // The anchor rectangle is given in screen coordinates by adding the root's screen
        // position. The bubble is read back relative to the popover, so 200 to 240 gives a centre
        // x of 220. With the arrow pointing down, the bubble's bottom is the rectangle's top, 400.
        memo.showPopoverFromRectInViewGroup(root, new Rect(at[0] + 200, at[1] + 400, at[0] + 240, at[1] + 440), PopoverView.PopoverArrowDirectionDown, true);
        // Advancing the main looper by 300 ms lets the work posted for showing run before the
        // bubble's bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View bubble = memo.getChildAt(0);
        assertEquals("centre x and bottom", "220 400", (bubble.getLeft() + bubble.getRight()) / 2 + " " + bubble.getBottom());
        // A touch at 220, 420 lies below the bubble's bottom of 400, so outside it; after another
        // 300 ms the popover must be gone from its parent.
        memo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 220, 420, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(null, memo.getParent());
        // Shown again with the last argument false, the popover must be fully opaque at once,
        // without advancing the looper.
        memo.showPopoverFromRectInViewGroup(root, new Rect(at[0] + 200, at[1] + 400, at[0] + 240, at[1] + 440), PopoverView.PopoverArrowDirectionDown, false);
        assertEquals(1f, memo.getAlpha(), 0);
        memo.dissmissPopover(false);
    }

    /** Opens a list of the case's money screens with the extra that the payment types screen puts. */
    static <T extends Activity> T open(Activity from, Class<T> screen, clsCase objCase) {
        // setup drives the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(screen, new Intent(from, screen).putExtra("clsCase", objCase)).setup().get();
    }

    /** Focuses the field, as a tap does, and types into it. */
    static void type(Activity screen, int field, String text) {
        EditText e = screen.findViewById(field);
        // Requesting focus and recording it as the activity's current focus means code asking for
        // the focused field sees this one before the text changes.
        e.requestFocus();
        shadowOf(screen).setCurrentFocus(e);
        e.setText(text);
    }

    /** Picks the labelled entry of the choice list shown last. */
    static void pick(String label) {
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog's items are CharSequences, so each is turned into a String before the label
        // is looked up; a missing label fails with the list of choices.
        int i = Arrays.asList(d.getItems()).stream().map(String::valueOf).toList().indexOf(label);
        if (i < 0) throw new AssertionError("no \"" + label + "\" in " + Arrays.toString(d.getItems()));
        d.clickOnItem(i);
    }

    private static void newLine(AddInvoiceScreen add) {
        ListView lines = add.findViewById(R.id.lv_items);
        // The last row of the lines list holds the add text. Tapping it opens a dialog whose item
        // button starts the item form.
        lines.getAdapter().getView(lines.getAdapter().getCount() - 1, null, lines).findViewById(R.id.additem_ordescribetext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.itembtn).performClick();
    }

    /**
     * Joins each row of the details' tax table as "name=amount;", for example "State tax
     * (6.25%)=$9.37;".
     */
    private static String taxRows(Activity details) {
        StringBuilder b = new StringBuilder();
        TableLayout t = details.findViewById(R.id.invoice2_Table_Layout);
        for (int i = 0; i < t.getChildCount(); i++)
            b.append(text(t.getChildAt(i), R.id.invoice2_discount_title_textView)).append('=')
                    .append(text(t.getChildAt(i), R.id.invoice2_discount_title_amount_textView)).append(';');
        return b.toString();
    }

    /**
     * The invoice added in the first test is told apart from the seed one by its new address.
     */
    private static clsInvoices stored() {
        for (clsInvoices i : carter().getCaseInvoices()) if ("400 Elm Street".equals(i.getInvoicePersonAddressLine1())) return i;
        throw new AssertionError("the new invoice is not stored");
    }

    private static clsTaxes tax(String name) {
        for (clsTaxes t : new DLTaxDBOperations().getAllTaxesFromDB()) if (name.equals(t.getTaxName())) return t;
        throw new AssertionError("no stored tax " + name);
    }

    private static clsItems storedItem(String name) {
        for (clsItems i : new DLItemsDBOperations().getAllItemsFroDB()) if (name.equals(i.getItemName())) return i;
        throw new AssertionError("no stored item " + name);
    }

    private static int groups(ExpandableListView list) {
        // A list with no adapter yet counts as zero groups, so the waits above can poll before the
        // list is filled.
        return list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
    }

    /** Number, total and billed person of an invoice as its row shows them. */
    private static java.util.List<String> row(ExpandableListView list, int position) {
        View r = list.getExpandableListAdapter().getGroupView(position, true, null, list);
        return Arrays.asList(text(r, R.id.invoiceTitleInvoiceNumberTextView), text(r, R.id.invoiceTitleTotalAmountTextView),
                text(r, R.id.invoiceTitleClientNameTextView));
    }
}
