/*
 * Shows one fax request's send date, status, cover note, attached files and recipients. onCreate
 * reads the request id from the launching intent, binds the views, registers one broadcast
 * receiver for three actions and then asks the business layer for the request, whose details come
 * back as a broadcast rather than a return value. Each request that arrives is stored in
 * objFaxRequests and pushed to the widgets by renderUI, which also refreshes the file and
 * recipient lists that the two inner adapters read. Tapping a file asks the server for it, and a
 * later broadcast carrying the downloaded path opens a preview.
 */
package com.gallerex.dharani.android.presentationlayer;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLFaxRequestsOperations;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;
import com.gallerex.dharani.android.presentationlayer.model.recyclescroll.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The fields below are shared by the receiver, renderUI and both adapters, so they always reflect
 * whichever request arrived last.
 */
public class FaxRequestsDetailScreen extends AbstractActivity {
    /**
     * Id of the request on display, read from the "faxRequestID" extra in onCreate; it is 0 when
     * the extra is absent.
     */
    long faxRequestID;

    /**
     * Object Declarations
     */

    private BLCommonOperations objBLCommonOperations;
    private BLFaxRequestsOperations objBLFaxRequestsOperations;
    /**
     * Latest request received, either from the retrieval broadcast or reloaded after a send/delete
     * broadcast; null until the first one arrives.
     */
    private ClsFaxRequests objFaxRequests;
    /**
     * Copied from objFaxRequests in renderUI; the adapters report zero rows while these are null.
     */
    List<ClsFaxRecipientInfo> faxRecipientInfoList;
    List<ClsFaxFiles> faxFileList;

    /**
     * UI Declarations
     */

    private TextView fax_request_send_date_txtveiw, fax_request_status_txtveiw,txt_faxCoverLetterNote;
    /**
     * Created once in getAllIDs and reattached on each renderUI call; they read the list fields
     * directly rather than holding their own copies.
     */
    private RecyclerView.Adapter faxRequestsFilesAdapter, faxRecipientsInfoAdapter;
    private RecyclerView faxRequestsFilesRecyclerView, faxRecipientsRecyclerView;

