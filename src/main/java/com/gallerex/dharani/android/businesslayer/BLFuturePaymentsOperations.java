/*
 * Business operations for future payments: inserting a new one into the local database, testing
 * whether a stored one is flagged deleted, marking one completed, and pushing an edit to the
 * server. The insert and edit methods do their database and network work on a new background
 * thread, then post UI steps such as dismissing the progress dialog or finishing the activity back
 * through runOnUiThread. Other screens are kept in step by broadcasts sent through screen contexts
 * held in SharedVariables, each sent only when that context is non-null. Editing coordinates with
 * the sync procedure through two shared flags: it waits until syncrunningstatus is false, sets
 * disbleSyncTemporarily while it works, and each of its three UI-thread endings clears it again.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.FuturePayments.editFuturePaymentRequest;
import com.gallerex.dharani.android.datalayer.FuturePayments.editFuturePaymentResponse;
import com.gallerex.dharani.android.datalayer.FuturePayments.wsEditFuturePayment;
import com.gallerex.dharani.android.datalayer.clsCredentials;

/**
 * Holds no fields; each method builds its own data-layer and common-operation objects, so nothing
 * carries over between calls.
 */
public class BLFuturePaymentsOperations {

	public BLFuturePaymentsOperations() {
	
	}

	/**
	 * Returns at once; the lookup, insert, broadcasts and the final finish of activityContext all
	 * happen after the new thread runs.
	 */
	public void addFuturepaymentsToDB(final clsFuturePayments objClsFuturePayments,final Activity activityContext)
	{
		
		Thread threadInsertPayment = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The case is found by its local serial number so the payment can carry the case's
				// ID; when no case row is found the payment is inserted with whatever case ID it
				// already held.
				clsCase objClsCase = new DLCaseDBOperations().getCaseForCaseSLNO(objClsFuturePayments.getFuturePaymentCaseSLNO());
				
				if(objClsCase != null)
				{
					objClsFuturePayments.setFuturePaymentCaseID(objClsCase.getCaseID());
				}
				
				new DLFuturePaymentDBOperations().insertFuturePaymentsToDB(objClsFuturePayments);
				
				// A static flag set for the client details screen; nothing here clears it.
				SharedVariables.new_futurepayment_added_for_clientdetails_refersh = true;
				
				if(SharedVariables.PaymentsScreenActivity != null)
				{
					Intent clientNewBcastRecvFinish = new Intent(SharedVariables.globalContext.getString(R.string.keyPaymentsScreenLoadData));
	
					SharedVariables.PaymentsScreenActivity.sendBroadcast(clientNewBcastRecvFinish);
				}
				
				if(activityContext != null)
				{
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.keyRefreshFuturePaymentArrayList));
																	
