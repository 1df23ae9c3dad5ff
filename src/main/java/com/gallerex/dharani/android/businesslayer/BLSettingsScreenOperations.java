/*
 * Backs the settings screen's logout path. One method counts records still waiting to be uploaded,
 * and the other starts the sync that ends a logout. The count walks the data-layer pending queries
 * in a fixed order and stops at the first table that has anything pending, so its result shows
 * whether uploads remain rather than how many. The logout method checks the SharedVariables flags
 * to avoid overlapping a running sync; otherwise it clears app state and runs BLSyncingProcedure
 * against the home screen context.
 */
package com.gallerex.dharani.android.businesslayer;

import android.os.Handler;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.DLAttorneyAssignmentDBOperations;
import com.gallerex.dharani.android.datalayer.AttorneyAssignment.clsAttorneyAssignment;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.DLCasePersonDBOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Charge.DLChargesDBOperations;
import com.gallerex.dharani.android.datalayer.Charge.clsCharge;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Event.DLEventDBOperations;
import com.gallerex.dharani.android.datalayer.Event.clsEvent;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.FuturePayments.DLFuturePaymentDBOperations;
import com.gallerex.dharani.android.datalayer.FuturePayments.clsFuturePayments;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.PersonAddress.DLPersonAddressDBOperations;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.Place.DLPlaceDBOperations;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;

import java.util.List;

public class BLSettingsScreenOperations {

	Runnable finalizer = null;
	Handler mHandler = null;


