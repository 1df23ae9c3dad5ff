/*
 * Lists all fax requests and lets the user open one or start a new one. onCreate binds the views
 * and registers a receiver, then shows a progress dialog and asks the business layer for the
 * requests on a background thread. The list comes back in a broadcast and is stored in
 * objFaxRequestsDisplayList, after which renderUI attaches the adapter and dismisses the dialog.
 * Tapping a row opens FaxRequestsDetailScreen with that request's id, and the add button opens
 * AddFaxScreen only when a connection is available.
 */
package com.gallerex.dharani.android.presentationlayer;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;
import com.gallerex.dharani.android.datalayer.faxing.ClsDisplayFaxRequests;

import java.util.List;

import android.graphics.Typeface;

public class FaxRequestsScreen extends AbstractActivity {
    /**
     * Object Declarations
     */

    private BLCommonOperations objBLCommonOperations;
    private BLFaxRequestsOperations objBLFaxRequestsOperations;
    /**
     * Replaced as a whole by each broadcast; the adapter reads it directly and shows zero rows
     * while it is null.
     */
    private List<ClsDisplayFaxRequests> objFaxRequestsDisplayList;

    /**
     * UI Declarations
     */
    private RecyclerView.Adapter faxRequestsCreditAdapter;
    private RecyclerView faxRequestsRecyclerView;
    //Progress Dialog
    private ProgressDialog pd;

