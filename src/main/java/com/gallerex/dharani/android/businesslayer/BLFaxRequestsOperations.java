/*
 * Runs the fax request workflow for the UI: submitting a fax to the server, confirming or
 * cancelling its credit charge, reading fax requests from the local database and downloading a fax
 * file. Server and database work runs on new background threads. Dialogs, toasts, indicator
 * dismissal and broadcasts are posted back to the calling activity with runOnUiThread. The add
 * flow passes its server response through a two-button dialog into the confirm flow. Both flows
 * wait for the shared syncrunningstatus flag to clear and hold disbleSyncTemporarily while they
 * talk to the server. Results reach screens only through broadcasts whose actions and extra keys
 * come from string resources.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.DLEntityStatusDBOperations;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.faxing.ClsAddFax;
import com.gallerex.dharani.android.datalayer.faxing.ClsDisplayFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.DLFaxingDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.addFaxRequest;
import com.gallerex.dharani.android.datalayer.faxing.addFaxResponse;
import com.gallerex.dharani.android.datalayer.faxing.addfax.confirmFaxRequest;
import com.gallerex.dharani.android.datalayer.faxing.addfax.confirmFaxResponse;
import com.gallerex.dharani.android.datalayer.faxing.addfax.wsConfirmFax;
import com.gallerex.dharani.android.datalayer.faxing.files.faxFileDownloadRequest;
import com.gallerex.dharani.android.datalayer.faxing.files.faxFileDownloadResponse;
import com.gallerex.dharani.android.datalayer.faxing.files.wsFaxFileDownload;
import com.gallerex.dharani.android.datalayer.faxing.wsAddFax;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance keeps the last reloaded display list and the finishActivity flag between calls, so
 * every confirm made through the same instance reads and writes the same two fields from its
 * worker thread and from the UI thread.
 */
public class BLFaxRequestsOperations {
    /**
     * Supplies checkInternetConnection, which gates the confirm and download calls; the add flow
     * sends its request without that check.
     */
    BLCommonOperations objBlCommonOperations;
    clsCredentials objClsCredentials;
    /**
     * database operations
     **/
    DLFaxingDBOperations dbFaxingOperations;

    /**
     * Written by the background confirm thread and read later on the UI thread to decide whether
     * the add fax screen gets the finish broadcast. One instance shares this flag across
     * overlapping confirm calls.
     */
    private boolean finishActivity = false;

    /**
     * data view containg array
     **/
    List<ClsDisplayFaxRequests> objFaxRequestsList = null;

    /**
     * Builds the helpers and reads the current credentials once, so SharedVariables must already
     * be set up when an instance is created.
     */
    public BLFaxRequestsOperations() {

        objBlCommonOperations = new BLCommonOperations();
        objClsCredentials = SharedVariables.getCredentials();
        dbFaxingOperations = new DLFaxingDBOperations();
    }

