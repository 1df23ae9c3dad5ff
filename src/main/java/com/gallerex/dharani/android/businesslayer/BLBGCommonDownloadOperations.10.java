package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.HoursNotes.DLHoursNotesDBOperations;
import com.gallerex.dharani.android.datalayer.HoursNotes.clsHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursNotes.getHoursNotesRequest;
import com.gallerex.dharani.android.datalayer.HoursNotes.getHoursNotesResponse;
import com.gallerex.dharani.android.datalayer.HoursNotes.wsGetHoursNotes;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.HoursSpent.getHoursSpentRequest;
import com.gallerex.dharani.android.datalayer.HoursSpent.getHoursSpentResponse;
import com.gallerex.dharani.android.datalayer.HoursSpent.wsGetHoursSpent;
import com.gallerex.dharani.android.datalayer.InvoiceItems.DLInvoiceItemsDBOperations;
import com.gallerex.dharani.android.datalayer.InvoiceItems.clsInvoiceItems;
import com.gallerex.dharani.android.datalayer.InvoiceItems.getInvoiceItemsRequest;
import com.gallerex.dharani.android.datalayer.InvoiceItems.getInvoiceItemsResponse;
import com.gallerex.dharani.android.datalayer.InvoiceItems.wsGetInvoiceItems;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Invoices.getInvoicesRequest;
import com.gallerex.dharani.android.datalayer.Invoices.getInvoicesResponse;
import com.gallerex.dharani.android.datalayer.Invoices.wsGetInvoices;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class BLBGCommonDownloadOperations {

	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	private final clsCredentials credentials = SharedVariables.getCredentials();

	//download hours notes
	public clsError downloadHoursNotes() {
		DLHoursNotesDBOperations objDLHoursNotesDBOperations = new DLHoursNotesDBOperations();
		wsGetHoursNotes objWSHoursNotes = new wsGetHoursNotes();
		ArrayList<getHoursNotesResponse> getHoursNotesResponseList = new ArrayList<>();
		ArrayList<clsHoursNotes> insertHoursNotesList = new ArrayList<>();
		ArrayList<clsHoursNotes> updateHoursNotesList = new ArrayList<>();
		clsError objError;
		String lastServerUpdatedTimeString;
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {
			// Each request covers the window from the last stored server time up to the time the
			// current sync started on the server. The first pass uses the last sync time saved in
			// preferences.
			getHoursNotesResponse objGetHoursNotesResponse = objWSHoursNotes.getHoursNotes(new getHoursNotesRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetHoursNotesResponse.objError;		
			// Error code 1 means a usable page. Code 100 marks invalid credentials and fails the
			// sync. Code 3 leaves the sync flags untouched. Any other code fails the sync.
			if(objError.errorCode == 1) {
				ArrayList<clsHoursNotes> hoursNotesArray = objGetHoursNotesResponse.hoursNotesArray;
				if(hoursNotesArray != null) {
					for(clsHoursNotes objServerClsHoursNotes: hoursNotesArray) {
						//For Client Details Screen. The ids are collected and broadcast as one list. 
						if(SharedVariables.hourNoteSpentIdArray==null){
							SharedVariables.hourNoteSpentIdArray= new ArrayList<Integer>();
						}
						// The cast turns the id into an int so it can be stored in the shared
						// Integer list. The contains check keeps each id once, even across pages.
						if (!SharedVariables.hourNoteSpentIdArray.contains((int)objServerClsHoursNotes.getNotesHourSpentID()))
						{
							SharedVariables.hourNoteSpentIdArray.add((int)objServerClsHoursNotes.getNotesHourSpentID());
						}	    			
						//broadcasting data to the client details screen ends. 

						clsHoursNotes objClsHoursNotes = objDLHoursNotesDBOperations.getHoursNotesForHoursNoteId(objServerClsHoursNotes.getHoursNoteID());
						if(objClsHoursNotes == null) {
							insertHoursNotesList.add(objServerClsHoursNotes);
						} 
						else {                                                 
							// When compareDates returns true, the server row replaces the local
							// row. Otherwise the local row is kept and only its update timestamp
							// is moved to the server's value, so local field values win in that
							// case.
							boolean isDateLesser=objBlCommonOperations.compareDates(objServerClsHoursNotes.getHoursNoteUpdateTimestamp(), objClsHoursNotes.getHoursNoteUpdateTimestamp());
							if(isDateLesser){
								updateHoursNotesList.add(objServerClsHoursNotes);
							}
							else{
								objClsHoursNotes.setHoursNoteUpdateTimestamp(objServerClsHoursNotes.getHoursNoteUpdateTimestamp());
								updateHoursNotesList.add(objClsHoursNotes);
							}                                             
						}
					}
					// Inserts and updates are written once per page, not once per record.
					if(insertHoursNotesList.size()>0) {

						objDLHoursNotesDBOperations.InsertAllHoursNotesToDB(insertHoursNotesList);
						insertHoursNotesList.clear();

					}
					if(updateHoursNotesList.size()>0){		
						objDLHoursNotesDBOperations.UpdateAllHoursNotesInDB(updateHoursNotesList);
						updateHoursNotesList.clear();
					}
					// The page's list is emptied after both batch writes, so nothing from this
					// page carries into the next one.
					hoursNotesArray.clear();
				}
			}
			else {
				if(objError.errorCode == 100) {
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// The next page is requested from the newest server update time now stored locally,
			// not from the last sync time. If the insert or update above were skipped, the same
			// page would be requested again.
			lastServerUpdatedTimeString = objDLHoursNotesDBOperations.getMaxServerUpdatedTimeForHoursNotes();
		} 
		while((objError != null) && (objError.recordsComplete == false) && (objError.errorCode == 1));

		// The collected id list is always cleared and set to null here, whichever branch runs, so
		// the next download starts from an empty list. Without a home screen, nothing is
		// broadcast.
		if(SharedVariables.HomeScreenContext != null) {
			// The broadcasts and the reset of the shared list run later on the UI thread. The
			// shared list is read there, not inside this method.
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() { 					
				@Override
				public void run() {
					ArrayList<Integer> hourNoteSpentIdArray=SharedVariables.hourNoteSpentIdArray;
					if (hourNoteSpentIdArray!=null && SharedVariables.ClientDetailsScreenContext != null)
					{
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131230829));
						intent.putExtra(SharedVariables.globalContext.getString(2131230833), hourNoteSpentIdArray);
						SharedVariables.HomeScreenContext.sendBroadcast(intent);
					}

					// The list is cleared only after the intent has been built from it. Clearing
					// it first would send an empty list.
					if(SharedVariables.hourNoteSpentIdArray != null) {
						SharedVariables.hourNoteSpentIdArray.clear();
						SharedVariables.hourNoteSpentIdArray = null;
					}
					/* broadcast for HomeScreen */
					Intent intent = new Intent(SharedVariables.globalContext.getString(2131230849));
					SharedVariables.HomeScreenContext.sendBroadcast(intent);
				}
			});
		}
		else {
			if(SharedVariables.hourNoteSpentIdArray != null) {
				SharedVariables.hourNoteSpentIdArray.clear();
				SharedVariables.hourNoteSpentIdArray = null;
			}
		}
		return objError;
	}
	
	public clsError downloadHoursSpent() {
		DLHoursSpentDBOperations objDLHoursSpentDBOperations = new DLHoursSpentDBOperations();
		wsGetHoursSpent objWSHoursSpent = new wsGetHoursSpent();
		ArrayList<getHoursSpentResponse> getHoursSpentResponseList = new ArrayList<getHoursSpentResponse>();
		ArrayList<clsHoursSpent> insertHoursSpentList = new ArrayList<>();
		ArrayList<clsHoursSpent> updateHoursSpentList = new ArrayList<>();
		clsError objError;
		String lastServerUpdatedTimeString;
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		do {
			getHoursSpentResponse objGetHoursSpentResponse = objWSHoursSpent.getHoursSpent(new getHoursSpentRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetHoursSpentResponse.objError;
			if(objError.errorCode == 1) {
				ArrayList<clsHoursSpent> hoursSpentArray = objGetHoursSpentResponse.hoursSpentArray;
				if(hoursSpentArray != null) {
					for(clsHoursSpent clsHoursSpentFromServer: hoursSpentArray) {
						//Broadcasting data to the client details screen.
						if(SharedVariables.hourSpentCaseIdArray==null){
							SharedVariables.hourSpentCaseIdArray= new ArrayList<Integer>();
						}
						// Case ids are collected once each across all pages for the client details
						// broadcast.
						if (!SharedVariables.hourSpentCaseIdArray.contains(clsHoursSpentFromServer.getHoursSpentCaseID()))
						{
							SharedVariables.hourSpentCaseIdArray.add(clsHoursSpentFromServer.getHoursSpentCaseID());
						}
						//broadcasting data to the client details screen ends.						

						clsHoursSpent objClsHoursSpent = objDLHoursSpentDBOperations.getHoursSpentForHoursSpentId(clsHoursSpentFromServer.getHoursSpentID());
						if(objClsHoursSpent == null) {
							insertHoursSpentList.add(clsHoursSpentFromServer);
						} 
						else {                                                   
							// When the server row wins, it takes over the local row id so the
							// batch update targets the existing row. When the local row wins, only
							// the local timestamp is advanced.
							boolean isDateLesser=objBlCommonOperations.compareDates(clsHoursSpentFromServer.getHoursSpentUpdatedTimestamp(), objClsHoursSpent.getHoursSpentUpdatedTimestamp());
							if(isDateLesser){
								clsHoursSpentFromServer.setId(objClsHoursSpent.getId());
								updateHoursSpentList.add(clsHoursSpentFromServer);								
							}
							else{
								objClsHoursSpent.setHoursSpentUpdatedTimestamp(clsHoursSpentFromServer.getHoursSpentUpdatedTimestamp());
								updateHoursSpentList.add(objClsHoursSpent);
							}                                          
						}
					}

					if(insertHoursSpentList.size()>0) {
						objDLHoursSpentDBOperations.InsertAllHoursSpentToDB(insertHoursSpentList);
						insertHoursSpentList.clear();
					}
					if(updateHoursSpentList.size()>0){
						objDLHoursSpentDBOperations.UpdateAllHoursSpentInDB(updateHoursSpentList);
						updateHoursSpentList.clear();
					}
					hoursSpentArray.clear();
				}
			}
			else {
				if(objError.errorCode == 100) {
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			lastServerUpdatedTimeString = objDLHoursSpentDBOperations.getMaxServerUpdatedTimeForHoursSpent();
		} 
		while((objError != null) && (objError.recordsComplete == false) && (objError.errorCode == 1));

		// Unlike hours notes, this broadcast and the list reset run right here on the calling
		// thread, not through runOnUiThread. The list is still always cleared and set to null
		// afterwards.
		if(SharedVariables.HomeScreenContext != null) {

			ArrayList<Integer> hourSpentCaseIdArray=SharedVariables.hourSpentCaseIdArray;
			if (hourSpentCaseIdArray!=null &&SharedVariables.ClientDetailsScreenContext!=null)
			{
				Intent intent = new Intent(SharedVariables.globalContext.getString(2131230832));
				intent.putExtra(SharedVariables.globalContext.getString(2131230833), hourSpentCaseIdArray);
				SharedVariables.ClientDetailsScreenContext.sendBroadcast(intent);
			}

			if(SharedVariables.hourSpentCaseIdArray != null) {
				SharedVariables.hourSpentCaseIdArray.clear();
				SharedVariables.hourSpentCaseIdArray = null;
			}

			/* broadcast for HomeScreen */
			Intent intent = new Intent(SharedVariables.globalContext.getString(2131230849));
			SharedVariables.HomeScreenContext.sendBroadcast(intent);

		}
		else {
			if(SharedVariables.hourSpentCaseIdArray != null) {
				SharedVariables.hourSpentCaseIdArray.clear();
				SharedVariables.hourSpentCaseIdArray = null;
			}
		}
		return objError;

	}
	
	public clsError downloadInvoiceItems() {
		DLInvoiceItemsDBOperations objDLInvoiceItemsDBOperations = new DLInvoiceItemsDBOperations();
		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		List<clsInvoiceItems> insertInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		List<clsInvoiceItems> updateInvoiceItemsList = new ArrayList<clsInvoiceItems>();
		clsError objError;
		clsInvoiceItems objClsInvoiceItems;
		getInvoiceItemsResponse objGetInvoiceItemsResponse;
		int records_count;
		String lastServerUpdatedTimeString;		
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();
		records_count = SharedVariables.records_count;  

		do { 
			// Invoice items are requested with a page size taken from the shared record count.
			getInvoiceItemsRequest objGetInvoiceItemsRequest = new getInvoiceItemsRequest(credentials, lastServerUpdatedTimeString, records_count, SharedVariables.currentSyncStartedTimeFromServer);
			wsGetInvoiceItems objWSInvoiceItems = new wsGetInvoiceItems();
			objGetInvoiceItemsResponse = objWSInvoiceItems.getInvoiceItems(objGetInvoiceItemsRequest);
			objError = objGetInvoiceItemsResponse.objError;
			if(objGetInvoiceItemsResponse.objError.errorCode == 1) {      
				if(objGetInvoiceItemsResponse.respJsonArray != null) {
					for(int itr = 0; itr < objGetInvoiceItemsResponse.respJsonArray.length(); itr++) {
						try {
							JSONObject obj = objGetInvoiceItemsResponse.respJsonArray.optJSONObject(itr);
							if(obj != null) {      
								// An item is stored only when its parent invoice already exists
								// locally. Items whose invoice is missing are skipped, with no
								// error. Because of this, invoices must be downloaded before
								// invoice items.
								clsInvoices objClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceId (objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemInvoiceID"));
								if(objClsInvoices!=null)
								{
									// The first argument 0L is the local id. For an update, this
									// object takes the existing local id at the update step below.
									// The local invoice id comes from the matched invoice row, not
									// from the server.
									objClsInvoiceItems = new clsInvoiceItems(0L,
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemID"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemCreatedByEmployeeID"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemName"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemType"),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemInvoiceID"),
											objClsInvoices.getId().intValue(),    
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemUnitCost")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemDescription"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemQuantity")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxName1"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxPercent1")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxName2"),
											Double.parseDouble(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemTaxPercent2")),
											objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceItemDeleted"), false,
											objBlCommonOperations.convertStringToDate(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemAddedTimestamp")),
											objBlCommonOperations.convertStringToDate(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getString("invoiceItemUpdatedTimestamp")));            
									clsInvoiceItems objClsInvoiceItems_temp1 = objDLInvoiceItemsDBOperations.getInvoiceItemById(objGetInvoiceItemsResponse.respJsonArray.getJSONObject(itr).getInt("invoiceItemID"));           
									if(objClsInvoiceItems_temp1 == null) {
										insertInvoiceItemsList.add(objClsInvoiceItems);
									} 
									else {
										// When the local item is newer or equal, the server item
										// is dropped. Nothing is written for it, not even the
										// timestamp.
										boolean IsDateLesser = objBlCommonOperations.compareDates(objClsInvoiceItems.getInvoiceItemUpdatedTimestamp(), objClsInvoiceItems_temp1.getInvoiceItemUpdatedTimestamp());
										if(IsDateLesser){
											objClsInvoiceItems.setId(objClsInvoiceItems_temp1.getId());
											updateInvoiceItemsList.add(objClsInvoiceItems);    
										}
									}
								}
							}
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
				// The batch writes sit inside the code 1 branch but outside the null check on the
				// array. An empty response page simply writes nothing.
				if(insertInvoiceItemsList.size()>0){
					objDLInvoiceItemsDBOperations.insertAllItemsToDB(insertInvoiceItemsList);
					insertInvoiceItemsList.clear();
				}
				if(updateInvoiceItemsList.size() > 0) {          			
					objDLInvoiceItemsDBOperations.updateAllItemsToDB(updateInvoiceItemsList);
					updateInvoiceItemsList.clear();
				}                                    
			}
			else {
				if(objError.errorCode == 100) {
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// This runs even after an error, but the loop condition then stops paging anyway.
			lastServerUpdatedTimeString = objDLInvoiceItemsDBOperations.getMaxInvoiceItemUpdatedTimestamp();             			
		}
		while((objGetInvoiceItemsResponse!=null) && (objGetInvoiceItemsResponse.objError != null) && (objGetInvoiceItemsResponse.objError.errorCode == 1) && (objGetInvoiceItemsResponse.objError.recordsComplete == false));
		// The invoices list screen is refreshed once, after all pages are done, and only if it is
		// open.
		if(SharedVariables.InvoicesListScreen != null) {
			Intent intent = new Intent(SharedVariables.globalContext.getString(2131231474));   
			SharedVariables.InvoicesListScreen.sendBroadcast(intent);
		}
		return objError;
	}

	public clsError downloadInvoices() {

		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		ArrayList<clsInvoices> insertInvoicesList = new ArrayList<clsInvoices>();
		ArrayList<clsInvoices> updateInvoicesList = new ArrayList<clsInvoices>();
		clsInvoices objClsInvoices;		
		clsError objError;
		getInvoicesResponse objGetInvoicesResponse;
		String lastServerUpdatedTimeString;		
		lastServerUpdatedTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();      
		do { 
			getInvoicesRequest objGetInvoicesRequest = new getInvoicesRequest(credentials, lastServerUpdatedTimeString, SharedVariables.currentSyncStartedTimeFromServer);
			wsGetInvoices objWSInvoices =  new wsGetInvoices();
			objGetInvoicesResponse = objWSInvoices.getInvoices(objGetInvoicesRequest);
			objError = objGetInvoicesResponse.objError;
			if(objGetInvoicesResponse.objError.errorCode == 1) {      
				if(objGetInvoicesResponse.respJsonArray != null) {
					DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
					for(int itr=0;itr<objGetInvoicesResponse.respJsonArray.length();itr++) {
						JSONObject obj = objGetInvoicesResponse.respJsonArray.optJSONObject(itr);
						if(obj != null) {
							try {

								//Broadcasting data to the client details screen.
								if(SharedVariables.invoiceCaseIDArray==null){
									SharedVariables.invoiceCaseIDArray= new ArrayList<Integer>();
								}
								// The case id is recorded for the client details broadcast before
								// the case lookup. Invoices whose case is missing locally are
								// therefore still included in the broadcast.
								if (!SharedVariables.invoiceCaseIDArray.contains((int)objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID")))
								{
									SharedVariables.invoiceCaseIDArray.add((int)objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"));
								}
								//broadcasting data to the client details screen ends.

								clsCase objclsCase = objDLCaseDBOperations.getCaseForCaseId (objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"));
								// An invoice is stored only when its case already exists locally.
								// Because of this, cases must be downloaded before invoices.
								if(objclsCase!=null) {    
									objClsInvoices = objDLInvoicesDBOperations.getInvoiceByInvoiceId(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceID"));
									clsInvoices objServerClsInvoices = new clsInvoices(0L,
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceID"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceNumber"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceFirmID"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCaseID"),
											objclsCase.getId().intValue(),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceStatus"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("userGivenInvoiceDate"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonFirstName"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonLastName"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonAddressLine1"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonAddressLine2"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonCity"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonState"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoicePersonZIP"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceEmailAddress"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getInt("invoiceCreatedByEmployeeID"),
											Double.parseDouble(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceDiscountPercent")),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceNotesVisibleToClient"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceTermsAndConditions"),
											objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceDeleted"), 
											objBlCommonOperations.convertStringToDate(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceAddedTimestamp")),
											objBlCommonOperations.convertStringToDate(objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getString("invoiceUpdatedTimestamp")),
											false, objGetInvoicesResponse.respJsonArray.getJSONObject(itr).getBoolean("isInvoiceSendEmailPending"));
									if(objClsInvoices == null) {
										insertInvoicesList.add(objServerClsInvoices);
									}
									else {
										// When compareDates returns true, the server invoice takes
										// the local id and replaces the local row. Otherwise it is
										// not written at all.
										boolean IsDateLesser = objBlCommonOperations.compareDates(objServerClsInvoices.getInvoiceUpdatedTimestamp(), objClsInvoices.getInvoiceUpdatedTimestamp());
										if(IsDateLesser){
											objServerClsInvoices.setId(objClsInvoices.getId());
											updateInvoicesList.add(objServerClsInvoices);
										}
									}
									
									// The detail screen gets a broadcast only when the invoice's
									// id equals the shown invoice number. For a new insert that id
									// is still 0 at this point.
									if(SharedVariables.InvoiceDetailsScreen != null ) {
										if(SharedVariables.liveInvoiceSLNO != -1) {
											if(objServerClsInvoices.getId().equals(SharedVariables.liveInvoiceSLNO)){
												Intent intent = new Intent(SharedVariables.globalContext.getString(2131231472));
												intent.putExtra("clsInvoices", objServerClsInvoices);
												SharedVariables.InvoiceDetailsScreen.sendBroadcast(intent);
											}
										}
									}									
								}
							} 
							catch (JSONException e) {
								e.printStackTrace();
							}
							catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
					// Inserts and updates are written once per page, inside the branch that
					// requires a non-null array.
					if(insertInvoicesList.size()>0){
						objDLInvoicesDBOperations.insertAllInvoicesToDB(insertInvoicesList);
						insertInvoicesList.clear();
					}
					if(updateInvoicesList.size()>0){
						objDLInvoicesDBOperations.updateAllInvoicesToDB(updateInvoicesList);
						updateInvoicesList.clear();
					}
				}
			}
			else {
				if(objError.errorCode == 100) {
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed = true;
				}
				else {
					if(objError.errorCode == 3) {
					}
					else {
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed = true;
					}
				}
			}
			// The next page starts from the newest invoice update timestamp stored locally.
			lastServerUpdatedTimeString = objDLInvoicesDBOperations.getMaximumUpdatedTimestampFromDB();                
		} 
		while((objGetInvoicesResponse != null)&&(objGetInvoicesResponse.objError != null) && (objGetInvoicesResponse.objError.errorCode == 1) && 
				(objGetInvoicesResponse.objError.recordsComplete == false));          

		if(SharedVariables.HomeScreenContext != null ) {

			// The client details, invoices list and payments screens are notified on the UI thread
			// after paging ends. Each one is notified only if it is open.
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() { 					
				@Override
				public void run() {
					ArrayList<Integer> invoiceCaseIDArray=SharedVariables.invoiceCaseIDArray;
					if(invoiceCaseIDArray!=null && SharedVariables.ClientDetailsScreenContext != null) {
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131230832));
						intent.putExtra(SharedVariables.globalContext.getString(2131230833), invoiceCaseIDArray);
						SharedVariables.HomeScreenContext.sendBroadcast(intent);
					}
					// The shared case id list is reset after the broadcast so the next download
					// starts empty.
					if(SharedVariables.invoiceCaseIDArray != null) {
						SharedVariables.invoiceCaseIDArray.clear();
						SharedVariables.invoiceCaseIDArray = null;
					}

					if(SharedVariables.InvoicesListScreen != null) {
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131231474));
						SharedVariables.InvoicesListScreen.sendBroadcast(intent);
					}

					if(SharedVariables.PaymentsScreenActivity != null) {
						Intent intent = new Intent(SharedVariables.globalContext.getString(2131231413));
						SharedVariables.PaymentsScreenActivity.sendBroadcast(intent);
					}
				}
			});
		}
		else {
			// Without a home screen there is no broadcast, but the collected list is still
			// discarded.
			if(SharedVariables.invoiceCaseIDArray != null) {
				SharedVariables.invoiceCaseIDArray.clear();
				SharedVariables.invoiceCaseIDArray = null;
			}
		}
		return objError;
	}	

}