	/**
	 * This method is to check whether some records are there in DB to upload or not
	 */
	public int getUploadPendingItemsCountFromDBForOfflineLogout(){
		// Holds the size of only one table, except at the end of the chain, where up to three
		// lists are added together.
		int count = 0;
		// Example: 0 pending cases and 3 pending attorney assignments returns 3 without querying
		// any later table. If the first twelve lists are empty, 2 pending payments and 1 pending
		// credit give 3.
		List<clsCase> casesFromDBForUpload = new DLCaseDBOperations().getPendingCasesFromDB();
		// A null list is treated the same as an empty one, so the walk moves on to the next table.
		if(casesFromDBForUpload!= null && casesFromDBForUpload.size()>0){
			count = count +casesFromDBForUpload.size();
			casesFromDBForUpload.clear();
		}else{
			//Now check for next table
			List<clsAttorneyAssignment> attorneyAssignmentsFromDBForUpload = new DLAttorneyAssignmentDBOperations().getPendingAttorneyAssignmentsFromDB();
			if(attorneyAssignmentsFromDBForUpload != null && attorneyAssignmentsFromDBForUpload.size()>0){
				count = count + attorneyAssignmentsFromDBForUpload.size();
				attorneyAssignmentsFromDBForUpload.clear();
			}else{
				//Now check for next table
				List<clsCasePerson> casePersonsFromDBForUpload = new DLCasePersonDBOperations().getPendingCasePersonFromDB();
				if(casePersonsFromDBForUpload != null && casePersonsFromDBForUpload.size()>0){
					count = count +casePersonsFromDBForUpload.size();
					casePersonsFromDBForUpload.clear();
				}else{
					//Now check for next table
					List<clsCharge> chargesFromDBForUpload = new DLChargesDBOperations().getPendingChargesFromDB();
					if(chargesFromDBForUpload != null && chargesFromDBForUpload.size()>0){
						count = count + chargesFromDBForUpload.size();
						chargesFromDBForUpload.clear();
					}else{
						//Now check for next table
						List<clsEvent> eventsFromDBForUpload  = new DLEventDBOperations().getPendingEventsFromDB();
						if(eventsFromDBForUpload != null && eventsFromDBForUpload.size()>0){
							count = count + eventsFromDBForUpload.size();
							eventsFromDBForUpload.clear();
						}else{
							//Now check for next table
							List<clsFile> filesFromDBForUpload = new DLFileDBOperations().getPendingFilesAndImagesFromDBForUpload();
							if(filesFromDBForUpload != null && filesFromDBForUpload.size()>0){
								count = count + filesFromDBForUpload.size();
								filesFromDBForUpload.clear();
							}else{
								//Now check for next table
								List<clsHoursSpent> hoursSpentFromDBForUpload = new DLHoursSpentDBOperations().getAllUploadPendingHoursSpent();
								if(hoursSpentFromDBForUpload != null && hoursSpentFromDBForUpload.size()>0){
									count = count + hoursSpentFromDBForUpload.size();
									hoursSpentFromDBForUpload.clear();
								}else{
									//Now check for next table
									List<clsHoursNotes> hoursNotesFromDBForUpload = new DLHoursNotesDBOperations().getAllUploadPendingHoursNotes();
									if(hoursNotesFromDBForUpload != null && hoursNotesFromDBForUpload.size()>0){
										count = count + hoursNotesFromDBForUpload.size();
										hoursNotesFromDBForUpload.clear();
									}else{
										//Now check for next table
										List<clsMemo> memosFromDBForUpload = new DLMemoDBOperations().getPendingMemosFromDB();
										if(memosFromDBForUpload != null && memosFromDBForUpload.size()>0){
											count = count + memosFromDBForUpload.size();
											memosFromDBForUpload.clear();
										}else{
											//Now check for next table
											List<clsPersonAddress> personAddressesFromDBForUpload = new DLPersonAddressDBOperations().getPendingPersonAddressesFromDB();
											if(personAddressesFromDBForUpload != null && personAddressesFromDBForUpload.size()>0){
												count = count + personAddressesFromDBForUpload.size();
												personAddressesFromDBForUpload.clear();
											}else{
												//Now check for next table
												List<clsPlace> placesFromDBForUpload = new DLPlaceDBOperations().getPendingPlacesFromDB();
												if(placesFromDBForUpload != null && placesFromDBForUpload.size()>0){
													count = count + placesFromDBForUpload.size();
													placesFromDBForUpload.clear();
												}else{
													//Now check for next table
													List<clsInvoices> invoicesFromDBForUpload = new DLInvoicesDBOperations().getPendingInvoicesFromDB();
													if(invoicesFromDBForUpload != null && invoicesFromDBForUpload.size()>0){
														count = count + invoicesFromDBForUpload.size();
														invoicesFromDBForUpload.clear();
													}else{
														//Now check for next table
                                                        List<clsPayment> paymentsFromDBForUpload = new DLPaymentDBOperations().getPendingPaymentsFromDB();
														// From here on the checks are no longer nested.
														// Payments, credits and future payments are each
														// queried and summed once all twelve earlier tables
														// were empty.
														if(paymentsFromDBForUpload != null && paymentsFromDBForUpload.size()>0){
															count = count + paymentsFromDBForUpload.size();
															paymentsFromDBForUpload.clear();
														}
														// Credits are counted even when payments were found,
														// unlike any table earlier in the chain.
														List<clsCredit> lCredits = new DLCreditDBOperations().getAllPendingCreditsFromDB();
														if(lCredits != null && lCredits.size()>0){
															count = count +lCredits.size();
															lCredits.clear();
														}
														List<clsFuturePayments> lFuturePayments = new DLFuturePaymentDBOperations().getAllPendingFuturePaymentsFromDB();
														if(lFuturePayments != null && lFuturePayments.size()>0){
															count = count +lFuturePayments.size();
															lFuturePayments.clear();
															lFuturePayments.clear();
														}

													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Zero means none of the queried tables returned pending rows. Treat any positive value as
		// "uploads pending", not as a full total across all tables.
		return count;
	}

	public void loginButtonClickMethod(){
		Log.e("BLSettingsScreenOps", "SharedVariables.syncInProgress:"+SharedVariables.syncInProgress);
		// The sync that ends the log out tells the settings screen when it is done.
		SharedVariables.manual_sync_through_settings_screen=true;
		// While a sync is running, this only sets logoutbtnpressed, so no second
		// BLSyncingProcedure is started on top of it.
		if(SharedVariables.syncInProgress){
			SharedVariables.logoutbtnpressed=true;
		}else{
			// Application variables are cleared before the new sync starts, so that sync runs
			// against the reset state.
			SharedVariables.clearApplicationVariables();	
			// The animation flag reflects connectivity at this moment. Any exception from the
			// check or the animation is only printed, so the sync below still starts.
			try {
				BLCommonOperations blCommonOperations = new BLCommonOperations();
				if(blCommonOperations.checkInternetConnection(SharedVariables.HomeScreenContext)){
					SharedVariables.startSyncRefreshButtonAnimation(SharedVariables.HomeScreenContext, true);
				}else{
					SharedVariables.startSyncRefreshButtonAnimation(SharedVariables.HomeScreenContext, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			BLSyncingProcedure blSyncingProcedure = new BLSyncingProcedure();
			// The same SharedVariables.HomeScreenContext drives the connectivity check, the
			// animation and this sync.
			blSyncingProcedure.execute(SharedVariables.HomeScreenContext);			
		}
	}
}
