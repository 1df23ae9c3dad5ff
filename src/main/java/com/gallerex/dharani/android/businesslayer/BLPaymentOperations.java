/*
 * Adds, edits and checks payments in the local database and the server, and refreshes open screens
 * by broadcast. The edit and insert methods each show a progress dialog, then work on a new
 * background thread. That thread busy-waits while SharedVariables.syncrunningstatus is true and
 * holds SharedVariables.disbleSyncTemporarily at true until its work is done. Results go back to
 * the UI thread through runOnUiThread, which dismisses the dialog and may finish the calling
 * activity. The only instance state shared between calls is the credit created by
 * insertPaymentToDB, which its UI step reads to choose the toast.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.Payment.editPaymentRequest;
import com.gallerex.dharani.android.datalayer.Payment.editPaymentResponse;
import com.gallerex.dharani.android.datalayer.Payment.wsEditPayment;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.DLPaymentGateWayPayFlowDBOperations;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BLPaymentOperations {

	/**
	 * Assigned a new instance at the start of insertPaymentToDB and used there to compute the
	 * invoice display values, including the balance; the status update later in that method uses a
	 * separate local instance.
	 */
	private BLInvoiceOperations objInvoiceOperations = null;
	/**
	 * Set by insertPaymentToDB only when the payment is larger than the open balance; the UI step
	 * then reads it to pick the "saved with credit" toast. No shown code resets it to null.
	 */
	private clsCredit objClsCredit = null;
	
	
	/**
	 * Reads the stored payment by its local id. Returns true only when a row is found and its
	 * deleted flag is set; a missing row and an undeleted row both return false.
	 */
	public boolean checkIfPaymentDeleted(clsPayment objClsPayment) {
		DLPaymentDBOperations objSelectiveInvoicesDB = new DLPaymentDBOperations();
		clsPayment objClsPayment1 = objSelectiveInvoicesDB.getPaymentForPaymentSlno(objClsPayment.getId());
        if (objClsPayment1==null) return false;
		else if(objClsPayment1!=null && (objClsPayment1.getIsPaymentDeleted()==true))
		{
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Saves an edited payment. The stored row's server PaymentID picks the path: if it is
	 * positive, the edit is sent to the server (or, with no connection, an alert is shown and
	 * nothing is saved); otherwise only the local rows are updated. isCalledFromForm decides
	 * whether the activity closes after success.
	 */
	public void editPaymentInServer(final clsPayment objClsPayment,final clsInvoices objClsInvoices, final Activity activityContext, final boolean isCalledFromForm) {
		
		final BLCommonOperations objBlCommonOperations=new BLCommonOperations();
		final DLPaymentDBOperations objDlPaymentDBOperations=new DLPaymentDBOperations();
		final DLInvoicesDBOperations objDlInvoicesDBOperations=new DLInvoicesDBOperations();
		
		// Created on the calling thread before the worker starts, so every UI-thread branch below
		// can dismiss it.
		final ProgressDialog pd=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.pleasewait), activityContext);
		 
		Thread queryOperationThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// wait until a running sync has finished
				while(SharedVariables.syncrunningstatus)
				{
					
				}
				// Keeps a new sync from starting during the edit; each branch sets it back to
				// false inside its UI-thread runnable.
				SharedVariables.disbleSyncTemporarily=true;
				
				// Reloads the stored payment and invoice by their local ids, because the server
				// IDs come from these rows while the passed objects carry the user's edits.
				clsPayment objClsPaymentFromDB=objDlPaymentDBOperations.getPaymentForPaymentSlno(objClsPayment.getId());
				clsInvoices objClsInvoicesFromDB=objDlInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				
				// A positive server ID means the payment already exists on the server; zero or
				// less means it exists only locally.
				if (objClsPaymentFromDB.getPaymentID()>0) {
					if (objBlCommonOperations.checkInternetConnection(activityContext)) {
						
						// Copies the server payment, invoice and case IDs into the edited object
						// so the request names the right server records.
						objClsPayment.setPaymentID(objClsPaymentFromDB.getPaymentID());
						objClsPayment.setPaymentInvoiceID(objClsInvoicesFromDB.getInvoiceID());
						objClsPayment.setPaymentCaseID(objClsPaymentFromDB.getPaymentCaseID());
						
						clsCredentials objClsCredentials = SharedVariables.getCredentials();
						editPaymentRequest objEditPaymentRequest = new editPaymentRequest(objClsCredentials, objClsPayment);
						
						wsEditPayment objWSEditPayment = new wsEditPayment();
						// Runs the network call synchronously on this worker thread; the response
						// may be null and is checked before use.
						final editPaymentResponse objEditPaymentResponse = objWSEditPayment.editPayment(objEditPaymentRequest);
						
						if (objEditPaymentResponse!=null && objEditPaymentResponse.getObjError()!=null) {
							
							// Counts as success only when errorCode is 1 and the payment timestamp
							// is non-blank. Only then are the local payment and invoice rows
							// overwritten with the server's timestamps and invoice status. Any
							// other code leaves the database unchanged and is handled in the UI
							// step.
							if (objEditPaymentResponse.getObjError().errorCode == 1 && objEditPaymentResponse.getPaymentUpdatedTimestamp()!=null 
																					&& objEditPaymentResponse.getPaymentUpdatedTimestamp().trim().length()>0 ) {
							
								objClsPayment.setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objEditPaymentResponse.getPaymentUpdatedTimestamp()));
								objDlPaymentDBOperations.updateSinglePaymentInDB(objClsPayment);
							
								objClsInvoices.setInvoiceStatus(objEditPaymentResponse.getInvoiceStatausID());
								objClsInvoices.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objEditPaymentResponse.getInvoiceUpdatedTimestamp()));
								DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
								objDLInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
							
								// Each screen is signalled only if its context is registered in
								// SharedVariables, so screens that are not open are skipped.
								if (SharedVariables.ClientDetailsScreenContext!=null) {
									Intent refreshinvoicereceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientdetailsforinvoices));
									SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshinvoicereceiever);
									Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext.getString(R.string.filterpaymentsbyinvoicesforclientdetails));
									SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshpaymentreceiever);
								}
								if (activityContext!=null) {
									Intent refreshreceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshinvoicesreceiever));
									activityContext.sendBroadcast(refreshreceiever);
								}
								if (SharedVariables.HomeScreenContext!=null) {
									Intent refreshclientreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientreceiver));
									SharedVariables.HomeScreenContext.sendBroadcast(refreshclientreceiver);
									
									System.out.println("Todays Sync Called");
									Intent refreshtodaysdocreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshtodaysdocreceiver));
									SharedVariables.HomeScreenContext.sendBroadcast(refreshtodaysdocreceiver);
								}
							}
						}
						
						// Runs whatever the response was. It refreshes the payment list, dismisses
						// the dialog, re-enables sync and, if the home screen exists, starts a
						// sync pass, then acts on errorCode. For example, code 1 finishes a form,
						// code 100 logs the user out, and code 5 shows the server's description.
						// With a null response or a null error object, no branch of the switch
						// runs.
						activityContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext. getString(R.string.refreshpaymentrecever));
								activityContext.sendBroadcast(refreshpaymentreceiever);
								if(pd!=null && pd.isShowing())
								{
									pd.dismiss();
								}
								
								SharedVariables.disbleSyncTemporarily=false;
								
								if (SharedVariables.HomeScreenContext!=null) {
									new BLSyncingProcedure().execute(SharedVariables.HomeScreenContext);
								}
								
								if (objEditPaymentResponse!=null && objEditPaymentResponse.getObjError()!=null) {
									switch (objEditPaymentResponse.getObjError().errorCode) {
									case 1:
										if (isCalledFromForm) {
											activityContext.finish();
										}
										break;
									case 100:
										SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
										break;

									default:
										SharedVariables.showAlertMessage(objEditPaymentResponse.getObjError().errorDescription, activityContext);
										break;
									}
								}
								
								
							}
						});
					}else{
						// Offline case for a payment already on the server: nothing is saved; the
						// list is refreshed, sync is re-enabled and a connection alert is shown.
						activityContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext. getString(R.string.refreshpaymentrecever));
								activityContext.sendBroadcast(refreshpaymentreceiever);
								
								if(pd!=null && pd.isShowing())
								{
									pd.dismiss();
								}
								
								SharedVariables.disbleSyncTemporarily=false;
								
								SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.internetconnectionmessage), activityContext);
							}
						});
					}
				}else{
					
					// payment not yet on the server: update it locally only
					objClsPayment.setPaymentCaseID(objClsPaymentFromDB.getPaymentCaseID());
					// Keeps the stored case and invoice IDs, not the ones the caller's object
					// carries.
					objClsPayment.setPaymentInvoiceID(objClsPaymentFromDB.getPaymentInvoiceID());
					
					// The check reads the edited object's own PaymentID; in this branch the stored
					// row's ID is zero or less. The pending flag is set only when the edited
					// object carries a positive ID.
					if (objClsPayment.getPaymentID()>0) {
						
						objClsPayment.setIsPaymentUploadPending(true);
					}
					
					objDlPaymentDBOperations.updateSinglePaymentInDB(objClsPayment);
					
					DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
					clsInvoices objClsInvoicesFromDB1 = objDLInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
					if (objClsInvoicesFromDB1!=null) {

						BLInvoiceOperations objInvoiceOperations = new BLInvoiceOperations();
						// Recomputes the invoice status from the stored invoice after the payment
						// change and writes the result back.
						clsInvoices objClsInvoices1 = objInvoiceOperations.checkAndUpdateInvoiceStatus(objClsInvoicesFromDB1);
						
						objDLInvoicesDBOperations.updateInvoiceToDB(objClsInvoices1);
					}
					if (SharedVariables.ClientDetailsScreenContext!=null) {
						Intent refreshinvoicereceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientdetailsforinvoices));
						SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshinvoicereceiever);
						Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext.getString(R.string.filterpaymentsbyinvoicesforclientdetails));
						SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshpaymentreceiever);
					}
					if (activityContext!=null) {
						Intent refreshreceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshinvoicesreceiever));
						activityContext.sendBroadcast(refreshreceiever);
					}
					if (SharedVariables.HomeScreenContext!=null) {
						Intent refreshclientreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientreceiver));
						SharedVariables.HomeScreenContext.sendBroadcast(refreshclientreceiver);
						
						System.out.println("Todays Sync Called");
						Intent refreshtodaysdocreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshtodaysdocreceiver));
						SharedVariables.HomeScreenContext.sendBroadcast(refreshtodaysdocreceiver);
					}
					
					// Unlike the server path, the database work here has already finished on the
					// worker thread; this only refreshes, dismisses, re-enables sync and closes
					// the form.
					activityContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext. getString(R.string.refreshpaymentrecever));
							activityContext.sendBroadcast(refreshpaymentreceiever);
							
							if(pd!=null && pd.isShowing())
							{
								pd.dismiss();
							}
							
							SharedVariables.disbleSyncTemporarily=false;
							if (isCalledFromForm) {
								activityContext.finish();
							}
						}
					});
					
				}
			}
			
		});
		queryOperationThread.start();
	}
	

	/**
	 * Returns every gateway ID row held locally; there is no network access and no filtering.
	 */
	public List<clsPaymentGateWayPayFlowIDs> getPaymentGatewaysFromDB() {

		DLPaymentGateWayPayFlowDBOperations objPaymentGateWayPayFlowDBOperations = new DLPaymentGateWayPayFlowDBOperations();
		List<clsPaymentGateWayPayFlowIDs> listPaymentGateWayPayFlowIDs = objPaymentGateWayPayFlowDBOperations.getAllPaymentGateWayPayFlowIDs();
		 
		return listPaymentGateWayPayFlowIDs;
	}

	/**
	 * Saves a new payment locally. If the payment is larger than the invoice balance, the surplus
	 * is split off as a credit. The method then recomputes the invoice status and flags the
	 * invoice for upload, completes the linked future payment if one is given, and broadcasts
	 * refreshes. Its UI step always finishes the activity.
	 */
	public void insertPaymentToDB(final clsPayment objClsPayment, final Activity activityContext, final clsInvoices objClsInvoices, final clsFuturePayments objClsFuturePayments) {
		
		objInvoiceOperations = new BLInvoiceOperations();
		final BLCommonOperations objBlCommonOperations=new BLCommonOperations();
		
		// Taken once, before the worker starts, and used for both timestamps of any credit
		// created.
		final Date date=objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
		final ProgressDialog pd=SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.pleasewait), activityContext);
		
		Thread queryOperationThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// wait until a running sync has finished
				while(SharedVariables.syncrunningstatus)
				{
					
				}
				
				SharedVariables.disbleSyncTemporarily=true;
				
				DLCaseDBOperations objDlCaseDBOperations= new DLCaseDBOperations();
				// Resolves the server case ID from the local case serial number. If no case row is
				// found, the payment and invoice keep their existing case IDs.
				clsCase objClsCase = objDlCaseDBOperations.getCaseForCaseSLNO(objClsPayment.getPaymentCaseSLNo().intValue());
				
				if (objClsCase!=null) {
					objClsPayment.setPaymentCaseID(objClsCase.getCaseID());
					objClsInvoices.setInvoiceCaseID(objClsCase.getCaseID());
				}
				
				// The map is built from the invoice's discount percent and item values; only its
				// "Balance" entry is read here.
				HashMap<String, Double> hmInvoiceDisplayValues = objInvoiceOperations.getInvoiceDisplayValuesFor(objClsInvoices, objClsInvoices.getInvoiceDiscountPercent(), objClsInvoices.getInvoiceItemValues());
				
				// amount above the open balance is stored as a credit
				if (hmInvoiceDisplayValues.get("Balance")<objClsPayment.getPaymentAmount()) {
					// Example: with a balance of 80 and a payment of 100, a credit of 20 is stored
					// and the payment is reduced to 80. A payment equal to or below the balance
					// creates no credit.
					double excessPayment = objClsPayment.getPaymentAmount()-hmInvoiceDisplayValues.get("Balance");
					
					// The credit takes the payment's case, employee, type, card flag and
					// user-given date, with the surplus amount, the label "Credit" and the
					// captured date as both timestamps.
					objClsCredit = new clsCredit(0L,0, objClsPayment.getPaymentCaseID(), objClsPayment.getPaymentCaseSLNo(), objClsPayment.getPaymentCreatedEmployeeID(), objClsPayment.getPaymentType(), excessPayment, "Credit", false,objClsPayment.getIsPaymentTakenUsingCreditCard(), objClsPayment.getUserGivenPaymentDate(), true, date, date);
					DLCreditDBOperations objDLCreditDBOperations= new DLCreditDBOperations();
					objDLCreditDBOperations.insertCreditToDB(objClsCredit);
				
					objClsPayment.setPaymentAmount(hmInvoiceDisplayValues.get("Balance"));
				}
				
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				// Re-reads the stored invoice so the server invoice ID and number are copied to
				// the invoice and payment; if the row is missing, they are left as passed.
				clsInvoices objClsInvoicesFromDB = objDLInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				
				if (objClsInvoicesFromDB!=null) {
					objClsInvoices.setInvoiceID(objClsInvoicesFromDB.getInvoiceID());
					objClsInvoices.setInvoiceNumber(objClsInvoicesFromDB.getInvoiceNumber());
					objClsPayment.setPaymentInvoiceID(objClsInvoicesFromDB.getInvoiceID());
				}
				
				DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
				// The payment is inserted before the invoice status is recomputed below.
				objDLPaymentDBOperations.InsertSinglePaymentToDB(objClsPayment);
					
				BLInvoiceOperations objInvoiceOperations = new BLInvoiceOperations();
				clsInvoices objClsInvoices1 = objInvoiceOperations.checkAndUpdateInvoiceStatus(objClsInvoices);
				
				// Stamps the invoice with the current time and flags it as pending upload before
				// the update.
				objClsInvoices1.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objBlCommonOperations.date()));
				objClsInvoices1.setIsInvoiceUploadPending(true);
				objDLInvoicesDBOperations.updateInvoiceToDB(objClsInvoices1);
				
				// Only when the payment settles a scheduled one: that row is reloaded by its local
				// id and completed if it still exists. The next-payment-date refresh is sent even
				// if the row was not found.
				if (objClsFuturePayments!=null) {
					
					BLFuturePaymentsOperations objBLFuturePaymentsOperations = new BLFuturePaymentsOperations();
					
					DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
					clsFuturePayments objClsFuturePayments1 = objDLFuturePaymentDBOperations.getfuturePaymentBySLNO(objClsFuturePayments.getId());
					if (objClsFuturePayments1!=null) {
						objBLFuturePaymentsOperations.completeFuturePayment(objClsFuturePayments1);
					}
					
					if (activityContext!=null) {
						Intent completefuturepaymentreceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshnextpaymentdatereceiever));
						activityContext.sendBroadcast(completefuturepaymentreceiever);
					}
				}
				
				// Global flag that the client details screen uses to see that a new payment was
				// added.
				SharedVariables.new_payment_added_for_clientdetails_refersh=true;
				if(SharedVariables.PaymentsScreenActivity!=null)
				{
					Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext. getString(R.string.filterpaymentsbyinvoicesforclientdetails));
					SharedVariables.PaymentsScreenActivity.sendBroadcast(refreshpaymentreceiever);
				}
				if (SharedVariables.ClientDetailsScreenContext!=null) {
					Intent refreshpaymentreceiever=new Intent(SharedVariables.globalContext. getString(R.string.filterpaymentsbyinvoicesforclientdetails));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshpaymentreceiever);
				}
				if (activityContext!=null) {
					System.out.println("Refresh payments Receiever called ");
					Intent addnewpaymentreceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshinvoicesreceiever));
					activityContext.sendBroadcast(addnewpaymentreceiever);
					Intent refreshreceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshpaymentrecever));
					activityContext.sendBroadcast(refreshreceiever);
					Intent currentPaidAmountReceiever=new Intent(SharedVariables.globalContext.getString(R.string.currentPaidAmountReceiever));
					// Carries the caller's invoice object, which by now holds the server invoice
					// ID and number if the stored row was found.
					currentPaidAmountReceiever.putExtra("clsInvoices", objClsInvoices);
					activityContext.sendBroadcast(currentPaidAmountReceiever);
				}
				if (SharedVariables.ClientDetailsScreenContext!=null) {
					Intent refreshinvoicereceiever=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientdetailsforinvoices));
					SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshinvoicereceiever);
				}
				if (SharedVariables.HomeScreenContext!=null) {
					Intent refreshclientreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshclientreceiver));
					SharedVariables.HomeScreenContext.sendBroadcast(refreshclientreceiver);
					
					System.out.println("Todays Sync Called");
					Intent refreshtodaysdocreceiver=new Intent(SharedVariables.globalContext.getString(R.string.refreshtodaysdocreceiver));
					SharedVariables.HomeScreenContext.sendBroadcast(refreshtodaysdocreceiver);
				}
				if (SharedVariables.AddNewItemSelectScreen!=null)
				{
					Intent Receiever=new Intent(SharedVariables.globalContext.getString(R.string.close_AddNewItemSelect));
					SharedVariables.AddNewItemSelectScreen.sendBroadcast(Receiever);
				}
				// Re-enabled here on the worker thread, before the UI step runs; the edit path
				// instead does this inside its UI runnable.
				SharedVariables.disbleSyncTemporarily=false;
				
					// Dismisses the dialog, sets result code 0 with an empty intent, shows a toast
					// and always finishes the activity.
					activityContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (pd!=null && pd.isShowing()) {
								pd.dismiss();
							}
							Intent intent = new Intent();
							activityContext.setResult(0, intent);
							// Picks the credit message when the field is non-null.
							if (objClsCredit!=null ) {
								Toast.makeText(activityContext, SharedVariables.globalContext.getString(R.string.Payment_Saved_with_credit), Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(activityContext, SharedVariables.globalContext.getString(R.string.Payment_saved), Toast.LENGTH_LONG).show();
							}
							activityContext.finish();
						}
					});
			}
		});
		queryOperationThread.start();
	}
}
