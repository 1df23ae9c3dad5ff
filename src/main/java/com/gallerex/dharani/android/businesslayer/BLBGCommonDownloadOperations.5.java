package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Credits.DLCreditDBOperations;
import com.gallerex.dharani.android.datalayer.Credits.clsCredit;
import com.gallerex.dharani.android.datalayer.Credits.getCreditsRequest;
import com.gallerex.dharani.android.datalayer.Credits.getCreditsResponse;
import com.gallerex.dharani.android.datalayer.Credits.wsGetCredits;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.DLDatasetDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSet;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.getDataSetsRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.getDataSetsResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.wsGetDataSets;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class BLBGCommonDownloadOperations
{

	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	private final clsCredentials credentials = SharedVariables.getCredentials();

	// This Method is used to get all the Credits from the server
	public clsError downloadCredits()
	{
		clsError objError;
		DLCreditDBOperations objdlCreditOperations = new DLCreditDBOperations();
		List<clsCredit> creditsListToInsert = new ArrayList<clsCredit>();
		List<clsCredit> creditsListToUpdate = new ArrayList<clsCredit>();
		DLCaseDBOperations objdlCaseDBOperations = new DLCaseDBOperations();
		String getCreditslsatSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		getCreditsResponse objGetCreditResponse = null;
		do
		{
			getCreditsRequest objGetcreditsrequest = new getCreditsRequest(credentials, 
					SharedVariables.currentSyncStartedTimeFromServer, getCreditslsatSyncTime);

			wsGetCredits objWSCredits = new wsGetCredits();
			objGetCreditResponse = objWSCredits.getCredits(objGetcreditsrequest);
			objError = objGetCreditResponse.objError;

			if (objGetCreditResponse.objError.errorCode == 1)
			{

				if (objGetCreditResponse.CreditArray != null &&
						objGetCreditResponse.CreditArray.length() > 0)
				{
					for (int relativeCount = 0; relativeCount < objGetCreditResponse.CreditArray.length(); relativeCount++)
					{
						try
						{
							JSONObject jsonCreditObject = objGetCreditResponse.CreditArray.optJSONObject(relativeCount);
							if (jsonCreditObject != null)
							{
								if (SharedVariables.creditsCaseIDArray == null) {
									SharedVariables.creditsCaseIDArray = new ArrayList<Integer>();
								}
								// Each case id is added once, so a page with several credits for
								// one case yields a single entry.
								if(!SharedVariables.creditsCaseIDArray.contains(jsonCreditObject.getInt("creditCaseID"))) {
									SharedVariables.creditsCaseIDArray.add(jsonCreditObject.getInt("creditCaseID"));
								}

								clsCase objMaintainCase = objdlCaseDBOperations.getCaseForCaseId(jsonCreditObject.getInt("creditCaseID"));

								// Credits whose case is not in the local database are skipped,
								// though their case id is still recorded for the broadcast below.
								if (objMaintainCase != null )
								{

									clsCredit objCredit = new clsCredit(0l, 
											jsonCreditObject.getInt("creditID"), 
											jsonCreditObject.getInt("creditCaseID"), 
											objMaintainCase.getId().intValue(), 
											jsonCreditObject.getInt("creditCreatedByEmployeeID"), 
											jsonCreditObject.getString("creditAmountReceivedType"), 
											Double.parseDouble(jsonCreditObject.getString("creditAmount")), 
											jsonCreditObject.getString("creditNotes"), 
											jsonCreditObject.getBoolean("isCreditDelete"), 
											jsonCreditObject.getBoolean("isCreditTakenUsingCreditCard"), 
											jsonCreditObject.getString("userGivenCreditDate"), false,
											objBlCommonOperations.convertStringToDate(jsonCreditObject.getString("creditAddedTimestamp")), 
											objBlCommonOperations.convertStringToDate(jsonCreditObject.getString("creditUpdatedTimestamp")));

									clsCredit objCreditAvailableinDB = objdlCreditOperations.getCreditByCreditId(jsonCreditObject.getInt("creditID"));
									if (objCreditAvailableinDB == null)
									{
										creditsListToInsert.add(objCredit);
									}
									else
									{
										// The stored row is replaced only when compareDates
										// reports the downloaded timestamp as newer; otherwise the
										// incoming credit is dropped.
										if (objBlCommonOperations.compareDates(objCredit.getCreditUpdatedTimestamp(),
												objCreditAvailableinDB.getCreditUpdatedTimestamp()))
										{
											// Reusing the local row id makes the update target the
											// existing record rather than creating a second one
											// for the same creditID.
											objCredit.setId(objCreditAvailableinDB.getId());
											creditsListToUpdate.add(objCredit);
										}
									}

								}

							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					if (creditsListToInsert.size() > 0)
					{
						objdlCreditOperations.insertAllCreditsToDB(creditsListToInsert);
						creditsListToInsert.clear();
					}
					if (creditsListToUpdate.size() > 0)
					{
						objdlCreditOperations.updateAllCreditsToDB(creditsListToUpdate);
						creditsListToUpdate.clear();
					}
				}
			}
			else if (objError.errorCode == 100)
			{
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if (objError.errorCode != 3)
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}

			// The next page is requested from the newest creditUpdatedTimestamp now stored
			// locally, so the inserts and updates above must be written before this call or the
			// same page would be fetched again.
			getCreditslsatSyncTime = objdlCreditOperations.getMaxCreditUpdatedTimestamp();

		} while (objGetCreditResponse != null && objGetCreditResponse.objError != null 
				&& objGetCreditResponse.objError.errorCode == 1 
				&& !objGetCreditResponse.objError.recordsComplete);

		if (SharedVariables.HomeScreenContext != null) {
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The case id list is broadcast only while the client details screen exists,
					// then cleared in every path so the next download starts empty.
					if(SharedVariables.creditsCaseIDArray != null && SharedVariables.ClientDetailsScreenContext != null) {
						Intent creditIntent = new Intent(SharedVariables.globalContext.getString(R.string.intentKeyUpdateClientScreenOnCredit));
						
						creditIntent.putExtra(SharedVariables.globalContext.getString(R.string.intentKeyCaseList), SharedVariables.creditsCaseIDArray);
						SharedVariables.HomeScreenContext.sendBroadcast(creditIntent);
					}
					if (SharedVariables.creditsCaseIDArray != null){
						SharedVariables.creditsCaseIDArray.clear();
						SharedVariables.creditsCaseIDArray = null;
					}
					if(SharedVariables.CreditsListActivity != null) {
						Intent creditsRefreshIntent = new Intent(SharedVariables.globalContext.getString(R.string.intent_key_update_creditslist));
						SharedVariables.CreditsListActivity.sendBroadcast(creditsRefreshIntent);
					} 

					if(SharedVariables.PaymentsScreenActivity != null) {
						Intent creditsRefreshIntent = new Intent(SharedVariables.globalContext.getString(R.string.intent_key_update_PaymentsScreen_on_Case));
						SharedVariables.PaymentsScreenActivity.sendBroadcast(creditsRefreshIntent);
					} 
				}
			});
		} else {
			// With no home screen to run on, the list is still cleared so stale case ids do not
			// carry into a later sync.
			if (SharedVariables.creditsCaseIDArray != null){
				SharedVariables.creditsCaseIDArray.clear();
				SharedVariables.creditsCaseIDArray = null;
			}
		}

		return objError;
	}

	/**
	 * Downloads all datasets in a single request since the last sync time and replaces the local
	 * table; error codes set the sync flags as in downloadCredits.
	 */
	public clsError downloadDataSets(){
		String downloadDataSetsSyncTime = blPreferencesOperations.getLastSyncTimeToPreferences();

		getDataSetsRequest objDataSetRequest = new getDataSetsRequest(downloadDataSetsSyncTime, credentials);
		wsGetDataSets objWSDataSets = new wsGetDataSets();
		getDataSetsResponse objDataSetResponse = objWSDataSets.getDataSets(objDataSetRequest);
		clsError objError;
		DLDatasetDBOperations objDataSetOperations = new DLDatasetDBOperations();

		List<clsDataSet> objDataSetsList = new ArrayList<clsDataSet>();
		objError =  objDataSetResponse.clsError;
		if (objDataSetResponse.clsError.errorCode == 1){
			if( objDataSetResponse.getArrayOfDataSets() != null){
				// The whole table is dropped before insert, so a non-null but empty list leaves no
				// datasets stored; a null list keeps the existing rows.
				objDataSetOperations.deleteDatasetTable();
				objDataSetsList.addAll(objDataSetResponse.getArrayOfDataSets());
				if (objDataSetsList.size() > 0) {
					objDataSetOperations.InsertDatasetsToDB(objDataSetsList);
					objDataSetsList.clear();
				}
			}
		}else if (objError.errorCode == 100){
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}else if ( objError.errorCode != 3)
		{
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		return objError;
	}
}
