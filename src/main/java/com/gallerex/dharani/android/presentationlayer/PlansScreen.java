/*
 * Shows the credit purchase plans in a vertical list and lets the user open a purchase screen for
 * one of them. onCreate sets up the window, registers plansBC and calls getDataFromDB.
 * getDataFromDB shows a loading dialog and asks BLCreditPurchasePlanOperations for the plans on a
 * background thread. The plans come back as a parcelable list in a broadcast, and renderUI
 * attaches the adapter and dismisses the dialog. The receiver and PlansAdapter share
 * purchasePlansList, which the adapter reads each time it binds a row.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLCreditPurchasePlanOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CreditPurchasePlan.clsCreditPurchasePlans;

import java.util.List;

public class PlansScreen extends AbstractActivity {

    private RecyclerView plansRecyclerView;
    /**
     * Filled only by plansBC and null until the first plan list arrives; PlansAdapter treats null
     * as zero rows.
     */
    private List<clsCreditPurchasePlans> purchasePlansList;
    private RecyclerView.Adapter plansAdapter;
    /**
     * Loading dialog shown by getDataFromDB and dismissed by renderUI; it is replaced on each
     * reload.
     */
    private ProgressDialog pd;
    private BLPreferencesOperations blPreferencesOperations;

    /**
     * Chooses by intent action: a plan list replaces purchasePlansList and redraws, the
     * purchase-done action reloads from the database, and the close action finishes the activity.
     * Actions are compared with string resources, so senders must use the same strings.
     */
    BroadcastReceiver plansBC = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receiving_purchasePlans))) {
                    Log.e("AbstractActivity","plan list reciver called");
                    // The extra may be absent, leaving the field null; renderUI still runs, so the
                    // dialog is dismissed and the list shows zero rows.
                    purchasePlansList = intent.getParcelableArrayListExtra("purchasePlansList");
                    if (purchasePlansList != null) {
                        Log.e("AbstractActivity","plan lis size:" + purchasePlansList.size());
                    }

                    renderUI();
                } else if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_purchase_credit_done))) {
                    getDataFromDB();
                } else if (action.equals(SharedVariables.globalContext.getString(R.string.intent_action_for_close_activity))) {
                    finish();
                }
            }
        }
    };

    private void getAllIDs() {
        ((TextView) findViewById(R.id.activityheading)).setTypeface(SharedVariables.font, Typeface.BOLD);

        plansRecyclerView = (RecyclerView) findViewById(R.id.plansRecyclerView);
    }

    private void getDataFromDB() {
        // The dialog is shown on the UI thread before the worker starts, so it is already up by
        // the time the result broadcast can arrive.
        pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.message_loading), this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The plans are not returned here but come back through
                // the plan-list broadcast, with this activity passed in as context.
                BLCreditPurchasePlanOperations blCreditPurchasePlanOperations = new BLCreditPurchasePlanOperations();
                blCreditPurchasePlanOperations.getAllPurchasePlansFromDB(PlansScreen.this);
            }
        }).start();
    }

    private void registerBC() {
        // The same receiver is registered once per action, and each call adds one filter. The
        // single unregisterReceiver in onDestroy removes all filters registered for plansBC.
        IntentFilter intentFilter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.intent_action_for_receiving_purchasePlans));
        registerReceiver(plansBC, intentFilter);

        intentFilter = new IntentFilter(SharedVariables.globalContext.getString(R.string.intent_action_for_close_activity));
        registerReceiver(plansBC, intentFilter);
    }

    private void renderUI() {
        // Each call sets a fresh vertical layout manager and re-attaches the adapter, which makes
        // the list rebind from the current purchasePlansList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        plansRecyclerView.setLayoutManager(linearLayoutManager);
        plansRecyclerView.setAdapter(plansAdapter);

        // Guarded because renderUI can run when no dialog is showing, for example on a broadcast
        // after the dialog was already dismissed.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    public void closeBtnOnClick(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must come before setContentView, and the theme is set before
        // super.onCreate so it applies to the inflated layout. Phones get a no-action-bar theme
        // locked to portrait; on tablets a touch outside the window does not close the activity.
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
        setContentView(R.layout.plans_screen);

        // Static handle to this screen, cleared in onDestroy so it does not outlive the activity.
        SharedVariables.PlansScreen = this;
        // The adapter and preferences helper are created before loading starts, because renderUI
        // attaches the adapter and the buy button checks permissions through the helper.
        plansAdapter = new PlansAdapter();
        blPreferencesOperations = new BLPreferencesOperations(this);
        getAllIDs();
        registerBC();
        getDataFromDB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(plansBC);
        SharedVariables.PlansScreen = null;
    }

    /**
     * Renders one row per plan. It keeps no list of its own but reads the activity's
     * purchasePlansList, so a new list appears only after renderUI re-attaches the adapter.
     */
    private class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.PlansDataHolder> {
        class PlansDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tv1;
            private Button btn;

            public PlansDataHolder(View itemView) {
                super(itemView);
                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv1.setTypeface(SharedVariables.font, Typeface.BOLD);
                btn = (Button) itemView.findViewById(R.id.buyonClick);
                btn.setTypeface(SharedVariables.font, Typeface.BOLD);
                btn.setTextColor(Color.parseColor("#757575"));
                btn.setShadowLayer(0.5f, 0.0f, 1.0f, Color.WHITE);


                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

            }
        }

        @Override
        public PlansDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plans_rec_view, parent, false);
            return new PlansDataHolder(view);
        }

        @Override
        public void onBindViewHolder(PlansDataHolder holder, int position) {
            final clsCreditPurchasePlans purchasePlans = purchasePlansList.get(position);
            if (purchasePlans != null) {
                String displayText = purchasePlans.getNoOfCreditsPerDollar() + SharedVariables.globalContext.getResources().getString(R.string.for1creditdollar) + " - " + SharedVariables.globalContext.getResources().getString(R.string.paysalesTaxonly) + purchasePlans.getCreditPurchasePlanAmount();

                Log.e("AbstractActivity","plans display text:" + displayText);
                Log.e("AbstractActivity","plans display text from db:" + purchasePlans.getCreditPurchasePlanDisplayText());


                // The row shows the plan's stored display text.
                holder.tv1.setText(purchasePlans.getCreditPurchasePlanDisplayText());
                // A new listener is set on every bind, so a click always refers to the plan now at
                // this position, also after the holder is recycled.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BLCommonOperations blCommonOperations = new BLCommonOperations();
                        // Connectivity is checked before the permission: with no connection a
                        // toast is shown, and without the permission an alert is shown.
                        if (blCommonOperations.checkInternetConnection(PlansScreen.this)) {

                            // 508: permission to purchase credits
                            if (blPreferencesOperations.ifUserCan(508)) {
                                Intent intent = new Intent(PlansScreen.this, BuyPlansScreen.class);
                                // The chosen plan is passed to BuyPlansScreen under the key
                                // purchasePlansObj.
                                intent.putExtra("purchasePlansObj", purchasePlans);
                                startActivity(intent);
                            } else {
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.purchase_credits_permission), PlansScreen.this);
                            }
                        } else {
                            SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.no_internet_connection), PlansScreen.this);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for both a null and an empty list, so no row is bound before data arrives.
            return purchasePlansList != null && purchasePlansList.size() > 0 ? purchasePlansList.size() : 0;
        }
    }
}
