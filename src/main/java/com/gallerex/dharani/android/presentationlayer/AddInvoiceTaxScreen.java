/*
 * Shows a list of taxes in which at most two can be checked, and returns the chosen ones as the
 * "sel_tax1" and "sel_tax2" extras. onCreate fills the list with up to two previously chosen
 * taxes, passed by name and percent, followed by the stored taxes minus those with matching names.
 * selBox holds the list indices of the checked rows, with -1 for an empty slot. Every check change
 * goes through setTaxChecked, which updates selBox, and then refreshCheckStates, which rebuilds
 * each item's checked flag from selBox and redraws the list. A list footer opens AddTaxScreen to
 * create a tax, and new taxes arrive through that result or a broadcast and are appended
 * unchecked.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLTaxOperations;
import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("InflateParams")
public class AddInvoiceTaxScreen extends AbstractActivity {


    /**
     * Two slots of row indices into taxesFromDatabase, with the older choice in slot 0; -1 marks
     * an empty slot.
     */
    private int selBox[];
    /**
     * Row order is the passed-in taxes first, then stored taxes, then newly added ones; since new
     * items are only appended, indices kept in selBox stay valid.
     */
    private ArrayList<TaxItem> taxesFromDatabase;
    private TaxAdapter adapter;
    private AddTaxBroadCastReceiver objAddTaxBroadCastReceiver;

    // At most two taxes stay selected; a third selection drops the older one.
    private void setTaxChecked(int index, boolean checked) {

        // This flag is provisional, because refreshCheckStates rewrites every flag from selBox
        // right after.
        taxesFromDatabase.get(index).setChecked(checked);

        if (checked) {
            if (selBox[0] == -1) {
                selBox[0] = index;
            } else {
                if (selBox[1] == -1) {
                    selBox[1] = index;

                } else {
                    // With slots [2,5], checking 7 gives [5,7]: the oldest choice is dropped, and
                    // refreshCheckStates then unchecks row 2.
                    selBox[0] = selBox[1];
                    selBox[1] = index;
                }
            }
        } else {
            // Unchecking slot 0 moves slot 1 up, so [2,5] with 2 unchecked becomes [5,-1]; an
            // index held by neither slot leaves selBox unchanged.
            if (index == selBox[0]) {
                selBox[0] = selBox[1];
                selBox[1] = -1;
            } else {
                if (index == selBox[1]) {
                    selBox[1] = -1;
                }
            }

        }

        refreshCheckStates();

    }

    private void registerReceivers() {
        objAddTaxBroadCastReceiver = new AddTaxBroadCastReceiver();

        IntentFilter addTaxFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.addTasBroadCastNotifierAction));
        // One receiver is registered under two filters; the single unregisterReceiver in onDestroy
        // removes both.
        registerReceiver(objAddTaxBroadCastReceiver, addTaxFilter);
        IntentFilter purchaseFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.PurchaseCompleteBroadcastActionString));
        registerReceiver(objAddTaxBroadCastReceiver, purchaseFilter);
    }

    /**
     * Clears every flag, then sets only the rows named in selBox, so the list always mirrors
     * selBox.
     */
    private void refreshCheckStates() {
        for (TaxItem taxItem : taxesFromDatabase) {
            taxItem.setChecked(false);
        }
        if (selBox[0] != -1) {
            taxesFromDatabase.get(selBox[0]).setChecked(true);
        }

        // If both slots hold the same row, for example [3,3], the second is cleared to [3,-1] so
        // that row counts once.
        if (selBox[0] == selBox[1]) {
            selBox[1] = -1;
        }
        if (selBox[1] != -1) {
            taxesFromDatabase.get(selBox[1]).setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard, then returns RESULT_OK with an extra only for each filled slot; with
     * nothing checked, the intent carries no tax.
     */
    public void addTaxBtnClick(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        Intent addObjectIntent = new Intent();
        if (selBox[0] != -1) {
            addObjectIntent.putExtra("sel_tax1", taxesFromDatabase.get(selBox[0]).getClsTaxes());
        }
        // The second tax is added only when it differs from the first, so the same tax is never
        // returned twice.
        if (selBox[1] != -1 && selBox[0] != selBox[1]) {
            addObjectIntent.putExtra("sel_tax2", taxesFromDatabase.get(selBox[1]).getClsTaxes());
        }
        setResult(Activity.RESULT_OK, addObjectIntent);

        AddInvoiceTaxScreen.this.finish();

    }

    /**
     * Cancelling returns no data, so the caller keeps its previous taxes.
     */
    public void addTaxCloseBtnOnclick(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        setResult(Activity.RESULT_CANCELED);

        AddInvoiceTaxScreen.this.finish();
    }

    /**
     * Reads straight from taxesFromDatabase, so adapter positions equal the indices stored in
     * selBox; the footer lies outside this count.
     */
    class TaxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return taxesFromDatabase.size();
        }

        @Override
        public Object getItem(int position) {
            return taxesFromDatabase.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TaxItemViewHolder holder;
            // New rows inflate the layout and cache their child views in a holder tag, while
            // recycled rows reuse that tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.add_tax_item, null);
                holder = new TaxItemViewHolder();
                holder.layout = convertView.findViewById(R.id.add_tax_item_rel_layout);
                holder.taxInfoTextView = (TextView) convertView.findViewById(R.id.add_tax_item_tax_info_textView);
                holder.taxSelectTextView = (TextView) convertView.findViewById(R.id.add_tax_item_checkbox_textView);
                holder.taxSelectCheckBox = (CheckBox) convertView.findViewById(R.id.add_tax_item_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (TaxItemViewHolder) convertView.getTag();
            }

            holder.taxInfoTextView.setTypeface(SharedVariables.font);
            holder.taxSelectTextView.setTypeface(SharedVariables.font);

            holder.taxInfoTextView.setText(taxesFromDatabase.get(position).getClsTaxes().getTaxName());
            // The rate is shown with the shared twoDFormat and a trailing percent sign.
            holder.taxSelectTextView.setText(SharedVariables.twoDFormat.format(taxesFromDatabase.get(position).getClsTaxes().getTaxPercent()) + "%");


            // Each bind sets the box state again, because a recycled view still shows the state of
            // its previous row.
            if (taxesFromDatabase.get(position).isChecked()) {
                holder.taxSelectCheckBox.setChecked(true);
            } else {
                holder.taxSelectCheckBox.setChecked(false);
            }

            // Listeners are replaced on every bind so they use this row's position; the checkbox
            // has already toggled itself when clicked, so its new state is passed on.
            holder.taxSelectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    setTaxChecked(position, cb.isChecked());


                }
            });
            // A tap elsewhere on the row flips the item's stored flag, which gives the same effect
            // as tapping the box.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = !taxesFromDatabase.get(position).isChecked();
                    setTaxChecked(position, checked);

                }
            });

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        final boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!isTablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            // On tablets a touch outside the window does not close the screen.
            setFinishOnTouchOutside(false);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_tax_screen);

        // selBox must exist before refreshCheckStates runs at the end of onCreate.
        selBox = new int[2];
        selBox[0] = -1;
        selBox[1] = -1;

        taxesFromDatabase = new ArrayList<>();

        TextView descriptionTextView = (TextView) findViewById(R.id.add_tax_screen_item_description_textView);
        descriptionTextView.setTypeface(SharedVariables.font);

        // The first string is shown bold, with the second on the line below, both rendered through
        // Html.fromHtml.
        String text1 = "<b>" + getString(R.string.tax_string_one_0) + "</b>";
        String text2 = getString(R.string.tax_string_one_1);
        String text = text1 + "<br>" + text2;
        descriptionTextView.setText(Html.fromHtml(text));


        TextView rowItemTextView = (TextView) findViewById(R.id.add_tax_screen_item_desc_textView);
        rowItemTextView.setTypeface(SharedVariables.font, Typeface.BOLD);
        TextView rowRateTextView = (TextView) findViewById(R.id.add_tax_screen_item_rate_textView);
        rowRateTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

        ListView selectTaxListItem = (ListView) findViewById(R.id.add_tax_screen_item_listView);

        adapter = new TaxAdapter();
        // The footer is not counted by the adapter and has its own click handler.
        View footer = getLayoutInflater().inflate(R.layout.add_tax_list_footer, null);
        selectTaxListItem.addFooterView(footer);
        selectTaxListItem.setAdapter(adapter);

        TextView addTaxFooterTextView = (TextView) footer.findViewById(R.id.add_tax_screen_item_name_textView);
        addTaxFooterTextView.setTypeface(SharedVariables.font);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addTaxScreenIntent = new Intent(AddInvoiceTaxScreen.this, AddTaxScreen.class);
                // Request code 20002 is matched in onActivityResult.
                startActivityForResult(addTaxScreenIntent, 20002);

            }
        });


        Intent intentReceived = getIntent();

        String tax0 = intentReceived.getStringExtra("sel_tax1_name");

        // A missing percent reads as -1, which the checks below treat as "not passed".
        Double percent0 = intentReceived.getDoubleExtra("sel_tax1_percent", -1);
        String tax1 = intentReceived.getStringExtra("sel_tax2_name");
        Double percent1 = intentReceived.getDoubleExtra("sel_tax2_percent", -1);


        // A passed-in tax becomes a placeholder with ids -1 and the current dates, placed first
        // and pre-selected.
        if (StringUtils.isNotBlank(tax0) && percent0 != -1) {
            selBox[0] = 0;
            clsTaxes objClsTaxes0 = new clsTaxes(-1L, -1, tax0, percent0, new Date(), new Date());
            taxesFromDatabase.add(new TaxItem(objClsTaxes0, true));

        }
        // If only the second tax was passed, it takes row 0 and slot 0; for example, passing only
        // tax2 gives the list [tax2] and selBox [-1 → 0, -1].
        if (StringUtils.isNotBlank(tax1) && percent1 != -1) {
            if (selBox[0] == -1) {
                selBox[0] = 0;
            } else {
                selBox[1] = 1;
            }
            clsTaxes objClsTaxes1 = new clsTaxes(-1L, -1, tax1, percent1, new Date(), new Date());
            taxesFromDatabase.add(new TaxItem(objClsTaxes1, true));

        }

        BLTaxOperations objBlTaxOperations = new BLTaxOperations();
        List<clsTaxes> clsTaxes = objBlTaxOperations.getAllTaxesFromDB();

        if (clsTaxes != null) {
            for (clsTaxes Taxes : clsTaxes) {
                // Stored taxes whose name matches a passed-in name, ignoring case, are skipped so
                // they are not listed twice; a passed "vat" hides a stored "VAT".
                if ((tax0 != null && Taxes.getTaxName().equalsIgnoreCase(tax0)) || (tax1 != null && Taxes.getTaxName().equalsIgnoreCase(tax1))) {
                    continue;
                }
                taxesFromDatabase.add(new TaxItem(Taxes, false));
            }
        }
        // Syncs the flags with the pre-selected slots and draws the list before the receivers
        // start adding rows.
        refreshCheckStates();
        registerReceivers();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-tax screen appends the new tax, unchecked, at the
        // end.
        if (requestCode == 20002 && resultCode == RESULT_OK) {
            clsTaxes objClsTaxes1 = data.getParcelableExtra("new_tax_item");
            taxesFromDatabase.add(new TaxItem(objClsTaxes1, false));
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(objAddTaxBroadCastReceiver);
    }


    public class AddTaxBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getString(R.string.addTasBroadCastNotifierAction))) {
                    // A tax announced by broadcast is appended unchecked, so existing selections
                    // keep their indices.
                    taxesFromDatabase.add(new TaxItem((clsTaxes) intent.getParcelableExtra("new_tax_item"), false));
                    adapter.notifyDataSetChanged();
                } else if (action.equals(SharedVariables.globalContext.getString(R.string.PurchaseCompleteBroadcastActionString))) {
                    AddInvoiceTaxScreen.this.finish();
                }
            }
        }
    }

    /**
     * Caches one row's child views so recycled rows skip repeated lookups.
     */
    class TaxItemViewHolder {
        public View layout;
        public TextView taxInfoTextView;
        public TextView taxSelectTextView;
        public CheckBox taxSelectCheckBox;
    }


}
