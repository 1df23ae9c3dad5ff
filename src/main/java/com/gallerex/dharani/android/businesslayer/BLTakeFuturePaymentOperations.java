/*
 * Converts a stored future payment into something else: a credit on its case (plain or charged to
 * a credit card), an ordinary payment that may be applied to an invoice, or a payment on an
 * invoice funded by case credits or by a card. Each public method shows a progress dialog and then
 * works on a new background thread. That thread reloads the case and the future payment from the
 * local database by serial number, calls a web-service wrapper, and copies the server IDs and
 * timestamps from the response's IDs_TSDict JSON (and any returned arrays) back into local rows.
 * It then posts a runnable to the UI thread that dismisses the dialog, sets static refresh flags,
 * sends refresh broadcasts, reacts to the response error code and lowers disbleSyncTemporarily.
 * The shared syncrunningstatus and disbleSyncTemporarily flags order this work against background
 * syncing, and instance fields carry results from the worker thread to the UI runnable.
 */
package com.gallerex.dharani.android.businesslayer;

import static com.gallerex.dharani.android.SharedVariables.*;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.CreditCards.clsCaseCreditCard;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentAsCreditRequest;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentAsCreditResponse;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentAsCreditUsingCreditCardRequest;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentAsCreditUsingCreditCardResponse;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentRequest;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentResponse;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentToInvoiceUsingCreditCardRequest;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentToInvoiceUsingCreditCardResponse;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentToInvoiceUsingCreditRequest;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.takeFuturePaymentToInvoiceUsingCreditResponse;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.wsTakeFuturePayment;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.wsTakeFuturePaymentToInvoiceUsingCredit;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.wsTakeFuturePaymentToInvoiceUsingCreditCard;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.wsTakefuturePaymentAsCredit;
import com.gallerex.dharani.android.datalayer.TakeFuturePayment.wsTakefuturePaymentAsCreditUsingCreditCard;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLTakeFuturePaymentOperations {

	/**
	 * Response from the plain take-future-payment call. It is kept in a field so the UI runnable
	 * in takeFuturePaymentForInvoiceForPaymentTypeOther can read what the worker thread stored.
	 * Nothing clears it at the start of a call, so it keeps the last response this instance
	 * received until a new one replaces it.
	 */
	takeFuturePaymentResponse objTakeFuturePaymentResponse;
	/**
	 * Shared helper used by the card-to-invoice method for date conversion. The other methods
	 * declare their own local BLCommonOperations, and those locals hide this field inside their
	 * blocks.
	 */
	BLCommonOperations objBlCommonOperations = new BLCommonOperations();

	/**
	 * Set true when addFuturePaymentAsCredit saves the credit only on the device (local path). The
	 * UI runnable then finishes the activity.
	 */
	boolean isUpdatedtoDb = false;

	/**
	 * Response of the credit web call in addFuturePaymentAsCredit. It lives in a field because the
	 * UI runnable reads it after the worker thread has assigned it.
	 */
	takeFuturePaymentAsCreditResponse objTakeFuturePaymentAsCreditResponse;
	/**
	 * Set when the device is offline and the work needs the server. The UI runnable then shows the
	 * internet-error alert. Only takeFuturePaymentForInvoiceForPaymentTypeOther resets it to false
	 * at its start.
	 */
	boolean isInternetError = false;

	/**
	 * Turns a future payment into a credit on its case. If the stored case has caseID 0, all work
	 * is done locally: the credit is inserted, BLFuturePaymentsOperations completes the future
	 * payment, and the case's child timestamp is moved forward. If the case has a caseID, an
	 * online device sends the request and saves the returned IDs. An offline device falls back to
	 * the local path only when the future payment has no server ID (futurePaymentID 0); otherwise
	 * it records an internet error and writes nothing.
	 */
	public void addFuturePaymentAsCredit(final Activity activityContext,
			final clsCredit objClsCredit, final clsCase objCase, final clsFuturePayments objFuturePayment) {
		final DLFuturePaymentDBOperations objDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
		// The dialog is created on the calling thread. It is dismissed later inside the
		// runOnUiThread block, whatever the outcome.
		final ProgressDialog pd = showActivityIndicator(globalContext
				.getString(R.string.diplsy_msg_please_wait), activityContext);
		final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
		Thread loadImg = new Thread(new Runnable() {
			public void run() {
				clsCredentials objCredentials = getCredentials();
				// Busy-waits until any running sync clears syncrunningstatus. The next line raises
				// disbleSyncTemporarily, and the UI runnable lowers it again when the work ends.
				while (syncrunningstatus) {
				}
				disbleSyncTemporarily = true;
				DLCaseDBOperations objDlCaseDbOperations = new DLCaseDBOperations();
				// The case is re-read by its local serial number instead of using the passed
				// object, so caseID and the child lists reflect what is currently stored.
				clsCase objLocalCase = objDlCaseDbOperations.getCaseForCaseSLNO(objCase.getId());

				// The future payment is re-read from the database the same way. Its
				// futurePaymentID later decides whether the offline fallback is allowed.
				clsFuturePayments objLocalFuturePayment = objDlFuturePaymentDBOperations.getfuturePaymentBySLNO(objFuturePayment.getId());
				// A caseID of 0 takes the local-only path whether or not the device is online, so
				// no web call is made for such a case.
				if (objLocalCase.getCaseID() == 0) {
					DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
					objDlCreditDBOperations.insertCreditToDB(objClsCredit);

					BLFuturePaymentsOperations objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
					objBlFuturePaymentsOperations
							.completeFuturePayment(objLocalFuturePayment);

					// The case's child-entity timestamp is set to the credit's timestamp, so the
					// case records that a child row changed.
					objLocalCase
							.setChildEntityUpdatedTimestamp(objClsCredit.getCreditUpdatedTimestamp());

					if (objLocalCase.getCaseID() > 0) {
						objLocalCase.setIsCaseUploadPending(true);
					}

					// The case row is saved only after the credit and future payment writes.
					// isUpdatedtoDb then makes the UI runnable close the screen.
					objDlCaseDbOperations.UpdateCaseInDB(objLocalCase);
					isUpdatedtoDb = true;
				} else {
					// Before the request is built, the credit carries the server case ID it
					// belongs to.
					objClsCredit.setCreditCaseID(objLocalCase.getCaseID());
					if (objBlCommonOperations
							.checkInternetConnection(activityContext)) {
						takeFuturePaymentAsCreditRequest objTakeFuturePaymentAsCreditRequest = new takeFuturePaymentAsCreditRequest(
								objCredentials, objLocalFuturePayment, objClsCredit);
						wsTakefuturePaymentAsCredit objwsTakefuturePaymentAsCredit = new wsTakefuturePaymentAsCredit();
						// The response goes into the field, not a local variable, because the UI
						// runnable reads it later.
						objTakeFuturePaymentAsCreditResponse = objwsTakefuturePaymentAsCredit
								.takeFuturePaymentAsCredit(objTakeFuturePaymentAsCreditRequest);
						// Waits again for any sync that began during the network call to finish
						// before writing the returned IDs locally.
						while (syncrunningstatus) {
						}
						// Only errorCode 1 counts as success here. With any other code, or a null
						// response or error, the credit is not inserted locally in this online
						// path.
						if (objTakeFuturePaymentAsCreditResponse != null
								&& objTakeFuturePaymentAsCreditResponse
										.getObjError() != null
								&& objTakeFuturePaymentAsCreditResponse
										.getObjError().errorCode == 1) {
							BLCommonOperations objBlCommonOperations = new BLCommonOperations();
							// IDs_TSDict is a JSON object of server IDs and timestamps, keyed by
							// names such as caseID, creditID and futurePaymentID.
							JSONObject objJsonObject = objTakeFuturePaymentAsCreditResponse
									.getIDs_TSDict();
							if (objJsonObject != null) {
								// The case, credit and future-payment updates sit in separate try
								// blocks. A missing key in one part, for example futurePaymentID,
								// still lets the other parts be saved.
								try {
									objLocalCase.setCaseID(objJsonObject.getInt("caseID"));
									objLocalCase.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseChildEntityUpdatedTimestamp")));
									DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
									objDlCaseDBOperations.UpdateCaseInDB(objLocalCase);
									// Once the case has its server ID, updateChilds writes that ID
									// into every child row of the case.
									updateChilds(objLocalCase);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								try {
									// The credit is inserted only now, with the server creditID,
									// its timestamp and the server case ID already set.
									objClsCredit.setCreditID(objJsonObject		.getInt("creditID"));
									objClsCredit.setCreditUpdatedTimestamp(
											objBlCommonOperations.convertStringToDate(objJsonObject.getString("creditUpdatedTimestamp")));
									objClsCredit.setCreditCaseID(objLocalCase.getCaseID());
									DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
									objDlCreditDBOperations.insertCreditToDB(objClsCredit);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}

								try {
									// The future payment is read again from the database rather
									// than reusing objLocalFuturePayment. If no row is found, the
									// update is skipped.
									clsFuturePayments objUpdatedFuturePayment = objDlFuturePaymentDBOperations.getfuturePaymentBySLNO(objFuturePayment.getId());
									if(objUpdatedFuturePayment != null){
										objUpdatedFuturePayment.setFuturePaymentCaseID(objLocalCase.getCaseID());
										objUpdatedFuturePayment.setFuturePaymentID(objJsonObject.getInt("futurePaymentID"));
										objUpdatedFuturePayment.setFuturePaymentStatus(objJsonObject.getInt("futurePaymentStatus"));
										objUpdatedFuturePayment.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("futurePaymentUpdatedTimestamp")));
										objDlFuturePaymentDBOperations.updateFuturePaymentsToDB(objUpdatedFuturePayment);
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								}
						}
					} else {
						// Offline branch. A future payment that already has a server ID (greater
						// than 0) cannot be converted without the server, so only the error flag
						// is set. One without a server ID is handled exactly like the local-only
						// path above.
						if (objLocalFuturePayment.getFuturePaymentID() > 0) {
							isInternetError = true;
						} else {
							DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
							objDlCreditDBOperations.insertCreditToDB(objClsCredit);

							BLFuturePaymentsOperations objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
							objBlFuturePaymentsOperations
									.completeFuturePayment(objLocalFuturePayment);
							objLocalCase
									.setChildEntityUpdatedTimestamp(objClsCredit.getCreditUpdatedTimestamp());

							if (objLocalCase.getCaseID() > 0) {
								objLocalCase.setIsCaseUploadPending(true);
							}

							objDlCaseDbOperations.UpdateCaseInDB(objLocalCase);
							isUpdatedtoDb = true;
						}
					}
				}

				// UI-thread step. It runs after every path, including errors and the offline case,
				// so the dialog is always dismissed.
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Static flags that tell the client details screen to reload its credits
						// and payments.
						credit_added_for_client_details_refresh = true;
						new_payment_added_for_clientdetails_refersh = true;
						if (isInternetError) {
							showAlertMessage(globalContext.getString(R.string.dialog_disclaimer_internet_error), activityContext);
						}
						Intent refreshdetails;
						Intent intent;
						// The client details screen gets its own broadcast only if its context is
						// still registered. The calling activity then sends four refresh
						// broadcasts of its own.
						if (ClientDetailsScreenContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							ClientDetailsScreenContext
									.sendBroadcast(refreshdetails);
						}

						intent = new Intent();
						// The result is always RESULT_CANCELED with an empty intent. The caller
						// learns of changes through the broadcasts and flags, not through the
						// result.
						activityContext.setResult(Activity.RESULT_CANCELED, intent);

						if (activityContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_INVOICES_LIST_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_PAYMENTS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);
						}


                        // Error code 100 logs the user out. Code 1 shows the server's description
                        // as a toast and finishes the activity. Any other code only shows the
                        // toast and leaves the screen open. A null response, as on the local and
                        // offline paths, shows nothing here.
                        if (objTakeFuturePaymentAsCreditResponse != null
                                && objTakeFuturePaymentAsCreditResponse
                                .getObjError() != null) {
                            if (objTakeFuturePaymentAsCreditResponse.getObjError().errorCode == 100) {
                                LogoutUser_On_ErrorCode_100(activityContext);
                            }else if ((objTakeFuturePaymentAsCreditResponse
                                    .getObjError().errorCode == 1) ) {
                                showToastMesg(objTakeFuturePaymentAsCreditResponse
                                        .getObjError().errorDescription,activityContext);
                                activityContext.finish();
                            }else {
                                showToastMesg(objTakeFuturePaymentAsCreditResponse
                                        .getObjError().errorDescription,activityContext);
                            }
                        }

						// Lowered here, after all local writes, to pair with the flag raised on
						// the worker thread.
						disbleSyncTemporarily = false;
						// objLocalCase is the object the worker updated, so after a successful
						// call it holds the server caseID. A case still at 0 only closes the
						// screen. Any other case starts BLSyncingProcedure when the home screen
						// context exists.
						if(objLocalCase.getCaseID() == 0){
							if(activityContext != null){
								activityContext.finish();
							}
						}else if (HomeScreenContext != null) {
							BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
							objBLSyncingProcedure
									.execute(HomeScreenContext);
						}
						
						// When the credit was saved locally without the server, the activity is
						// closed here.
						if(isUpdatedtoDb){
							if(activityContext != null){
								activityContext.finish();
							}
						}
					}
				});
			}
		});
		// The method returns at once. All results reach the user through the UI runnable.
		loadImg.start();

	}
	
	
	/**
	 * Copies the case's current caseID into each child list of the case and bulk-writes each
	 * non-empty list to its own table. The lists are credits, future payments, invoices, payments,
	 * hours spent, person links, charges, events, attorney assignments, place links, files and
	 * memos. A null case does nothing, and a null or empty list is skipped. It runs after a server
	 * call has given the case its ID, so children saved earlier under the old ID now point to the
	 * new one.
	 */
	private void updateChilds(clsCase objcls){
		if(objcls != null){
			List<clsCharge> chargesList=objcls.getCaseCharges();
			List<clsMemo> memosList=objcls.getCaseMemos();
			List<clsFile> filesList=objcls.getCaseFiles();
			List<clsEvent> eventsList=objcls.getCaseEvents();
			List<clsCasePlaceLink> caseplaceLinkList=objcls.getCasePlaceLinkInfo();
			List<clsAttorneyAssignment> attorneyAssignmentsList=objcls.getCaseAttorneyAssignments();
			List<ClsCasePersons_CasesLink> casePersonsCasesLinkList=objcls.getCasePersonsLinkInfo();
			List<clsHoursSpent> hoursSpentList=objcls.getHoursSpent();
			List<clsPayment> paymentsList=objcls.getCasePayments();
			List<clsInvoices> invoicesList=objcls.getCaseInvoices();
			List<clsFuturePayments> futurePaymentsList=objcls.getCaseFuturePayments();
			List<clsCredit> creditsList=objcls.getCaseCredits();
			
			if(creditsList!=null){
				if(creditsList.size()>0){
					// The new list holds the same objects, because ArrayList.add stores
					// references. Setting the case ID through updatedCredits.get(i) therefore also
					// changes the objects in creditsList.
					List<clsCredit> updatedCredits = new ArrayList<clsCredit>();
					for(int i=0;i<creditsList.size();i++){
						updatedCredits.add(creditsList.get(i));
						clsCredit objcl =	updatedCredits.get(i);
						objcl.setCreditCaseID(objcls.getCaseID());
					}
					DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
					// One bulk update call per entity type writes the whole list.
					objDlCreditDBOperations.updateAllCreditsToDB(updatedCredits);
					updatedCredits.clear();
				}
				// The list returned by the getter is emptied after its write. This happens for
				// credits, future payments, invoices and payments only. The lists for hours spent
				// and the later types are left as they are.
				creditsList.clear();
			}
			
			// Same pattern as credits: set the case ID on each future payment, then bulk-update
			// them.
			if(futurePaymentsList!=null){
				if(futurePaymentsList.size()>0){
					List<clsFuturePayments> updatedPayments = new ArrayList<clsFuturePayments>();
					for(int i=0;i<futurePaymentsList.size();i++){
						updatedPayments.add(futurePaymentsList.get(i));
						updatedPayments.get(i).setFuturePaymentCaseID(objcls.getCaseID());
					}
					DLFuturePaymentDBOperations objDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
					objDlFuturePaymentDBOperations.updateAllFuturePaymentsToDB(updatedPayments);
					updatedPayments.clear();
				}
				futurePaymentsList.clear();
			}
			
			// Invoices are re-pointed to the case before they are written back.
			if(invoicesList!=null){
				if(invoicesList.size()>0){
					List<clsInvoices> updatedInvoices = new ArrayList<clsInvoices>();
					for(int i=0;i<invoicesList.size();i++){
						updatedInvoices.add(invoicesList.get(i));
						updatedInvoices.get(i).setInvoiceCaseID(objcls.getCaseID());
					}
					DLInvoicesDBOperations objDlInvoicesDBOperations = new DLInvoicesDBOperations();
					objDlInvoicesDBOperations.updateAllInvoicesToDB(updatedInvoices);
					updatedInvoices.clear();
				}
				invoicesList.clear();
			}
			
			// Payments follow the same copy, re-point and bulk-update pattern.
			if(paymentsList!=null){
				if(paymentsList.size()>0){
					List<clsPayment> updatedPayments = new ArrayList<clsPayment>();
					for(int i=0;i<paymentsList.size();i++){
						updatedPayments.add(paymentsList.get(i));
						updatedPayments.get(i).setPaymentCaseID(objcls.getCaseID());
					}
					DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
					objDLPaymentDBOperations.updateAllPaymentsInDB(updatedPayments);
					updatedPayments.clear();
				}
				paymentsList.clear();
			}
			
			
			// Hours-spent rows are updated but their source list is not cleared afterwards.
			if(hoursSpentList!=null){
				if(hoursSpentList.size()>0){
					List<clsHoursSpent> updatedHoursSpent = new ArrayList<clsHoursSpent>();
					for(int i=0;i<hoursSpentList.size();i++){
						updatedHoursSpent.add(hoursSpentList.get(i));
						updatedHoursSpent.get(i).setHoursSpentCaseID(objcls.getCaseID());
					}
					DLHoursSpentDBOperations objdlHoursSpentDBOperations = new DLHoursSpentDBOperations();
					objdlHoursSpentDBOperations.UpdateAllHoursSpentInDB(updatedHoursSpent);
					updatedHoursSpent.clear();
					
				}
			}
			
			
			// This loop sets the ID before adding to the temporary list; the other blocks add
			// first and then set. The rows saved are the same either way.
			if (casePersonsCasesLinkList != null && casePersonsCasesLinkList.size() >0) {
				List<ClsCasePersons_CasesLink> casePersonsCasesLinkListTemp  = new ArrayList<ClsCasePersons_CasesLink>();
				for (ClsCasePersons_CasesLink clsCasePersons_CasesLink : casePersonsCasesLinkList) {
					clsCasePersons_CasesLink.setCasePersonCaseID(objcls.getCaseID());
					casePersonsCasesLinkListTemp.add(clsCasePersons_CasesLink);
				}
				DLCasePersonLinkTableOperations objDlCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
				objDlCasePersonLinkTableOperations.updateCasePersonsCasesLinkListToDB(casePersonsCasesLinkListTemp);
			}
			
			
			// Charges, events, attorney assignments, place links, files and memos all use the
			// combined null-and-size check, with one write per type.
			if(chargesList!=null && chargesList.size() >0){
				List<clsCharge> updatedcharges = new ArrayList<clsCharge>();
				for(int i=0;i<chargesList.size();i++){
					updatedcharges.add(chargesList.get(i));
					updatedcharges.get(i).setChargeCaseID(objcls.getCaseID());
				}
				DLChargesDBOperations objDLChargesDBOperations = new DLChargesDBOperations();
				objDLChargesDBOperations.UpdateChargesInDB(updatedcharges);
			}
			
			if(eventsList!=null && eventsList.size() >0){
				List<clsEvent> updatedevents = new ArrayList<clsEvent>();
				for(int i=0;i<eventsList.size();i++){
					updatedevents.add(eventsList.get(i));
					updatedevents.get(i).setEventCaseID(objcls.getCaseID());
				}
				DLEventDBOperations objDLEventDBOperations = new DLEventDBOperations();
				objDLEventDBOperations.UpdateEventsInDB(updatedevents);
			}
			
			if(attorneyAssignmentsList!=null && attorneyAssignmentsList.size() >0){
				List<clsAttorneyAssignment> updatedAttorneyAssignments = new ArrayList<clsAttorneyAssignment>();
				for(int i=0;i<attorneyAssignmentsList.size();i++){
					updatedAttorneyAssignments.add(attorneyAssignmentsList.get(i));
					updatedAttorneyAssignments.get(i).setAttorneyAssignmentCaseID(objcls.getCaseID());
				}
				DLAttorneyAssignmentDBOperations objDLAttorneyAssignmentDBOperations = new DLAttorneyAssignmentDBOperations();
				objDLAttorneyAssignmentDBOperations.UpdateAttorneyAssignmentsInDB(updatedAttorneyAssignments);
			}
			
			if (caseplaceLinkList != null && caseplaceLinkList.size() >0) {
				List<clsCasePlaceLink> casePlaceCasesLinkTemp  = new ArrayList<clsCasePlaceLink>();
				for (clsCasePlaceLink clsCasePlaceLink : caseplaceLinkList) {
					clsCasePlaceLink.setCasePlaceCaseID(objcls.getCaseID());
					casePlaceCasesLinkTemp.add(clsCasePlaceLink);
				}
				DLCasePlaceLinkTableOperations objDLCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
				objDLCasePlaceLinkTableOperations.updateCasePlaceCasesLinkListToDB(casePlaceCasesLinkTemp);
			}
			
			
			if(filesList!=null && filesList.size() >0){
				List<clsFile> updatedFiles = new ArrayList<clsFile>();
				for(int i=0;i<filesList.size();i++){
					updatedFiles.add(filesList.get(i));
					updatedFiles.get(i).setFileCaseID(objcls.getCaseID());
				}
				DLFileDBOperations objDLFileDBOperations = new DLFileDBOperations();
				objDLFileDBOperations.UpdateFilesInDB(updatedFiles);
			}
			
			if(memosList!=null && memosList.size() >0){
				List<clsMemo> updatedMemos = new ArrayList<clsMemo>();
				for(int i=0;i<memosList.size();i++){
					updatedMemos.add(memosList.get(i));
					updatedMemos.get(i).setMemoCaseID(objcls.getCaseID());
				}
				DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
				objDLMemoDBOperations.UpdateMemosInDB(updatedMemos);
			}
		}
		
	}
	

	/**
	 * Turns a future payment into a case credit charged to a credit card. The web service is
	 * always called: there is no internet check and no local fallback. The request carries the
	 * current case, future payment, credit, card, the isCreditCardUpdated flag and payflowID. On
	 * errorCode 1 the case (including caseUpdatedTimestamp), the credit and the future payment get
	 * their server IDs and timestamps. The credit row is inserted locally only then.
	 */
	public void addFuturePaymentAsCreditUsingCreditCard(
			final Activity activityContext, final clsCredit objClsCredit,
			final clsCaseCreditCard objCaseCreditCard,
			final boolean isCreditCardUpdated, final clsCase objCase, final Integer payflowID, final clsFuturePayments objFuturePayment) {
		final ProgressDialog pd = showActivityIndicator(globalContext
				.getString(R.string.diplsy_msg_please_wait), activityContext);
		Thread loadImg = new Thread(new Runnable() {
			public void run() {
				clsCredentials objCredentials = getCredentials();
				// Same wait for a running sync as the other methods. disbleSyncTemporarily stays
				// raised until the UI runnable lowers it.
				while (syncrunningstatus) {
				}
				disbleSyncTemporarily = true;
				DLCaseDBOperations objDlCaseDbOperations = new DLCaseDBOperations();
				clsCase objLocalCase = objDlCaseDbOperations.getCaseForCaseSLNO(objCase.getId());
				// The case ID is copied into the credit and the future payment before the request
				// is built, so the request carries the stored case ID.
				objClsCredit.setCreditCaseID(objLocalCase.getCaseID());
				DLFuturePaymentDBOperations objDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
				clsFuturePayments objLocalFuturePayment = objDlFuturePaymentDBOperations.getfuturePaymentBySLNO(objFuturePayment.getId());
				objLocalFuturePayment.setFuturePaymentCaseID(objLocalCase.getCaseID());
				takeFuturePaymentAsCreditUsingCreditCardRequest objTakeFuturePaymentAsCreditUsingCreditCardRequest = new takeFuturePaymentAsCreditUsingCreditCardRequest(
						objCredentials, objLocalCase, objLocalFuturePayment,
						objClsCredit, objCaseCreditCard, isCreditCardUpdated,
						payflowID);
				wsTakefuturePaymentAsCreditUsingCreditCard objWsTakefuturePaymentAsCreditUsingCreditCard = new wsTakefuturePaymentAsCreditUsingCreditCard();
				// The response is a local variable that is never reassigned, so the UI runnable
				// below can capture it directly without a field.
				takeFuturePaymentAsCreditUsingCreditCardResponse objTakeFuturePaymentAsCreditUsingCreditCardResponse = objWsTakefuturePaymentAsCreditUsingCreditCard
						.takeFuturePaymentToCreditUsingCreditCard(objTakeFuturePaymentAsCreditUsingCreditCardRequest);
				// Only errorCode 1 is treated as success. Any other code leaves the local rows as
				// they were.
				if (objTakeFuturePaymentAsCreditUsingCreditCardResponse != null
						&& objTakeFuturePaymentAsCreditUsingCreditCardResponse
								.getObjError() != null
						&& objTakeFuturePaymentAsCreditUsingCreditCardResponse
								.getObjError().errorCode == 1) {
					JSONObject objJsonObject = objTakeFuturePaymentAsCreditUsingCreditCardResponse
							.getIDs_TSDict();
					if (objJsonObject != null) {
						BLCommonOperations objBlCommonOperations = new BLCommonOperations();
						try {
							// This path also stores caseUpdatedTimestamp, which the plain credit
							// path does not set.
							objLocalCase.setCaseID(objJsonObject.getInt("caseID"));
							objLocalCase.setCaseUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseUpdatedTimestamp")));
							objLocalCase.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
							objDlCaseDBOperations.UpdateCaseInDB(objLocalCase);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							objClsCredit.setCreditID(objJsonObject.getInt("creditID"));
							objClsCredit.setCreditUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("creditUpdatedTimestamp")));
							objClsCredit.setCreditCaseID(objLocalCase.getCaseID());
							DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
							// The credit is inserted only after the server assigns it an ID. If
							// creditID or its timestamp is missing, the insert is skipped and only
							// the stack trace is printed.
							objDlCreditDBOperations.insertCreditToDB(objClsCredit);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						try {
							// objLocalFuturePayment is updated in place and saved with a new DB
							// helper instance.
							objLocalFuturePayment.setFuturePaymentCaseID(objLocalCase.getCaseID());
							objLocalFuturePayment.setFuturePaymentID(objJsonObject.getInt("futurePaymentID"));
							objLocalFuturePayment.setFuturePaymentStatus(objJsonObject.getInt("futurePaymentStatus"));
							objLocalFuturePayment.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("futurePaymentUpdatedTimestamp")));
							DLFuturePaymentDBOperations objUpdateFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
							objUpdateFuturePaymentDBOperations.updateFuturePaymentsToDB(objLocalFuturePayment);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}

				// Once the worker finishes, the UI thread dismisses the dialog and refreshes other
				// screens, whatever the response was.
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Both flags are set, so the client details screen reloads credits and
						// payments.
						credit_added_for_client_details_refresh = true;
						new_payment_added_for_clientdetails_refersh = true;
						Intent refreshdetails;
						Intent intent;
						if (ClientDetailsScreenContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							ClientDetailsScreenContext
									.sendBroadcast(refreshdetails);
						}

						intent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, intent);

						if (activityContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_INVOICES_LIST_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_PAYMENTS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);
						}

						// Short local alias for the response. Its error code chooses between
						// logout, success toast with finish, and a plain toast.
						takeFuturePaymentAsCreditUsingCreditCardResponse rootObj = objTakeFuturePaymentAsCreditUsingCreditCardResponse;
						if (rootObj != null && rootObj.getObjError() != null) {
							if (rootObj.getObjError().errorCode == 100) {
								LogoutUser_On_ErrorCode_100(activityContext);
							} else if ((rootObj.getObjError().errorCode == 1)) {
								showToastMesg(rootObj.getObjError().errorDescription, activityContext);
								activityContext.finish();
							} else {
								showToastMesg(rootObj.getObjError().errorDescription, activityContext);
							}
						}

						// Sync is lowered and a new BLSyncingProcedure starts whenever the home
						// screen context exists. Unlike addFuturePaymentAsCredit, there is no
						// caseID check here.
						disbleSyncTemporarily = false;

						if (HomeScreenContext != null) {
							BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
							objBLSyncingProcedure.execute(HomeScreenContext);
						}

					}
				});
			}
		});
		loadImg.start();

	}

	
	/**
	 * Takes a future payment as an ordinary payment, sending the payment object when it is applied
	 * to an invoice. The work is done only when the stored future payment has a server ID above 0
	 * and the stored case has caseID above 0. Otherwise nothing is sent or written, and the UI
	 * runnable still dismisses the dialog and broadcasts refreshes. If both IDs exist and the
	 * device is offline, isInternetError is set.
	 */
	public void takeFuturePaymentForInvoiceForPaymentTypeOther(
			final clsFuturePayments objClsFuturePayment,final clsPayment paymentObj,
			final clsCase objClsCase,
			final Activity activityContext) {
		// Reset at the start so an error flag from an earlier call on this instance does not raise
		// the alert again.
		isInternetError = false;
		final DLFuturePaymentDBOperations objdlDlFuturePaymentDBOperations =  new DLFuturePaymentDBOperations();
		final ProgressDialog pd = showActivityIndicator(globalContext.getString(R.string.diplsy_msg_please_wait), activityContext);
		final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
		Thread loadImg = new Thread(new Runnable() {
			public void run() {
				clsCredentials objCredentials = getCredentials();
				
					clsFuturePayments futurePaymentsObj = objdlDlFuturePaymentDBOperations.getfuturePaymentBySLNO(objClsFuturePayment.getId());
					// The wait for sync and the raising of disbleSyncTemporarily happen only
					// inside this branch. The UI runnable lowers the flag in every case.
					if(futurePaymentsObj != null && futurePaymentsObj.getFuturePaymentID() > 0)
					{
						while (syncrunningstatus) {
						}
						disbleSyncTemporarily = true;
						// The case is loaded from the database by its local serial number. The
						// caseID check on the next line uses this stored row, not objClsCase.
						clsCase objCase  = new DLCaseDBOperations().getCaseForCaseSLNO(objClsCase.getId());

						if(objCase != null && objCase.getCaseID() >0)
						{
							if(objBlCommonOperations.checkInternetConnection(activityContext)){
								wsTakeFuturePayment objTakeFuturePayment = new wsTakeFuturePayment();
								
								takeFuturePaymentRequest objTakeFuturePaymentRequest;
								
								// With an invoice ID of 0 the request carries only the future
								// payment ID and no payment object. Otherwise the payment, with
								// its invoice ID, is sent as well.
								if(paymentObj.getPaymentInvoiceID() == 0){
									objTakeFuturePaymentRequest = new takeFuturePaymentRequest(objCredentials, futurePaymentsObj.getFuturePaymentID(),null);
								}else{
									objTakeFuturePaymentRequest = new takeFuturePaymentRequest(objCredentials, futurePaymentsObj.getFuturePaymentID(),paymentObj);
								}
								
								objTakeFuturePaymentResponse = objTakeFuturePayment.takeFuturePayment(objTakeFuturePaymentRequest);
								
								// errorCode 1 is the only case that writes locally. The response's
								// error object is read here without a null check of its own.
								if(objTakeFuturePaymentResponse != null && objTakeFuturePaymentResponse.getObjError().errorCode == 1){
									try {
										BLCommonOperations objBlCommonOperations = new BLCommonOperations();
										// The local status is set to the fixed value 203, not
										// taken from the response. Only the timestamp comes from
										// IDs_TSDict.
										futurePaymentsObj.setFuturePaymentStatus(203);
										futurePaymentsObj.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objTakeFuturePaymentResponse.getIDs_TSDict().getString("futurePaymentUpdatedTimestamp")));
										// The future payment row is saved before the
										// invoice-related work. If a later key is missing, this
										// write has already happened.
										objdlDlFuturePaymentDBOperations.updateFuturePaymentsToDB(futurePaymentsObj);
										
										// The payment always gets the stored case ID, including
										// when no invoice is involved.
										paymentObj.setPaymentCaseID(objCase.getCaseID());
										
										// Only a payment applied to an invoice reads caseID,
										// paymentID and the invoice fields from the response. It
										// also runs updateChilds so the case's children carry the
										// returned case ID.
										if(paymentObj.getPaymentInvoiceID() > 0){
											/**
											 * Updating case child with new child updated time stamp
											 */
											objCase.setCaseID(objTakeFuturePaymentResponse.getIDs_TSDict().getInt("caseID"));
											objCase.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objTakeFuturePaymentResponse.getIDs_TSDict().getString("caseChildEntityUpdatedTimestamp")));
											
											DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
											objDlCaseDBOperations.UpdateCaseInDB(objCase);
											updateChilds(objCase);
											
											
											/**
											 * Updating payment id and updated time stamp
											 */
											paymentObj.setPaymentID(objTakeFuturePaymentResponse.getIDs_TSDict().getInt("paymentID"));
											paymentObj.setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objTakeFuturePaymentResponse.getIDs_TSDict().getString("paymentUpdatedTimestamp")));
											
											
											/**
											 * Updating invoice status and updated time stamp
											 */
											DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
											
											// The invoice is looked up by its server invoice ID
											// (getInvoiceByInvoiceId), not by a local serial
											// number as in the other invoice methods.
											clsInvoices invoiceObj = objDLInvoicesDBOperations.getInvoiceByInvoiceId(paymentObj.getPaymentInvoiceID());
											invoiceObj.setInvoiceCaseID(objCase.getCaseID());
											// Invoice status and timestamp both come from the
											// server. The invoice is re-pointed to the case ID
											// that was just refreshed.
											invoiceObj.setInvoiceStatus(objTakeFuturePaymentResponse.getIDs_TSDict().getInt("invoiceStatus"));
											invoiceObj.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objTakeFuturePaymentResponse.getIDs_TSDict().getString("invoiceUpdatedTimestamp")));
											objDLInvoicesDBOperations.updateInvoiceToDB(invoiceObj);
										}
										
										// The payment is inserted in both branches. Without an
										// invoice it keeps whatever paymentID and timestamp it
										// arrived with, because the response is not read for them.
										DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
										objDLPaymentDBOperations.InsertSinglePaymentToDB(paymentObj);
										
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
								}
							}else{
								isInternetError = true;
							}
						}
					}
				
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// The offline alert is shown only when both IDs existed but there was no
						// connection.
						if (isInternetError) {
							showAlertMessage(globalContext.getString(R.string.dialog_disclaimer_internet_error), activityContext);
						}
						// Only the payments flag is set here; no credit is created on this path.
						new_payment_added_for_clientdetails_refersh = true;
						
						Intent refreshdetails;
						Intent intent;
						
						
						if(ClientDetailsScreenContext!=null){
							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							ClientDetailsScreenContext.sendBroadcast(refreshdetails);
						}

						// As in the other methods, the result is RESULT_CANCELED with an empty
						// intent in every outcome.
						intent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, intent);
						
						if(activityContext != null){
							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_INVOICES_LIST_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_PAYMENTS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);
						}

						// Because objTakeFuturePaymentResponse is a field, a response left from an
						// earlier call on the same instance is still read here if this call sent
						// no request.
						if(objTakeFuturePaymentResponse != null && objTakeFuturePaymentResponse.getObjError() != null){
							if(objTakeFuturePaymentResponse.getObjError().errorCode == 100){
								LogoutUser_On_ErrorCode_100(activityContext);
							}else if(objTakeFuturePaymentResponse.getObjError().errorCode == 1){
								showToastMesg(objTakeFuturePaymentResponse.getObjError().errorDescription,activityContext);
								activityContext.finish();
							}else{
								showToastMesg(objTakeFuturePaymentResponse.getObjError().errorDescription,activityContext);
							}
						}
						
						// Always lowered here, even on paths that never raised it.
						disbleSyncTemporarily = false;
						
						if(HomeScreenContext!=null){
							BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure(); 
							objBLSyncingProcedure.execute(HomeScreenContext);
						}
					}
				});
			}
		});
		loadImg.start();
	}

	/**
	 * Pays an invoice from a future payment together with the case's credits. The request sends
	 * the future payment, all case credits, the case, and the invoice with its items and existing
	 * payments. Error codes 1 and 2 both save the returned case, invoice and future payment IDs
	 * and the returned arrays. The new payment row is inserted only for code 1.
	 */
	public void takeFuturePaymentToInvoiceUsingCredit(
			final clsPayment objClsPayment, final clsCase objClsCase,
			final clsInvoices objClsInvoices,final clsFuturePayments objClsFuturepayments,
			final Activity activityContext) {
		final ProgressDialog pd = showActivityIndicator(globalContext
				.getString(R.string.diplsy_msg_please_wait), activityContext);
		Thread loadImg = new Thread(new Runnable() {
			public void run() {
				clsCredentials objCredentials = getCredentials();
				// Same sync wait and raised flag as the other methods, lowered at the end of the
				// UI runnable.
				while (syncrunningstatus) {
				}
				disbleSyncTemporarily = true;
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				clsCase RefreshedclsCase = objDLCaseDBOperations.getCaseForCaseSLNO(objClsCase.getId());
				// Credits come from the freshly read case, and the invoice's items and payments
				// from the passed invoice. These same list objects are later matched by position
				// to the response arrays.
				List<clsCredit> objCredits = RefreshedclsCase.getAllCaseCredits();
				List<clsInvoiceItems> objClsInvoiceItemsList = objClsInvoices.getInvoiceItemValues();
				List<clsPayment> objClsPaymentsList = objClsInvoices.getAllInvoicePayments();
				objClsInvoices.setInvoiceCaseID(RefreshedclsCase.getCaseID());
				// The stored invoice is looked up by local serial number. Its server ID and number
				// replace the ones on the passed object before sending. If no row is found, the
				// passed values stay.
				clsInvoices localClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				if(localClsInvoices != null){
					objClsInvoices.setInvoiceID(localClsInvoices.getInvoiceID());
					objClsInvoices.setInvoiceNumber(localClsInvoices.getInvoiceNumber());
				}
				
				// The payment carries the stored case ID in the request.
				objClsPayment.setPaymentCaseID(RefreshedclsCase.getCaseID());
				DLFuturePaymentDBOperations objDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
				clsFuturePayments objFuturePayments = objDlFuturePaymentDBOperations.getfuturePaymentBySLNO(
						objClsFuturepayments.getId());

				takeFuturePaymentToInvoiceUsingCreditRequest objTakeFuturePaymentToInvoiceUsingCreditRequest = new takeFuturePaymentToInvoiceUsingCreditRequest(
						objCredentials, objFuturePayments, objCredits,
						RefreshedclsCase, objClsInvoices,
						objClsInvoiceItemsList, objClsPayment, objClsPaymentsList);
				wsTakeFuturePaymentToInvoiceUsingCredit objWsTakeFuturePaymentToInvoiceUsingCredit = new wsTakeFuturePaymentToInvoiceUsingCredit();

				takeFuturePaymentToInvoiceUsingCreditResponse objTakeFuturePaymentToInvoiceUsingCreditResponse = objWsTakeFuturePaymentToInvoiceUsingCredit
						.takeFuturePaymentToInvoiceUsingCredit(objTakeFuturePaymentToInvoiceUsingCreditRequest);
				// Codes 1 and 2 both update local data. Code 2 still goes to the non-success
				// branch of the UI runnable, so the screen stays open.
				if (objTakeFuturePaymentToInvoiceUsingCreditResponse != null && objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError() != null
						&& (objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 1 || objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 2)) {
					JSONObject objJsonObject = objTakeFuturePaymentToInvoiceUsingCreditResponse.getIDs_TSDict();
					BLCommonOperations objBlCommonOperations = new BLCommonOperations();
					if (objJsonObject != null) {
						try {
							// Case, invoice and future payment each get their own try block, so a
							// missing key in one leaves the others saved.
							RefreshedclsCase.setCaseID(objJsonObject.getInt("caseID"));
							RefreshedclsCase.setCaseUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseUpdatedTimestamp")));
							RefreshedclsCase.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
							objDlCaseDBOperations.UpdateCaseInDB(RefreshedclsCase);
							updateChilds(RefreshedclsCase);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						try {
							objClsInvoices.setInvoiceCaseID(RefreshedclsCase.getCaseID());
							// The invoice gets its server ID here. The invoice-item loop below
							// copies this ID into each item.
							objClsInvoices.setInvoiceID(objJsonObject.getInt("invoiceID"));
							objClsInvoices.setInvoiceNumber(objJsonObject.getString("invoiceNumber"));
							objClsInvoices.setInvoiceStatus(objJsonObject.getInt("invoiceStatus"));
							objClsInvoices.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("invoiceUpdatedTimestamp")));
							DLInvoicesDBOperations objDlInvoicesDBOperations = new DLInvoicesDBOperations();
							objDlInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
						} catch (JSONException e) {
							e.printStackTrace();
						}


						
						try {
							objFuturePayments.setFuturePaymentCaseID(RefreshedclsCase.getCaseID());
							objFuturePayments.setFuturePaymentID(objJsonObject.getInt("futurePaymentID"));
							objFuturePayments.setFuturePaymentStatus(objJsonObject.getInt("futurePaymentStatus"));
							objFuturePayments.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("futurePaymentUpdatedTimestamp")));
							objDlFuturePaymentDBOperations.updateFuturePaymentsToDB(objFuturePayments);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
						// Only code 1 stores the new payment, with its server paymentID and
						// timestamp.
						if (objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 1) {
							try {
								objClsPayment.setPaymentID(objJsonObject	.getInt("paymentID"));
								objClsPayment.setPaymentCaseID(RefreshedclsCase.getCaseID());
								objClsPayment.setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("paymentUpdatedTimestamp")));
								DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
								objDLPaymentDBOperations.InsertSinglePaymentToDB(objClsPayment);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// Returned credits are matched to objCredits by index. For example, with a
					// two-element array, element 0 updates objCredits.get(0) and element 1 updates
					// objCredits.get(1), so the server must return them in the order the request
					// listed them.
					JSONArray resultpayments = objTakeFuturePaymentToInvoiceUsingCreditResponse.getArrayOfCredits();
					if (resultpayments != null && resultpayments.length() > 0) {
						// Each entry is parsed inside one try. If entry 2 lacks
						// creditUpdatedTimestamp, entries 0 and 1 are already changed in memory,
						// but updateAllCreditsToDB is not reached and none are saved.
						int[] ids = new int[resultpayments.length()];
						String[] timeStamps = new String[resultpayments.length()];
						try {
							for (int i = 0; i < resultpayments.length(); i++) {
								ids[i] = resultpayments.getJSONObject(i).getInt("creditID");
								timeStamps[i] = resultpayments.getJSONObject(i).getString("creditUpdatedTimestamp");
								objCredits.get(i).setCreditID(ids[i]);
								objCredits.get(i).setCreditCaseID(RefreshedclsCase.getCaseID());
								objCredits.get(i).setCreditUpdatedTimestamp(objBlCommonOperations.convertStringToDate(timeStamps[i]));
							}
							DLCreditDBOperations objDlCreditDBOperations = new DLCreditDBOperations();
							objDlCreditDBOperations.updateAllCreditsToDB(objCredits);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Invoice payments are matched to objClsPaymentsList by position in the same
					// way and saved in one bulk update after the loop.
					JSONArray Paymentsresultpayments = objTakeFuturePaymentToInvoiceUsingCreditResponse.getArrayOfPayments();
					if (Paymentsresultpayments != null && Paymentsresultpayments.length() > 0) {
						int[] ids = new int[Paymentsresultpayments.length()];
						String[] timeStamps = new String[Paymentsresultpayments.length()];
						try {
							for (int i = 0; i < Paymentsresultpayments.length(); i++) {
								ids[i] = Paymentsresultpayments.getJSONObject(i).getInt("paymentID");
								timeStamps[i] = Paymentsresultpayments.getJSONObject(i).getString("paymentUpdatedTimestamp");
								objClsPaymentsList.get(i).setPaymentCaseID(RefreshedclsCase.getCaseID());
								objClsPaymentsList.get(i).setPaymentID(ids[i]);
								objClsPaymentsList.get(i).setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(timeStamps[i]));
							}

							DLPaymentDBOperations objDlPaymentDBOperations = new DLPaymentDBOperations();
							objDlPaymentDBOperations.updateAllPaymentsInDB(objClsPaymentsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Invoice items are matched by position. Each gets the invoice's current ID,
					// which is the server's if the invoice block above succeeded.
					JSONArray InvoiceItemsResultpayments = objTakeFuturePaymentToInvoiceUsingCreditResponse.getArrayOfInvoiceItems();
					if (InvoiceItemsResultpayments != null	&& InvoiceItemsResultpayments.length() > 0) {
						int[] ids = new int[InvoiceItemsResultpayments.length()];
						String[] timeStamps = new String[InvoiceItemsResultpayments.length()];
						try {
							for (int i = 0; i < InvoiceItemsResultpayments.length(); i++) {
								ids[i] = InvoiceItemsResultpayments.getJSONObject(i).getInt("invoiceItemID");
								timeStamps[i] = InvoiceItemsResultpayments.getJSONObject(i).getString("invoiceItemUpdatedTimestamp");
								objClsInvoiceItemsList.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
								objClsInvoiceItemsList.get(i).setInvoiceItemID(ids[i]);
								objClsInvoiceItemsList.get(i).setInvoiceItemUpdatedTimestamp(objBlCommonOperations.convertStringToDate(timeStamps[i]));
							}
							DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
							objDLInvoiceItemsDBOperations.updateAllItemsToDB(objClsInvoiceItemsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Both refresh flags are set because credits and payments can both change
						// on this path.
						credit_added_for_client_details_refresh = true;
						new_payment_added_for_clientdetails_refersh = true;
						Intent refreshdetails;
						Intent intent;
						if (ClientDetailsScreenContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							ClientDetailsScreenContext
									.sendBroadcast(refreshdetails);
						}

						intent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, intent);

						if (activityContext != null) {
							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_INVOICES_LIST_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(
									globalContext
											.getString(R.string.REFRESH_PAYMENTS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);
							
							// An extra broadcast whose action string comes from a numeric resource
							// ID. It carries the updated invoice object under the key clsInvoices.
							refreshdetails = new Intent(globalContext.getString(2131231472));
							refreshdetails.putExtra("clsInvoices",objClsInvoices);
							activityContext.sendBroadcast(refreshdetails);

						}
						// Code 2, although its data was saved, falls to the else branch: the
						// message is shown as a toast and the activity is not finished.
						if(objTakeFuturePaymentToInvoiceUsingCreditResponse != null && objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError() != null){
							if(objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 100){
								LogoutUser_On_ErrorCode_100(activityContext);
							}else if(objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 1){
								showToastMesg(objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorDescription,activityContext);
								activityContext.finish();
							}else{
								showToastMesg(objTakeFuturePaymentToInvoiceUsingCreditResponse.getObjError().errorDescription,activityContext);
							}
						}

						disbleSyncTemporarily = false;

						if (HomeScreenContext != null) {
							BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
							objBLSyncingProcedure.execute(HomeScreenContext);
						}

					}
				});
			}
		});
		// The thread starts and the method returns. The dialog stays up until the UI runnable
		// dismisses it.
		loadImg.start();

	}

	/**
	 * Pays an invoice from a future payment by charging a credit card. The request sends the card,
	 * isCreditCardUpdated, payflowID, the case, the invoice with its items and payments, and the
	 * new payment; no credits are sent. Codes 1 and 2 save the returned case, invoice, future
	 * payment, payments and invoice items. Only code 1 inserts the new payment row, and for any
	 * code other than 100 or 1 the message is shown in an alert dialog instead of a toast.
	 */
	public void takeFuturePaymentUsingCreditCardwithCreditCardUpdatedForInvoiceThroughPayFlowIdAndFuturePaymentObject(
			final clsPayment objClsPayment,
			final clsCaseCreditCard objCaseCreditCard,
			final boolean isCreditCardUpdated,
			final clsInvoices objClsInvoices, final clsCase objClsCase,
			final int payflowID,final clsFuturePayments objClsFuturepayments,
			final Activity activityContext) {
		final ProgressDialog pd = showActivityIndicator(globalContext
				.getString(R.string.diplsy_msg_please_wait), activityContext);
		Thread loadImg = new Thread(new Runnable() {
			public void run() {
				// The current date is taken as a string and parsed back into a Date before the
				// sync wait. It therefore marks the start of the call, not the moment the wait
				// ends.
				Date objDate = objBlCommonOperations.convertStringToDate(objBlCommonOperations.date());
				clsCredentials objCredentials = getCredentials();
				while (syncrunningstatus) {
				}
				disbleSyncTemporarily = true;
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				clsCase RefreshedclsCase = objDLCaseDBOperations.getCaseForCaseSLNO(objClsCase.getId());
				List<clsInvoiceItems> objClsInvoiceItemsList = objClsInvoices.getInvoiceItemValues();
				List<clsPayment> objClsPaymentsList = objClsInvoices.getAllInvoicePayments();
				objClsInvoices.setInvoiceCaseID(RefreshedclsCase.getCaseID());
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				// The stored invoice's server ID and number replace the passed ones, the same as
				// in the credit variant. A missing row leaves the passed values.
				clsInvoices localClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				if(localClsInvoices != null){
					objClsInvoices.setInvoiceID(localClsInvoices.getInvoiceID());
					objClsInvoices.setInvoiceNumber(localClsInvoices.getInvoiceNumber());
				}
				
				// The invoice is stamped locally with the start time. A successful response
				// replaces this with the server's invoiceUpdatedTimestamp.
				objClsInvoices.setInvoiceUpdatedTimestamp(objDate);

				// These lines only print each invoice payment's ID, amount and deleted flag to
				// standard output. They do not affect the data.
				System.out.println("Payments List Is Deleted : ");

				for(int c=0; c<objClsPaymentsList.size(); c++){
					System.out.println("Payment id : "+objClsPaymentsList.get(c).getPaymentID());
					System.out.println("Payment Amount : "+objClsPaymentsList.get(c).getPaymentAmount());
					System.out.println("Payment deleted status : "+objClsPaymentsList.get(c).getIsPaymentDeleted());
				}

				
				DLFuturePaymentDBOperations objdlDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
				clsFuturePayments objFuturePayments = objdlDlFuturePaymentDBOperations.getfuturePaymentBySLNO(objClsFuturepayments.getId());

				takeFuturePaymentToInvoiceUsingCreditCardRequest objTakeFuturePaymentToInvoiceUsingCreditCardRequest = new takeFuturePaymentToInvoiceUsingCreditCardRequest(
						objCredentials, objCaseCreditCard,
						objFuturePayments, isCreditCardUpdated,
						RefreshedclsCase, payflowID, objClsInvoices,
						objClsInvoiceItemsList, objClsPayment,
						objClsPaymentsList);
				wsTakeFuturePaymentToInvoiceUsingCreditCard objWsTakeFuturePaymentToInvoiceUsingCreditCard = new wsTakeFuturePaymentToInvoiceUsingCreditCard();

				takeFuturePaymentToInvoiceUsingCreditCardResponse objTakeFuturePaymentToInvoiceUsingCreditCardResponse = objWsTakeFuturePaymentToInvoiceUsingCreditCard
						.takeFuturePaymentToInvoiceUsingCreditCard(objTakeFuturePaymentToInvoiceUsingCreditCardRequest);
				// Codes 1 and 2 both apply the response to local rows. Only code 1 inserts the new
				// payment and finishes the activity.
				if (objTakeFuturePaymentToInvoiceUsingCreditCardResponse != null
						&& objTakeFuturePaymentToInvoiceUsingCreditCardResponse
						.getObjError() != null	&& (objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorCode == 1 || objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorCode == 2)) {
					JSONObject objJsonObject = objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getIDs_TSDict();
					BLCommonOperations objBlCommonOperations = new BLCommonOperations();
					if (objJsonObject != null) {
						try {
							RefreshedclsCase.setCaseID(objJsonObject.getInt("caseID"));
							RefreshedclsCase.setCaseUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseUpdatedTimestamp")));
							RefreshedclsCase.setChildEntityUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objDlCaseDBOperations = new DLCaseDBOperations();
							objDlCaseDBOperations.UpdateCaseInDB(RefreshedclsCase);
							// updateChilds re-points every child row of the case to the case ID
							// just returned.
							updateChilds(RefreshedclsCase);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						try {
							objClsInvoices.setInvoiceCaseID(RefreshedclsCase.getCaseID());
							objClsInvoices.setInvoiceID(objJsonObject.getInt("invoiceID"));
							objClsInvoices.setInvoiceNumber(objJsonObject.getString("invoiceNumber"));
							objClsInvoices.setInvoiceStatus(objJsonObject.getInt("invoiceStatus"));
							objClsInvoices.setInvoiceUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("invoiceUpdatedTimestamp")));
							DLInvoicesDBOperations objDlInvoicesDBOperations = new DLInvoicesDBOperations();
							objDlInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
						} catch (JSONException e) {
							e.printStackTrace();
						}


						
						try {
							objFuturePayments.setFuturePaymentCaseID(RefreshedclsCase.getCaseID());
							objFuturePayments.setFuturePaymentID(objJsonObject.getInt("futurePaymentID"));
							objFuturePayments.setFuturePaymentStatus(objJsonObject.getInt("futurePaymentStatus"));
							objFuturePayments.setFuturePaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject.getString("futurePaymentUpdatedTimestamp")));
							DLFuturePaymentDBOperations objDlFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
							objDlFuturePaymentDBOperations.updateFuturePaymentsToDB(objFuturePayments);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
						// With code 2 the case, invoice and future payment are updated, but no new
						// payment row is created.
						if (objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorCode == 1) {
							try {
								objClsPayment.setPaymentID(objJsonObject.getInt("paymentID"));
								objClsPayment.setPaymentCaseID(RefreshedclsCase.getCaseID());
								objClsPayment.setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(objJsonObject	.getString("paymentUpdatedTimestamp")));
								DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
								objDLPaymentDBOperations.InsertSinglePaymentToDB(objClsPayment);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// The array of returned payments is matched to objClsPaymentsList by index. A
					// JSON failure on any entry skips the bulk save for all of them.
					JSONArray resultpayments = objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getArrayOfPaymentIDs_Keys();
					if (resultpayments != null && resultpayments.length() > 0) {
						int[] ids = new int[resultpayments.length()];
						String[] timeStamps = new String[resultpayments.length()];
						try {
							for (int i = 0; i < resultpayments.length(); i++) {
								ids[i] = resultpayments.getJSONObject(i)
										.getInt("paymentID");
								timeStamps[i] = resultpayments.getJSONObject(i)
										.getString("paymentUpdatedTimestamp");
								objClsPaymentsList.get(i).setPaymentID(ids[i]);
								objClsPaymentsList.get(i).setPaymentCaseID(RefreshedclsCase.getCaseID());
								objClsPaymentsList.get(i).setPaymentUpdatedTimestamp(objBlCommonOperations.convertStringToDate(timeStamps[i]));
							}

							DLPaymentDBOperations objDlPaymentDBOperations = new DLPaymentDBOperations();
							objDlPaymentDBOperations.updateAllPaymentsInDB(objClsPaymentsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Invoice items are matched by index and given the invoice's current ID before
					// the bulk update.
					JSONArray InvoiceItemsResultpayments = objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getArrayOfInvoiceItemIDs_Keys();
					if (InvoiceItemsResultpayments != null && InvoiceItemsResultpayments.length() > 0) {
						int[] ids = new int[InvoiceItemsResultpayments.length()];
						String[] timeStamps = new String[InvoiceItemsResultpayments.length()];
						try {
							for (int i = 0; i < InvoiceItemsResultpayments.length(); i++) {
								ids[i] = InvoiceItemsResultpayments.getJSONObject(i).getInt("invoiceItemID");
								timeStamps[i] = InvoiceItemsResultpayments.getJSONObject(i).getString("invoiceItemUpdatedTimestamp");
								objClsInvoiceItemsList.get(i).setInvoiceItemInvoiceID(objClsInvoices.getInvoiceID());
								objClsInvoiceItemsList.get(i).setInvoiceItemID(ids[i]);
								objClsInvoiceItemsList.get(i).setInvoiceItemUpdatedTimestamp(objBlCommonOperations.convertStringToDate(timeStamps[i]));
							}
							DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
							objDLInvoiceItemsDBOperations.updateAllItemsToDB(objClsInvoiceItemsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// These two broadcasts go from the worker thread, before the UI runnable, and only
				// to screens whose static contexts are still set.
				Intent intent;
				if (InvoicesListScreen != null) {
					intent = new Intent(globalContext.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
					InvoicesListScreen.sendBroadcast(intent);
				}

				if (PaymentScreenContext != null) {
					intent = new Intent(globalContext.getString(R.string.REFRESH_PAYMENTS_SCREEN));
					PaymentScreenContext.sendBroadcast(intent);
				}

				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed first, then the flags and broadcasts follow, as
						// in the other methods.
						if(pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						new_payment_added_for_clientdetails_refersh = true;
						Intent refreshdetails;
						Intent intent;

						if (ClientDetailsScreenContext != null) {
							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							ClientDetailsScreenContext.sendBroadcast(refreshdetails);
						}

						intent = new Intent();
						activityContext.setResult(Activity.RESULT_CANCELED, intent);

						if (activityContext != null) {
							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_CASE_DETAILS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_INVOICES_LIST_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_ACTIVITY_LOG_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							refreshdetails = new Intent(globalContext.getString(R.string.REFRESH_PAYMENTS_SCREEN));
							activityContext.sendBroadcast(refreshdetails);

							// The same resource-ID broadcast as in the credit variant, carrying
							// the updated invoice under the key clsInvoices.
							refreshdetails = new Intent(globalContext.getString(2131231472));
							refreshdetails.putExtra("clsInvoices",objClsInvoices);
							activityContext.sendBroadcast(refreshdetails);

						}

						if(objTakeFuturePaymentToInvoiceUsingCreditCardResponse != null && objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError() != null){
							if(objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorCode == 100){
								LogoutUser_On_ErrorCode_100(activityContext);
							}else if(objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorCode == 1){
								showToastMesg(objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorDescription,activityContext);
								activityContext.finish();
							}else{
								// Other error codes, including code 2, show the description in an
								// alert dialog and leave the screen open.
								showAlertMessage(objTakeFuturePaymentToInvoiceUsingCreditCardResponse.getObjError().errorDescription,activityContext);
							}
						}

						// Lowered last, after all local writes, to pair with the flag raised on
						// the worker thread.
						disbleSyncTemporarily = false;

						if (HomeScreenContext != null) {
							BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
							objBLSyncingProcedure.execute(HomeScreenContext);
						}

					}
				});
			}
		});
		loadImg.start();

	}
	
	
}
