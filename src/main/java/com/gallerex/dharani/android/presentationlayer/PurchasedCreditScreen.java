/*
 * Lists the credit purchases made so far together with the total purchased amount. onCreate builds
 * the business helpers and adapter, registers purchasedCreditsBC and calls getDataFromDB, which
 * shows a loading dialog and fetches the purchases on a background thread. The purchases arrive as
 * a parcelable list in a broadcast. renderUI then attaches the adapter, writes the total read from
 * the same BLPurchasedCreditsOperations instance and dismisses the dialog. Each row shows the
 * credits, the amount and the local purchase date, plus the buyer's name looked up by employee ID.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPurchasedCreditsOperations;
import com.gallerex.dharani.android.datalayer.CreditsPurchase.clsCreditsPurchase;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class PurchasedCreditScreen extends AbstractActivity {

    private RecyclerView purchasedCreditRecyclerView;
    private RecyclerView.Adapter purchasedCreditAdapter;
    private TextView totalCreditsPurchase;
    private ProgressDialog pd;
    /**
     * One instance serves both the background fetch and the total in renderUI, so it must exist
     * before getDataFromDB runs.
     */
    private BLPurchasedCreditsOperations blPurchasedCreditsOperations;
    /**
     * Set only by the receiver and null until the list arrives; the adapter treats null as zero
     * rows.
     */
    private List<clsCreditsPurchase> allCreditPurchases;
    private BLCommonOperations objBLCommonOperations;

    /**
     * Handles only the purchase-list action. The list may be null, and renderUI still runs so the
     * dialog is dismissed.
     */
    BroadcastReceiver purchasedCreditsBC = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receive_purchasedCreditList))) {
                    allCreditPurchases = intent.getParcelableArrayListExtra("creditPurchaseList");
                    Log.e("List From DB", "db"+String.valueOf(allCreditPurchases));
                    renderUI();
                }
            }
        }
    };

    private void getAllIDs() {
        totalCreditsPurchase = (TextView) findViewById(R.id.totalcreditsPurchased);
        ((TextView) findViewById(R.id.activityheading)).setTypeface(SharedVariables.font, Typeface.BOLD);
        purchasedCreditRecyclerView = (RecyclerView) findViewById(R.id.purchasedCreditRecyclerView);
        // The adapter is built here, so getAllIDs must run before any broadcast reaches renderUI.
        purchasedCreditAdapter = new purchasedCreditAdapter();
    }

    private void getDataFromDB() {
        Log.e("get data","called");
        pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.message_loading), this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the result comes back through purchasedCreditsBC rather
                // than as a return value.
                blPurchasedCreditsOperations.getAllCreditPurchasesFromDB(PurchasedCreditScreen.this);
            }
        }).start();
    }

    private void registerBC() {
        IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receive_purchasedCreditList));
        registerReceiver(purchasedCreditsBC, intentFilter);
    }

    private void renderUI() {
        Log.e("render Ui","called");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        purchasedCreditRecyclerView.setLayoutManager(linearLayoutManager);
        purchasedCreditRecyclerView.setAdapter(purchasedCreditAdapter);

        // The total comes from the business helper, not from summing allCreditPurchases. It is
        // shown as "($" plus the formatted amount plus ")".
        double totalCredits = blPurchasedCreditsOperations.getTotalCreditsPurchased();
        totalCreditsPurchase.setText("($" + SharedVariables.formatAmount(totalCredits) + ")");

        // Guarded in case the dialog is absent or already dismissed.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    public void closeBtnOnClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The window feature and theme must be set before super.onCreate and setContentView.
        // Phones get a no-action-bar theme locked to portrait; on tablets a touch outside the
        // window does not close the activity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(!SharedVariables.sharedPrefDate.getBoolean("isTablet", false))
        {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            setFinishOnTouchOutside(false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_credit_screen);

        // Static handle to this screen, cleared in onDestroy.
        SharedVariables.PurchasedCreditScreen = this;
        // The helpers are created before getAllIDs, registerBC and getDataFromDB, because the
        // fetch thread, the total and row binding all use them.
        objBLCommonOperations = new BLCommonOperations();
        blPurchasedCreditsOperations = new BLPurchasedCreditsOperations();
        getAllIDs();
        registerBC();
        getDataFromDB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver so later broadcasts no longer reach this destroyed activity.
        unregisterReceiver(purchasedCreditsBC);
        SharedVariables.PurchasedCreditScreen = null;
    }

    /**
     * Reads the activity's allCreditPurchases at bind time; a new list appears only after renderUI
     * re-attaches the adapter.
     */
    private class purchasedCreditAdapter extends RecyclerView.Adapter<purchasedCreditAdapter.purchasedCreditDataHolder> {
        class purchasedCreditDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tv1;
            private TextView tv2;

            public purchasedCreditDataHolder(View itemView) {
                super(itemView);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv1.setTypeface(SharedVariables.font);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tv2.setTypeface(SharedVariables.font);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

            }
        }

        @Override
        public purchasedCreditDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchased_credit_data, parent, false);
            return new purchasedCreditDataHolder(view);
        }

        @Override
        public void onBindViewHolder(purchasedCreditDataHolder holder, int position) {
            clsCreditsPurchase objCreditPurchase = allCreditPurchases.get(position);
            if (objCreditPurchase != null) {
                // The row text is credits, the creditsfor string, the amount, the on string and
                // the date. The timestamp is first turned into a string, then converted to the
                // local time zone, then formatted for display.
                holder.tv1.setText(objCreditPurchase.getNoOfCreditsPurchased() + " " + SharedVariables.globalContext.getResources().getString(R.string.creditsfor) + objCreditPurchase.getCreditsPurchaseAmount() + " " + SharedVariables.globalContext.getResources().getString(R.string.on) + " " +
                       objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objCreditPurchase.getCreditsPurchaseAddedTimestamp())),false,true,false));

                Log.e("addedTime","addedTimeStamp" +objBLCommonOperations.convertDateToString(objCreditPurchase.getCreditsPurchaseAddedTimestamp()) );
                Log.e("addedTime","Local addedTimeStamp" +objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objCreditPurchase.getCreditsPurchaseAddedTimestamp())),false,true,false));

                // The buyer is looked up on every bind. WordUtils.capitalize upper-cases the first
                // letter of each word, so the first and last name both start with a capital.
                clsEmployee objEmployee = objBLCommonOperations.getEmployeeByEmployeeId(objCreditPurchase.getCreditsPurchasedByEmployeeID());
                String nameTxt = null;
                if (objEmployee != null) {
                    nameTxt = WordUtils.capitalize(objEmployee.getEmployeeFirstName() + " " + objEmployee.getEmployeeLastName());
                }
                // When no employee is found, nameTxt stays null and tv2 is not written.
                if (StringUtils.isNotBlank(nameTxt)) {
                    holder.tv2.setText(nameTxt);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list.
            return allCreditPurchases != null && allCreditPurchases.size() > 0 ? allCreditPurchases.size() : 0;
        }
    }
}
