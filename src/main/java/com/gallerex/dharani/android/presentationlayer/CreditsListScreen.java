/*
 * Shows the credits recorded against one case, which arrives as a Parcelable under "clsCase" in
 * the launching intent. onCreate sets up the business-layer helpers, starts with an empty
 * caseCredits list, binds the views and adapter, loads the case's credits on a background thread
 * and registers a broadcast receiver. The loaded list replaces caseCredits on the UI thread, and
 * CreditsListAdapter renders each credit with its creator's name, dates, type and note. Add, edit
 * and delete all pass the same ifUserCan(503) check first. The receiver reloads the list when an
 * "adding credit finished" broadcast arrives and closes the screen on a "finish all screens"
 * broadcast.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class CreditsListScreen extends AbstractActivity {
    private ListView creditsListView;
    private CreditsListAdapter objCreditsListAdapter;
    /**
     * Read directly by the adapter, so it must stay non-null once onCreate has set it; loads
     * replace it as a whole rather than changing it in place.
     */
    private List<clsCredit> caseCredits;
    private TextView noCreditsdiplaytext;
    /**
     * Stays null when the intent carries no extras, in which case getDataFromDB does nothing and
     * the list stays empty.
     */
    private clsCase objClsCase = null;
    /**
     * Kept as a field so a second delete confirmation is not opened while one is still showing.
     */
    private Dialog dialog = null;
    private BLCreditOperations objBlCreditOperations;
    private BLCommonOperations objBlCommonOperations;
    private BLPreferencesOperations blPreferencesOperations;

    private CreditsListBroadCastReceiver objCreditsListBroadCastReceiver;
    /**
     * Loading indicator shown while credits are fetched; dismissed by the load callback or in
     * onDestroy, whichever comes first.
     */
    private ProgressDialog pd;

    //get references to the views and attach the adapter
    private void getAllIds() {
        // Must run after setContentView, since findViewById searches the layout that is set at
        // that point.
        noCreditsdiplaytext = (TextView) findViewById(R.id.creditslistscreen_nocreditsdiplaytxtview);
        noCreditsdiplaytext.setTypeface(SharedVariables.font);

        TextView creditsHeadingTextView = (TextView) findViewById(R.id.creditslistscreen_headingtxtview);
        creditsHeadingTextView.setTypeface(SharedVariables.font,Typeface.BOLD);

        creditsListView = (ListView) findViewById(R.id.creditslistscreen_listview);
        // At this point caseCredits is the empty list from onCreate, so the first getCount returns
        // 0 and nothing is drawn until the load finishes.
        objCreditsListAdapter = new CreditsListAdapter();
        creditsListView.setAdapter(objCreditsListAdapter);
    }

    /**
     * Fetches the case's credits off the UI thread and then, on the UI thread, swaps in the result
     * and switches between the list and the "no credits" text. It is called from onCreate and
     * again from the receiver after a credit is added.
     */
    private void getDataFromDB() {
        if (objClsCase != null) {

            // Closes an indicator left over from an earlier load before pd is pointed at a new
            // one, so the old dialog cannot be left on screen with nothing able to dismiss it.
            if (pd != null && pd.isShowing()) pd.dismiss();
            pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.creditslistscreen_progressdialog_message), this);
            Runnable getDataInBackGroundThread = new Runnable() {

                @Override
                public void run() {
                    // Runs on the background thread. The result is kept local and only assigned to
                    // the field on the UI thread, where the adapter is told about it.
                    final List<clsCredit> loadedCredits = objClsCase.getCaseCredits();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A null result becomes an empty list, so getCount's size() call keeps
                            // working.
                            caseCredits = loadedCredits != null ? loadedCredits : new ArrayList<clsCredit>();
                            objCreditsListAdapter.notifyDataSetChanged();
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            // The null check cannot fail after the assignment above; only the size
                            // decides which view is shown.
                            if (caseCredits != null && caseCredits.size() > 0) {
                                //Show the listview and hide the no credits textview
                                creditsListView.setVisibility(View.VISIBLE);
                                noCreditsdiplaytext.setVisibility(View.GONE);
                                creditsListView.setAdapter(objCreditsListAdapter);
                            } else {
                                //Hide the listview and show the no credits textview
                                creditsListView.setVisibility(View.GONE);
                                noCreditsdiplaytext.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            };

            // Each call starts its own thread, so if two loads overlap, the one that finishes last
            // decides the list that is shown.
            Thread triggerThread = new Thread(getDataInBackGroundThread);
            triggerThread.start();

        }
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView amountTextView;
        TextView attNameTextView;
        TextView dateTextView;
        TextView noteTextView;
        TextView creditTypeTextView;
        Button creditDeleteImage;
        Button creditEditImage;
    }

    /**
     * Reads the outer caseCredits on every call, so replacing that field and calling
     * notifyDataSetChanged is enough to refresh the rows. Item ids are simply positions.
     */
    public class CreditsListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return caseCredits.size();
        }

        @Override
        public Object getItem(int position) {
            return caseCredits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder objViewHolder;
            // Fonts, shadows and colours are set only when a row is inflated, because they stay on
            // the view when it is recycled for another credit.
            if (convertView == null) {
                objViewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.row_credit_list_view_layout, parent, false);

                objViewHolder.amountTextView = (TextView) convertView.findViewById(R.id.row_credit_listreceived_amt_date_txtview);
                objViewHolder.amountTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

                objViewHolder.attNameTextView = (TextView) convertView.findViewById(R.id.row_credit_listatt_name_txtview);
                objViewHolder.attNameTextView.setTypeface(SharedVariables.font, Typeface.BOLD);

                objViewHolder.dateTextView = (TextView) convertView.findViewById(R.id.row_credit_listcreated_on_txtview);
                objViewHolder.dateTextView.setTypeface(SharedVariables.font);

                objViewHolder.noteTextView = (TextView) convertView.findViewById(R.id.row_credit_listnote_txtview);
                objViewHolder.noteTextView.setTypeface(SharedVariables.font);

                objViewHolder.creditTypeTextView = (TextView) convertView.findViewById(R.id.row_credit_typetxtview);
                objViewHolder.creditTypeTextView.setTypeface(SharedVariables.font);

                objViewHolder.creditDeleteImage = (Button) convertView.findViewById(R.id.row_credit_list_deleteimgview);
                objViewHolder.creditEditImage = (Button) convertView.findViewById(R.id.row_credit_list_editimgview);

                objViewHolder.creditDeleteImage.setTypeface(SharedVariables.font,Typeface.BOLD);
                objViewHolder.creditEditImage.setTypeface(SharedVariables.font, Typeface.BOLD);
                objViewHolder.creditDeleteImage.setShadowLayer(0.5f,0,1.0f,Color.WHITE);
                objViewHolder.creditEditImage.setShadowLayer(0.5f,0,1.0f,Color.WHITE);
                objViewHolder.creditDeleteImage.setTextColor(Color.parseColor("#757575"));
                objViewHolder.creditEditImage.setTextColor(Color.parseColor("#757575"));

                convertView.setTag(objViewHolder);
            } else {
                objViewHolder = (ViewHolder) convertView.getTag();
            }

            // Credits received by credit card cannot be edited or deleted, so both buttons are
            // hidden and disabled. The else branch must restore them, because a recycled row may
            // come from a card credit that hid them.
            if (caseCredits.get(position).getIsCreditReceivedByCreditCard()) {
                objViewHolder.creditEditImage.setVisibility(View.GONE);
                objViewHolder.creditDeleteImage.setVisibility(View.GONE);
                objViewHolder.creditDeleteImage.setEnabled(false);
                objViewHolder.creditEditImage.setEnabled(false);
            } else {
                objViewHolder.creditEditImage.setVisibility(View.VISIBLE);
                objViewHolder.creditDeleteImage.setVisibility(View.VISIBLE);
                objViewHolder.creditDeleteImage.setEnabled(true);
                objViewHolder.creditEditImage.setEnabled(true);
                objViewHolder.creditEditImage.getBackground().setAlpha(255);
                objViewHolder.creditDeleteImage.getBackground().setAlpha(255);
            }

            String attName = "";
            // The creator is looked up on every bind. If no employee is found the name is set to
            // an empty string, which still clears the text left by a recycled row.
            Integer attStaffId = caseCredits.get(position).getCreditCreatedByEmployeeID();
            clsEmployee employee = objBlCommonOperations.getEmployeeByEmployeeId(attStaffId);
            if (employee != null) {
                attName = WordUtils.capitalize(employee.getEmployeeFirstName() + " " + employee.getEmployeeLastName());
            }

            objViewHolder.attNameTextView.setText(attName);

            String formattedCreditReceivedDate = "";
            try {
                Date creditReceivedDate = objBlCommonOperations.convertStringToDate(caseCredits.get(position).getUserGivenCreditDate());
                formattedCreditReceivedDate = objBlCommonOperations.showDobInUpdateCasePerson(creditReceivedDate);
                // Builds e.g. "$12.34 on <date>": the currency symbol, the amount through the
                // shared two-decimal format, the localized "on" word, then the user-given credit
                // date parsed and reformatted by the business layer.
                objViewHolder.amountTextView.setText(SharedVariables.globalContext.getString(R.string.dollar_symbol) + SharedVariables.twoDFormat.format(caseCredits.get(position).getCreditAmount()) + " " + getString(R.string.on) + " " + formattedCreditReceivedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String updatedDate = "";
            try {
                // The stored added-timestamp is turned into a string, moved to the local time zone
                // and then formatted for display using the three boolean flags.
                String localTime = objBlCommonOperations.convertTimeToLocalTimeZone(objBlCommonOperations.convertDateToString(caseCredits.get(position).getCreditAddedTimestamp()));
                updatedDate =  objBlCommonOperations.DateForDisplayInUIWithProperFormat(localTime,false,true,false);
                objViewHolder.dateTextView.setText(updatedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            objViewHolder.creditTypeTextView.setText(caseCredits.get(position).getCreditAmountReceivedType());

            String noteText = caseCredits.get(position).getCreditNotes();
            // Null, empty or whitespace-only notes hide the note view; anything else is shown
            // trimmed.
            if (StringUtils.isNotBlank(noteText)) {
                objViewHolder.noteTextView.setVisibility(View.VISIBLE);
                objViewHolder.noteTextView.setText(caseCredits.get(position).getCreditNotes().trim());
            } else {
                objViewHolder.noteTextView.setVisibility(View.GONE);
            }


            // Listeners are replaced on every bind so they capture this row's position, not the
            // position the recycled view last showed.
            objViewHolder.creditEditImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(blPreferencesOperations.ifUserCan(503)){
                        Intent addPaymentScreenIntent = new Intent(CreditsListScreen.this, AddPaymentScreen.class);
                        // The credit is cast to Parcelable to travel in the intent together with
                        // its case; AddPaymentScreen receives both so it edits this credit.
                        addPaymentScreenIntent.putExtra("objClsCredit", (Parcelable) caseCredits.get(position));
                        addPaymentScreenIntent.putExtra("clsCase", objClsCase);
                        addPaymentScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(addPaymentScreenIntent);
                    }else{
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.administer_save_permission_error), CreditsListScreen.this);
                    }

                }
            });

            objViewHolder.creditDeleteImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(blPreferencesOperations.ifUserCan(503)){
                        // Ignores taps while a confirmation dialog is already showing.
                        if (dialog == null || dialog.isShowing() == false) {

                            // The credit is captured when the dialog opens, so confirming acts on
                            // this object even if caseCredits is replaced while the dialog is up.
                            final clsCredit objClsCredit = caseCredits.get(position);
                            dialog = new Dialog(CreditsListScreen.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.setContentView(R.layout.custom_dialog_box);

                            TextView dialogTitle = (TextView) dialog.findViewById(R.id.customdialogbox_title_textview);
                            Button confirmBtn = (Button) dialog.findViewById(R.id.customdialogbox_ok);
                            confirmBtn.setTypeface(SharedVariables.font);
                            Button cancelBtn = (Button) dialog.findViewById(R.id.customdialogboxcancel);
                            cancelBtn.setTypeface(SharedVariables.font);

                            dialogTitle.setTypeface(SharedVariables.font);
                            dialogTitle.setText(SharedVariables.globalContext.getString(R.string.creditslistscreen_delete_credit_dialog_title));
                            confirmBtn.setText(SharedVariables.globalContext.getString(R.string.dialog_text_yes));
                            cancelBtn.setText(SharedVariables.globalContext.getString(R.string.dialog_text_no));

                            confirmBtn.setTypeface(SharedVariables.font);
                            cancelBtn.setTypeface(SharedVariables.font);

                            confirmBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    // Skipped if the credit is already marked deleted. Otherwise
                                    // it is a soft delete: the object keeps its data, is flagged
                                    // and given a new updated-time, and then sent to the server.
                                    if (!objBlCreditOperations.checkIfCreditDeleted(objClsCredit)) {

                                        // Mark the credit as deleted and push the change to the server
                                        objClsCredit.setIsCreditDelete(true);
                                        // The current date string from date() is parsed back into
                                        // a Date for the timestamp field.
                                        objClsCredit.setCreditUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objBlCommonOperations.date()));
                                        objBlCreditOperations.editCreditInServer(objClsCredit, CreditsListScreen.this, false);
                                    }
                                }
                            });

                            cancelBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }else{
                        SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.administer_save_permission_error), CreditsListScreen.this);
                    }

                }
            });

            return convertView;
        }

    }

    /**
     * Opens AddPaymentScreen with only the case and no credit extra, so it starts a new payment
     * instead of editing an existing one.
     */
    public void addPaymentChargesBtnOnClick(View view) {
        if(blPreferencesOperations.ifUserCan(503)){
            Intent addPaymentScreenIntent = new Intent(this, AddPaymentScreen.class);
            addPaymentScreenIntent.putExtra("clsCase", objClsCase);
            addPaymentScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(addPaymentScreenIntent);
        }else{
            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.administer_save_permission_error), CreditsListScreen.this);
        }

    }

    public void creditsCloseBtnClick(View view) { finish(); }

    /**
     * One instance handles both registered actions and tells them apart by comparing the action
     * string with the string resources.
     */
    public class CreditsListBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getString(R.string.finish_all_screens))) {
                    finish();
                } else if (action.equals(SharedVariables.globalContext.getString(R.string.creditslistscreen_adding_credit_finished))) {
                    // Reloads from the case so the newly added credit appears.
                    getDataFromDB();
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        // Window features must be requested before any content is set, and the theme is applied
        // before super.onCreate so it takes effect. Phones get a Holo Light theme with no action
        // bar and portrait orientation; tablets keep the manifest theme and are kept from closing
        // on an outside touch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isTablet = SharedVariables.sharedPrefDate.getBoolean("isTablet", false);
        if (!isTablet) {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        if (isTablet) {
            setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.activity_credits_list_screen);

        blPreferencesOperations = new BLPreferencesOperations(CreditsListScreen.this);
        // Created only if no other code has set it yet. When created here it keeps two decimals
        // and rounds down, so 12.349 becomes "12.34" and 5 becomes "5.00".
        if (SharedVariables.twoDFormat == null) {
            SharedVariables.twoDFormat = new DecimalFormat("0.00");
            SharedVariables.twoDFormat.setRoundingMode(RoundingMode.DOWN);
        }
        objBlCommonOperations = new BLCommonOperations();
        objBlCreditOperations = new BLCreditOperations();
        // A static reference to this activity that other code can reach; onDestroy sets it back to
        // null.
        SharedVariables.CreditsListActivity = CreditsListScreen.this;
        Intent extras = getIntent();
        Bundle receivedData = extras.getExtras();
        if (receivedData != null) {
            // A bundle without "clsCase" gives null here, which leaves the screen with no data to
            // load.
            objClsCase = (clsCase) receivedData.getParcelable("clsCase");
        }
        // Must be set before getAllIds, because attaching the adapter there can call getCount,
        // which reads this list.
        caseCredits = new ArrayList<clsCredit>();

        getAllIds();
        getDataFromDB();
        registerReceiver();
    }

    /**
     * Registers the same receiver under two filters; the single unregisterReceiver call in
     * onDestroy removes both registrations.
     */
    private void registerReceiver() {

        objCreditsListBroadCastReceiver = new CreditsListBroadCastReceiver();
        IntentFilter filter = new IntentFilter(SharedVariables.globalContext.getString(R.string.creditslistscreen_adding_credit_finished));
        registerReceiver(objCreditsListBroadCastReceiver, filter);

        IntentFilter filter2 = new IntentFilter(SharedVariables.globalContext.getString(R.string.finish_all_screens));
        registerReceiver(objCreditsListBroadCastReceiver, filter2);

    }

    @Override
    public void onDestroy() {
        // Dismisses the indicator while the window is still attached, so a load that is still
        // running does not leave a leaked dialog window.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
        // The null check together with the reset afterwards keeps the receiver from being
        // unregistered twice.
        if (objCreditsListBroadCastReceiver != null) {
            unregisterReceiver(objCreditsListBroadCastReceiver);
            objCreditsListBroadCastReceiver = null;
        }
        SharedVariables.CreditsListActivity = null;
    }

}