    /**
     * One receiver instance serves three actions, each matched against a string resource in its
     * own if, so every arriving intent is checked against all three.
     */
    BroadcastReceiver objBroadCastReciver = new BroadcastReceiver() {
        // Create reference of broadcast receiver to unregister it on destroy
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.fax_request_retrieved_from_db))) {
                    // The whole request arrives as a Parcelable extra, so no database call is made
                    // in this branch.
                    objFaxRequests = intent.getExtras().getParcelable("objFaxRequests");
                    Log.e("FaxRequestsDetailScreen"," faxRequests list from db" + String.valueOf(objFaxRequests));
                    renderUI();
                }
                if (action.equals(SharedVariables.globalContext.getResources().getString(R.string.send_delete_fax_requests_operation_success_reponse))) {
                    // The refresh happens only when this screen's request is among the ids that
                    // changed; broadcasts about other requests are ignored.
                    ArrayList<Integer> faxRequestIds = intent.getIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.fax_request_ids_to_update));
                    // The extra holds Integers, so the long id is narrowed before contains; for
                    // example an id of 42L becomes Integer 42 and matches an entry of 42.
                    if ((faxRequestIds != null) && (faxRequestIds.contains((int) faxRequestID))) {
                        // Update the UI with fresh data
                        objFaxRequests = objBLFaxRequestsOperations.getFaxRequestByRequestId(faxRequestID);
                        Log.e("FaxRequestsDetailScreen"," faxRequests list from db" + String.valueOf(objFaxRequests));
                        renderUI();
                    }
                }
                // Reply to the file request made in FaxFilesDataHolder.onClick.
                if (action.equals(SharedVariables.globalContext.getString(R.string.fax_file_s3_response_retrieved))) {
                    //Retrieve Response and display File
                    String faxFileDownloadPath = intent.getStringExtra(SharedVariables.globalContext.getString(R.string.fax_file_downloaded_filepath));
                	Log.e("FaxRequestsDetailScreen", "result fax file download uel:"+faxFileDownloadPath);
                    // A blank or missing path means nothing was downloaded, so a toast is shown
                    // instead of a preview.
                    if(StringUtils.isNotBlank(faxFileDownloadPath)){
                        SharedVariables.displayFilesPreview(FaxRequestsDetailScreen.this, faxFileDownloadPath, false);
                    } else {
                        SharedVariables.showToastMesg(SharedVariables.globalContext.getResources().getString(R.string.toast_mesg_for_no_file_dwnld),FaxRequestsDetailScreen.this);
                    }
                }
            }
        }
    };

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; it only creates
     * the adapters, and renderUI attaches them.
     */
    private void getAllIDs() {
        //TextView
        fax_request_send_date_txtveiw = (TextView) findViewById(R.id.fax_request_send_date_txtveiw);
        fax_request_send_date_txtveiw.setTypeface(SharedVariables.font);

        fax_request_status_txtveiw = (TextView) findViewById(R.id.fax_request_status_txtveiw);
        fax_request_status_txtveiw.setTypeface(SharedVariables.font);

        //title
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        // The title uses the shared font in bold; the other text views use it in its regular
        // style.
        txt_title.setTypeface(SharedVariables.font, Typeface.BOLD);

        txt_faxCoverLetterNote = (TextView)findViewById(R.id.txt_faxCoverLetterNote);
        txt_faxCoverLetterNote.setTypeface(SharedVariables.font);
        //Set the adapters to display files and recipients info
        faxRequestsFilesRecyclerView = (RecyclerView) findViewById(R.id.fax_requests_files_recycler_view);

        faxRecipientsRecyclerView =(RecyclerView) findViewById(R.id.fax_recipients_recycler_view);

        // Both adapters start out with null lists and report zero items until renderUI fills them.
        faxRequestsFilesAdapter = new FaxFilesAdapter();

        faxRecipientsInfoAdapter = new FaxRecipientsAdapter();
    }

    private void getDataFromDB() {
      /* Send request to retrieve fax request info; the result arrives by broadcast. */
        Log.e("get data","called");
        // registerBC has to run before this, so that a listener exists when the reply broadcast is
        // sent.
        objBLFaxRequestsOperations.getFaxRequestDetailsFromDB(FaxRequestsDetailScreen.this,faxRequestID);
    }

    /**
     * The same receiver instance is registered for each filter, so the single unregisterReceiver
     * call in onDestroy removes all three registrations.
     */
    private void registerBC() {
        // Register with Broadcast listener to get notification from Database/API Call
        IntentFilter objIntentFilter = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.fax_request_retrieved_from_db));
        registerReceiver(objBroadCastReciver, objIntentFilter);
        IntentFilter objIntentFilter2 = new IntentFilter(SharedVariables.globalContext.getString(R.string.fax_file_s3_response_retrieved));
        registerReceiver(objBroadCastReciver, objIntentFilter2);
        IntentFilter objIntentFilter3 = new IntentFilter(SharedVariables.globalContext.getResources().getString(R.string.send_delete_fax_requests_operation_success_reponse));
        registerReceiver(objBroadCastReciver, objIntentFilter3);
    }

    /**
     * Called from the receiver whenever new data arrives. When objFaxRequests is null the text
     * views keep their old text and the lists keep their previous values, but the recyclers are
     * still set up, which shows zero rows on the first call.
     */
    private void renderUI() {
        Log.e("render Ui", "called");
        if (objFaxRequests != null) {
            Log.e("render Ui", "called send date:"+objFaxRequests.getFaxRequestSendDate());
            //Set the retrieved data into layout widgets
            String formattedDate = objBLCommonOperations.DateForDisplayInUIWithProperFormat(objBLCommonOperations.convertTimeToLocalTimeZone(objBLCommonOperations.convertDateToString(objFaxRequests.getFaxRequestSendDate())), false, true, false);
            Log.e("FaxRequestsDetailScreen","display detail screen fax dateL:"+formattedDate);
            fax_request_send_date_txtveiw.setText(formattedDate);
            Log.e("FaxRequestsDetailScreen","fax status code:"+objFaxRequests.getFaxRequestStatus());
            String status = objBLFaxRequestsOperations.getEntityStatusTextById(objFaxRequests.getFaxRequestStatus());
            Log.e("FaxRequestsDetailScreen","fax status:"+status);
            // Concatenating with an empty string turns a null status text into the word null
            // rather than passing null to setText.
            fax_request_status_txtveiw.setText(""+status);
            Log.e("FaxRequestsDetailScreen", "fax cover letter:"+objFaxRequests.getFaxRequestCoverNotes());
            txt_faxCoverLetterNote.setText(objFaxRequests.getFaxRequestCoverNotes());
            // These two assignments feed the adapters; setting the adapters again below makes the
            // recyclers rebind from the new lists.
            faxFileList = objFaxRequests.getFaxFiles();
            faxRecipientInfoList = objFaxRequests.getFaxRecipents();
        }
        // New layout managers are built on every call, because a layout manager can belong to only
        // one RecyclerView and each call replaces the ones attached before.
        CustomLinearLayoutManager objLinearLayoutManager =
                new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        CustomLinearLayoutManager fileslayoutManager =
                new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        faxRecipientsRecyclerView.setLayoutManager(objLinearLayoutManager);
        faxRecipientsRecyclerView.setAdapter(faxRecipientsInfoAdapter);
        // Both lists are set up alike: nested scrolling off, so they do not take part in a
        // parent's nested scrolling, and fixed size off, since their height may change with the
        // number of rows.
        faxRecipientsRecyclerView.setNestedScrollingEnabled(false);
        faxRecipientsRecyclerView.setHasFixedSize(false);
        faxRequestsFilesRecyclerView.setLayoutManager(fileslayoutManager);
        faxRequestsFilesRecyclerView.setAdapter(faxRequestsFilesAdapter);
        faxRequestsFilesRecyclerView.setNestedScrollingEnabled(false);
        faxRequestsFilesRecyclerView.setHasFixedSize(false);
    }

    /**
     * Closes the screen; the receiver is removed in onDestroy.
     */
    public void closeBtnOnClick(View view) {
        finish();
    }

    /**
     * Order matters here: the window feature is requested and the theme set before super.onCreate
     * and setContentView, views are looked up after setContentView, and the receiver is registered
     * before the data request is sent so that the reply is not missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Requesting Window Without Title Property
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Checking Tablet check
        if (SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
            // On tablets, going by the stored isTablet flag, a touch outside the window does not
            // close it; phones instead get a fixed theme and a portrait lock.
            setFinishOnTouchOutside(false);
        } else {
            super.setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //Calling super with Saved Instance
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fax_request_details_layout);
        //Assigning to SharedVariables Global Fields
        SharedVariables.FaxRequestsDetailScreen = this;
        //Instantiating Objects
        objBLCommonOperations = new BLCommonOperations();
        // Both business objects must exist before registerBC and getDataFromDB run, because the
        // receiver and the request use them.
        objBLFaxRequestsOperations = new BLFaxRequestsOperations();
        //get EXTERNALS
        faxRequestID = getIntent().getLongExtra("faxRequestID", 0);
        //Calling All UI Identifiers Together
        getAllIDs();
        //Calling Register BC which Gets Response
        registerBC();
        //Calling Data From DB which Sends Request
        getDataFromDB();
    }
    /**
     * Undoes the setup from onCreate: the receiver is removed and SharedVariables' static
     * reference is cleared, so it no longer points at a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(objBroadCastReciver);
        SharedVariables.FaxRequestsDetailScreen = null;
    }

    /**
     * Shows each recipient's name and number; the rows are read-only, with their edit control
     * hidden.
     */
    private class FaxRecipientsAdapter extends RecyclerView.Adapter<FaxRecipientsAdapter.FaxRecipientsDataHolder> {
        public FaxRecipientsAdapter() {
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero rows.
            return (faxRecipientInfoList != null && faxRecipientInfoList.size() > 0) ? faxRecipientInfoList.size() : 0;
        }

        @Override
        public void onBindViewHolder(FaxRecipientsDataHolder contactItemDataHolder, int position) {
            ClsFaxRecipientInfo objRecipentInfo = faxRecipientInfoList.get(position);
            // Rows are filled only once a request has arrived; the name is capitalised through
            // SharedVariables and the number is shown as text.
            if (objFaxRequests != null) {
                Log.e("FaxRequestsDetailScreen", "ClsDisplayFaxRequests data:" + objFaxRequests.toString());
                //Set the retrieved data into layout widgets
                contactItemDataHolder.fax_recipient_info_name.setText(SharedVariables.capitalize(objRecipentInfo.getFaxRecipientName()));
                contactItemDataHolder.fax_recipient_info_name.setTypeface(SharedVariables.font);
                contactItemDataHolder.fax_recipient_info_number.setText("" + objRecipentInfo.getFaxRecipientNumber());
                contactItemDataHolder.fax_recipient_info_number.setTypeface(SharedVariables.font);
            }
        }
        @Override
        public FaxRecipientsDataHolder onCreateViewHolder(ViewGroup parentGroup, int viewType) {
            View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.selected_fax_recipient_info_layout, parentGroup, false);
            return new FaxRecipientsDataHolder(view);
        }

        class FaxRecipientsDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView fax_recipient_info_name, fax_recipient_info_number;
            private RelativeLayout EditRecipientBtnlayout;

            public FaxRecipientsDataHolder(View itemView) {
                super(itemView);
                fax_recipient_info_name = (TextView) itemView.findViewById(R.id.fax_recipient_info_name);
                fax_recipient_info_number = (TextView) itemView.findViewById(R.id.fax_recipient_info_number);
                EditRecipientBtnlayout = (RelativeLayout) itemView.findViewById(R.id.EditRecipientBtnlayout);
                // INVISIBLE rather than GONE keeps the hidden edit control's space in the row
                // layout.
                EditRecipientBtnlayout.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                getAdapterPosition();
            }
        }
    }

    /**
     * Lists the attached files by name and page count; tapping a row fetches that file for
     * preview.
     */
    private class FaxFilesAdapter extends RecyclerView.Adapter<FaxFilesAdapter.FaxFilesDataHolder> {
        public FaxFilesAdapter() {
        }

        @Override
        public int getItemCount() {
            return (faxFileList != null && faxFileList.size() > 0) ? faxFileList.size() : 0;
        }

        @Override
        public void onBindViewHolder(FaxFilesDataHolder contactItemDataHolder, int position) {
            ClsFaxFiles objFile = faxFileList.get(position);
            // A null entry is skipped, so its row keeps whatever it was last bound with.
            if (objFile != null) {
                Log.e("FaxRequestsDetailScreen", "ClsDisplayFaxRequests data:" + objFile.toString());
            //Set the retrieved data into layout widgets
            contactItemDataHolder.fax_files_info_name.setText(objFile.getFaxFileName());
                contactItemDataHolder.fax_files_info_name.setTypeface(SharedVariables.font);
            contactItemDataHolder.fax_files_info_count.setText("" + objFile.getFaxFilePagesCount());
                contactItemDataHolder.fax_files_info_count.setTypeface(SharedVariables.font);
                contactItemDataHolder.file_arrow_image.setBackgroundResource(R.drawable.arrow);
                contactItemDataHolder.file_arrow_image.setVisibility(View.VISIBLE);
            //Set the File type to Icon
                if(objFile.getFaxFileType().equalsIgnoreCase("pdf")){
                    contactItemDataHolder.fax_img_filename.setImageResource(R.drawable.file_pdf);
                } else if(objFile.getFaxFileType().equalsIgnoreCase("doc")){
                    contactItemDataHolder.fax_img_filename.setImageResource(R.drawable.file_doc);
                } else if(objFile.getFaxFileType().equalsIgnoreCase("docx")){
                    contactItemDataHolder.fax_img_filename.setImageResource(R.drawable.file_docx);
                }
        }
        }

        @Override
        public FaxFilesDataHolder onCreateViewHolder(ViewGroup parentGroup, int viewType) {
            // Inflates selected_contact_item_layout, which holds the name, count, icon and arrow
            // views that the holder looks up.
            View view = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.selected_contact_item_layout, parentGroup, false);
            return new FaxFilesDataHolder(view);
        }

        class FaxFilesDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView fax_files_info_name, fax_files_info_count;
            private ImageView fax_img_filename, file_arrow_image;
            private RelativeLayout EditFileBtnlayout;

            public FaxFilesDataHolder(View itemView) {
                super(itemView);
                fax_files_info_name = (TextView) itemView.findViewById(R.id.fax_files_info_name);
                fax_files_info_count = (TextView) itemView.findViewById(R.id.fax_files_info_count);
                EditFileBtnlayout = (RelativeLayout) itemView.findViewById(R.id.EditFileBtnlayout);
                fax_img_filename = (ImageView) itemView.findViewById(R.id.fax_img_filename);
                file_arrow_image = (ImageView) itemView.findViewById(R.id.file_arrow_image);
                // INVISIBLE keeps the edit control's space in the row while hiding it.
                EditFileBtnlayout.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The holder's adapter position is used as the index into faxFileList.
                int index = getAdapterPosition();
                Log.e("FaxRequestsDetailScreen", "list click:" + index);
                //Request the file URL; the downloaded file is shown on broadcast
                ClsFaxFiles objFaxFile = faxFileList.get(index);
                BLFaxRequestsOperations objBLFaxRequestsOperations = new BLFaxRequestsOperations();
                // Only the file's S3 key is sent; the reply is handled by the
                // fax_file_s3_response_retrieved branch of the receiver.
                objBLFaxRequestsOperations.getFaxFileURLFromServer(FaxRequestsDetailScreen.this,objFaxFile.getFaxFileS3Key());
            }
        }
    }
}
