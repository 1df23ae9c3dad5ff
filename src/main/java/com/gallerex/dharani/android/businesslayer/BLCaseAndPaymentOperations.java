/*
 * Carries out payment work for a case: taking a credit by credit card, paying an invoice from
 * credits or by credit card, and deleting an invoice with or without turning its payments into a
 * credit. Each public method shows a progress dialog, then on a new thread waits until
 * SharedVariables.syncrunningstatus is false, sets disbleSyncTemporarily, and either edits the
 * local database or calls a web service and copies the returned IDs and timestamps into local
 * records. It then broadcasts refresh intents to the screens SharedVariables holds, and on the UI
 * thread dismisses the dialog, handles the error code and clears the flag. updateChilds pushes a
 * server-returned case ID into the case's child records.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addCreditUsingCreditCardRequest;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addCreditUsingCreditCardResponse;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addPaymentToInvoiceUsingCreditCardRequest;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addPaymentToInvoiceUsingCreditCardResponse;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addPaymentToInvoiceUsingCreditRequest;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.addPaymentToInvoiceUsingCreditResponse;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.wsAddCreditUsingCreditCard;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.wsAddPaymentToInvoiceUsingCredit;
import com.gallerex.dharani.android.datalayer.CreditCardPaymentsNew.wsAddPaymentToInvoiceUsingCreditCard;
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
import com.gallerex.dharani.android.datalayer.Invoices.convertPaymentsToCreditAndDeleteInvoiceRequest;
import com.gallerex.dharani.android.datalayer.Invoices.convertPaymentsToCreditAndDeleteInvoiceResponse;
import com.gallerex.dharani.android.datalayer.Invoices.deletePaymentsAndDeleteInvoiceRequest;
import com.gallerex.dharani.android.datalayer.Invoices.deletePaymentsAndDeleteInvoiceResponse;
import com.gallerex.dharani.android.datalayer.Invoices.wsConvertPaymentsToCreditAndDeleteInvoice;
import com.gallerex.dharani.android.datalayer.Invoices.wsDeletePaymentsAndDeleteInvoice;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.presentationlayer.CreditsListScreen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps little state between calls: a shared BLCommonOperations helper and two response fields
 * that the delete methods overwrite and their UI runnables read back, so calls running at the same
 * time on one instance see each other's responses.
 */
public class BLCaseAndPaymentOperations {

	/**
	 * Last response of the delete-payments service. It is a field because it is assigned only in
	 * the server branch of deletePaymentsAndDeleteInvoice, yet the anonymous UI runnable must read
	 * it afterwards. It is null until the first server call on this instance.
	 */
	deletePaymentsAndDeleteInvoiceResponse objdeletePaymentsAndDeleteInvoiceResponse;

	/**
	 * Plays the same role for convertPaymentsToCreditAndDeleteInvoice: assigned only in its server
	 * branch, then read by its UI runnable to choose between logging out and showing the error
	 * text as a toast.
	 */
	convertPaymentsToCreditAndDeleteInvoiceResponse objconvertPaymentsToCreditAndDeleteInvoiceResponse;
	/**
	 * Shared helper for dates. date() returns a string that convertStringToDate turns into a Date.
	 * The same converter parses every timestamp string the services send back.
	 */
	BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	/**
	 * Field initializers run in order, so the helper above already exists when this runs. The
	 * value is fixed once, at construction. The two delete methods declare their own currentDate
	 * on the worker thread, and inside them that local hides this field.
	 */
	final Date currentDate = objBlCommonOperations.convertStringToDate(objBlCommonOperations
			.date());

	/**
	 * Writes a case's child collections back to the local database after setting each child's case
	 * ID to objClsCase.getCaseID(). The children then carry the case ID just stored from a service
	 * response. A null case does nothing, and each collection is skipped when null or empty. The
	 * callers run it right after UpdateCaseInDB, once the response has supplied the case ID.
	 */
	@SuppressWarnings("unchecked")
	private void updateChilds(clsCase objClsCase) {

		if (objClsCase != null) {
			// All twelve child lists are fetched from the case before any of them is written.
			List<clsCharge> caseCharges = null;
			caseCharges = objClsCase.getCaseCharges();
			List<clsMemo> caseMemos = null;
			caseMemos = objClsCase.getCaseMemos();
			List<clsFile> caseFiles = null;
			caseFiles = objClsCase.getCaseFiles();
			List<clsEvent> caseEvents = null;
			caseEvents = objClsCase.getCaseEvents();
			List<clsCasePlaceLink> caseLocationLinks = null;
			caseLocationLinks = objClsCase.getCasePlaceLinkInfo();
			List<clsAttorneyAssignment> caseAttorneyAssignments = null;
			caseAttorneyAssignments = objClsCase.getCaseAttorneyAssignments();
			List<ClsCasePersons_CasesLink> caseCasePersonsLinkInfo = null;
			caseCasePersonsLinkInfo = objClsCase.getCasePersonsLinkInfo();
			List<clsHoursSpent> hoursSpent = null;
			hoursSpent = objClsCase.getHoursSpent();
			List<clsPayment> casePaymentsList = null;
			casePaymentsList = objClsCase.getCasePayments();
			List<clsInvoices> caseInvoicesList = null;
			caseInvoicesList = objClsCase.getCaseInvoices();
			List<clsFuturePayments> objClsFuturePaymentslist = null;
			objClsFuturePaymentslist = objClsCase.getCaseFuturePayments();
			List<clsCredit> objClsCreditslist = null;
			objClsCreditslist = objClsCase.getCaseCredits();
			// Credits, future payments, invoices and payments follow the same steps. Every element
			// is copied into a new list and given the case ID. The new list is saved in one call,
			// and then both the copy and the list the case returned are cleared.
			if (objClsCreditslist != null) {
				if (objClsCreditslist.size() > 0) {

					// Despite its name, the list keeps every credit. Index i in the copy is the
					// same element as index i in the original, so get(i) right after add reaches
					// the element just added.
					List<clsCredit> filteredcreditList = new ArrayList<clsCredit>();

					for (int i = 0; i < objClsCreditslist.size(); i++) {
						filteredcreditList.add(objClsCreditslist.get(i));
						filteredcreditList.get(i)
								.setCreditCaseID(objClsCase.getCaseID());
					}
					// The whole list goes to updateAllCreditsToDB in one call, with every credit
					// already carrying the case ID.
					new DLCreditDBOperations()
							.updateAllCreditsToDB(filteredcreditList);
					filteredcreditList.clear();
				}
				// Emptied only after the save has received its copy. Clearing the copy does not
				// affect the saved rows.
				objClsCreditslist.clear();
			}
			// Future payments are stamped the same way. For example, three entries all take case
			// ID 57 when that is the ID the service returned, and all three are saved together
			// through updateAllFuturePaymentsToDB.
			if (objClsFuturePaymentslist != null) {
				if (objClsFuturePaymentslist.size() > 0) {

					List<clsFuturePayments> filteredfuturepaymentslist = new ArrayList<clsFuturePayments>();
					for (int i = 0; i < objClsFuturePaymentslist.size(); i++) {
						filteredfuturepaymentslist
								.add(objClsFuturePaymentslist.get(i));
						filteredfuturepaymentslist.get(i)
								.setFuturePaymentCaseID(objClsCase.getCaseID());
					}
					new DLFuturePaymentDBOperations()
							.updateAllFuturePaymentsToDB(filteredfuturepaymentslist);
					filteredfuturepaymentslist.clear();
				}
				objClsFuturePaymentslist.clear();
			}
			// Invoices receive the case ID through setInvoiceCaseID and are saved with
			// updateAllInvoicesToDB. Their items and payments are not touched here.
			if (caseInvoicesList != null) {
				if (caseInvoicesList.size() > 0) {

					List<clsInvoices> caseInvoiceItems = new ArrayList<clsInvoices>();
					for (int i = 0; i < caseInvoicesList.size(); i++) {
						caseInvoiceItems.add(caseInvoicesList.get(i));
						caseInvoiceItems.get(i).setInvoiceCaseID(
								objClsCase.getCaseID());
					}
					new DLInvoicesDBOperations()
							.updateAllInvoicesToDB(caseInvoiceItems);
					caseInvoiceItems.clear();
				}
				caseInvoicesList.clear();
			}
			// Only the case ID of each payment changes. Its invoice ID and other fields are saved
			// as they were loaded.
			if (casePaymentsList != null) {
				if (casePaymentsList.size() > 0) {
					List<clsPayment> filteredPaymentList = new ArrayList<clsPayment>();
					for (int i = 0; i < casePaymentsList.size(); i++) {
						filteredPaymentList.add(casePaymentsList.get(i));
						filteredPaymentList.get(i).setPaymentCaseID(
								objClsCase.getCaseID());
					}
					new DLPaymentDBOperations()
							.updateAllPaymentsInDB(filteredPaymentList);
					filteredPaymentList.clear();
				}
				casePaymentsList.clear();
			}
			// Hours spent are stamped and saved, but only the copy is cleared. The case's own list
			// is left as it is.
			if (hoursSpent != null) {
				if (hoursSpent.size() > 0) {
					List<clsHoursSpent> filteredHoursSpent = new ArrayList<clsHoursSpent>();
					for (int i = 0; i < hoursSpent.size(); i++) {
						filteredHoursSpent.add(hoursSpent.get(i));
						filteredHoursSpent.get(i).setHoursSpentCaseID(
								objClsCase.getCaseID());
					}
					new DLHoursSpentDBOperations()
							.UpdateAllHoursSpentInDB(filteredHoursSpent);
					filteredHoursSpent.clear();
				}
			}
			// Person links and place links use for-each loops that set the ID before adding, which
			// gives the same result as the index loops.
			if (caseCasePersonsLinkInfo != null) {
				if (caseCasePersonsLinkInfo.size() > 0) {
					List<ClsCasePersons_CasesLink> filteredCasePersonCaseLinks = new ArrayList<ClsCasePersons_CasesLink>();
					for (ClsCasePersons_CasesLink objClsCasePersons_CasesLink : caseCasePersonsLinkInfo) {
						objClsCasePersons_CasesLink.setCasePersonCaseID(objClsCase
								.getCaseID());
						filteredCasePersonCaseLinks.add(objClsCasePersons_CasesLink);
					}
					new DLCasePersonLinkTableOperations()
							.updateCasePersonsCasesLinkListToDB(filteredCasePersonCaseLinks);
				}
			}
			// Charges, events, attorney assignments, files and memos are each stamped and passed
			// to their own update call. Nothing is cleared for these five.
			if (caseCharges != null) {
				if (caseCharges.size() > 0) {
					List<clsCharge> filteredChargeList = new ArrayList<clsCharge>();
					for (int i = 0; i < caseCharges.size(); i++) {
						filteredChargeList.add(caseCharges.get(i));
						filteredChargeList.get(i).setChargeCaseID(
								objClsCase.getCaseID());
					}
					new DLChargesDBOperations()
							.UpdateChargesInDB(filteredChargeList);
				}
			}
			if (caseEvents != null) {
				if (caseEvents.size() > 0) {
					List<clsEvent> filteredEventList = new ArrayList<clsEvent>();
					for (int i = 0; i < caseEvents.size(); i++) {
						filteredEventList.add(caseEvents.get(i));
						filteredEventList.get(i).setEventCaseID(
								objClsCase.getCaseID());
					}
					new DLEventDBOperations()
							.UpdateEventsInDB(filteredEventList);
				}
			}
			if (caseAttorneyAssignments != null) {
				if (caseAttorneyAssignments.size() > 0) {
					List<clsAttorneyAssignment> filteredAttorneyAssignmentList = new ArrayList<clsAttorneyAssignment>();
					for (int i = 0; i < caseAttorneyAssignments.size(); i++) {
						filteredAttorneyAssignmentList
								.add(caseAttorneyAssignments.get(i));
						filteredAttorneyAssignmentList.get(i)
								.setAttorneyAssignmentCaseID(
										objClsCase.getCaseID());
					}
					new DLAttorneyAssignmentDBOperations()
							.UpdateAttorneyAssignmentsInDB(filteredAttorneyAssignmentList);
				}
			}
			// Place links are written through a DLCasePlaceLinkTableOperations held in a local
			// variable, with the same effect as the inline instances above.
			if (caseLocationLinks != null) {
				if (caseLocationLinks.size() > 0) {
					List<clsCasePlaceLink> filteredPlaceLinksList = new ArrayList<clsCasePlaceLink>();
					for (clsCasePlaceLink objClsCasePlaceLink : caseLocationLinks) {
						objClsCasePlaceLink.setCasePlaceCaseID(objClsCase
								.getCaseID());
						filteredPlaceLinksList.add(objClsCasePlaceLink);
					}
					DLCasePlaceLinkTableOperations objDLCaseLPlaceinkTableOperations = new DLCasePlaceLinkTableOperations();
					objDLCaseLPlaceinkTableOperations
							.updateCasePlaceCasesLinkListToDB(filteredPlaceLinksList);
				}
			}
			if (caseFiles != null) {
				if (caseFiles.size() > 0) {

					List<clsFile> filteredFileList = new ArrayList<clsFile>();
					for (int i = 0; i < caseFiles.size(); i++) {
						filteredFileList.add(caseFiles.get(i));
						filteredFileList.get(i).setFileCaseID(
								objClsCase.getCaseID());
					}
					new DLFileDBOperations().UpdateFilesInDB(filteredFileList);
				}
			}
			if (caseMemos != null) {
				if (caseMemos.size() > 0) {

					List<clsMemo> filteredMemoList = new ArrayList<clsMemo>();
					for (int i = 0; i < caseMemos.size(); i++) {
						filteredMemoList.add(caseMemos.get(i));
						filteredMemoList.get(i).setMemoCaseID(
								objClsCase.getCaseID());
					}
					new DLMemoDBOperations().UpdateMemosInDB(filteredMemoList);
				}
			}
		}
	}