					activityContext.sendBroadcast(intent);
				}

				// The client details screen receives two broadcasts: one to refresh its case
				// timeline and one to reload its payments.
				if(SharedVariables.ClientDetailsScreenContext != null)
				{
					Intent intent = new Intent(
							SharedVariables.globalContext.getString(R.string.keyRefreshCaseTimelineActivityClientDetailsContextAfterInsertingNewCase));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
					
					
					Intent clientNewBcastRecvFinish = new Intent(SharedVariables.globalContext.getString(R.string.keyPaymentsScreenLoadData));
			
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(clientNewBcastRecvFinish);
					
				}
				
				// The home screen gets both a general data refresh and a refresh of today's
				// payments list.
				if (SharedVariables.HomeScreenContext != null) {
					Intent homeIntent = new Intent(SharedVariables.globalContext.getString(R.string.keyRefreshHomeActivityData));
					SharedVariables.HomeScreenContext.sendBroadcast(homeIntent);

					Intent clientDetailsIntent = new Intent(SharedVariables.globalContext.getString(R.string.keyRefreshTodayPaymentsListData));
					SharedVariables.HomeScreenContext.sendBroadcast(clientDetailsIntent);
				}
				
				// Refresh Add New Items Screen

				if (SharedVariables.AddNewItemSelectScreen != null) {

					Intent clientNewBcastRecvFinish = new Intent(
							SharedVariables.globalContext
									.getString(R.string.keyFinishAddNewItemsActivity));

					SharedVariables.AddNewItemSelectScreen
							.sendBroadcast(clientNewBcastRecvFinish);

				}

                // Finishing activities and opening screens are posted to the main thread, after
                // every database write and broadcast above has been issued.
                activityContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if(SharedVariables.AddCaseScreen_New != null)
                        {
                            SharedVariables.AddCaseScreen_New.finish();
                            // The "isTablet" preference defaults to false when absent, so the
                            // client details screen is opened, for the case found on the worker
                            // thread, unless that preference is set to true.
                            if (!SharedVariables.sharedPrefDate.getBoolean("isTablet", false)) {
                                SharedVariables.showClientDetailsScreen(activityContext,objClsCase,0,false,false);
                            }
                        }
                        Intent intent = new Intent();
                        // The caller always receives RESULT_CANCELED with an empty intent,
                        // whatever the insert did.
                        activityContext.setResult(Activity.RESULT_CANCELED, intent);
                        activityContext.finish();
                    }
                });
			}
		});
		threadInsertPayment.start();
	}

	/**
	 * Reloads the row using getId() as the local serial number; returns true only when a row is
	 * found and flagged deleted, so a missing row gives false.
	 */
	public boolean checkIfFuturePaymentDeleted(clsFuturePayments objCls)
	{
		clsFuturePayments objClsFuturePaymentsChk = new DLFuturePaymentDBOperations().getfuturePaymentBySLNO(objCls.getId());
		
		if(objClsFuturePaymentsChk != null )
		{
			if(objClsFuturePaymentsChk.getIsFuturePaymentDeleted())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on the caller's thread; a null argument does nothing. The object is flagged
	 * upload-pending and given status code 203 before being written back.
	 */
	public void completeFuturePayment(clsFuturePayments futurePaymentObj)
	{
		if(futurePaymentObj != null )
		{
			// Change the status 
			
			futurePaymentObj.setIsFuturePaymentUploadPending(true);
			futurePaymentObj.setFuturePaymentStatus(203);
			// Set the timestamp

			BLCommonOperations objCommonOperations = new BLCommonOperations();
			
			// The current time is taken as the string from date() and parsed back into the date
			// type the setter takes.
			futurePaymentObj.setFuturePaymentUpdatedTimestamp(objCommonOperations.convertStringToDate(objCommonOperations.date()));
			// Call the db layer operation	
			
			new DLFuturePaymentDBOperations().updateFuturePaymentsToDB(futurePaymentObj);
		}
		
	}
	
	/**
	 * The progress dialog is created on the caller's thread before the worker starts;
	 * iscalledFromForm decides whether the activity is finished once the edit is stored.
	 */
	public void editFuturePaymentInServer(final clsFuturePayments futurePaymentObj, final Activity activityContext,final boolean iscalledFromForm)
	{
		// Start the progress dialog 

		final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.keyPleaseWait), activityContext);

		
		final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
		
		final DLFuturePaymentDBOperations objDLFuturePaymentObj = new DLFuturePaymentDBOperations();
		
		Thread threadEditPayment = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Spins with an empty body until the sync procedure sets syncrunningstatus to
				// false, so the edit never overlaps a running sync.
				while(SharedVariables.syncrunningstatus)
				{
					
				}
				
				// Held true for the whole edit; cleared on the UI thread in the online, offline
				// and local-only endings below.
				SharedVariables.disbleSyncTemporarily = true;
				
				clsFuturePayments objClsFuturePaymentsChk = objDLFuturePaymentObj.getfuturePaymentBySLNO(futurePaymentObj.getId());
				
				// The stored row is the source of truth: a server ID above zero sends the edit
				// through the web service, while an ID of 0 or below only changes the local row.
				if(objClsFuturePaymentsChk.getFuturePaymentID() > 0)
				{
					// Check the internet connection 

					if (objBlCommonOperations.checkInternetConnection(activityContext))
					{
						
						// Server ID and case ID are copied from the stored row so the request
						// names the server record regardless of what the edited object held.
						futurePaymentObj.setFuturePaymentID(objClsFuturePaymentsChk.getFuturePaymentID());
						futurePaymentObj.setFuturePaymentCaseID(objClsFuturePaymentsChk.getFuturePaymentCaseID());	
						// Create the credentials object 
						
						clsCredentials credentialsObj = SharedVariables.getCredentials();
						
						// create the request object
						
						editFuturePaymentRequest objeditFuturePaymentRequest = new editFuturePaymentRequest(credentialsObj, futurePaymentObj);
						
						// send the ws call
						
						wsEditFuturePayment objWsEditFuturePayment = new wsEditFuturePayment();
						
						// Blocking network call, made on this worker thread.
						final editFuturePaymentResponse objEditFuturePaymentResponse = objWsEditFuturePayment.editFuturePayment(objeditFuturePaymentRequest);
						
						final int errorCode = objEditFuturePaymentResponse.getObjError().errorCode;
						
						// Only error code 1 writes the edit to the local database, stamped with
						// the timestamp the server returned; any other code leaves the local row
						// unchanged.
						if(errorCode == 1)
						{
							futurePaymentObj.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objEditFuturePaymentResponse.getFuturePaymentUpdatedTimestamp()));
							objDLFuturePaymentObj.updateFuturePaymentsToDB(futurePaymentObj);
						}
						activityContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(pd != null)
								{
									if(pd.isShowing())
									{
										pd.dismiss();
									}
								}
								SharedVariables.disbleSyncTemporarily = false;
								// The flag is set before the sync starts so the next edit waits
								// for it; with no home screen no sync starts, so it is not set.
								if (SharedVariables.HomeScreenContext != null) {
									SharedVariables.syncrunningstatus = true;
									new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
								}
								// Error code 1 refreshes the lists and may finish the form; 100
								// logs the user out; any other code shows the server's
								// errorDescription in an alert.
								if(errorCode == 1)
								{
									if (SharedVariables.FuturePaymentsListActivity != null) {
										
										Intent intent = new Intent(
												SharedVariables.globalContext.getString(R.string.keyRefreshFuturePaymentArrayList));
																						
										SharedVariables.FuturePaymentsListActivity.sendBroadcast(intent);
									}
									
									if(SharedVariables.ClientDetailsScreenContext != null)
									{
										Intent intent = new Intent(
												SharedVariables.globalContext.getString(R.string.keyRefreshCaseTimelineActivityClientDetailsContextAfterInsertingNewCase));
										SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
										
										
										Intent clientNewBcastRecvFinish = new Intent(SharedVariables.globalContext.getString(R.string.keyPaymentsScreenLoadData));
										
										SharedVariables.ClientDetailsScreenContext.sendBroadcast(clientNewBcastRecvFinish);
										
									}
									
									if (SharedVariables.HomeScreenContext != null) {
										Intent intent = new Intent(
												SharedVariables.globalContext.getString(R.string.keyRefreshTodayPaymentsListData));
																						
										SharedVariables.HomeScreenContext.sendBroadcast(intent);
									}
									// Only a form caller is finished; other callers stay open
									// after the refresh.
									if(iscalledFromForm)
									{
										activityContext.finish();
									}
								}else if(errorCode == 100)
								{
									SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
								}else
								{
									SharedVariables.showAlertMessage(objEditFuturePaymentResponse.getObjError().errorDescription,activityContext);
								}
							}
						});
						
					}else
					{
						// Without a connection nothing is saved locally: the dialog is dismissed,
						// the sync flag cleared and an alert shown.
						activityContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								if(pd != null)
								{
									if(pd.isShowing())
									{
										pd.dismiss();
									}
								}
								SharedVariables.disbleSyncTemporarily = false;
							
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.keyNoInternetConnection),activityContext);
							}
						});
					}
					
				}else // Not yet on the server: update locally only
				{
					// The case ID comes from the stored row, as in the server branch.
					futurePaymentObj.setFuturePaymentCaseID(objClsFuturePaymentsChk.getFuturePaymentCaseID());
					
					// Upload-pending is set only when the passed object itself has an ID above
					// zero; the stored row already failed that test to reach this branch.
					if(futurePaymentObj.getFuturePaymentID() > 0)
					{
						futurePaymentObj.setIsFuturePaymentUploadPending(true);
					}
					
					objDLFuturePaymentObj.updateFuturePaymentsToDB(futurePaymentObj);
					
					// These broadcasts are sent from the worker thread, before the UI step is
					// posted.
					if (SharedVariables.FuturePaymentsListActivity != null) {
						
						Intent intent = new Intent(
								SharedVariables.globalContext.getString(R.string.keyRefreshFuturePaymentArrayList));
																		
						SharedVariables.FuturePaymentsListActivity.sendBroadcast(intent);
					}
					
					if(SharedVariables.ClientDetailsScreenContext != null)
					{
						Intent intent = new Intent(
								SharedVariables.globalContext.getString(R.string.keyRefreshCaseTimelineActivityClientDetailsContextAfterInsertingNewCase));
						SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
						
						
						Intent clientNewBcastRecvFinish = new Intent(SharedVariables.globalContext.getString(R.string.keyPaymentsScreenLoadData));
						
						SharedVariables.ClientDetailsScreenContext.sendBroadcast(clientNewBcastRecvFinish);
						
					}
					
					if (SharedVariables.HomeScreenContext != null) {
						Intent intent = new Intent(
								SharedVariables.globalContext.getString(R.string.keyRefreshTodayPaymentsListData));
																		
						SharedVariables.HomeScreenContext.sendBroadcast(intent);
					}
					
					activityContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(pd != null)
							{
								if(pd.isShowing())
								{
									pd.dismiss();
								}
							}
							SharedVariables.disbleSyncTemporarily = false;
							if(iscalledFromForm)
							{
								activityContext.finish();
							}
						}
					});

				}
			}
		});
		threadEditPayment.start();
	}
}
