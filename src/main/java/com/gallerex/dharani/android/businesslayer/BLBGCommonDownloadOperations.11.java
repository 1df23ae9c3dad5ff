package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Invoices.DLInvoicesDBOperations;
import com.gallerex.dharani.android.datalayer.Invoices.clsInvoices;
import com.gallerex.dharani.android.datalayer.Items.DLItemsDBOperations;
import com.gallerex.dharani.android.datalayer.Items.clsItems;
import com.gallerex.dharani.android.datalayer.Items.getItemsRequest;
import com.gallerex.dharani.android.datalayer.Items.getItemsResponse;
import com.gallerex.dharani.android.datalayer.Items.wsGetItems;
import com.gallerex.dharani.android.datalayer.Memo.DLMemoDBOperations;
import com.gallerex.dharani.android.datalayer.Memo.clsMemo;
import com.gallerex.dharani.android.datalayer.Memo.getMemosRequest;
import com.gallerex.dharani.android.datalayer.Memo.getMemosResponse;
import com.gallerex.dharani.android.datalayer.Memo.wsGetMemos;
import com.gallerex.dharani.android.datalayer.Payment.DLPaymentDBOperations;
import com.gallerex.dharani.android.datalayer.Payment.clsPayment;
import com.gallerex.dharani.android.datalayer.Payment.getPaymentsRequest;
import com.gallerex.dharani.android.datalayer.Payment.getPaymentsResponse;
import com.gallerex.dharani.android.datalayer.Payment.wsGetPayments;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.DLPaymentGateWayPayFlowDBOperations;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.clsPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.getPaymentGateWayPayFlowIDsRequest;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.getPaymentGateWayPayFlowIDsResponse;
import com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow.wsGetPaymentGateWayPayFlowIDs;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background sync downloads: fetches records from the server and inserts or
 * updates them in the local database.
 */
public class BLBGCommonDownloadOperations {
	
	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	/**
	 * Credentials and the preferences helper are captured when this object is constructed. If they
	 * change later, a new instance is needed to pick them up.
	 */
	private final clsCredentials credentials = SharedVariables.getCredentials();
	
	/**
	 * Runs the lookup-table downloads in a fixed order, but only the employees result is returned.
	 * Errors from the earlier calls show up only through the SharedVariables sync flags those
	 * methods set.
	 */
	public clsError downloadOtherTables()
	{
		clsError objError = null;
		downloadAccessLevels();
		downloadCaseRelationShips();
		downloadCaseStatus();
		downloadCaseCategories();
		downloadDataSets();
		downloadEntityStatus();
		downloadPaymentGateways();
		downloadServiceTypes();
	   	objError = downloadEmployees();
		return objError;
	}
	