	/**
	 * Charges a card for a new credit on the case. The work runs on a new thread, so the method
	 * returns at once. When the service answers with error code 1, it stores the server case ID
	 * and timestamps, inserts the credit with its server ID, and completes objClsFuturepayments if
	 * one was given. activityContext must not be null: the worker and UI steps call it without a
	 * check.
	 */
	public void addCreditUsingCreditCard(final clsCredit objClsCredit,
			final clsCaseCreditCard objCaseCreditCard, final clsCase objClsCase,
			final boolean isCreditCardUpdated, final int payflowID,
			final clsFuturePayments objClsFuturepayments, final Activity activityContext) {
		// Created before the thread starts and dismissed only by the final UI runnable, and only
		// if it is still showing.
		final ProgressDialog pd = SharedVariables
				.showActivityIndicator(
						SharedVariables.globalContext
								.getString(2131231437),
						activityContext);
		// Every later step, including the wait for sync, runs on this thread, so the calling
		// thread is never blocked by the service call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read once and passed into the request.
				final clsCredentials objClsCredentials = SharedVariables
						.getCredentials();
				// Loops with an empty body until the shared sync flag clears, so the service call
				// does not overlap a running sync.
				while (SharedVariables.syncrunningstatus) {

				}
				// Set after the wait and cleared as the last statement of the UI runnable, so sync
				// is held off through the service call, the database writes and the screen
				// updates.
				SharedVariables.disbleSyncTemporarily = true;
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				// Reloaded from the database by its local id (getId), so the request carries the
				// stored case rather than the caller's copy. Its current case ID is then stamped
				// on the credit before sending.
				final clsCase newCaseObj = objDLCaseDBOperations
						.getCaseForCaseSLNO(objClsCase.getId());
				objClsCredit.setCreditCaseID(newCaseObj.getCaseID());
				// The request bundles the credentials, the card, the isCreditCardUpdated flag, the
				// reloaded case, payflowID and the credit. The response is checked for null and
				// for a null error object before use.
				final addCreditUsingCreditCardRequest objaddCreditUsingCreditCardRequest = new addCreditUsingCreditCardRequest(
						objClsCredentials, objCaseCreditCard,
						isCreditCardUpdated, newCaseObj, payflowID,
						objClsCredit);
				wsAddCreditUsingCreditCard objwsAddCreditUsingCreditCard = new wsAddCreditUsingCreditCard();
				final addCreditUsingCreditCardResponse objaddCreditUsingCreditCardForNewCaseResponse = objwsAddCreditUsingCreditCard
						.addCreditUsingCreditCard(objaddCreditUsingCreditCardRequest);
				// Only error code 1 stores anything locally. Any other code, or a null response,
				// falls through to the broadcasts and the UI handling with no database change.
				if (objaddCreditUsingCreditCardForNewCaseResponse != null
						&& objaddCreditUsingCreditCardForNewCaseResponse.getObjError() != null
						&& objaddCreditUsingCreditCardForNewCaseResponse
								.getObjError().errorCode == 1) {
					JSONObject objCredentialsJsonObject = objaddCreditUsingCreditCardForNewCaseResponse
							.getJsonObject();
					if (objCredentialsJsonObject != null) {
						BLCommonOperations objCommonOperations = new BLCommonOperations();
						// The case update and the credit update sit in separate try blocks. A
						// missing key in the case part is printed and skipped, and the credit is
						// still stored.
						try {
							// The keys caseID, caseUpdatedTimestamp and
							// caseChildEntityUpdatedTimestamp are read in that order. getInt and
							// getString throw JSONException when a key is absent, and any fields
							// set before that key keep their new values.
							newCaseObj.setCaseID((objCredentialsJsonObject
									.getInt("caseID")));
							newCaseObj.setCaseUpdatedTimestamp(objCommonOperations
									.convertStringToDate(objCredentialsJsonObject
											.getString("caseUpdatedTimestamp")));
							newCaseObj.setChildEntityUpdatedTimestamp(objCommonOperations
									.convertStringToDate(objCredentialsJsonObject
											.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objCaseDBOperations = new DLCaseDBOperations();
							objCaseDBOperations.UpdateCaseInDB(newCaseObj);
							// Runs after UpdateCaseInDB, so each child collection takes the case
							// ID just returned (for example 57) instead of the one it held before.
							updateChilds(newCaseObj);
						} catch (JSONException e) {

							e.printStackTrace();
						}
						try {
							// The credit receives the server creditID and creditUpdatedTimestamp
							// from the same JSON object as the case.
							objClsCredit.setCreditID((objCredentialsJsonObject
									.getInt("creditID")));
							objClsCredit.setCreditUpdatedTimestamp(objCommonOperations
									.convertStringToDate(objCredentialsJsonObject
											.getString("creditUpdatedTimestamp")));
							// Set again so the inserted credit carries the response's case ID when
							// the case block read it, and the reloaded one otherwise. The credit
							// is inserted as a new row.
							objClsCredit.setCreditCaseID(newCaseObj.getCaseID());
							DLCreditDBOperations objDLCreditDBOperations = new DLCreditDBOperations();
							objDLCreditDBOperations.insertCreditToDB(objClsCredit);
						} catch (JSONException e) {

							e.printStackTrace();
						}
						// Runs only when a future payment was passed. It is reloaded by local id,
						// given the case ID and handed to completeFuturePayment. If the reload
						// finds nothing, completion is skipped, but the broadcast below still goes
						// out.
						if (objClsFuturepayments != null) {
							DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
							clsFuturePayments objfuturepayment = objDLFuturePaymentDBOperations
									.getfuturePaymentBySLNO(objClsFuturepayments
											.getId());
							if (objfuturepayment != null) {
								objfuturepayment.setFuturePaymentCaseID(newCaseObj
										.getCaseID());
								BLFuturePaymentsOperations objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
								objBlFuturePaymentsOperations
										.completeFuturePayment(objfuturepayment);

							}
							// The intent action is a string resource looked up through
							// globalContext. Every intent in this class is built the same way.
							if (activityContext != null) {
								Intent objIntent = new Intent(
										SharedVariables.globalContext
												.getString(2131231469));
								activityContext.sendBroadcast(objIntent);
							}
						}
					}
				}
				// Sent from the worker thread for every outcome, including a null response, so an
				// open payment screen is told to refresh even when nothing was stored.
				if (SharedVariables.PaymentScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231476));
					SharedVariables.PaymentScreenContext.sendBroadcast(objIntent);
				}
				// The remaining steps run on the UI thread because they dismiss the dialog, finish
				// and start activities, and show messages. They run whatever the service answered.
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// When the payment screen is open, it is finished and CreditsListScreen is
						// started with the reloaded case as the clsCase extra. That case holds the
						// new ID only if the response supplied one.
						if (SharedVariables.PaymentScreenContext != null) {
							SharedVariables.PaymentScreenContext.finish();
							Intent objActivityIntent = new Intent(activityContext,
									CreditsListScreen.class);
							objActivityIntent.putExtra("clsCase", newCaseObj);
							activityContext.startActivity(objActivityIntent);
						}
						// In the add-case flow, that screen is closed. On phones only (isTablet
						// false or missing in sharedPrefDate), the client details screen is then
						// opened for the case.
						if (SharedVariables.AddCaseScreen_New != null) {
							SharedVariables.AddCaseScreen_New.finish();
							boolean isTablet = SharedVariables.sharedPrefDate
									.getBoolean("isTablet", false);
							if (!isTablet) {
								SharedVariables
										.showClientDetailsScreen(activityContext,
												newCaseObj, 0, false, false);
							}
						}
						// Raised for every outcome, together with the broadcasts to the credits
						// list and client details screens below.
						SharedVariables.credit_added_for_client_details_refresh = true;
						if (SharedVariables.CreditsListActivity != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231456));
							SharedVariables.CreditsListActivity
									.sendBroadcast(objIntent);
						}
						if (SharedVariables.ClientDetailsScreenContext!=null) {
							Intent argIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.ClientDetailsScreenContext
									.sendBroadcast(argIntent);
						}
						// Result code 0 with an empty intent is set on activityContext before it
						// may be finished below.
						Intent intent = new Intent();
						activityContext.setResult(0, intent);
						if (SharedVariables.PaymentsScreenActivity != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.PaymentsScreenActivity
									.sendBroadcast(objIntent);
						}
						// The add-item screen is notified with its own action resource.
						if (SharedVariables.AddNewItemSelectScreen != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231373));
							SharedVariables.AddNewItemSelectScreen
									.sendBroadcast(objIntent);
						}

						// A non-null error is handled in three ways. Code 100 calls
						// LogoutUser_On_ErrorCode_100. Code 1 shows the description as a toast and
						// finishes activityContext. Any other code shows it in an alert. A null
						// response or a null error shows nothing.
						if (objaddCreditUsingCreditCardForNewCaseResponse != null
								&& objaddCreditUsingCreditCardForNewCaseResponse.
										getObjError() != null) {
							if (objaddCreditUsingCreditCardForNewCaseResponse.
									getObjError().errorCode == 100) {
								SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
							}else if (objaddCreditUsingCreditCardForNewCaseResponse.
									getObjError().errorCode == 1) {
								SharedVariables.showToastMesg(
										objaddCreditUsingCreditCardForNewCaseResponse.
												getObjError().errorDescription, activityContext);
								activityContext.finish();
							} else {
								SharedVariables.showAlertMessage(
										objaddCreditUsingCreditCardForNewCaseResponse.
												getObjError().errorDescription, activityContext);
							}
						} 
						// Cleared last, after all the UI work, so the held-off sync can run again.
						// Unlike the invoice payment methods, no sync is started here.
						SharedVariables.disbleSyncTemporarily = false;
					}
				});
			}
		}).start();

	}

	/*Adds payment using credit for invoice object and case object and syncs the entire data with the server*/
	public void addPaymentUsingCreditForCaseAndForInvoice(
			final clsPayment objClsPayment, final clsCase objClsCase,
			final clsInvoices objClsInvoices,
			final clsFuturePayments objClsFuturepayments, final Activity activityContext) {
		// Uses the same dialog, worker thread and sync hold as addCreditUsingCreditCard, and also
		// returns at once. objClsInvoices and activityContext are used without null checks.
		final ProgressDialog pd = SharedVariables
				.showActivityIndicator(
						SharedVariables.globalContext
								.getString(2131231437),
						activityContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final clsCredentials objClsCredentials = SharedVariables
						.getCredentials();
				while (SharedVariables.syncrunningstatus) {

				}
				SharedVariables.disbleSyncTemporarily = true;
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				final clsCase newCaseObj = objDLCaseDBOperations
						.getCaseForCaseSLNO(objClsCase.getId());
				// The case's credits, the invoice's items and its existing payments are fetched
				// before the request. The same list objects later receive the returned IDs, by
				// position.
				List<clsCredit> casecreditsList = newCaseObj.getAllCaseCredits();
				List<clsInvoiceItems> objclsInvoiceItemsList = objClsInvoices
						.getInvoiceItemValues();
				List<clsPayment> objClsPaymentsList = objClsInvoices
						.getAllInvoicePayments();
				// The caller's invoice takes the reloaded case ID. If the invoice is found locally
				// by its local id, its stored invoice ID, number and updated timestamp are copied
				// onto it, so the request refers to the saved invoice.
				objClsInvoices.setInvoiceCaseID(newCaseObj.getCaseID());
				clsInvoices objclsInvoices = objDLInvoicesDBOperations
						.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				if (objclsInvoices != null) {
					objClsInvoices.setInvoiceID(objclsInvoices.getInvoiceID());
					objClsInvoices.setInvoiceNumber(objclsInvoices.getInvoiceNumber());
					objClsInvoices.setInvoiceUpdatedTimestamp(objclsInvoices
							.getInvoiceUpdatedTimestamp());
				}
				// The request carries credentials, every case credit, the case, the invoice with
				// its items, the new payment and the invoice's existing payments.
				final addPaymentToInvoiceUsingCreditRequest objaddPaymentToInvoiceUsingCreditRequest = new addPaymentToInvoiceUsingCreditRequest(
						objClsCredentials, casecreditsList, newCaseObj,
						objClsInvoices, objclsInvoiceItemsList, objClsPayment,
						objClsPaymentsList);
				wsAddPaymentToInvoiceUsingCredit objwsAddPaymentToInvoiceUsingCredit = new wsAddPaymentToInvoiceUsingCredit();
				addPaymentToInvoiceUsingCreditResponse objaddPaymentToInvoiceUsingCreditResponse = objwsAddPaymentToInvoiceUsingCredit
						.addPaymentToInvoiceUsingCredit(objaddPaymentToInvoiceUsingCreditRequest);
				// Codes 1 and 2 both store the returned case and invoice data and the credit,
				// payment and item arrays. Only code 1 also inserts the new payment and completes
				// the future payment. Any other code, or a null response, goes straight to the UI
				// runnable.
				if (objaddPaymentToInvoiceUsingCreditResponse != null
						&& objaddPaymentToInvoiceUsingCreditResponse.getObjError() != null
						&& (objaddPaymentToInvoiceUsingCreditResponse.getObjError().errorCode == 1 || objaddPaymentToInvoiceUsingCreditResponse
								.getObjError().errorCode == 2)) {
					BLCommonOperations objCommonOperations = new BLCommonOperations();
					// The IDs and timestamps come from getIDs_TSDict. The case ID key is CaseID
					// with a capital C here, while the card credit response uses caseID.
					JSONObject objIDsJsonObject = objaddPaymentToInvoiceUsingCreditResponse.
							getIDs_TSDict();
					if (objIDsJsonObject != null) {
						try {
							newCaseObj.setCaseID((objIDsJsonObject.getInt("CaseID")));
							newCaseObj.setCaseUpdatedTimestamp(
									objCommonOperations.convertStringToDate(objIDsJsonObject
											.getString("caseUpdatedTimestamp")));
							newCaseObj.setChildEntityUpdatedTimestamp(
									objCommonOperations.convertStringToDate(objIDsJsonObject
											.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objCaseDBOperations = new DLCaseDBOperations();
							objCaseDBOperations.UpdateCaseInDB(newCaseObj);
							// Stores the case first, then runs updateChilds so every child
							// collection takes the returned case ID.
							updateChilds(newCaseObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Must follow the case block, because the invoice takes newCaseObj's case
						// ID. If that block threw at its first key, the reloaded case ID is used
						// instead.
						try {
							objClsInvoices.setInvoiceCaseID(newCaseObj.getCaseID());
							objClsInvoices.setInvoiceID(objIDsJsonObject
									.getInt("invoiceID"));
							objClsInvoices
									.setInvoiceNumber(objIDsJsonObject.getString("invoiceNumber"));
							// Besides the ID and number, the invoice takes the server's
							// invoiceStatus and timestamp and is saved with updateInvoiceToDB.
							objClsInvoices.setInvoiceStatus(objIDsJsonObject
									.getInt("invoiceStatus"));
							objClsInvoices.setInvoiceUpdatedTimestamp(objCommonOperations
									.convertStringToDate(objIDsJsonObject
											.getString("invoiceUpdatedTimestamp")));
							DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
							objInvoicesDBOperations.updateInvoiceToDB(objClsInvoices);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only under code 1 does the new payment receive its server ID, the case
						// ID, the invoice ID just stored and a timestamp. It is then inserted as a
						// new row with InsertSinglePaymentToDB.
						if (objaddPaymentToInvoiceUsingCreditResponse.getObjError().
								errorCode == 1) {
							try {
								objClsPayment.setPaymentID((objIDsJsonObject
										.getInt("paymentID")));
								objClsPayment.setPaymentCaseID(newCaseObj.getCaseID());
								objClsPayment.setPaymentInvoiceID(objClsInvoices
										.getInvoiceID());
								objClsPayment
										.setPaymentUpdatedTimestamp(objCommonOperations
												.convertStringToDate(objIDsJsonObject
														.getString("paymentUpdatedTimestamp")));
								DLPaymentDBOperations objDLInvoiceItemsDBOperations = new DLPaymentDBOperations();
								objDLInvoiceItemsDBOperations
										.InsertSinglePaymentToDB(objClsPayment);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Same future-payment completion and broadcast as in
							// addCreditUsingCreditCard, reached only under code 1.
							if (objClsFuturepayments != null) {
								DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
								clsFuturePayments objfuturepayment = objDLFuturePaymentDBOperations
										.getfuturePaymentBySLNO(objClsFuturepayments
												.getId());
								if (objfuturepayment != null) {
									objfuturepayment.setFuturePaymentCaseID(newCaseObj
											.getCaseID());
									BLFuturePaymentsOperations objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
									objBlFuturePaymentsOperations
											.completeFuturePayment(objfuturepayment);
								}
								if (activityContext != null) {
									Intent objIntent = new Intent(
											SharedVariables.globalContext
													.getString(2131231469));
									activityContext.sendBroadcast(objIntent);
								}
							}
						}
					}
					// Entry i of the credits array updates element i of casecreditsList, so the
					// array must follow the order in which the credits were sent. For example,
					// entries with creditID 41 and then 42 go to the first and second credit. Each
					// credit also takes the case ID, and the list is saved in one
					// updateAllCreditsToDB call.
					JSONArray arrayOfCreditsIDsJsonArray = null;
					arrayOfCreditsIDsJsonArray = objaddPaymentToInvoiceUsingCreditResponse
							.getArrayOfCredits();
					if (arrayOfCreditsIDsJsonArray != null
							&& arrayOfCreditsIDsJsonArray.length() > 0) {
						int[] creditIDsArray = new int[arrayOfCreditsIDsJsonArray.length()];
						String[] creditUpdatedTimestampsArray = new String[arrayOfCreditsIDsJsonArray
								.length()];
						try {
							for (int i1 = 0; i1 < arrayOfCreditsIDsJsonArray.length(); i1++) {
								creditIDsArray[i1] = arrayOfCreditsIDsJsonArray
										.getJSONObject(i1).getInt("creditID");
								creditUpdatedTimestampsArray[i1] = arrayOfCreditsIDsJsonArray
										.getJSONObject(i1).getString(
												"creditUpdatedTimestamp");
								casecreditsList.get(i1).setCreditID(creditIDsArray[i1]);
								casecreditsList.get(i1).setCreditCaseID(
										newCaseObj.getCaseID());
								casecreditsList.get(i1).setCreditUpdatedTimestamp(
										objCommonOperations
												.convertStringToDate(creditUpdatedTimestampsArray[i1]));
							}
							DLCreditDBOperations objDLCreditDBOperations = new DLCreditDBOperations();
							objDLCreditDBOperations.updateAllCreditsToDB(casecreditsList);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
					// Payment entry i sets the ID, timestamp, case ID and invoice ID on element i
					// of the invoice's payments. A JSONException anywhere in the loop skips the
					// save of the whole list, so elements already changed stay changed only in
					// memory.
					JSONArray arrayOfPaymentsIDsJsonArray = objaddPaymentToInvoiceUsingCreditResponse
							.getArrayOfPayments();
					if (arrayOfPaymentsIDsJsonArray != null
							&& arrayOfPaymentsIDsJsonArray.length() > 0) {
						int[] PaymentIDsArray = new int[arrayOfPaymentsIDsJsonArray
								.length()];
						String[] PaymentUpdatedTimestampsArray = new String[arrayOfPaymentsIDsJsonArray
								.length()];
						try {
							for (int i1 = 0; i1 < arrayOfPaymentsIDsJsonArray.length(); i1++) {
								PaymentIDsArray[i1] = arrayOfPaymentsIDsJsonArray
										.getJSONObject(i1).getInt("paymentID");
								PaymentUpdatedTimestampsArray[i1] = arrayOfPaymentsIDsJsonArray
										.getJSONObject(i1).getString(
												"paymentUpdatedTimestamp");
								objClsPaymentsList.get(i1).setPaymentCaseID(
										newCaseObj.getCaseID());
								objClsPaymentsList
										.get(i1).setPaymentID(PaymentIDsArray[i1]);
								objClsPaymentsList.get(i1).setPaymentUpdatedTimestamp(
										objCommonOperations
												.convertStringToDate(PaymentUpdatedTimestampsArray[i1]));
								objClsPaymentsList.get(i1).setPaymentInvoiceID(
										objClsInvoices.getInvoiceID());
							}
							DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
							objDLPaymentDBOperations.updateAllPaymentsInDB(objClsPaymentsList);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
					// Invoice items follow the same position rule. Each item receives the invoice
					// ID, its own server ID and its timestamp, and the list is saved with
					// updateAllItemsToDB.
					JSONArray arrayOfInvoiceItemssIDsJsonArray = objaddPaymentToInvoiceUsingCreditResponse
							.getArrayOfInvoiceItems();
					if (arrayOfInvoiceItemssIDsJsonArray != null
							&& arrayOfInvoiceItemssIDsJsonArray.length() > 0) {
						int[] invoiceItemssIDsArray = new int[arrayOfInvoiceItemssIDsJsonArray
								.length()];
						String[] invoiceItemsUpdatedTimestampsArray = new String[arrayOfInvoiceItemssIDsJsonArray
								.length()];
						try {
							for (int i1 = 0; i1 < arrayOfInvoiceItemssIDsJsonArray.length(); i1++) {
								invoiceItemssIDsArray[i1] = arrayOfInvoiceItemssIDsJsonArray
										.getJSONObject(i1).getInt("invoiceItemID");
								invoiceItemsUpdatedTimestampsArray[i1] = arrayOfInvoiceItemssIDsJsonArray
										.getJSONObject(i1).getString(
												"invoiceItemUpdatedTimestamp");

								objclsInvoiceItemsList
										.get(i1)
										.setInvoiceItemInvoiceID(
												objClsInvoices
														.getInvoiceID());

								objclsInvoiceItemsList
										.get(i1).setInvoiceItemID(
												invoiceItemssIDsArray[i1]);
								objclsInvoiceItemsList
										.get(i1)
										.setInvoiceItemUpdatedTimestamp(
												objCommonOperations
														.convertStringToDate(invoiceItemsUpdatedTimestampsArray[i1]));
								objclsInvoiceItemsList.get(i1).setInvoiceItemInvoiceID(
										objClsInvoices.getInvoiceID());
							}
							DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
							objDLInvoiceItemsDBOperations
									.updateAllItemsToDB(objclsInvoiceItemsList);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}

				// Runs for every outcome. It dismisses the dialog, raises the credit and payment
				// refresh flags, notifies any open screens, and passes the updated invoice to
				// activityContext's listeners as the clsInvoices extra.
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}

						SharedVariables.credit_added_for_client_details_refresh = true;
						SharedVariables.new_payment_added_for_clientdetails_refersh = true;
						if (SharedVariables.ClientDetailsScreenContext != null) {
							Intent argIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.ClientDetailsScreenContext
									.sendBroadcast(argIntent);
						}

						// Result code 0 is set on activityContext before it may be finished under
						// code 1.
						Intent i = new Intent();
						activityContext.setResult(0, i);

						if (SharedVariables.PaymentsScreenActivity != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.PaymentsScreenActivity
									.sendBroadcast(objIntent);
						}

						if (activityContext != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231472));
							// The invoice sent is the caller's object. It carries the server ID,
							// number and status when code 1 or 2 stored them.
							objIntent.putExtra("clsInvoices", objClsInvoices);
							activityContext.sendBroadcast(objIntent);
						}
						if (SharedVariables.InvoicesListScreen != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231474));
							SharedVariables.InvoicesListScreen.sendBroadcast(objIntent);
						}
						if (SharedVariables.PaymentScreenContext != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231476));
							SharedVariables.PaymentScreenContext.sendBroadcast(objIntent);
						}

						// Any code other than 100 and 1 is shown as a toast here, not as an alert
						// as in the card methods.
						if (objaddPaymentToInvoiceUsingCreditResponse != null
								&& objaddPaymentToInvoiceUsingCreditResponse.
										getObjError() != null) {
							if (objaddPaymentToInvoiceUsingCreditResponse.
									getObjError().errorCode == 100) {
								SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
							}else if (objaddPaymentToInvoiceUsingCreditResponse.
									getObjError().errorCode == 1) {
								SharedVariables.showToastMesg(
										objaddPaymentToInvoiceUsingCreditResponse.
												getObjError().errorDescription, activityContext);
								activityContext.finish();
							} else {
								SharedVariables.showToastMesg(
										objaddPaymentToInvoiceUsingCreditResponse.
												getObjError().errorDescription, activityContext);
							}
						} 
						// Sync is re-enabled first. Then, if the home screen context is set, a new
						// BLSyncingProcedure is executed against it, so a sync starts right away.
						SharedVariables.disbleSyncTemporarily = false;
						if (SharedVariables.HomeScreenContext != null) {
							BLSyncingProcedure objBlSyncingProcedure = new BLSyncingProcedure();
							objBlSyncingProcedure.execute(SharedVariables.HomeScreenContext);
						}
					}
				});
			}
		}).start();
	}

	/*Adds payment using creditcard for invoice object and case object and syncs the entire data with the server*/
	public void addPaymentUsingCreditCardWithCreditCardUpdatedForInvoiceObjectWithCaseThroughPayFlowId(
			final clsPayment objClsPayment,
			final clsCaseCreditCard objCaseCreditCard,
			final boolean isCreditCardUpdated, final clsInvoices objClsInvoices,
			final clsCase objClsCase, final int payflowID,
			final clsFuturePayments objClsFuturepayments, final Activity activityContext) {
		// Takes a card payment on an invoice with the same dialog, worker thread and sync hold as
		// the other methods. The request also carries the card, the isCreditCardUpdated flag and
		// payflowID.
		final ProgressDialog pd = SharedVariables
				.showActivityIndicator(
						SharedVariables.globalContext
								.getString(2131231437),
						activityContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final clsCredentials objClsCredentials = SharedVariables
						.getCredentials();
				while (SharedVariables.syncrunningstatus) {

				}
				SharedVariables.disbleSyncTemporarily = true;
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				final clsCase newCaseObj = objDLCaseDBOperations
						.getCaseForCaseSLNO(objClsCase.getId());
				List<clsInvoiceItems> objclsInvoiceItemsList = objClsInvoices
						.getInvoiceItemValues();
				List<clsPayment> objClsPaymentsList = objClsInvoices
						.getAllInvoicePayments();
				// As in the credit-based method, the invoice takes the reloaded case ID and, when
				// it is found locally, its stored invoice ID and number. The updated timestamp is
				// not copied here.
				objClsInvoices.setInvoiceCaseID(newCaseObj.getCaseID());
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				clsInvoices objclsInvoices = objDLInvoicesDBOperations
						.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				if (objclsInvoices != null) {
					objClsInvoices.setInvoiceID(objclsInvoices.getInvoiceID());
					objClsInvoices.setInvoiceNumber(objclsInvoices
							.getInvoiceNumber());
				}

				// Prints each existing payment's ID, amount and deleted flag to standard output
				// before sending. Nothing is changed.
				System.out.println("Payments List Is Deleted : ");
				for (int i1 = 0; i1 < objClsPaymentsList.size(); i1++) {

					System.out.println("Payment id : "
							+ objClsPaymentsList.get(i1).getPaymentID());

					System.out.println("Payment Amount : "
							+ objClsPaymentsList.get(i1).getPaymentAmount());

					System.out
							.println("Payment deleted status : "
									+ objClsPaymentsList.get(i1)
											.getIsPaymentDeleted());
				}

				// The request lists the card details before the case, then the invoice, its items,
				// the new payment and the existing payments.
				final addPaymentToInvoiceUsingCreditCardRequest objaddPaymentToInvoiceUsingCreditCardRequest = new addPaymentToInvoiceUsingCreditCardRequest(
						objClsCredentials, objCaseCreditCard,
						isCreditCardUpdated, newCaseObj, payflowID,
						objClsInvoices, objclsInvoiceItemsList, objClsPayment,
						objClsPaymentsList);
				wsAddPaymentToInvoiceUsingCreditCard objwsAddPaymentToInvoiceUsingCreditCard = new wsAddPaymentToInvoiceUsingCreditCard();
				addPaymentToInvoiceUsingCreditCardResponse objaddPaymentToInvoiceUsingCreditCardResponse = objwsAddPaymentToInvoiceUsingCreditCard
						.addPaymentToInvoiceUsingCreditCard(objaddPaymentToInvoiceUsingCreditCardRequest);
				// Codes 1 and 2 store the case, invoice, existing payment and item data. Only code
				// 1 inserts the new payment and completes the future payment. Other codes, or a
				// null response, store nothing.
				if (objaddPaymentToInvoiceUsingCreditCardResponse != null
						&& objaddPaymentToInvoiceUsingCreditCardResponse.getObjError() != null
						&& (objaddPaymentToInvoiceUsingCreditCardResponse
								.getObjError().errorCode == 1 || objaddPaymentToInvoiceUsingCreditCardResponse
								.getObjError().errorCode == 2)) {
					// Read with the same keys as the credit-based response, including CaseID with
					// a capital C. Each group of keys sits in its own try block.
					JSONObject objCredentialsJsonObject = objaddPaymentToInvoiceUsingCreditCardResponse
							.getIDs_TSDict();
					BLCommonOperations objCommonOperations = new BLCommonOperations();
					if (objCredentialsJsonObject != null) {
						try {
							newCaseObj.setCaseID((objCredentialsJsonObject
									.getInt("CaseID")));
							newCaseObj
									.setCaseUpdatedTimestamp(objCommonOperations
											.convertStringToDate(objCredentialsJsonObject
													.getString("caseUpdatedTimestamp")));
							newCaseObj
									.setChildEntityUpdatedTimestamp(objCommonOperations
											.convertStringToDate(objCredentialsJsonObject
													.getString("caseChildEntityUpdatedTimestamp")));
							DLCaseDBOperations objCaseDBOperations = new DLCaseDBOperations();
							objCaseDBOperations.UpdateCaseInDB(newCaseObj);
							updateChilds(newCaseObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {

							objClsInvoices.setInvoiceCaseID(newCaseObj
									.getCaseID());
							objClsInvoices
									.setInvoiceID((objCredentialsJsonObject
											.getInt("invoiceID")));
							objClsInvoices
									.setInvoiceNumber((objCredentialsJsonObject.getString("invoiceNumber")));
							objClsInvoices
									.setInvoiceStatus((objCredentialsJsonObject.getInt("invoiceStatus")));
							objClsInvoices
									.setInvoiceUpdatedTimestamp(objCommonOperations
											.convertStringToDate(objCredentialsJsonObject
													.getString("invoiceUpdatedTimestamp")));

							// Saved through the DAO created before the request rather than a new
							// one.
							objDLInvoicesDBOperations
									.updateInvoiceToDB(objClsInvoices);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (objaddPaymentToInvoiceUsingCreditCardResponse.getObjError().
								errorCode == 1) {
							try {
								// The new payment receives its server ID, the case ID and the
								// timestamp. Its payment invoice ID is not set here, so it keeps
								// the value it already had when inserted.
								objClsPayment
										.setPaymentID((objCredentialsJsonObject
												.getInt("paymentID")));
								objClsPayment.setPaymentCaseID(newCaseObj
										.getCaseID());

								objClsPayment
										.setPaymentUpdatedTimestamp(objCommonOperations
												.convertStringToDate(objCredentialsJsonObject
														.getString("paymentUpdatedTimestamp")));

								DLPaymentDBOperations objDLInvoiceItemsDBOperations = new DLPaymentDBOperations();
								objDLInvoiceItemsDBOperations
										.InsertSinglePaymentToDB(objClsPayment);

							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A given future payment is completed only under code 1, after the new
							// payment is stored, and then activityContext gets the future-payment
							// broadcast.
							if (objClsFuturepayments != null) {
								DLFuturePaymentDBOperations objDLFuturePaymentDBOperations = new DLFuturePaymentDBOperations();
								clsFuturePayments objfuturepayment = objDLFuturePaymentDBOperations
										.getfuturePaymentBySLNO(objClsFuturepayments
												.getId());
								if (objfuturepayment != null) {
									objfuturepayment
											.setFuturePaymentCaseID(newCaseObj
													.getCaseID());
									BLFuturePaymentsOperations objBlFuturePaymentsOperations = new BLFuturePaymentsOperations();
									objBlFuturePaymentsOperations
											.completeFuturePayment(objfuturepayment);

								}
								if (activityContext != null) {
									Intent objIntent = new Intent(
											SharedVariables.globalContext
													.getString(2131231469));
									activityContext.sendBroadcast(objIntent);
								}
							}
						}
					}
					// Existing payments come from getArrayOfPaymentIDs_Keys. Entry i updates
					// element i of the invoice's payments with an ID, the case ID and a timestamp.
					// Their invoice ID is left as is.
					JSONArray arrayOfPaymentsIDsJsonArray = objaddPaymentToInvoiceUsingCreditCardResponse
							.getArrayOfPaymentIDs_Keys();
					if (arrayOfPaymentsIDsJsonArray != null
							&& arrayOfPaymentsIDsJsonArray.length() > 0) {
						int[] PaymentsIDsArray = new int[arrayOfPaymentsIDsJsonArray
								.length()];
						String[] PaymentUpdatedTimestampsArray = new String[arrayOfPaymentsIDsJsonArray
								.length()];
						try {
							for (int i1 = 0; i1 < arrayOfPaymentsIDsJsonArray.length(); i1++) {
								PaymentsIDsArray[i1] = arrayOfPaymentsIDsJsonArray
										.getJSONObject(i1).getInt("paymentID");
								PaymentUpdatedTimestampsArray[i1] = arrayOfPaymentsIDsJsonArray
										.getJSONObject(i1).getString(
												"paymentUpdatedTimestamp");
								objClsPaymentsList.get(i1).setPaymentID(
										PaymentsIDsArray[i1]);
								objClsPaymentsList.get(i1).setPaymentCaseID(
										newCaseObj.getCaseID());
								objClsPaymentsList.get(i1).setPaymentUpdatedTimestamp(
												objCommonOperations
														.convertStringToDate(PaymentUpdatedTimestampsArray[i1]));
							}
							DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
							objDLPaymentDBOperations
									.updateAllPaymentsInDB(objClsPaymentsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Item entry i from getArrayOfInvoiceItemIDs_Keys sets the ID, timestamp and
					// invoice ID of item i. All items are then saved in one call.
					JSONArray arrayOfInvoiceItemsIDsJsonArray = objaddPaymentToInvoiceUsingCreditCardResponse
							.getArrayOfInvoiceItemIDs_Keys();
					if (arrayOfInvoiceItemsIDsJsonArray != null
							&& arrayOfInvoiceItemsIDsJsonArray.length() > 0) {
						int[] InvoiceItemsIDsArray = new int[arrayOfInvoiceItemsIDsJsonArray
								.length()];
						String[] InvoiceItemssUpdatedTimestampsArray = new String[arrayOfInvoiceItemsIDsJsonArray
								.length()];
						try {
							for (int i1 = 0; i1 < arrayOfInvoiceItemsIDsJsonArray
									.length(); i1++) {
								InvoiceItemsIDsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
										.getJSONObject(i1).getInt("invoiceItemID");
								InvoiceItemssUpdatedTimestampsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
										.getJSONObject(i1).getString(
												"invoiceItemUpdatedTimestamp");
								objclsInvoiceItemsList.get(i1).setInvoiceItemID(
										InvoiceItemsIDsArray[i1]);
								objclsInvoiceItemsList.get(i1).setInvoiceItemUpdatedTimestamp(objCommonOperations
														.convertStringToDate(InvoiceItemssUpdatedTimestampsArray[i1]));
								objclsInvoiceItemsList
										.get(i1)
										.setInvoiceItemInvoiceID(
												objClsInvoices
														.getInvoiceID());
							}
							DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
							objDLInvoiceItemsDBOperations
									.updateAllItemsToDB(objclsInvoiceItemsList);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// These two broadcasts go out from the worker thread, before the UI runnable,
				// whatever the outcome.
				if (SharedVariables.InvoicesListScreen != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231474));
					SharedVariables.InvoicesListScreen.sendBroadcast(objIntent);
				}
				if (SharedVariables.PaymentScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231476));
					SharedVariables.PaymentScreenContext.sendBroadcast(objIntent);
				}

				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Only the payment refresh flag is raised here. The credit flag set by the
						// credit-based method is left alone.
						SharedVariables.new_payment_added_for_clientdetails_refersh = true;
						if (SharedVariables.ClientDetailsScreenContext != null) {
							Intent argIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.ClientDetailsScreenContext
									.sendBroadcast(argIntent);
						}

						Intent i = new Intent();
						activityContext.setResult(0, i);

						if (SharedVariables.PaymentsScreenActivity != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231413));
							SharedVariables.PaymentsScreenActivity
									.sendBroadcast(objIntent);
						}

						if (activityContext != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231472));
							objIntent.putExtra("clsInvoices", objClsInvoices);
							activityContext.sendBroadcast(objIntent);
						}

						// The add-item screen is notified with a different action resource than in
						// addCreditUsingCreditCard.
						if (SharedVariables.AddNewItemSelectScreen != null) {
							Intent objIntent = new Intent(
									SharedVariables.globalContext
											.getString(2131231381));
							SharedVariables.AddNewItemSelectScreen
									.sendBroadcast(objIntent);
						}

						// Code 100 logs out. Code 1 shows a toast and finishes activityContext.
						// Other codes show an alert. Nothing is shown when the response or its
						// error is null.
						if (objaddPaymentToInvoiceUsingCreditCardResponse != null
								&& objaddPaymentToInvoiceUsingCreditCardResponse.
										getObjError() != null) {
							if (objaddPaymentToInvoiceUsingCreditCardResponse.
									getObjError().errorCode == 100) {
								SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
							} else if (objaddPaymentToInvoiceUsingCreditCardResponse.
									getObjError().errorCode == 1) {
								SharedVariables.showToastMesg(
										objaddPaymentToInvoiceUsingCreditCardResponse.
												getObjError().errorDescription, activityContext);
								activityContext.finish();
							} else {
								SharedVariables.showAlertMessage(
										objaddPaymentToInvoiceUsingCreditCardResponse.
												getObjError().errorDescription, activityContext);
							}
						}
						// Sync is cleared and then, with a home screen context present, a new
						// BLSyncingProcedure runs, as in the credit-based method.
						SharedVariables.disbleSyncTemporarily = false;
						if (SharedVariables.HomeScreenContext != null) {
							BLSyncingProcedure objBlSyncingProcedure = new BLSyncingProcedure();
							objBlSyncingProcedure.execute(SharedVariables.HomeScreenContext);
						}
					}
				});
			}
		}).start();
	}

	/* Deletes the invoice and turns its payments into a credit: only locally when the invoice was never uploaded, otherwise through the server, storing the returned data in the local database */
	public void convertPaymentsToCreditAndDeleteInvoice(
			final clsInvoices objClsInvoices, final Activity activityContext) {
		// Takes only the invoice. Its payments, items and case are all reloaded from the database
		// by local ids.
		final ProgressDialog pd = SharedVariables
				.showActivityIndicator(
						SharedVariables.globalContext
								.getString(2131231437),
						activityContext);
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Taken on the worker thread when the call starts, hiding the field of the same
				// name. It stamps the local payments, the invoice, the credit and the case in the
				// local path, and the invoice before the request in the server path.
				final Date currentDate = objBlCommonOperations
						.convertStringToDate(objBlCommonOperations.date());

				// Waits for any running sync to finish, then holds sync off until the UI runnable
				// clears the flag.
				while (SharedVariables.syncrunningstatus) {

				}
				SharedVariables.disbleSyncTemporarily = true;

				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();

				// Reloaded by local id. The invoice must exist, because its payments and invoice
				// ID are read without a null check.
				clsInvoices objClsInvoices_Local = objDLInvoicesDBOperations
						.getInvoiceByInvoiceSLNO(objClsInvoices.getId());

				List<clsPayment> objClsPaymentsListlocal = objClsInvoices_Local
						.getAllInvoicePayments();

				// An invoice ID of 0 means the invoice has no server ID. In that case the deletion
				// and the credit are recorded only in the local database, with the payments
				// flagged for upload. Any other ID goes through the service.
				if (objClsInvoices_Local.getInvoiceID() == 0) {

					if (objClsPaymentsListlocal != null) {

						DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();

						double totaldeletedpaymentamount = 0;

						// Adds up the amounts of every payment on the invoice not already deleted,
						// and marks each one deleted and pending upload. For example, payments of
						// 12.5 and 7.25 add up to 19.75, and that becomes the credit.
						for (int i1 = 0; i1 < objClsPaymentsListlocal.size(); i1++) {

							// Payments already deleted are not summed again, but they are still
							// marked, flagged and stamped like the rest.
							if (!objClsPaymentsListlocal.get(i1).getIsPaymentDeleted()) {
								totaldeletedpaymentamount = totaldeletedpaymentamount
										+ objClsPaymentsListlocal.get(i1).getPaymentAmount();
							}
							objClsPaymentsListlocal.get(i1)
									.setIsPaymentDeleted(true);
							objClsPaymentsListlocal.get(i1)
									.setIsPaymentUploadPending(true);
							objClsPaymentsListlocal.get(i1)
									.setPaymentUpdatedTimestamp(currentDate);
						}

						// The whole payment list is saved in one call after the loop, with every
						// element marked deleted.
						objDLPaymentDBOperations
								.updateAllPaymentsInDB(objClsPaymentsListlocal);

						// A credit row is created only when the sum is positive. If there are no
						// payments, or all were already deleted, no credit is created.
						if (totaldeletedpaymentamount > 0) {
							// The credit takes the invoice's case ID and case SLNO,
							// SharedVariables.employeeId, the type text "paymentTocredit", the
							// summed amount formatted with twoDFormat and parsed back, a fixed
							// note, the date() text, and currentDate for both timestamps.
							clsCredit objclsCredit = new clsCredit(
									0L, 0,
									objClsInvoices_Local
											.getInvoiceCaseID(),
									objClsInvoices_Local
											.getInvoiceCaseSLNO(),
									SharedVariables.employeeId,
									"paymentTocredit",
									Double.parseDouble(SharedVariables.twoDFormat.
											format(totaldeletedpaymentamount)),
									"Converted from payments for invoice ", false,
									false,
									objBlCommonOperations.date(), true, currentDate,
									currentDate);

							DLCreditDBOperations objDLCreditDBOperations = new DLCreditDBOperations();
							objDLCreditDBOperations.insertCreditToDB(objclsCredit);
						}

					}
					// The invoice is marked deleted, given status 101 and stamped with
					// currentDate. Then the case found by the invoice's case SLNO gets the same
					// time as its child timestamp.
					objClsInvoices_Local.setIsInvoiceDeleted(true);
					objClsInvoices_Local.setInvoiceUpdatedTimestamp(currentDate);
					objClsInvoices_Local
							.setInvoiceStatus(101);
					DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
					objInvoicesDBOperations.updateInvoiceToDB(objClsInvoices_Local);
					DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
					clsCase objclsCase = objDLCaseDBOperations
							.getCaseForCaseSLNO(objClsInvoices_Local
									.getInvoiceCaseSLNO());
					objclsCase.setChildEntityUpdatedTimestamp(currentDate);
					objDLCaseDBOperations.UpdateCaseInDB(objclsCase);
				} else {
					// Server path: the reloaded invoice is stamped with currentDate and sent with
					// its items and payments. The response is kept in the field so the UI runnable
					// can read it.
					final clsCredentials objClsCredentials = SharedVariables
							.getCredentials();
					objClsInvoices_Local
							.setInvoiceUpdatedTimestamp(currentDate);
					List<clsInvoiceItems> objInvoiceItemsList = objClsInvoices_Local
							.getInvoiceItemValues();
					List<clsPayment> objoclsPaymentslist = objClsPaymentsListlocal;
					final convertPaymentsToCreditAndDeleteInvoiceRequest objconvertPaymentsToCreditAndDeleteInvoiceRequest = new convertPaymentsToCreditAndDeleteInvoiceRequest(
							objClsCredentials, objClsInvoices_Local,
							objInvoiceItemsList, objoclsPaymentslist);
					wsConvertPaymentsToCreditAndDeleteInvoice objwsConvertPaymentsToCreditAndDeleteInvoice = new wsConvertPaymentsToCreditAndDeleteInvoice();
					objconvertPaymentsToCreditAndDeleteInvoiceResponse = objwsConvertPaymentsToCreditAndDeleteInvoice
							.convertPaymentsToCreditAndDeleteInvoice(objconvertPaymentsToCreditAndDeleteInvoiceRequest);
					// Codes 1 and 2 both store the returned invoice fields, item IDs, payment IDs
					// and deleted flags, plus the case timestamp. Only code 1 inserts the credit
					// the server created.
					if (objconvertPaymentsToCreditAndDeleteInvoiceResponse != null
							&& objconvertPaymentsToCreditAndDeleteInvoiceResponse
									.getObjError() != null
							&& (objconvertPaymentsToCreditAndDeleteInvoiceResponse
									.getObjError().errorCode == 1 || objconvertPaymentsToCreditAndDeleteInvoiceResponse
									.getObjError().errorCode == 2)) {
						JSONObject objCredentialsJsonObject = objconvertPaymentsToCreditAndDeleteInvoiceResponse
								.getInvoiceID_TSDict();
						if (objCredentialsJsonObject != null) {
							try {
								objClsInvoices_Local
										.setInvoiceID((objCredentialsJsonObject
												.getInt("invoiceID")));
								objClsInvoices_Local
										.setInvoiceNumber((objCredentialsJsonObject
												.getString("invoiceNumber")));
								objClsInvoices_Local
										.setInvoiceStatus((objCredentialsJsonObject
												.getInt("invoiceStatus")));
								objClsInvoices_Local
										.setInvoiceUpdatedTimestamp(objBlCommonOperations
												.convertStringToDate(objCredentialsJsonObject
														.getString("invoiceUpdatedTimestamp")));
								// The deleted flag comes from the server, not from a local
								// setting, so the stored invoice follows whatever the response
								// says.
								objClsInvoices_Local
										.setIsInvoiceDeleted((objCredentialsJsonObject
												.getBoolean("isInvoiceDeleted")));
								DLInvoicesDBOperations objDLInvoicesDBOperations_new = new DLInvoicesDBOperations();
								objDLInvoicesDBOperations_new
										.updateInvoiceToDB(objClsInvoices_Local);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Item entry i sets the server ID and timestamp of item i of the reloaded
						// invoice, so both lists must be in the same order.
						JSONArray arrayOfInvoiceItemsIDsJsonArray = objconvertPaymentsToCreditAndDeleteInvoiceResponse
								.getArrayOfInvoiceItemsIDs_TS();
						if (arrayOfInvoiceItemsIDsJsonArray != null
								&& arrayOfInvoiceItemsIDsJsonArray.length() > 0) {
							int[] InvoiceItemsIDsArray = new int[arrayOfInvoiceItemsIDsJsonArray
									.length()];
							String[] InvoiceItemsUpdatedTimestampsArray = new String[arrayOfInvoiceItemsIDsJsonArray
									.length()];
							try {
								for (int i1 = 0; i1 < arrayOfInvoiceItemsIDsJsonArray
										.length(); i1++) {
									InvoiceItemsIDsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
											.getJSONObject(i1).getInt("invoiceItemID");
									InvoiceItemsUpdatedTimestampsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
											.getJSONObject(i1).getString(
													"invoiceItemUpdatedTimestamp");
									objInvoiceItemsList.get(i1).setInvoiceItemID(
											InvoiceItemsIDsArray[i1]);
									objInvoiceItemsList.get(i1).setInvoiceItemUpdatedTimestamp(objBlCommonOperations
															.convertStringToDate(InvoiceItemsUpdatedTimestampsArray[i1]));
								}
								DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
								objDLInvoiceItemsDBOperations
										.updateAllItemsToDB(objInvoiceItemsList);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						JSONArray arrayOfPaymentsIDsJsonArray = objconvertPaymentsToCreditAndDeleteInvoiceResponse.
								getArrayOfInvoicePaymentsIDs_TS();
						if (arrayOfPaymentsIDsJsonArray != null
								&& arrayOfPaymentsIDsJsonArray.length() > 0) {
							int[] PaymentsIDsArray = new int[arrayOfPaymentsIDsJsonArray
									.length()];
							String[] PaymentsUpdatedTimestampsArray = new String[arrayOfPaymentsIDsJsonArray
									.length()];
							try {
								for (int i1 = 0; i1 < arrayOfPaymentsIDsJsonArray.length(); i1++) {
									PaymentsIDsArray[i1] = arrayOfPaymentsIDsJsonArray
											.getJSONObject(i1).getInt("paymentID");
									PaymentsUpdatedTimestampsArray[i1] = arrayOfPaymentsIDsJsonArray
											.getJSONObject(i1).getString(
													"paymentUpdatedTimestamp");
									objoclsPaymentslist.get(i1).setPaymentID(
											PaymentsIDsArray[i1]);
									objoclsPaymentslist.get(i1).setPaymentUpdatedTimestamp(objBlCommonOperations
															.convertStringToDate(PaymentsUpdatedTimestampsArray[i1]));
									// Each payment's deleted flag is taken from the response entry
									// at the same position, along with its ID and timestamp.
									objoclsPaymentslist.get(i1).setIsPaymentDeleted(
											(arrayOfPaymentsIDsJsonArray.getJSONObject(i1)
													.getBoolean("isPaymentDeleted")));
								}
								DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
								objDLPaymentDBOperations
										.updateAllPaymentsInDB(objoclsPaymentslist);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
						clsCase objclsCase = objDLCaseDBOperations.getCaseForCaseSLNO(objClsInvoices_Local
								.getInvoiceCaseSLNO());
						// The case's child timestamp follows the invoice's updated timestamp. That
						// is the server's value when the invoice block read it, and currentDate
						// otherwise.
						objclsCase.setChildEntityUpdatedTimestamp(
								objClsInvoices_Local
										.getInvoiceUpdatedTimestamp());
						objDLCaseDBOperations.UpdateCaseInDB(objclsCase);
						if (objconvertPaymentsToCreditAndDeleteInvoiceResponse.getObjError()
								.errorCode == 1) {
							JSONObject creditJsonObject = objconvertPaymentsToCreditAndDeleteInvoiceResponse.
									getObjCredit();
							if (creditJsonObject != null) {
								try {
									// The credit row is built entirely from the response's
									// objCredit, with the invoice's case SLNO for the local link.
									// creditAmount arrives as a string and is converted with
									// Double.parseDouble.
									clsCredit objclsCredit = new clsCredit(
											0L,
											creditJsonObject.getInt("creditID"),
											creditJsonObject.getInt("creditCaseID"),
											objClsInvoices_Local
													.getInvoiceCaseSLNO(),
											creditJsonObject
													.getInt("creditCreatedByEmployeeID"),
											creditJsonObject
													.getString("creditAmountReceivedType"),
											Double.parseDouble(creditJsonObject
													.getString("creditAmount")),
											creditJsonObject
													.getString("creditNotes"),
											creditJsonObject
													.getBoolean("isCreditDelete"),
											creditJsonObject
													.getBoolean("isCreditTakenUsingCreditCard"),
											creditJsonObject
													.getString("userGivenCreditDate"),
											false, objBlCommonOperations
													.convertStringToDate(creditJsonObject
															.getString("creditAddedTimestamp")),
											objBlCommonOperations
													.convertStringToDate(creditJsonObject
															.getString("creditUpdatedTimestamp")));
									DLCreditDBOperations objDLCreditDBOperations = new DLCreditDBOperations();
									objDLCreditDBOperations.insertCreditToDB(objclsCredit);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// These broadcasts run on the worker thread for every outcome and on both paths,
				// telling each open screen to reload.
				if (SharedVariables.PaymentScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231476));
					SharedVariables.PaymentScreenContext.sendBroadcast(objIntent);
				}
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131230872));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(objIntent);
				}
				// The home screen gets two intents in a row, with "Todays Sync Called" printed
				// between them.
				if (SharedVariables.HomeScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131230799));
					SharedVariables.HomeScreenContext.sendBroadcast(objIntent);
					System.out.println("Todays Sync Called");
					Intent objIntenttodaySync = new Intent(
							SharedVariables.globalContext
									.getString(2131231001));
					SharedVariables.HomeScreenContext
							.sendBroadcast(objIntenttodaySync);
				}
				if (activityContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231474));
					activityContext.sendBroadcast(objIntent);
				}

				if (SharedVariables.PaymentsScreenActivity != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231413));
					SharedVariables.PaymentsScreenActivity
							.sendBroadcast(objIntent);
				}
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231413));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(objIntent);
				}
				// Sent to activityContext without a check, after the guarded broadcast just above.
				Intent argIntent = new Intent(
						SharedVariables.globalContext
								.getString(2131231051));
				activityContext.sendBroadcast(argIntent);
				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Any non-null error other than 100 is shown as a long toast, including
						// codes 1 and 2. Nothing is shown while the field is null.
						if (objconvertPaymentsToCreditAndDeleteInvoiceResponse!=null &&
								objconvertPaymentsToCreditAndDeleteInvoiceResponse.getObjError() 
								!= null) {
							if (objconvertPaymentsToCreditAndDeleteInvoiceResponse.getObjError()
									.errorCode ==100) {
								SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
							} else {
								Toast.makeText(activityContext, 
										objconvertPaymentsToCreditAndDeleteInvoiceResponse.getObjError()
										.errorDescription, Toast.LENGTH_LONG).show();
							}
						}
						// Cleared last. Unlike the payment methods, no sync procedure is started
						// here, only the broadcasts sent earlier.
						SharedVariables.disbleSyncTemporarily = false;
					}
				});

			}
		}).start();
	}

	/* Deletes the invoice and its payments: only locally when the invoice was never uploaded, otherwise through the server, storing the returned data in the local database */
	public void deletePaymentsAndDeleteInvoice(final clsInvoices objClsInvoices,
			final Activity activityContext) {
		// Same flow as convertPaymentsToCreditAndDeleteInvoice, but without the credit: payments
		// are only marked deleted, and no credit is created or read from the response.
		final ProgressDialog pd = SharedVariables
				.showActivityIndicator(
						SharedVariables.globalContext
								.getString(2131231437),
						activityContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Local timestamp taken when the worker starts, hiding the field. It stamps the
				// payments, the invoice and the case in the local path.
				final Date currentDate = objBlCommonOperations
						.convertStringToDate(objBlCommonOperations.date());
				while (SharedVariables.syncrunningstatus) {

				}
				SharedVariables.disbleSyncTemporarily = true;
				DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
				clsInvoices objClsInvoices_Local = objDLInvoicesDBOperations
						.getInvoiceByInvoiceSLNO(objClsInvoices.getId());
				List<clsPayment> objClsPaymentsListlocal = objClsInvoices_Local
						.getAllInvoicePayments();
				// Prints the reloaded invoice's ID before the branch on it.
				System.out.println("Inside invoice items delete invoiceid : "
						+ objClsInvoices_Local.getInvoiceID());
				// With no server ID, the payments and the invoice are marked deleted locally, and
				// the invoice is also flagged as upload pending.
				if (objClsInvoices_Local.getInvoiceID() == 0) {
					if (objClsPaymentsListlocal != null) {
						DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
						// Every payment is marked deleted, flagged for upload and stamped with
						// currentDate, whatever its previous state.
						for (int i1 = 0; i1 < objClsPaymentsListlocal.size(); i1++) {
							objClsPaymentsListlocal.get(i1)
									.setIsPaymentDeleted(true);
							objClsPaymentsListlocal.get(i1)
									.setIsPaymentUploadPending(true);
							objClsPaymentsListlocal.get(i1)
									.setPaymentUpdatedTimestamp(currentDate);
						}
						objDLPaymentDBOperations
								.updateAllPaymentsInDB(objClsPaymentsListlocal);
					}
					objClsInvoices_Local.setIsInvoiceDeleted(true);
					objClsInvoices_Local.setInvoiceUpdatedTimestamp(currentDate);
					objClsInvoices_Local
							.setInvoiceStatus(101);
					objClsInvoices_Local.setIsInvoiceUploadPending(true);
					DLInvoicesDBOperations objInvoicesDBOperations = new DLInvoicesDBOperations();
					objInvoicesDBOperations.updateInvoiceToDB(objClsInvoices_Local);
					// The case found by the invoice's case SLNO gets currentDate as its child
					// timestamp and is saved.
					DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
					clsCase objclsCase = objDLCaseDBOperations
							.getCaseForCaseSLNO(objClsInvoices_Local
									.getInvoiceCaseSLNO());
					objclsCase.setChildEntityUpdatedTimestamp(currentDate);
					objDLCaseDBOperations.UpdateCaseInDB(objclsCase);

				} else {
					System.out.println("inside else delete web service calling : ");
					final clsCredentials objClsCredentials = SharedVariables
							.getCredentials();
					objClsInvoices_Local
							.setInvoiceUpdatedTimestamp(currentDate);
					List<clsInvoiceItems> objInvoiceItemsList = objClsInvoices_Local
							.getInvoiceItemValues();
					List<clsPayment> objoclsPaymentslist = objClsPaymentsListlocal;
					// The request holds the credentials, the invoice stamped with currentDate, its
					// items and its payments.
					final deletePaymentsAndDeleteInvoiceRequest objdeletePaymentsAndDeleteInvoiceRequest = new deletePaymentsAndDeleteInvoiceRequest(
							objClsCredentials, objClsInvoices_Local,
							objInvoiceItemsList, objoclsPaymentslist);
					wsDeletePaymentsAndDeleteInvoice objwsDeletePaymentsAndDeleteInvoice = new wsDeletePaymentsAndDeleteInvoice();
					objdeletePaymentsAndDeleteInvoiceResponse = objwsDeletePaymentsAndDeleteInvoice.
							deletePaymentsAndDeleteInvoice(objdeletePaymentsAndDeleteInvoiceRequest);
					// Codes 1 and 2 store the invoice fields, item IDs, payment IDs and deleted
					// flags, then move the case's child timestamp. Other codes, or a null
					// response, change nothing locally.
					if (objdeletePaymentsAndDeleteInvoiceResponse != null
							&& objdeletePaymentsAndDeleteInvoiceResponse.getObjError() != null
							&& (objdeletePaymentsAndDeleteInvoiceResponse
									.getObjError().errorCode == 1 || objdeletePaymentsAndDeleteInvoiceResponse
									.getObjError().errorCode == 2)) {
						JSONObject objCredentialsJsonObject = objdeletePaymentsAndDeleteInvoiceResponse
								.getInvoiceID_TSDict();
						if (objCredentialsJsonObject != null) {
							try {
								objClsInvoices_Local
										.setInvoiceID((objCredentialsJsonObject
												.getInt("invoiceID")));
								objClsInvoices_Local
										.setInvoiceNumber((objCredentialsJsonObject
												.getString("invoiceNumber")));
								objClsInvoices_Local
										.setInvoiceStatus((objCredentialsJsonObject
												.getInt("invoiceStatus")));
								objClsInvoices_Local
										.setInvoiceUpdatedTimestamp(objBlCommonOperations
												.convertStringToDate(objCredentialsJsonObject
														.getString("invoiceUpdatedTimestamp")));
								objClsInvoices_Local
										.setIsInvoiceDeleted((objCredentialsJsonObject
												.getBoolean("isInvoiceDeleted")));
								DLInvoicesDBOperations objDLInvoicesDBOperations_new = new DLInvoicesDBOperations();
								objDLInvoicesDBOperations_new
										.updateInvoiceToDB(objClsInvoices_Local);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Item entry i updates item i of the reloaded invoice. A JSONException
						// skips the save of all items.
						JSONArray arrayOfInvoiceItemsIDsJsonArray = objdeletePaymentsAndDeleteInvoiceResponse
								.getArrayOfInvoiceItemsIDs_TS();
						if (arrayOfInvoiceItemsIDsJsonArray != null
								&& arrayOfInvoiceItemsIDsJsonArray.length() > 0) {
							int[] InvoiceItemsIDsArray = new int[arrayOfInvoiceItemsIDsJsonArray
									.length()];
							String[] InvoiceItemsUpdatedTimestampsArray = new String[arrayOfInvoiceItemsIDsJsonArray
									.length()];
							try {
								for (int i1 = 0; i1 < arrayOfInvoiceItemsIDsJsonArray
										.length(); i1++) {
									InvoiceItemsIDsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
											.getJSONObject(i1).getInt("invoiceItemID");
									InvoiceItemsUpdatedTimestampsArray[i1] = arrayOfInvoiceItemsIDsJsonArray
											.getJSONObject(i1).getString(
													"invoiceItemUpdatedTimestamp");
									objInvoiceItemsList.get(i1).setInvoiceItemID(
											InvoiceItemsIDsArray[i1]);
									objInvoiceItemsList.get(i1).setInvoiceItemUpdatedTimestamp(objBlCommonOperations
														.convertStringToDate(InvoiceItemsUpdatedTimestampsArray[i1]));
								}
								DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
								objDLInvoiceItemsDBOperations
										.updateAllItemsToDB(objInvoiceItemsList);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Payment entry i sets the ID, timestamp and server deleted flag on
						// payment i, and then the list is saved together.
						JSONArray arrayOfPaymentsIDsJsonArray = objdeletePaymentsAndDeleteInvoiceResponse.
								getArrayOfInvoicePaymentsIDs_TS();
						if (arrayOfPaymentsIDsJsonArray != null
								&& arrayOfPaymentsIDsJsonArray.length() > 0) {
							int[] PaymentsIDsArray = new int[arrayOfPaymentsIDsJsonArray
									.length()];
							String[] PaymentsUpdatedTimestampsArray = new String[arrayOfPaymentsIDsJsonArray
									.length()];
							try {
								for (int i1 = 0; i1 < arrayOfPaymentsIDsJsonArray.length(); i1++) {
									PaymentsIDsArray[i1] = arrayOfPaymentsIDsJsonArray
											.getJSONObject(i1).getInt("paymentID");
									PaymentsUpdatedTimestampsArray[i1] = arrayOfPaymentsIDsJsonArray
											.getJSONObject(i1).getString(
													"paymentUpdatedTimestamp");
									objoclsPaymentslist.get(i1).setPaymentID(
											PaymentsIDsArray[i1]);
									objoclsPaymentslist.get(i1).setPaymentUpdatedTimestamp(objBlCommonOperations
															.convertStringToDate(PaymentsUpdatedTimestampsArray[i1]));
									objoclsPaymentslist.get(i1).setIsPaymentDeleted(
											(arrayOfPaymentsIDsJsonArray.getJSONObject(i1)
													.getBoolean("isPaymentDeleted")));
								}
								DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
								objDLPaymentDBOperations
										.updateAllPaymentsInDB(objoclsPaymentslist);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// The case's child timestamp takes the invoice's updated timestamp, from
						// the server if the invoice block read it.
						DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
						clsCase objclsCase = objDLCaseDBOperations.getCaseForCaseSLNO(objClsInvoices_Local
								.getInvoiceCaseSLNO());
						objclsCase.setChildEntityUpdatedTimestamp(objClsInvoices_Local
								.getInvoiceUpdatedTimestamp());
						objDLCaseDBOperations.UpdateCaseInDB(objclsCase);
					}
				}
				// Sent from the worker thread on both paths and for every outcome, the same set as
				// in the convert method.
				if (SharedVariables.PaymentScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231476));
					SharedVariables.PaymentScreenContext.sendBroadcast(objIntent);
				}
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131230872));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(objIntent);
				}
				if (SharedVariables.HomeScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131230799));
					SharedVariables.HomeScreenContext.sendBroadcast(objIntent);
					System.out.println("Todays Sync Called");
					Intent objIntenttodaySync = new Intent(
							SharedVariables.globalContext
									.getString(2131231001));
					SharedVariables.HomeScreenContext
							.sendBroadcast(objIntenttodaySync);
				}

				if (SharedVariables.PaymentsScreenActivity != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231413));
					SharedVariables.PaymentsScreenActivity
							.sendBroadcast(objIntent);
				}
				if (SharedVariables.ClientDetailsScreenContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231413));
					SharedVariables.ClientDetailsScreenContext
							.sendBroadcast(objIntent);
				}
				if (activityContext != null) {
					Intent objIntent = new Intent(
							SharedVariables.globalContext
									.getString(2131231474));
					activityContext.sendBroadcast(objIntent);
				}
				// Prints the current InvoiceDetailsScreen reference.
				System.out.println("Invoice Details Screen : "+SharedVariables.InvoiceDetailsScreen);
				Intent argIntent = new Intent(
						SharedVariables.globalContext
								.getString(2131231051));
				// Sent to activityContext without a check after the other broadcasts.
				activityContext.sendBroadcast(argIntent);

				activityContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						// Code 100 logs out. Any other non-null error shows its description
						// through showToastMesg, including codes 1 and 2.
						if (objdeletePaymentsAndDeleteInvoiceResponse!=null &&
								objdeletePaymentsAndDeleteInvoiceResponse.getObjError() 
								!= null) {
							if (objdeletePaymentsAndDeleteInvoiceResponse.getObjError()
									.errorCode ==100) {
								SharedVariables.LogoutUser_On_ErrorCode_100(activityContext);
							} else {
								SharedVariables.showToastMesg(
										objdeletePaymentsAndDeleteInvoiceResponse.getObjError()
										.errorDescription, activityContext);
							}
						}
						// Cleared last, letting the held-off sync resume.
						SharedVariables.disbleSyncTemporarily = false;
					}
				});
			}
		}).start();
	}
}
