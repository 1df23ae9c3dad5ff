/*
 * Provides a dialog-style screen for adding or editing one invoice line, either a stock item or a
 * task, and hands the result back to the caller. onCreate reads "action_type" and "item_or_task"
 * from the launching intent. Type 1 edits the clsInvoiceItems passed in "invoice_item", type 2
 * builds a new one, and -1 closes the screen at once. Picking a stock entry from the name dialog
 * fills the fields from the stored items. The tax field opens AddInvoiceTaxScreen, and its reply
 * lands in onActivityResult. Save checks the input, then returns the line and its position through
 * setResult, or stores a custom item through BLItemsOperations.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLItemsOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;
import com.gallerex.dharani.android.presentationlayer.model.DecimalTextWatcher;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddInvoiceItemScreen extends AbstractActivity {

    private EditText itemNameEditText;
    private EditText descriptionEditText;
    private EditText itemCostEditText;
    private EditText totalEditText;
    private EditText quantityEditText;
    private EditText taxesEditText;
    private LinearLayout addInvoiceItemLayout;

    /**
     * Set from the "action_type" extra: 1 edits the passed invoice item, 2 adds a new one, -1
     * closes the screen in onCreate.
     */
    private int actionType;
    /**
     * Set from the "item_or_task" extra and matched against each item's service type ID; 1 selects
     * item labels and hints, any other value selects task labels.
     */
    private int itemOrTask;
    private clsInvoiceItems invoiceItem;
    /**
     * Stays -1 unless the edit path reads a "position" extra; it is returned unchanged so the
     * caller can tell which line was edited.
     */
    private int position = -1;
    private TextView titleTextView;
    /**
     * Request code for the tax picker; onActivityResult only acts on results that carry this code.
     */
    private final int SELECT_TAX_INTENET = 1202;
    private TextView unitCostLabTextView, quantityLabTextView;

    /**
     * Choices for the name dialog, indexed the same way as itemNames and invoiceItemState; in add
     * mode index 0 is a placeholder "custom" entry.
     */
    private List<clsItems> selectedItems;
    /**
     * Current taxes, each of which may be null; they feed the tax text, the extras sent to the tax
     * picker and the saved line.
     */
    private clsTaxes tax1, tax2;

    /**
     * True only after the custom entry is picked in add mode; loadWithItem resets it to false, and
     * save then requires a unique non-blank name.
     */
    private boolean newItemFlag = false;

    private AddInvoiceItemActivityBroadcastReceiver broadcastReceiver;

    private BLCommonOperations objBlCommonOperations;
    private ImageView itemNameDropdown;
    private AlertDialog alert;
    /**
     * Snapshot of the names shown in the last dialog, reused on save to reject a new name that
     * matches one of them, ignoring case.
     */
    private String[] itemNames;
    /**
     * Index of the chosen dialog entry, starting at 0; it is also the dialog's preselected row,
     * and on save a value of 0 means the custom entry.
     */
    private int invoiceItemState;

    /**
     * Recomputes the displayed total as quantity times unit cost, with taxes left out; a blank
     * field or an unparsable number shows a total of 0.
     */
    private void calculateTotal() {
        String quantityText = quantityEditText.getText().toString().trim();
        String costText = itemCostEditText.getText().toString().trim();
        double quantity, cost, total = 0d;
        if (StringUtils.isNotBlank(quantityText) && StringUtils.isNotBlank(costText)) {
            try {
                quantity = Double.parseDouble(quantityText);
                cost = Double.parseDouble(costText);
                // For example, quantity 2.5 and cost 3.35 give 8.375, which the "0.00" format with
                // rounding DOWN (set in onCreate when missing) shows as 8.37.
                total = quantity * cost;
            } catch (Exception e) {
                // Silent catch
            }
        }
        totalEditText.setText(SharedVariables.globalContext.getString(R.string.currency_symbol_for_text_label) + SharedVariables.twoDFormat.format(total));
    }

    /**
     * Binds the views and applies font, colour, input filters and numeric keyboards; it also wires
     * the listeners, so objBlCommonOperations must exist before this is called.
     */
    private void getAllIds() {

        addInvoiceItemLayout = (LinearLayout) findViewById(R.id.invoiceItemLayoutLinearLayout);
        itemNameDropdown = (ImageView) findViewById(R.id.itemNameDropdown);

        //Setting Typeface

        ((TextView) findViewById(R.id.currencyDefaultLabelTextView)).setTypeface(SharedVariables.font);

        unitCostLabTextView = (TextView) findViewById(R.id.costLabelTextView);
        unitCostLabTextView.setTypeface(SharedVariables.font);

        quantityLabTextView = (TextView) findViewById(R.id.quantityLabelTextView);
        quantityLabTextView.setTypeface(SharedVariables.font);

        titleTextView = (TextView) findViewById(R.id.addInvoiceItemTitleTextView);
        titleTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        itemNameEditText = (EditText) findViewById(R.id.addInvoiceItemNameEditText);
        itemNameEditText.setTypeface(SharedVariables.font);
        itemNameEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        descriptionEditText = (EditText) findViewById(R.id.addInvoiceItemDescriptionEditText);
        descriptionEditText.setTypeface(SharedVariables.font);
        descriptionEditText.setFilters(objBlCommonOperations.setFilters("filterAllExceptLessGreaterAndSymbols"));

        taxesEditText = (EditText) findViewById(R.id.addInvoiceItemTaxesEditText);
        taxesEditText.setTypeface(SharedVariables.font);
        totalEditText = (EditText) findViewById(R.id.addInvoiceItemTotalEditText);
        totalEditText.setTypeface(SharedVariables.font);
        itemCostEditText = (EditText) findViewById(R.id.addInvoiceItemCostEditText);
        itemCostEditText.setTypeface(SharedVariables.font);
        // setRawInputType changes the keyboard to a decimal one while the field keeps its own
        // display settings.
        itemCostEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quantityEditText = (EditText) findViewById(R.id.addInvoiceItemQuantityEditText);
        quantityEditText.setTypeface(SharedVariables.font);
        quantityEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        itemNameEditText.setTextColor(getResources().getColor(R.color.org_blue));
        descriptionEditText.setTextColor(getResources().getColor(R.color.org_blue));
        itemCostEditText.setTextColor(getResources().getColor(R.color.org_blue));
        quantityEditText.setTextColor(getResources().getColor(R.color.org_blue));
        taxesEditText.setTextColor(getResources().getColor(R.color.org_blue));
        totalEditText.setTextColor(getResources().getColor(R.color.org_blue));

        // The watcher's own processing runs first, then the total is recomputed, so every change
        // to cost or quantity, typed or set by code, refreshes the total.
        itemCostEditText.addTextChangedListener(new DecimalTextWatcher(itemCostEditText, 6, 2) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                calculateTotal();
            }
        });

        // Same wiring as for cost, but with limits (3, 2) passed to the watcher instead of (6, 2).
        quantityEditText.addTextChangedListener(new DecimalTextWatcher(quantityEditText, 3, 2) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                calculateTotal();
            }
        });
        taxesEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTaxDropDown();
            }
        });
        // The name field acts as a dropdown while it is not focusable; showItemNamesDropDown does
        // nothing once the custom entry has made it editable.
        itemNameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemNamesDropDown();
            }
        });
    }

    /**
     * Hides the soft keyboard using the given view's window token; getCurrentFocus can return
     * null, so a null view is skipped.
     */
    private void hideKeyboardwhenLayoutClick(final View view) {
        // When outside layout clicked then hide the key board.
        if (view != null) {
            InputMethodManager hideKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            assert hideKeyboard != null;
            hideKeyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds selectedItems from the stored items; add mode then puts the placeholder custom entry
     * at index 0, so stock entries start at index 1.
     */
    private void initData() {
        selectedItems = new ArrayList<>();

        loadItems();

        if (actionType == 2) {
            // The placeholder has only a name, chosen by itemOrTask; every other field is null, so
            // it must never be passed to loadWithItem.
            selectedItems.add(
                    0,
                    new clsItems(
                            null,
                            null,
                            null,
                            itemOrTask == 1 ? getString(R.string.custom_item_string) : getString(R.string.custom_task_text_label),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null));
        }
    }

    /**
     * Appends, without clearing, every stored item whose service type ID equals itemOrTask;
     * callers rely on this so the placeholder at index 0 survives a reload.
     */
    private void loadItems() {
        BLItemsOperations objBLItemsOperations;
        objBLItemsOperations = new BLItemsOperations();
        List<clsItems> itemSelectedItems = objBLItemsOperations.getAllItemsFromDB();
        for (clsItems objClsItems : itemSelectedItems) {
            if (objClsItems.getItemServiceTypeID() == itemOrTask) {
                selectedItems.add(objClsItems);
            }
        }
    }

    /**
     * Copies the chosen item's name, description, formatted cost and default quantity into the
     * fields; setting cost and quantity fires the watchers and updates the total.
     */
    private void loadWithItem(int position) {
        itemNameEditText.setText(selectedItems.get(position).getItemName());
        descriptionEditText.setText(selectedItems.get(position).getItemDescription());
        itemCostEditText.setText(SharedVariables.twoDFormat.format(selectedItems.get(position).getItemUnitCost()));
        quantityEditText.setText(SharedVariables.twoDFormat.format(selectedItems.get(position).getItemDefaultQuantity()));

        String taxText = "";
        // Each tax with a non-blank name becomes a clsTaxes holding only name and percent and is
        // shown as "name (percent%)"; a blank name clears that tax slot.
        if (selectedItems.get(position).getItemTaxName1().trim().length() > 0) {
            taxText = selectedItems.get(position).getItemTaxName1() + " ("
                    + selectedItems.get(position).getItemTaxPercent1() + "%" + ")";
            tax1 = new clsTaxes(null, null,
                    selectedItems.get(position).getItemTaxName1(),
                    selectedItems.get(position).getItemTaxPercent1(),
                    null,
                    null);
        } else {
            tax1 = null;
        }
        if (selectedItems.get(position).getItemTaxName2().trim().length() > 0) {
            // The second tax is appended after ", ", e.g. "VAT (5.0%), Service (2.0%)".
            taxText = taxText + ", " + selectedItems.get(position).getItemTaxName2() + " ("
                    + selectedItems.get(position).getItemTaxPercent2() + "%" + ")";
            tax2 = new clsTaxes(null, null, selectedItems.get(position).getItemTaxName2(),
                    selectedItems.get(position).getItemTaxPercent2(),
                    null,
                    null);
        } else {
            tax2 = null;
        }
        taxesEditText.setText(taxText);
        // Redraws the form after all fields have changed at once.
        addInvoiceItemLayout.invalidate();

        newItemFlag = false;
    }

    /**
     * Opens the tax picker, passing any current taxes as name and percent extras so it can show
     * them as already selected; the reply arrives in onActivityResult.
     */
    private void selectTaxDropDown() {
        Intent selectTaxIntent = new Intent(AddInvoiceItemScreen.this, AddInvoiceTaxScreen.class);

        // Passing existing tax to intent
        if (tax1 != null) {
            String taxName = tax1.getTaxName();
            Double taxPercent = tax1.getTaxPercent();
            selectTaxIntent.putExtra("sel_tax1_name", taxName);
            selectTaxIntent.putExtra("sel_tax1_percent", taxPercent);
        }
        if (tax2 != null) {
            String taxName = tax2.getTaxName();
            Double taxPercent = tax2.getTaxPercent();
            selectTaxIntent.putExtra("sel_tax2_name", taxName);
            selectTaxIntent.putExtra("sel_tax2_percent", taxPercent);
        }
        startActivityForResult(selectTaxIntent, SELECT_TAX_INTENET);
    }

    /**
     * Shows a single-choice dialog of item names when the name field is not focusable, reloading
     * the list first if it holds no stored items yet.
     */
    private void showItemNamesDropDown() {

        if (actionType == 1) {
            if (selectedItems == null || selectedItems.isEmpty()) {
                loadItems();
            }
        } else if (actionType == 2) {
            // In add mode a size of 1 means only the placeholder is present, and loadItems appends
            // stored items after it.
            if (selectedItems == null || selectedItems.size() == 1) {
                loadItems();
            }
        }

        if (!itemNameEditText.isFocusable()) {
            System.out.println("selectedItems" + selectedItems);
            System.out.println("itemNameEditText." + itemNameEditText);
            // Preselects the row whose name matches the field, ignoring case; with no match, the
            // previous invoiceItemState stays selected.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getItemName().equalsIgnoreCase(itemNameEditText.getText().toString())) {
                    invoiceItemState = i;
                    break;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            itemNames = new String[selectedItems.size()];
            for (int i = 0; i < selectedItems.size(); i++) {
                itemNames[i] = selectedItems.get(i).getItemName();
            }
            builder.setSingleChoiceItems(itemNames, invoiceItemState, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    invoiceItemState = which;
                    // In edit mode any row fills the form; in add mode row 0 switches to free
                    // typing of a new name and other rows fill the form.
                    if (actionType == 1) {
                        loadWithItem(invoiceItemState);
                    } else if (actionType == 2) {
                        if (which == 0) {
                            // Choosing the custom entry hides the dropdown icon, clears the name
                            // field and makes it focusable, so later taps type into it instead of
                            // reopening this dialog.
                            itemNameDropdown.setVisibility(View.GONE);
                            itemNameEditText.setText("");
                            itemNameEditText.setFocusable(true);
                            itemNameEditText.setFocusableInTouchMode(true);
                            itemNameEditText.requestFocus();
                            newItemFlag = true;
                            itemNameEditText.setHint(itemOrTask == 1
                                    ? SharedVariables.globalContext.getString(R.string.enter_item_name_label)
                                    : SharedVariables.globalContext.getString(R.string.enter_task_name_label));

                        } else {
                            loadWithItem(invoiceItemState);
                        }
                    }
                    dialog.dismiss();
                }
            });
            // If a dialog is already on screen, a second one is not shown; the builder made above
            // is then simply dropped.
            if (alert != null) {
                if (alert.isShowing()) {
                    return;
                }
            }
            alert = builder.create();
            alert.show();
        }
    }

    /**
     * Rebuilds the tax text from tax1 and tax2, skipping a null tax or one with an empty name, in
     * the same "name (percent%)" format as loadWithItem.
     */
    private void updateTaxes() {

        String taxText = "";
        if ((tax1 != null) && (!tax1.getTaxName().isEmpty())) {
            taxText = tax1.getTaxName()
                    + " ("
                    + tax1.getTaxPercent()
                    + "%"
                    + ")";
        }
        if ((tax2 != null) && (!tax2.getTaxName().isEmpty())) {
            taxText = taxText + ", "
                    + tax2.getTaxName()
                    + " ("
                    + tax2.getTaxPercent()
                    + "%"
                    + ")";
        }

        taxesEditText.setText(taxText);
    }

    /**
     * Save handler: checks the name, parses cost and quantity, applies the numeric limits, then
     * either stores a custom item or returns the line to the caller.
     */
    public void addInvoiceItemButtonLayoutSave(View view) {
        boolean throwToast = false;
        hideKeyboardwhenLayoutClick(view);
        System.out.println("NewItemFlag : " + newItemFlag);
        // A new custom name must be non-blank and must differ, ignoring case, from every name in
        // the last dialog, the placeholder label included.
        if (newItemFlag) {
            if (itemNames != null) {
                String newItemName = itemNameEditText.getText().toString().trim();
                if (!StringUtils.isNotBlank(newItemName)) {
                    SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_item_name_label), this);
                    itemNameEditText.requestFocus();
                    return;
                }
                for (String itemName : itemNames) {
                    if (newItemName.equalsIgnoreCase(itemName)) {
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.same_item_name_label), this);
                        itemNameEditText.requestFocus();
                        itemNameEditText.selectAll();
                        return;
                    }
                }
            }
        } else {
            // For a stock or edited line, either a name or a description is enough.
            String tempItemName = itemNameEditText.getText().toString().trim();
            String tempItemDescription = descriptionEditText.getText().toString().trim();
            if ((StringUtils.isBlank(tempItemName)) && (StringUtils.isBlank(tempItemDescription))) {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.no_item_name_and_description_label), this);
                itemNameEditText.requestFocus();
                return;
            }
        }
        // An empty or unparsable cost or quantity is treated as 0 rather than reported.
        double itemCost = 0.0;
        if (itemCostEditText.getText().toString().trim().length() > 0) {
            try {
                itemCost = Double.parseDouble(itemCostEditText.getText().toString().trim());
            } catch (Exception e) {
                // No need to show this error to User. Just log it and continue
                // Problem is already handled as default value is set
            }
        }
        double quantity = 0.0;
        try {
            quantity = quantityEditText.getText().toString().trim().length() > 0 ?
                    Double.parseDouble(quantityEditText.getText().toString().trim()) : 0.0;
        } catch (Exception e) {
            // No need to show this error to User. Just log it and continue
            // Problem is already handled as default value is set
        }

        // A missing tax is saved as an empty name with 0 percent, so these values are never null.
        String tax1Name = "";
        double tax1Percent = 0.0;
        if (tax1 != null) {
            tax1Name = tax1.getTaxName();
            tax1Percent = tax1.getTaxPercent();
        }

        String tax2Name = "";
        double tax2Percent = 0.0;
        if (tax2 != null) {
            tax2Name = tax2.getTaxName();
            tax2Percent = tax2.getTaxPercent();
        }
        double total;
        try {
            // Rounds the product through the shared format, so it matches the shown total: with
            // "0.00" and DOWN, 2.5 × 3.35 = 8.375 is formatted as "8.37" and parsed back as 8.37.
            total = SharedVariables.twoDFormat.parse(SharedVariables.twoDFormat.format(itemCost * quantity)).doubleValue();
        } catch (ParseException e) {
            total = itemCost * quantity;
        }

        // Limits are checked in order and only the first one that fails is reported: cost above
        // 999999.99, quantity above 999.99, then a total above 9999999999.99.
        if (itemCost > 999999.99) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_number_exceeded_label), this);
            itemCostEditText.requestFocus();
        } else if (quantity > 999.99) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.invoice_number_exeeded_label), this);
            quantityEditText.requestFocus();
        } else if (total > 9.99999999999E09) {
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.amount_exceeds_limit_value_label), this);
        } else {
            // Takes the current date as a string from BLCommonOperations and converts it back into
            // a Date; it is used as both the created and updated timestamp.
            Date date = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
            // Custom entry selected: build a new item
            if ((invoiceItemState == 0)
                    && (itemNameEditText.getText().toString().trim().length() > 0)) {
                // The new stock record gets ID 0, the service type from itemOrTask, the parsed
                // cost as unit cost and the quantity as default quantity.
                clsItems item = new clsItems(
                        0L,
                        0,
                        itemOrTask,
                        itemNameEditText.getText().toString().trim(),
                        descriptionEditText.getText().toString().trim(),
                        itemCost,
                        quantity,
                        tax1Name,
                        tax1Percent,
                        tax2Name,
                        tax2Percent,
                        false,
                        true,
                        date,
                        date);
                // In add mode the custom item goes to BLItemsOperations.addItems with this
                // activity, and the method returns without setting a result or finishing here.
                if (actionType == 2) {
                    new BLItemsOperations().addItems(item, this); // Add new invoice item in items DBtable
                    return;
                }
            }
            // In edit mode each field is compared with the item received from the intent; the
            // comparisons differ only in the number they print.
            if (actionType == 1) {
                if (!invoiceItem.getInvoiceItemDescription().equals(descriptionEditText.getText().toString().trim())) {
                    System.out.println("invoice item changed at: 1");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemName().equals(itemNameEditText.getText().toString().trim())) {
                    System.out.println("invoice item changed at: 2");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemUnitCost().equals(itemCost)) {
                    System.out.println("invoice item changed at: 3");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemQuantity().equals(quantity)) {
                    System.out.println("invoice item changed at: 4");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemTaxName1().equals(tax1Name)) {
                    System.out.println("invoice item changed at: 5");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemTaxName2().equals(tax2Name)) {
                    System.out.println("invoice item changed at: 6");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemTaxPercent1().equals(tax1Percent)) {
                    System.out.println("invoice item changed at: 7");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemTaxPercent2().equals(tax2Percent)) {
                    System.out.println("invoice item changed at: 8");
                    throwToast = true;
                }
                if (!invoiceItem.getInvoiceItemTotalCost().equals(total)) {
                    System.out.println("invoice item changed at: 9");
                    throwToast = true;
                }

                // When something changed, the new values are copied into the received item, which
                // gets a new update time and is marked as awaiting upload.
                if (throwToast) {
                    System.out.println("Invoice item updated");
                    //updating values to invoiceItem

                    invoiceItem.setInvoiceItemDescription(descriptionEditText.getText() == null ? "" : descriptionEditText.getText().toString().trim());
                    invoiceItem.setInvoiceItemName(itemNameEditText.getText().toString().trim());
                    invoiceItem.setInvoiceItemUnitCost(itemCost);
                    invoiceItem.setInvoiceItemTaxName2(tax2Name);
                    invoiceItem.setInvoiceItemTaxPercent2(tax2Percent);
                    invoiceItem.setInvoiceItemQuantity(quantity);
                    invoiceItem.setInvoiceItemTaxPercent1(tax1Percent);
                    invoiceItem.setInvoiceItemTaxName1(tax1Name);
                    invoiceItem.setInvoiceItemUpdatedTimestamp(date);
                    invoiceItem.setIsInvoiceItemUploadPending(true);

                } else {
                    System.out.println("Invoice item not updated");
                    System.out.println("setResult(RESULT_CANCELED)");
                    // With nothing changed, the caller gets RESULT_CANCELED with no data, so it
                    // does not have to process an unchanged line.
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            } else if (actionType == 2) {
                // In add mode with a stock entry, a new line is built with ID 0 and the current
                // employee ID, and both timestamps are set to the same date.
                invoiceItem = new clsInvoiceItems(0L,
                        0,
                        SharedVariables.employeeId,
                        itemNameEditText.getText().toString().trim(),
                        itemOrTask,
                        0,
                        0,
                        itemCost,
                        descriptionEditText.getText().toString().trim(),
                        quantity,
                        tax1Name,
                        tax1Percent,
                        tax2Name,
                        tax2Percent,
                        false,
                        true,
                        date,
                        date);
            }

            // The caller gets the line under "result_invoice_item" and the index under "position",
            // which is -1 when adding.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result_invoice_item", invoiceItem);
            returnIntent.putExtra("position", position);
            setResult(RESULT_OK, returnIntent);
            finish();
        }

    }

    /**
     * Close handler: hides the keyboard and finishes without setting a result, so the caller sees
     * Android's default RESULT_CANCELED.
     */
    public void addInvoiceItemCloseBtnLayoutClose(View view) {
        InputMethodManager hideKeyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        assert hideKeyboard != null;
        hideKeyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the tax picker is used; either tax may be absent from the
        // reply and then becomes null.
        if (requestCode == SELECT_TAX_INTENET && resultCode == RESULT_OK) {
            tax1 = data.getParcelableExtra("sel_tax1");
            tax2 = data.getParcelableExtra("sel_tax2");
            updateTaxes();
            calculateTotal();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Touching outside the window does not close the screen; the call is made both before and
        // after super.onCreate.
        this.setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_add_invoice_item_screen);
        objBlCommonOperations = new BLCommonOperations();
        // The shared format is created only if missing, with "0.00" and rounding DOWN, before any
        // text change makes the watchers format a total.
        if (SharedVariables.twoDFormat == null) {
            SharedVariables.twoDFormat = new DecimalFormat("0.00");
            SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
        }
        getAllIds();
        Intent intent = getIntent();
        actionType = intent.getIntExtra("action_type", -1);
        itemOrTask = intent.getIntExtra("item_or_task", -1);

        // Must follow reading the extras, because initData filters items by itemOrTask and adds
        // the placeholder only when actionType is 2.
        initData();

        if (actionType == 1) {
            String tempActionTypeString = new StringBuilder()
                    .append(SharedVariables.globalContext.getString(R.string.edit_text_label))
                    .append(" ")
                    .append(
                            itemOrTask == 1
                                    ? SharedVariables.globalContext.getString(R.string.item_key_string)
                                    : SharedVariables.globalContext.getString(R.string.task_text_label))
                    .toString();
            titleTextView.setText(tempActionTypeString);
            // The edit path expects the "invoice_item" extra; its fields fill the form, and the
            // same object is updated and returned on save.
            invoiceItem = intent.getParcelableExtra("invoice_item");
            position = intent.getIntExtra("position", -1);

            itemNameEditText.setText(invoiceItem.getInvoiceItemName());
            itemNameEditText.setHint(itemOrTask == 1
                    ? SharedVariables.globalContext.getString(R.string.enter_item_name)
                    : SharedVariables.globalContext.getString(R.string.enter_task_name));
            descriptionEditText.setText(invoiceItem.getInvoiceItemDescription());
            descriptionEditText.setHint(itemOrTask == 1
                    ? SharedVariables.globalContext.getString(R.string.item_description_label)
                    : SharedVariables.globalContext.getString(R.string.task_description_label));
            // Setting the cost and quantity text fires the decimal watchers and recalculates the
            // total.
            itemCostEditText.setText("" + invoiceItem.getInvoiceItemUnitCost());
            unitCostLabTextView.setText(
                    itemOrTask == 1
                            ? SharedVariables.globalContext.getString(R.string.cost_text_label)
                            : SharedVariables.globalContext.getString(R.string.task_cost_label));

            quantityLabTextView.setText(
                    itemOrTask == 1
                            ? SharedVariables.globalContext.getString(R.string.quantity_label)
                            : SharedVariables.globalContext.getString(R.string.hours_text_label));


            quantityEditText.setText("" + invoiceItem.getInvoiceItemQuantity());
            // Each tax with a non-null name from the received item is rebuilt as a clsTaxes with
            // only name and percent, so the tax picker and the change check have values to use.
            if (invoiceItem != null) {
                if (invoiceItem.getInvoiceItemTaxName1() != null) {
                    tax1 = new clsTaxes(null, null,
                            invoiceItem.getInvoiceItemTaxName1(),
                            invoiceItem.getInvoiceItemTaxPercent1(),
                            null,
                            null);
                }
                if (invoiceItem.getInvoiceItemTaxName2() != null) {
                    tax2 = new clsTaxes(null, null,
                            invoiceItem.getInvoiceItemTaxName2(),
                            invoiceItem.getInvoiceItemTaxPercent2(),
                            null,
                            null);
                }
            }
            updateTaxes();
            calculateTotal();
            hideKeyboardwhenLayoutClick(getCurrentFocus());
        } else if (actionType == 2) {

            String tempActionTypeString = new StringBuilder()
                    .append(SharedVariables.globalContext.getString(R.string.add_text_label))
                    .append(" ")
                    .append(
                            itemOrTask == 1
                                    ? SharedVariables.globalContext.getString(R.string.item_key_string)
                                    : SharedVariables.globalContext.getString(R.string.task_text_label))
                    .toString();

            titleTextView.setText(tempActionTypeString);
            itemNameEditText.setHint(itemOrTask == 1
                    ? SharedVariables.globalContext.getString(R.string.enter_item_name)
                    : SharedVariables.globalContext.getString(R.string.enter_task_name));
            descriptionEditText.setHint(itemOrTask == 1
                    ? SharedVariables.globalContext.getString(R.string.item_description_label)
                    : SharedVariables.globalContext.getString(R.string.task_description_label));
            unitCostLabTextView.setText(
                    itemOrTask == 1
                            ? SharedVariables.globalContext.getString(R.string.cost_text_label)
                            : SharedVariables.globalContext.getString(R.string.task_cost_label));

            quantityLabTextView.setText(
                    itemOrTask == 1
                            ? SharedVariables.globalContext.getString(R.string.quantity_label)
                            : SharedVariables.globalContext.getString(R.string.hours_text_label));

            hideKeyboardwhenLayoutClick(getCurrentFocus());
        } else if (actionType == -1) {
            // Closes at once when no action type was passed; the code below still runs, so the
            // receiver is registered before onDestroy unregisters it.
            finish();
        }
        broadcastReceiver = new AddInvoiceItemActivityBroadcastReceiver();
        // Registers for the shared "close menus" broadcast action; the matching unregister is in
        // onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(SharedVariables.globalContext.getString(R.string.close_menus_activities)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Closes this screen when the shared "close menus" broadcast arrives; the action is checked
     * again here before finishing.
     */
    class AddInvoiceItemActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                assert action != null;
                if (action.equals(SharedVariables.globalContext.getString(R.string.close_menus_activities))) {
                    finish();
                }
            }
        }
    }
}