    /**
     * A receiver registered without a handler runs on the main thread, so renderUI can touch views
     * even though the request was started on a background thread.
     */
    BroadcastReceiver objBroadCastReciver = new BroadcastReceiver() {
        // Create reference of broadcast receiver to unregister it on destroy
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent))) {
                    // The list travels as a Parcelable array list extra whose key is a string
                    // resource.
                    objFaxRequestsDisplayList = intent.getParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra));
                    Log.e("AbstractActivity", " faxRequests list display from db" + String.valueOf(objFaxRequestsDisplayList));
                    renderUI();
                }
            }
        }
    };

    /**
     * Must run after setContentView; it only creates the adapter, which renderUI attaches.
     */
    private void getAllIDs() {
        TextView textView_Add = (TextView) findViewById(R.id.addFaxBtn);
        //title
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTypeface(SharedVariables.font, Typeface.BOLD);

        //Set the adapater to display fax requests
        faxRequestsRecyclerView = (RecyclerView) findViewById(R.id.fax_requests_recycler_view);
        faxRequestsCreditAdapter = new FaxRequestsAdapter();
    }

    /**
     * The dialog is shown on the main thread before the worker starts, and renderUI dismisses it
     * when the list arrives.
     */
    private void getDataFromDB() {
      /* Send request to retrieve fax requests from database in a different thread. */
        Log.e("get data","called");
        //Show Progress Dialog
        pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progress_dialog_message_loading), FaxRequestsScreen.this);
        //Please Wait Thread
        Thread bgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread so the database read does not block the UI.
                objBLFaxRequestsOperations.getAllFaxRequestsForDisplayFromDB(FaxRequestsScreen.this);
            }
        });
        bgThread.start();
    }

    /**
     * Registered in onCreate before getDataFromDB so the reply has a listener, and removed in
     * onDestroy.
     */
    private void registerBC() {
        // Register with Broadcast listener to get notification from Database/API Call
        IntentFilter objIntentFilter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
        registerReceiver(objBroadCastReciver, objIntentFilter);
    }

    private void renderUI() {
        Log.e("render Ui", "called");
        // A fresh vertical layout manager is created on each call, since one can belong to only
        // one RecyclerView and this call replaces the one attached before.
        LinearLayoutManager objLinearLayoutManager = new LinearLayoutManager(this);
        objLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Setting the layout managers, stack them one below the other
        faxRequestsRecyclerView.setLayoutManager(objLinearLayoutManager);
        // Set the data adapter
        faxRequestsRecyclerView.setAdapter(faxRequestsCreditAdapter);
        // The dialog is dismissed only if it exists and is still on screen.
        if (pd != null && pd.isShowing()) {
            // Dismiss progress dialog
            pd.dismiss();
        }
    }

    /**
     * Opening the add screen requires a connection; without one, a toast is shown and nothing else
     * happens.
     */
    public void addFaxBtnClick(View view) {
        if (objBLCommonOperations.checkInternetConnection(FaxRequestsScreen.this)) {
            Intent addFaxRequest = new Intent(FaxRequestsScreen.this, AddFaxScreen.class);
            startActivity(addFaxRequest);
        } else {
            SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.toast_mesg_for_add_credit_NoInternet_connection),FaxRequestsScreen.this);
        }
    }

    public void closeBtnOnClick(View view) {
        finish();
    }

    /**
     * Same order as the detail screen: window feature and theme before super.onCreate, views after
     * setContentView, and the receiver registered before the data request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Requesting Window Without Title Property
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Checking Tablet check
        if (SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
            // Tablets, going by the stored isTablet flag, ignore touches outside the window;
            // phones get a fixed theme and a portrait lock.
            setFinishOnTouchOutside(false);
        } else {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //Calling super with Saved Instance
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faxrequests_pane_layout);
        //Assigning to SharedVariables Global Fields
        SharedVariables.FaxRequestsScreen = this;
        //Instantiating Objects
        objBLCommonOperations = new BLCommonOperations();
        // Must be set before getDataFromDB, whose background thread uses it.
        objBLFaxRequestsOperations = new BLFaxRequestsOperations();
        //Calling All UI Identifiers Together
        getAllIDs();
        //Calling Register BC which Gets Response
        registerBC();
        //Calling Data From DB which Sends Request
        getDataFromDB();
    }

    /**
     * Removes the receiver and clears the static reference that SharedVariables holds to this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(objBroadCastReciver);
        SharedVariables.FaxRequestsScreen = null;
    }

    /**
     * Each row shows the recipients, files, send date and status of one request.
     */
    private class FaxRequestsAdapter extends RecyclerView.Adapter<FaxRequestsAdapter.FaxRequestsDataHolder> {
        public FaxRequestsAdapter() {
        }

        @Override
        public int getItemCount() {
            return (objFaxRequestsDisplayList != null && objFaxRequestsDisplayList.size() > 0) ? objFaxRequestsDisplayList.size() : 0;
        }

        @Override
        public void onBindViewHolder(FaxRequestsDataHolder contactItemDataHolder, int position) {
            ClsDisplayFaxRequests objDisplayFaxRequests = objFaxRequestsDisplayList.get(position);
            // A null entry is skipped, so its row keeps whatever it was last bound with.
            if(objDisplayFaxRequests!=null) {
                Log.e("AbstractActivity", "ClsDisplayFaxRequests data:" + objDisplayFaxRequests.toString());
            //Set the retrieved data into layout widgets
            contactItemDataHolder.fax_recipient_info_txtvew.setText(getString(R.string.disply_fax_recpints_to) + " " + SharedVariables.capitalize(objDisplayFaxRequests.getFaxRecipientInfoDisplayStr()));
            contactItemDataHolder.fax_files_info_txtvew.setText(""+objDisplayFaxRequests.getFaxFileDisplayStr());
            // Same date steps as the detail screen: converted to a string, shifted to the local
            // time zone, then formatted for display.
            String formattedDate = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objDisplayFaxRequests.getFaxRequestSendDate())), false, true, false);
            Log.e("AbstractActivity","display dateL:"+formattedDate);
            contactItemDataHolder.fax_request_send_date_txtvew.setText(formattedDate);
            Log.e("AbstractActivity","fax status code:"+objDisplayFaxRequests.getFaxRequestStatus());
            // The business layer turns the status code into text; concatenating with an empty
            // string shows a null text as the word null.
            String status = objBLFaxRequestsOperations.getEntityStatusTextById(objDisplayFaxRequests.getFaxRequestStatus());
            Log.e("AbstractActivity","fax status:"+status);
            contactItemDataHolder.fax_request_status_txtvew.setText(""+status);
            }
        }

        @Override
        public FaxRequestsDataHolder onCreateViewHolder(ViewGroup parentGroup, int viewType) {
            View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.fax_requests_individual_layout_item, parentGroup, false);
            return new FaxRequestsDataHolder(view);
        }

        class FaxRequestsDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView fax_recipient_info_txtvew, fax_files_info_txtvew,fax_request_send_date_txtvew,fax_request_status_txtvew;

            public FaxRequestsDataHolder(View itemView) {
                super(itemView);
                fax_recipient_info_txtvew = (TextView) itemView.findViewById(R.id.fax_recipient_info_txtvew);
                fax_files_info_txtvew = (TextView) itemView.findViewById(R.id.fax_files_info_txtvew);
                fax_request_send_date_txtvew= (TextView) itemView.findViewById(R.id.fax_request_send_date_txtvew);
                fax_request_status_txtvew= (TextView) itemView.findViewById(R.id.fax_request_status_txtvew);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The holder's position is used as the index into the same list the adapter reads.
                int index = getAdapterPosition();
                //Open the details of the clicked fax request
                ClsDisplayFaxRequests objFrRequests = objFaxRequestsDisplayList.get(index);
                Intent faxReqDetails = new Intent(FaxRequestsScreen.this, FaxRequestsDetailScreen.class);
                // The id is passed under the "faxRequestID" key, which is the key the detail
                // screen reads in onCreate.
                faxReqDetails.putExtra("faxRequestID", objFrRequests.getFaxRequestID());
                startActivity(faxReqDetails);
            }
        }
    }
}