    /**
     * method to add fax request by Sending attachment to the server,add Pages Count
     * and credits count to that attachment.
     */
    public void callAddFaxRequestToServer(final Activity activityContext, final ClsAddFax objAddFax) {
        // The indicator is created on the caller's thread before the worker starts; posted UI
        // runnables dismiss it, and the last one runs on every outcome.
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMessageLabel), activityContext);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Spins until no sync is running, then raises disbleSyncTemporarily; each branch
                // below lowers it again, so any new outcome added here must reset it as well.
                while (SharedVariables.syncrunningstatus) {

                }
                SharedVariables.disbleSyncTemporarily = true;

                /*calling add fax request webservice method*/
                addFaxRequest objAddFaxRequest = new addFaxRequest(SharedVariables.getCredentials(), objAddFax);
                wsAddFax objWsAddFax = new wsAddFax();
                // Declared final so the dialog listeners can hand this exact response, with its
                // faxRequestID, credits and pages counts, to callConfirmFaxRequestToServer.
                final addFaxResponse response = objWsAddFax.addFaxRequestToServer(objAddFaxRequest);

                // Code 1 shows the credit figures from the response and lets the user decide;
                // every other code lowers the flag first and then reports the problem.
                if (response.objError.errorCode == 1) {
                    SharedVariables.disbleSyncTemporarily = false;
                    activityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();

                            // Builds HTML text: a bold title, then a small block with three
                            // labelled lines; with 20 available credits, 3 pages and 3 credits,
                            // the lines end in 20, 3 and 3.
                            String CreditsCountDialogMsg = "<b>" + activityContext.getString(R.string.confirmation_title) + "</b>";
                            CreditsCountDialogMsg += "<br/><small>" + activityContext.getString(R.string.creditsavailableforthispropertymessage) + " " + response.faxAvailableCreditsCount + "<br/>" + activityContext.getString(R.string.remainingpagesmessagelabel) + " " + response.faxPagesCount + "<br/>" + activityContext.getString(R.string.credits_count_title) + " " + response.faxCreditsCount + "</small>";
                            final Dialog dialog = SharedVariables.getDialogWithTwoButtons(activityContext, CreditsCountDialogMsg, SharedVariables.globalContext.getString(R.string.add), SharedVariables.globalContext.getString(R.string.cancel));
                            // Both buttons are found by id in the returned dialog, so its layout
                            // must contain twoBtnPositionButton and twoBtnNegativeButton, or
                            // setting a listener fails on a null button.
                            Button btnAdd = (Button) dialog.findViewById(R.id.twoBtnPositionButton);

                            Button btnCancel = (Button) dialog.findViewById(R.id.twoBtnNegativeButton);
                            btnAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Add confirms with true, and Cancel below still calls the
                                    // server with false, so the pending request is answered
                                    // whichever button is pressed.
                                    callConfirmFaxRequestToServer(activityContext, response, true);

                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    callConfirmFaxRequestToServer(activityContext, response, false);
                                }
                            });

                        }
                    });


                } else {
                    // Code 10000 shows the disconnect alert, code 100 goes to logout, and any
                    // other code shows the server's errorDescription as an alert.
                    if (response.objError.errorCode == 10000) {
                        SharedVariables.disbleSyncTemporarily = false;
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.disconnectcheckalert), activityContext);

                            }
                        });
                    } else if (response.objError.errorCode == 100) {
                        // The invalid-credentials flag is set before logout, and the logout call
                        // gets the activity straight from this worker thread rather than through
                        // runOnUiThread.
                        SharedVariables.InvalidCredentialsOccured = true;
                        SharedVariables.disbleSyncTemporarily = false;
                        SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
                    } else {
                        SharedVariables.disbleSyncTemporarily = false;
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showAlertMessage(response.objError.errorDescription, activityContext);

                            }
                        });

                    }
                }

                // Runs after every branch; on success the dialog runnable, posted earlier to the
                // same UI queue, has already dismissed the indicator, so the isShowing check turns
                // this into a no-op.
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                    }
                });


            }
        });
        thread.start();
    }


    /**
     * methos to confirm the fax request update to server that user want to add/update
     * credits count from the user account and then store those Credits count to the
     * local Database.
     */
    public void callConfirmFaxRequestToServer(final Activity activityContext, final addFaxResponse objAddFaxResponse, final boolean isFaxUpdateConfirm) {

        // Uses the same indicator pattern as the add flow: created on the caller's thread,
        // dismissed by the last posted runnable whatever the outcome.
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMessageLabel), activityContext);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits until no sync is running before marking the confirm as in progress, so the
                // confirm never overlaps a running sync.
                while (SharedVariables.syncrunningstatus) {

                }
                SharedVariables.disbleSyncTemporarily = true;
                // Without a connection nothing is sent; the else branch dismisses the indicator,
                // lowers the flag and shows the reconnect alert.
                if (objBlCommonOperations.checkInternetConnection(activityContext)) {
                    // Sends back the request id and the credits and pages counts exactly as the
                    // add response gave them, plus the user's choice from the dialog.
                    confirmFaxRequest objConfirmFaxRequest = new confirmFaxRequest(SharedVariables.getCredentials(), objAddFaxResponse.faxRequestID, objAddFaxResponse.faxCreditsCount, objAddFaxResponse.faxPagesCount, isFaxUpdateConfirm);

                    wsConfirmFax wsWsConfirmFax = new wsConfirmFax();
                    final confirmFaxResponse objconfirmFaxResponse = wsWsConfirmFax.confirmFaxRequestToServer(objConfirmFaxRequest);
                    if (objconfirmFaxResponse.objError.errorCode == 1) {

                        SharedVariables.disbleSyncTemporarily = false;
                        // The flag is set here, before the sync is posted, so the wait below
                        // cannot pass before BLSyncingProcedure starts; this thread then waits
                        // until the flag is cleared again, and it waits forever if the flag is
                        // never cleared.
                        SharedVariables.syncrunningstatus = true;
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
                                objBLSyncingProcedure.execute(activityContext);
                            }
                        });
                        while (SharedVariables.syncrunningstatus) {

                        }
                        /**
                         * reloading the Fax Requests from the local database after the sync
                         * that follows the confirmation
                         */
                        objFaxRequestsList = dbFaxingOperations.getAllFaxRequestsForDisplayInList();
                        // Only the success path closes the add fax screen. Every other path leaves or
                        // sets the flag false.
                        finishActivity = true;
                        // On success the toast shows the server's own description text, not a
                        // string resource.
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showToastMesg(objconfirmFaxResponse.objError.errorDescription, activityContext);
                            }
                        });
                    } else if (objconfirmFaxResponse.objError.errorCode == 10000) {
                        // Unlike the add flow, a disconnect here shows a toast rather than an
                        // alert dialog.
                        finishActivity = false;
                        SharedVariables.disbleSyncTemporarily = false;
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.disconnectcheckalert), activityContext);
                            }
                        });
                    } else if (objconfirmFaxResponse.objError.errorCode == 100) {
                        finishActivity = false;
                        SharedVariables.InvalidCredentialsOccured = true;
                        SharedVariables.disbleSyncTemporarily = false;
                        // As in the add flow, logout is called directly from the worker thread.
                        SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
                    } else {
                        // The flag is lowered at once, but finishActivity is reset inside the
                        // posted runnable; that runnable still runs before the final one, because
                        // both are queued in order on the same UI thread.
                        SharedVariables.disbleSyncTemporarily = false;
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showToastMesg(objconfirmFaxResponse.objError.errorDescription, activityContext);
                                finishActivity = false;
                            }
                        });

                    }
                } else {
                    // Dismisses the indicator early; the final runnable then finds it no longer
                    // showing and skips the dismissal.
                    activityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            SharedVariables.disbleSyncTemporarily = false;
                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.reconnectcheckalert), activityContext);
                        }
                    });

                }

                // The last step for every path: dismiss the indicator, send FINISH_ACTIVITY only
                // when finishActivity is true, and always send the refresh broadcast.
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();

                        }
                        if (finishActivity) {
                            Intent in = new Intent(SharedVariables.globalContext.getString(R.string.FINISH_ACTIVITY));
                            SharedVariables.globalContext.sendBroadcast(in);
                        }
                        Intent refreshUi = new Intent(SharedVariables.globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
                        // objFaxRequestsList is reloaded only on success; on other paths it
                        // carries what the last call on this instance left, null on a new
                        // instance. The cast requires the stored list to be an ArrayList at run
                        // time, or it throws ClassCastException.
                        refreshUi.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra), (ArrayList<? extends Parcelable>) objFaxRequestsList);
                        SharedVariables.globalContext.sendBroadcast(refreshUi);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * method to retrieve All Fax Requests details From Database when the user wants to view
     * all fax requests on main screen.
     */
    public void getAllFaxRequestsForDisplayFromDB(Activity activityContext) {
        // Runs on the caller's thread, unlike the other readers. A null activity skips both the
        // query and the broadcast. The local list hides the field, so this call never changes
        // objFaxRequestsList.
        if (activityContext != null) {
            List<ClsDisplayFaxRequests> objFaxRequestsList = dbFaxingOperations.getAllFaxRequestsForDisplayInList();
            Log.e("BLFaxRequestsOperations", "fax requests List" + objFaxRequestsList);
            Intent refreshUi = new Intent(SharedVariables.globalContext.getResources().getString(R.string.mainactivityrefreshdaetabaseintent));
            refreshUi.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.singleopensublistofeventscreenextra), (ArrayList<? extends Parcelable>) objFaxRequestsList);
            SharedVariables.globalContext.sendBroadcast(refreshUi);
        }
    }

    /**
     * method to retrieve Fax Request details From Database when the user wants to view
     * per fax request on  fax request detail screen.
     */
    public void getFaxRequestDetailsFromDB(final Activity activityContext, final long faxRequestID) {
        // The lookup runs on a worker thread; the broadcast under key objFaxRequests is sent
        // whatever the lookup returns, so receivers must handle a missing record.
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMessageLabel), activityContext);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ClsFaxRequests objFaxRequests = dbFaxingOperations.getFaxRequestByFaxRequestId(faxRequestID);
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        Log.e("BLFaxRequestsOperations", "fax requests List" + objFaxRequests);
                        Intent refreshUi = new Intent(SharedVariables.globalContext.getResources().getString(R.string.fax_request_retrieved_from_db));
                        Bundle extras = new Bundle();
                        extras.putParcelable("objFaxRequests", objFaxRequests);
                        refreshUi.putExtras(extras);
                        SharedVariables.globalContext.sendBroadcast(refreshUi);
                    }
                });
            }
        });
        thread.start();


    }


    /**
     * return the entity or status text from local DB
     * using status id
     */
    public String getEntityStatusTextById(int statusId) {
        // Builds a new entity-status DB helper on each call and returns its text unchanged.
        String statusText;
        DLEntityStatusDBOperations objDLEntityStatusDBOperations = new DLEntityStatusDBOperations();
        statusText = objDLEntityStatusDBOperations.getEntityStatusTextById(statusId);
        return statusText;
    }


    /**
     * Asks the server for a download URL for the given key, streams the file into the GalleRex
     * folder and broadcasts its local path. An empty path means the download failed.
     */
    public void getFaxFileURLFromServer(final Activity activityContext, final String faxFileS3Key) {
        // Only the no-connection branch dismisses the indicator early; every other path relies on
        // the final runnable, which goes through hideActivityIndicator.
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressMessageLabel), activityContext);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (objBlCommonOperations.checkInternetConnection(activityContext)) {
                    faxFileDownloadRequest objFaxFileDownloadRequest = new faxFileDownloadRequest(faxFileS3Key);

                    wsFaxFileDownload wsFaxFileDownload = new wsFaxFileDownload();
                    final faxFileDownloadResponse objFaxFileDownloadResponse = wsFaxFileDownload.getFaxFileDownload(objFaxFileDownloadRequest);

                    // A null response or a missing error object does nothing here, so only the
                    // final runnable runs and the detail screen gets no broadcast, not even an
                    // empty path.
                    if (objFaxFileDownloadResponse == null || objFaxFileDownloadResponse.objError == null) {

                    } else if (objFaxFileDownloadResponse.objError.errorCode == 1 || objFaxFileDownloadResponse.objError.errorCode == 2) {
                        // Codes 1 and 2 are handled the same way: responseString is opened as the
                        // download URL.
                        Log.e("BLFaxRequestsOperations", "Inside blmethod");


                        // outputFile is also the success marker: it stays null until the file
                        // object is made and is set back to null on any exception, which becomes
                        // the empty path in the broadcast.
                        File outputFile = null;
                        try {
                            URL url = new URL(objFaxFileDownloadResponse.responseString);
                            HttpURLConnection c = (HttpURLConnection) url.openConnection();
                            c.setRequestMethod("GET");
                            c.connect();
                            // The target folder is made on demand under the external images path;
                            // if mkdirs fails, opening the output stream throws and the empty path
                            // is sent.
                            File dir = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex");
                            if (!dir.isDirectory()) {
                                dir.mkdirs();
                            }
                            String mimeType = BLCommonOperations.getMimeType(objFaxFileDownloadResponse.responseString);
                            // The split mime type is only logged; reading element 1 throws when
                            // the type has no slash, and that lands in the catch before outputFile
                            // exists, giving an empty path.
                            String[] scannedImageMimeType = mimeType.split("/");
                            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(objFaxFileDownloadResponse.responseString);
                            Log.e("BLFaxRequestsOperations", "file extentionL" + scannedImageMimeType[1]);
                            Log.e("BLFaxRequestsOperations", "file extension" + fileExtension);

                            // The name is the current time in milliseconds plus the extension
                            // MimeTypeMap reads from the URL, so a URL ending in /fax.pdf is saved
                            // as <millis>.pdf.
                            outputFile = new File(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + "." + fileExtension);
                            Log.e("BLFaxRequestsOperations", "outputFile is" + outputFile);

                            FileOutputStream fos = new FileOutputStream(outputFile);
                            InputStream is = c.getInputStream();
                            // Copies in 1024-byte chunks until read returns -1; a 2500-byte body,
                            // for example, could be written as 1024, 1024 and 452 bytes.
                            byte[] buffer = new byte[1024];
                            int len1 = 0;
                            while ((len1 = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len1);
                            }
                            fos.close();
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If an exception happens after the file was created, the partly
                            // written file is deleted so that no broken path is reported.
                            if (outputFile != null) {
                                outputFile.delete();
                                outputFile = null;
                            }
                        }
                        final String responString;
                        if (outputFile != null) {
                            responString = outputFile.getAbsolutePath();
                        } else {
                            responString = "";
                        }
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The broadcast goes through the stored detail screen context and
                                // is skipped when that reference is null, so nothing is delivered
                                // once that screen is gone.
                                if (SharedVariables.FaxRequestsDetailScreen != null) {
                                    Intent refreshUi = new Intent(SharedVariables.globalContext.getString(R.string.fax_file_s3_response_retrieved));
                                    refreshUi.putExtra(SharedVariables.globalContext.getString(R.string.fax_file_downloaded_filepath), responString);
                                    SharedVariables.FaxRequestsDetailScreen.sendBroadcast(refreshUi);
                                }
                            }
                        });
                    } else if (objFaxFileDownloadResponse.objError.errorCode == 100) {
                        // Unlike the fax flows, code 100 here logs out on the UI thread and leaves
                        // InvalidCredentialsOccured unchanged.
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
                            }
                        });
                    } else {
                        // Any other code shows the server's errorDescription as an alert, and no
                        // path broadcast is sent.
                        activityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedVariables.showAlertMessage(objFaxFileDownloadResponse.objError.errorDescription, activityContext);
                            }
                        });
                    }

                } else {
                    activityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();

                            SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.reconnectcheckalert), activityContext);

                        }
                    });

                }

                // Runs last on every path; the isShowing check skips it when the no-connection
                // branch has already dismissed the indicator.
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing())
                            SharedVariables.hideActivityIndicator(pd);
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * A synchronous lookup on the caller's thread, for callers that need the record directly
     * instead of through a broadcast.
     */
    public ClsFaxRequests getFaxRequestByRequestId(long faxRequestId) {
        return dbFaxingOperations.getFaxRequestByFaxRequestId(faxRequestId);

    }


}