	public clsError downloadPaymentGateways()
	{
		clsError objError = null;
		clsPaymentGateWayPayFlowIDs objPaymentGateWayPayFlowID = null;
		// The last sync time from preferences is sent so that the server can return only records
		// changed since then.
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		// Payment gateways are fetched in a single request, without paging. Items, memos and
		// payments loop until the server reports that the records are complete.
		getPaymentGateWayPayFlowIDsRequest objRequest = new getPaymentGateWayPayFlowIDsRequest(credentials, strServerTime);
		
		wsGetPaymentGateWayPayFlowIDs ws = new wsGetPaymentGateWayPayFlowIDs();
		getPaymentGateWayPayFlowIDsResponse objResponse = ws.getPaymentGateWayPayFlowIDs(
				objRequest);
		
		DLPaymentGateWayPayFlowDBOperations objDLPaymentGateWayPayFlowDBOperations = new DLPaymentGateWayPayFlowDBOperations();
		
		ArrayList<clsPaymentGateWayPayFlowIDs> arrayPayFlowIDsToBeInsert = new ArrayList<clsPaymentGateWayPayFlowIDs>();
		ArrayList<clsPaymentGateWayPayFlowIDs> arrayPayFlowIDsToBeUpdate = new ArrayList<clsPaymentGateWayPayFlowIDs>();
		
		objError = objResponse.objError;
		// Error code 1 means success with data. Code 100 means the credentials are invalid and
		// also marks the sync as failed. Code 3 means no data and is not treated as a failure. Any
		// other code stops and fails the sync.
		if(objResponse.objError.errorCode == 1)
		{
			if(objResponse.arrayOfPayFlowIDs !=  null)
			{
				for (int i = 0; i < objResponse.arrayOfPayFlowIDs.size(); i++) {
					// Matching uses the server PayFlowID. A match always causes an update, with no
					// timestamp check, unlike items and payments.
					objPaymentGateWayPayFlowID = objDLPaymentGateWayPayFlowDBOperations.getPayflowByPayFlowID(objResponse.arrayOfPayFlowIDs.get(i).getPayFlowID());
					if (objPaymentGateWayPayFlowID == null) {
						arrayPayFlowIDsToBeInsert.add(objResponse.arrayOfPayFlowIDs.get(i));
					}
					else {
						objResponse.arrayOfPayFlowIDs.get(i).setId(objPaymentGateWayPayFlowID.getId());
						arrayPayFlowIDsToBeUpdate.add(objResponse.arrayOfPayFlowIDs.get(i));
					}
				}
			}
			
			if (arrayPayFlowIDsToBeInsert.size() > 0) {
				objDLPaymentGateWayPayFlowDBOperations.insertAllPaymentGateWayPayFlowIDs(arrayPayFlowIDsToBeInsert);
				arrayPayFlowIDsToBeInsert.clear();
			}

			if (arrayPayFlowIDsToBeUpdate.size() > 0) {
				objDLPaymentGateWayPayFlowDBOperations.updateAllPaymentGateWayPayFlowIDs(arrayPayFlowIDsToBeUpdate);	
				arrayPayFlowIDsToBeUpdate.clear();
			}
		}
		else if(objResponse.objError.errorCode == 100)    //error code for invalid credentials
		{
			SharedVariables.InvalidCredentialsOccured = true; 
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		else if(objResponse.objError.errorCode != 3)      //error code for no data avaialble
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		
		return objError;
	}	
	
	public clsError downloadItems(){
		clsError objError = null;
		
		DLItemsDBOperations objDLItemsDBOperations = new DLItemsDBOperations();

		clsItems objItems = null;

		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
	
		getItemsRequest itemsRequest = null;

		getItemsResponse itemsResponse = null;
		
		List<clsItems> ItemsToBeInsert = new ArrayList<clsItems>();
		List<clsItems> ItemsToBeUpdate = new ArrayList<clsItems>();
		
		do	{						
			// Each page request carries both the lower bound (strServerTime) and the fixed upper
			// bound taken when this sync started. That keeps records changed during the sync for
			// the next one.
			itemsRequest = new getItemsRequest(credentials, strServerTime, 
					SharedVariables.currentSyncStartedTimeFromServer);
			wsGetItems ws = new wsGetItems();
			itemsResponse = ws.getItems(itemsRequest);

			objError = itemsResponse.objError;
			if(itemsResponse.objError.errorCode == 1)
			{
				if(itemsResponse.arrayOfItems != null)
				{
					for (int i = 0; i < itemsResponse.arrayOfItems.size(); i++) {
						objItems = objDLItemsDBOperations.getItemById(itemsResponse.arrayOfItems.get(i).getItemID());
						if (objItems == null) {
							ItemsToBeInsert.add(itemsResponse.arrayOfItems.get(i));
						}
						else{
							// An existing item is overwritten only when compareDates accepts the
							// server timestamp against the local one. Otherwise the local copy is
							// kept.
							if(objBlCommonOperations.compareDates(itemsResponse.arrayOfItems.get(i).getItemUpdatedTimestamp(),objItems.getItemUpdatedTimestamp())){
								// The local primary key is copied onto the server object so that
								// the update targets the existing row and does not insert a
								// duplicate.
								itemsResponse.arrayOfItems.get(i).setId(objItems.getId());
								ItemsToBeUpdate.add(itemsResponse.arrayOfItems.get(i));
							}
						}
					}
				}
				
				if (ItemsToBeInsert.size() > 0) {
					objDLItemsDBOperations.insertAllItemsToDB(ItemsToBeInsert);
					ItemsToBeInsert.clear();
				}

				if (ItemsToBeUpdate.size() > 0) {
					objDLItemsDBOperations.updateAllItemsToDB(ItemsToBeUpdate);	
					ItemsToBeUpdate.clear();
				}
			}
			else if(itemsResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(itemsResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
							
			// The next request is paged from the newest item timestamp already in the local
			// database. If the server pages by updated time, each page must advance it, otherwise
			// the same page is requested again.
			strServerTime = objDLItemsDBOperations.getMaxItemUpdatedTimestamp();			
			
		} while(itemsResponse != null && itemsResponse.objError != null && itemsResponse.objError.errorCode == 1 && itemsResponse.objError.recordsComplete == false);			
		
		return objError;
	}
	
	public clsError downloadMemos(){
		clsError objError = null;
		wsGetMemos ws = null;
		DLMemoDBOperations objDLMemoDBOperations = new DLMemoDBOperations();
		
		ws = new wsGetMemos();
		
		clsMemo memoObj = null;
		
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();
	
		getMemosRequest memoRequest = null;

		getMemosResponse memoResponse = null;
		
		ArrayList<clsMemo> memosToInsertToDB = new ArrayList<clsMemo>(); 
		ArrayList<clsMemo> memosToUpdateDB = new ArrayList<clsMemo>(); 
		
		DaoMaster objDaoMaster = null;
		DaoSession objDaoSession = null;
		
		do	{
			
			memoRequest = new getMemosRequest(credentials, strServerTime, 
					SharedVariables.currentSyncStartedTimeFromServer);
			memoResponse = ws.getMemosFromServer(memoRequest);
			
			objError = memoResponse.objError;
			if(memoResponse.objError.errorCode == 1)
			{				
				JSONArray memosArray = memoResponse.memosArray;
				if(memosArray != null)
				{
					long resultOfCheckValidMemo[] = null;
					// Both lists are made fresh for each page, so the lists allocated before the
					// loop are replaced without being used.
					memosToInsertToDB = new ArrayList<clsMemo>(); 
					memosToUpdateDB = new ArrayList<clsMemo>();
					
					// If the database is not open, creating it is attempted first. If that fails,
					// the DaoMaster below is built on a null database.
					if(SharedVariables.legal_plex_db == null)
					{
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					//Getting DaoSession
					objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
					// One DaoSession is used for all lookups on this page and cleared afterwards,
					// so cached entities do not carry over to the next page.
					objDaoSession = objDaoMaster.newSession();
					for (int i = 0; i < memosArray.length(); i++) {
						try {
							resultOfCheckValidMemo = objDLMemoDBOperations.checkMemoInDB(memosArray.getJSONObject(i).getInt("memoID"),
									memosArray.getJSONObject(i).getInt("memoCaseID"),
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp")),
									objDaoSession);
							//Adding memo id to global variable to deploy an broadcast to Refresh memoscreens
							if (SharedVariables.memoIdArray == null) {
								SharedVariables.memoIdArray = new ArrayList<Integer>();
							}
							
							// memoIdArray collects memoCaseID values, not memo ids, without
							// duplicates. It is shared static state and is cleared after the
							// screens are notified.
							if (!SharedVariables.memoIdArray.contains(memosArray.getJSONObject(i)
									.getInt("memoCaseID"))) {
								SharedVariables.memoIdArray.add(memosArray.getJSONObject(i)
										.getInt("memoCaseID"));
							}
							
							// checkMemoInDB returns the local row id in [0] and another value in
							// [1] that is stored with the memo. In [0], -1 means the memo is new
							// and gets inserted, -2 means it is skipped, and any other value is an
							// existing row that gets updated.
							if (resultOfCheckValidMemo[0] != -1 && resultOfCheckValidMemo[0] != -2) {
								memoObj = new clsMemo(resultOfCheckValidMemo[0], 
									memosArray.getJSONObject(i).getInt("memoID"),
									memosArray.getJSONObject(i).getInt("memoCaseID"),
									resultOfCheckValidMemo[1],
									memosArray.getJSONObject(i).getInt("memoCreatedByEmployeeID"),
									memosArray.getJSONObject(i).getInt("memoAccessLevelID"),
									memosArray.getJSONObject(i).getString("memoText"),
									memosArray.getJSONObject(i).getBoolean("isMemoDeleted"),
									false,
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoAddedTimestamp")),
									objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp"))
								);
								memosToUpdateDB.add(memoObj);
							}
							else if (resultOfCheckValidMemo[0] == -1) {
								memoObj = new clsMemo(0l,
										memosArray.getJSONObject(i).getInt("memoID"),
										memosArray.getJSONObject(i).getInt("memoCaseID"),
										resultOfCheckValidMemo[1],
										memosArray.getJSONObject(i).getInt("memoCreatedByEmployeeID"),
										memosArray.getJSONObject(i).getInt("memoAccessLevelID"),
										memosArray.getJSONObject(i).getString("memoText"),
										memosArray.getJSONObject(i).getBoolean("isMemoDeleted"),
										false,
										objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoAddedTimestamp")),
										objBlCommonOperations.convertStringToDate(memosArray.getJSONObject(i).getString("memoUpdatedTimestamp"))
								);
								memosToInsertToDB.add(memoObj);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					objDaoSession.clear();
				}

				if(memosToInsertToDB.size() > 0)
					objDLMemoDBOperations.InsertMemosToDB(memosToInsertToDB);    //inserting memos to DB

				if(memosToInsertToDB.size() > 0)
					memosToInsertToDB.clear();

				if(memosToUpdateDB.size() > 0)
					objDLMemoDBOperations.UpdateMemosInDB(memosToUpdateDB);    //updating memos in DB

				if(memosToUpdateDB.size() > 0)
					memosToUpdateDB.clear();
			}
			else if(memoResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(memoResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			
			// The next page starts at the newest updated timestamp stored locally. If a page adds
			// nothing newer, the same cursor is sent again.
			strServerTime = objDLMemoDBOperations.GetMaxServerTimeFromMemoDB();
				
		}while(objError != null && objError.recordsComplete == false && objError.errorCode == 1);
		
		// The broadcasts run on the home screen's UI thread, which is why memoIdArray is cleared
		// there and not here. Without a home screen context, the ids are dropped unsent.
		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (SharedVariables.memoIdArray != null
							&& SharedVariables.ClientDetailsScreenContext != null) {
						Intent intent = new Intent(
								SharedVariables.globalContext
										.getString(R.string.ClientMemosReceiver));
						intent.putExtra(
								SharedVariables.globalContext
										.getString(R.string.ClientMemoIDArrayList),
								SharedVariables.memoIdArray);
						SharedVariables.ClientDetailsScreenContext
								.sendBroadcast(intent);
					}

					if (SharedVariables.memoIdArray != null
							&& SharedVariables.MemosScreenContext != null) {
						Intent intentForMemosScreen = new Intent(
								SharedVariables.globalContext
										.getString(R.string.MemosScreenReceiver));
						intentForMemosScreen.putExtra(
								SharedVariables.globalContext
										.getString(R.string.MemoIDArrayList),
								SharedVariables.memoIdArray);
						SharedVariables.MemosScreenContext
								.sendBroadcast(intentForMemosScreen);
					}
					if (SharedVariables.memoIdArray != null) {
						SharedVariables.memoIdArray.clear();
						SharedVariables.memoIdArray = null;
					}
				}
			});
		} 
		else {
			if (SharedVariables.memoIdArray != null) {
				SharedVariables.memoIdArray.clear();
				SharedVariables.memoIdArray = null;
			}
		}
			
		return objError;
	}
	
	public clsError downloadPayments()
	{
		clsError objError = null;
		wsGetPayments ws = null;
		DLPaymentDBOperations objDLPaymentDBOperations = new DLPaymentDBOperations();
		List<clsPayment> paymentsToBeInsert = new ArrayList<clsPayment>();
		List<clsPayment> paymentsToBeUpdate = new ArrayList<clsPayment>();
		DLInvoicesDBOperations objDLInvoicesDBOperations = new DLInvoicesDBOperations();
		clsInvoices invoice = null;
		clsInvoices liveInvoice = null;
		clsCase caseDetail = null;
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		
		ws = new wsGetPayments();
		
		String strServerTime = blPreferencesOperations.getLastSyncTimeToPreferences();		
		getPaymentsRequest objPaymentRequest = null;
		getPaymentsResponse objPaymentResponse = null;
		
		do {
			objPaymentRequest = new getPaymentsRequest(credentials, strServerTime, SharedVariables.currentSyncStartedTimeFromServer);

			objPaymentResponse = ws.getPaymentsFromServer(objPaymentRequest);
		
			objError = objPaymentResponse.objError;
			if(objPaymentResponse.objError.errorCode == 1)
			{
				if(objPaymentResponse.paymentsArray != null)
				{
					for (int i = 0; i < objPaymentResponse.paymentsArray.length(); i++) {						
						try {
							// A null element is skipped without error. Any exception thrown while
							// building a payment is caught per element, so one bad record does not
							// abort the page.
							JSONObject objJSONObj = objPaymentResponse.paymentsArray.optJSONObject(i);
							if (objJSONObj != null) {
								invoice = objDLInvoicesDBOperations.getInvoiceByInvoiceId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentInvoiceID"));
								caseDetail = objDLCaseDBOperations.getCaseForCaseId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCaseID"));
								// A payment is skipped unless both its invoice and its case
								// already exist locally, because the record stores their local row
								// ids. The caller should download invoices and cases before
								// payments, or those payments are lost until a later sync.
								if(invoice != null && caseDetail != null){
									clsPayment objPayments = new clsPayment(0l,
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentID"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentInvoiceID"),
																				invoice.getId().intValue(),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCaseID"),
																				caseDetail.getId().intValue(),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("userGivenPaymentDate"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentNote"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getBoolean("isPaymentDeleted"),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getBoolean("isPaymentTakenUsingCreditCard"),
																				Double.parseDouble(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentAmount")),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentType"),
																				objBlCommonOperations.convertStringToDate(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentAddedTimestamp")),
																				objBlCommonOperations.convertStringToDate(objPaymentResponse.paymentsArray.optJSONObject(i).getString("paymentUpdatedTimestamp")),
																				objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentCreatedEmployeeID"),
																				false
													);
									clsPayment objPaymentsLocal = objDLPaymentDBOperations.getPaymentByPaymentId(objPaymentResponse.paymentsArray.optJSONObject(i).getInt("paymentID"));
									if(objPaymentsLocal == null){
										paymentsToBeInsert.add(objPayments);
									}
									else{
										if(objBlCommonOperations.compareDates(
														objPayments.getPaymentUpdatedTimestamp(),
														objPaymentsLocal.getPaymentUpdatedTimestamp())
													){
											objPayments.setId(objPaymentsLocal.getId());
											paymentsToBeUpdate.add(objPayments);
										}
									}
									// Only the first payment whose invoice row id equals
									// liveInvoiceSLNO is kept, and later matches are not checked.
									// A value of -1 in liveInvoiceSLNO means no invoice screen is
									// live.
									if(liveInvoice == null && SharedVariables.InvoiceDetailsScreen != null && SharedVariables.liveInvoiceSLNO != -1 ){
										if(invoice.getId().equals(SharedVariables.liveInvoiceSLNO))
											liveInvoice = invoice;
									}
								}
							}						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if(paymentsToBeInsert.size() > 0)
				{
					objDLPaymentDBOperations.InsertAllPaymentsToDB(paymentsToBeInsert);
					paymentsToBeInsert.clear();
				}

				if(paymentsToBeUpdate.size() > 0)	{
					objDLPaymentDBOperations.updateAllPaymentsInDB(paymentsToBeUpdate);
					paymentsToBeUpdate.clear();
				}				

			}
			else if(objPaymentResponse.objError.errorCode == 100)    //error code for invalid credentials
			{
				SharedVariables.InvalidCredentialsOccured = true; 
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(objPaymentResponse.objError.errorCode != 3)      //error code for no data avaialble
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			strServerTime = objDLPaymentDBOperations.GetMaxServerTimeFromPaymentDB();							
		} while(objPaymentResponse != null && objPaymentResponse.objError != null && objPaymentResponse.objError.errorCode == 1 && objPaymentResponse.objError.recordsComplete == false);			
		
		// The invoice refresh is sent only when one of this sync's payments matched
		// liveInvoiceSLNO. The other screens are refreshed every time, even when nothing changed.
		if(SharedVariables.InvoiceDetailsScreen != null && liveInvoice != null &&
				SharedVariables.liveInvoiceSLNO != -1){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.InvoiceRefresh));
			intent.putExtra("clsInvoices", liveInvoice);
			SharedVariables.InvoiceDetailsScreen.sendBroadcast(intent);
		}
		if(SharedVariables.PaymentScreenContext != null){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.PaymentScreenRefresh));
			SharedVariables.PaymentScreenContext.sendBroadcast(intent);
		}
		if(SharedVariables.PaymentsScreenActivity != null){
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.PaymentsListScreenRefresh));
			SharedVariables.PaymentsScreenActivity.sendBroadcast(intent);
		}
		if(SharedVariables.InvoicesListScreen != null){
			// Ends the method with a null result, so callers never see the last response error,
			// even when the server returned 100 or another failure. The error is reported only
			// through the SharedVariables flags.
			Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.InvoicesListScreenRefresh));
			SharedVariables.InvoicesListScreen.sendBroadcast(intent);
		}
		
		return null;
	}	
	
}
