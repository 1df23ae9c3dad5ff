package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.File.DLFileDBOperations;
import com.gallerex.dharani.android.datalayer.File.clsFile;
import com.gallerex.dharani.android.datalayer.File.getFilesRequest;
import com.gallerex.dharani.android.datalayer.File.getFilesResponse;
import com.gallerex.dharani.android.datalayer.File.wsGetFiles;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.faxing.ClsDisplayFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.ClsFaxRequests;
import com.gallerex.dharani.android.datalayer.faxing.DLFaxingDBOperations;
import com.gallerex.dharani.android.datalayer.faxing.getFaxRequestsRequest;
import com.gallerex.dharani.android.datalayer.faxing.getFaxRequestsResponse;
import com.gallerex.dharani.android.datalayer.faxing.wsGetFaxRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads fax requests and case files from the server in pages, and merges them into the local
 * database by insert or update.
 */
public class BLBGCommonDownloadOperations {

	private static final String TAG = null;
	
	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	
	private final clsCredentials credentials = SharedVariables.getCredentials();
	
	/**
	 * @functionName : downloadFaxRequests
	 * @return : clsError object.
	 * @description : Method used for downloading fax requests form server and update the data in local database
	 */
	public clsError downloadFaxRequests()
	{
		DLFaxingDBOperations dlFaxingDBOperations = new DLFaxingDBOperations();
		
		wsGetFaxRequests objWsGetFaxRequests = new wsGetFaxRequests();
		getFaxRequestsResponse objGetFaxRequestsResponse;
		
		List<ClsFaxRequests> insertFaxRequestsList = new ArrayList<ClsFaxRequests>();
		List<ClsFaxRequests> updateFaxRequestsList = new ArrayList<ClsFaxRequests>();
		
		clsError objError;
		
		JSONObject faxRequestObj;
		
		String lastSyncTimeString = blPreferencesOperations.getLastSyncTimeToPreferences();

		boolean isFaxRequestTableHavingData = false;
		
		// Each call asks for records changed after lastSyncTimeString, up to the server time at
		// which this sync started. The loop repeats only while the server answers with errorCode 1
		// and recordsComplete is false.
		do
		{
			objGetFaxRequestsResponse = objWsGetFaxRequests.getFaxRequests(new getFaxRequestsRequest(credentials,lastSyncTimeString,SharedVariables.currentSyncStartedTimeFromServer));
			objError = objGetFaxRequestsResponse.objError;

			// errorCode 1 is success. 100 marks invalid credentials and ends the sync as failed. 3
			// is left alone, and any other code ends the sync as failed. The loop exits after any
			// code other than 1.
			if(objGetFaxRequestsResponse.objError.errorCode==1)
			{
				if(objGetFaxRequestsResponse.arrayOfFaxRequestObjects!=null)
				{
					for(int i=0;i<objGetFaxRequestsResponse.arrayOfFaxRequestObjects.length();i++)
					{
						// One bad record, such as a missing key or an unparsable value, is logged
						// and skipped, so the rest of the page is still processed.
						try
						{
							faxRequestObj = objGetFaxRequestsResponse.arrayOfFaxRequestObjects.optJSONObject(i);
							
							if(faxRequestObj!=null)
							{
								ClsFaxRequests obFaxRequests = new ClsFaxRequests(faxRequestObj.getLong("faxRequestID"),
																				  faxRequestObj.getInt("faxRequestFaxAccountID"),
																				  faxRequestObj.getInt("faxRequestedByEmployeeID"),
																				  faxRequestObj.getInt("faxRequestedByFirmID"),
																				  faxRequestObj.getInt("faxRequestedPagesCount"),
																				  faxRequestObj.getInt("faxRequestSuccessfulPagesCount"),
																				  faxRequestObj.getInt("faxRequestStatus"),
																				  faxRequestObj.getString("faxRequestStatusNotes"),
																				  faxRequestObj.getBoolean("isFaxRequestCover"),
																				  faxRequestObj.getString("faxRequestCoverNotes"),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestSendDate")),
																				  faxRequestObj.getInt("faxRequestCreditsUsageID"),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestAddedTimestamp")),
																				  objBlCommonOperations.convertStringToDate(faxRequestObj.getString("faxRequestUpdatedTimestamp")));
								
								// The lookup reads faxRequestID with getInt while the record is
								// built with getLong. Both must be kept in step if the id type
								// changes.
								ClsFaxRequests objFaxRequest = dlFaxingDBOperations.getFaxRequestByFaxRequestId(faxRequestObj.getInt("faxRequestID"));
								
								// Ids of every fax request seen during this sync are gathered once
								// each, without duplicates. They are sent to the detail screen
								// after the loop and then discarded.
								if(SharedVariables.faxRequestIdsArray==null)
								{
									SharedVariables.faxRequestIdsArray = new ArrayList<Long>();
								}
								
								if(!SharedVariables.faxRequestIdsArray.contains(faxRequestObj.getLong("faxRequestID")))
									SharedVariables.faxRequestIdsArray.add(faxRequestObj.getLong("faxRequestID"));
								
								// A request with no local row is inserted. One with a local row is
								// replaced only when compareDates approves the server's updated
								// timestamp against the device's.
								if(objFaxRequest==null)
								{
									insertFaxRequestsList.add(obFaxRequests);
								}
								else
								{
									Date objDateOnServer = obFaxRequests.getFaxRequestUpdatedTimestamp();
									Date objDateOnDevice = objFaxRequest.getFaxRequestUpdatedTimestamp();
									
									if(objBlCommonOperations.compareDates(objDateOnServer, objDateOnDevice))
									{
										// The update carries the local row's id, so the write goes
										// to the existing record.
										obFaxRequests.setFaxRequestID(objFaxRequest.getFaxRequestID());
										updateFaxRequestsList.add(obFaxRequests);
									}
								}
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					// Batched writes run once per page, and the lists are cleared so the next page
					// does not write the same records again.
					if(insertFaxRequestsList.size()>0)
					{
						dlFaxingDBOperations.insertFaxRequestsList(insertFaxRequestsList);
						insertFaxRequestsList.clear();
					}
					
					if(updateFaxRequestsList.size()>0)
					{
						dlFaxingDBOperations.updateFaxRequestsList(updateFaxRequestsList);
						updateFaxRequestsList.clear();
					}
					
					// Any non-empty page marks that data arrived. The list screen is refreshed
					// only in that case.
					if(objGetFaxRequestsResponse.arrayOfFaxRequestObjects.length()>0)
						isFaxRequestTableHavingData = true;
				}
			}
			else if(objGetFaxRequestsResponse.objError.errorCode==100)
			{
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if(objGetFaxRequestsResponse.objError.errorCode==3)
			{
				// Do Nothing
			}
			else
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			
			// The next page starts at the newest server time now in the local fax table, not at
			// the saved preference. This holds even after an error, although the loop then stops.
			lastSyncTimeString = dlFaxingDBOperations.getMaximumServerTime();
		}while(objGetFaxRequestsResponse!=null && objGetFaxRequestsResponse.objError!=null && objGetFaxRequestsResponse.objError.errorCode==1 && !objGetFaxRequestsResponse.objError.recordsComplete);
		
		// The list screen is refreshed only when it is open, data arrived, and a last sync time
		// has been saved.
		if(SharedVariables.FaxRequestsScreen!=null && isFaxRequestTableHavingData && StringUtils.isNotBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))
		{
			Log.e(TAG, "sync fax requests screen refresh called");
			DLFaxingDBOperations objDLFaxingDBOperations = new DLFaxingDBOperations();
			List<ClsDisplayFaxRequests> objDisplayFaxRequestsList = objDLFaxingDBOperations.getAllFaxRequestsForDisplayInList();
			
			Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getResources().getString(R.string.act_recievefaxrequestsonservicefinish));
		
			intentAnnDelivery.putParcelableArrayListExtra(SharedVariables.globalContext.getResources().getString(R.string.extra_fax_requests_list_data), (ArrayList<ClsDisplayFaxRequests>) objDisplayFaxRequestsList);
			SharedVariables.globalContext.sendBroadcast(intentAnnDelivery);
		}

		// The shared id list is always reset to null before returning, whether or not the detail
		// screen received it.
		if(SharedVariables.faxRequestIdsArray!=null)
		{
			ArrayList<Long> faxRequestIdsArrayList = SharedVariables.faxRequestIdsArray;
			
			if(SharedVariables.FaxRequestsDetailScreen!=null)
			{
				Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedfaxrequestsonservicefinish));
				intentAnnDelivery.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_faxrequest_ids_list), faxRequestIdsArrayList);
				
				SharedVariables.FaxRequestsDetailScreen.sendBroadcast(intentAnnDelivery);
			}
			
			if(SharedVariables.faxRequestIdsArray!=null)
			{
				SharedVariables.faxRequestIdsArray.clear();
				SharedVariables.faxRequestIdsArray = null;
			}
		}
		else
		{
			if(SharedVariables.faxRequestIdsArray!=null)
			{
				SharedVariables.faxRequestIdsArray.clear();
				SharedVariables.faxRequestIdsArray = null;
			}
		}
		// Returns the error of the last page requested. A caller sees errorCode 1 only if every
		// page succeeded.
		return objError;
	}
	
	/**
	 * @functionName : downloadFiles
	 * @return : clsError Object
	 * @description : Method used for downloading the files from server and update the data in local database
	 */
	public clsError downloadFiles()
	{
		DLFileDBOperations dlFileDBOperations = new DLFileDBOperations();
		wsGetFiles objWsGetFiles = new wsGetFiles();
		getFilesResponse objWSGetFilesResponse;

		JSONArray filesJsonArray;
		String timeStamp = blPreferencesOperations.getLastSyncTimeToPreferences();
		clsError objError;

		do
		{
			objWSGetFilesResponse = objWsGetFiles.getFilesFromServer(new getFilesRequest(credentials, timeStamp, SharedVariables.currentSyncStartedTimeFromServer));
			objError = objWSGetFilesResponse.objError;

			if (objError.errorCode == 1)
			{
				filesJsonArray = objWSGetFilesResponse.filesArray;
				if (filesJsonArray != null)
				{
					ArrayList<clsFile> insertFilesList = new ArrayList<clsFile>();
					ArrayList<clsFile> updateFilesList = new ArrayList<clsFile>();

					// The local database is created here when it is not open yet. A failure is
					// only logged, and the DaoMaster below then receives whatever legal_plex_db
					// holds.
					if (SharedVariables.legal_plex_db == null)
					{
						try
						{
							DLLoginScreenOperations objDLLoginOperations = new DLLoginScreenOperations();
							objDLLoginOperations.createDatabase();
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
					DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
					DaoSession daoSession = daoMaster.newSession();

					for (int i = 0; i < filesJsonArray.length(); i++)
					{
						try
						{
							// Case ids touched during this sync are gathered without duplicates
							// for the screens notified after the loop.
							if (SharedVariables.fileCaseIdArray == null)
								SharedVariables.fileCaseIdArray = new ArrayList<Integer>();

							if (!SharedVariables.fileCaseIdArray.contains(filesJsonArray.getJSONObject(i).getInt("fileCaseID")))
								SharedVariables.fileCaseIdArray.add(filesJsonArray.getJSONObject(i).getInt("fileCaseID"));

							// The expected local path is the external images folder plus
							// "/GalleRex/" plus the server's fileStoragePath. If no file is
							// there, the record is flagged as missing.
							File fileObj = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
														+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"));
							boolean isMissingFile = false;
							if (fileObj != null)
								if (!fileObj.exists())
									isMissingFile = true;

							// checkFileInDB returns a triple. Index 0 is the local row id, -1 when
							// no row exists, or -2 when the record must be skipped. Index 1 is
							// passed on as the fourth clsFile argument. Index 2 equal to 1 means
							// the file is already downloaded.
							long fileID[] = dlFileDBOperations.checkFileInDB(filesJsonArray.getJSONObject(i).getInt("fileID"),
																			 filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																			 objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																			 daoSession);

							if (fileID[0] != -1 && fileID[0] != -2)
							{
								boolean isDownload = false;
								if (fileID[2] == 1)
									isDownload = true;
								else
									isDownload = false;

								// An update keeps the local row id and the downloaded state from
								// the database. A new row always starts as not downloaded.
								updateFilesList.add(new clsFile(fileID[0],
																filesJsonArray.getJSONObject(i).getInt("fileID"),
																filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																fileID[1],
																filesJsonArray.getJSONObject(i).getInt("fileCreatedByEmployeeID"),
																filesJsonArray.getJSONObject(i).getInt("fileAccessLevelID"),
																filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
																		+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																filesJsonArray.getJSONObject(i).getString("fileName"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileDeleted"),
																false,
																isDownload,
																isMissingFile,
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileAddedTimestamp")),
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToDropBox"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToGoogleDocs")
																));
							}
							else if (fileID[0] == -1)
							{
								// 0L is passed as the local id for a new row.
								insertFilesList.add(new clsFile(0L,
																filesJsonArray.getJSONObject(i).getInt("fileID"),
																filesJsonArray.getJSONObject(i).getInt("fileCaseID"),
																fileID[1],
																filesJsonArray.getJSONObject(i).getInt("fileCreatedByEmployeeID"),
																filesJsonArray.getJSONObject(i).getInt("fileAccessLevelID"),
																filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex/"
																		+ filesJsonArray.getJSONObject(i).getString("fileStoragePath"),
																filesJsonArray.getJSONObject(i).getString("fileName"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileDeleted"),
																false,
																false,
																isMissingFile,
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileAddedTimestamp")),
																objBlCommonOperations.convertStringToDate(filesJsonArray.getJSONObject(i).getString("fileUpdatedTimestamp")),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToDropBox"),
																filesJsonArray.getJSONObject(i).getBoolean("isFileUploadedToGoogleDocs")
																));
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					// The DAO session cache is cleared before the batch writes, so the lookups do
					// not keep stale entities.
					daoSession.clear();
					if (insertFilesList.size() > 0)
						dlFileDBOperations.InsertFilesToDB(insertFilesList);
					if (insertFilesList.size() > 0)
						insertFilesList.clear();
					if (updateFilesList.size() > 0)
						dlFileDBOperations.UpdateFilesInDB(updateFilesList);
					if (updateFilesList.size() > 0)
						updateFilesList.clear();
				}
			}
			else if (objError.errorCode == 100)
			{
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			else if (objError.errorCode == 3)
			{
				// Do Nothing
			}
			else
			{
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// The next page starts at the newest server time in the local file table.
			timeStamp = dlFileDBOperations.GetMaxServerTimeFromFileDB();

		} while (objError != null && !objError.recordsComplete && objError.errorCode == 1);


		// Broadcasts and the clearing of the case id list run on the home screen's UI thread, so
		// the list is reset there only after both screens have been sent it.
		if (SharedVariables.HomeScreenContext != null)
		{
			SharedVariables.HomeScreenContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Each screen is notified only if it is currently open. Both receive the same
					// list object.
					ArrayList<Integer> fileCaseIdsArrayList = SharedVariables.fileCaseIdArray;
					if (fileCaseIdsArrayList != null)
					{
						if (SharedVariables.ClientDetailsScreenContext != null)
						{
							Intent intentAnnDelivery = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedcasefilesonservicefinish));
							intentAnnDelivery.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_casefiles_casid_list), fileCaseIdsArrayList);

							SharedVariables.ClientDetailsScreenContext.sendBroadcast(intentAnnDelivery);
						}
					}

					ArrayList<Integer> fileCaseIdsForFilesScreen = SharedVariables.fileCaseIdArray;

					if (fileCaseIdsForFilesScreen != null)
					{
						if (SharedVariables.FilesScreenContext != null)
						{
							Intent intentfiles = new Intent(SharedVariables.globalContext.getString(R.string.act_msgreceivedcasefilesonservicefinishforfilessceen));
							intentfiles.putExtra(SharedVariables.globalContext.getString(R.string.extra_msg_casefiles_forfiles_sceen), fileCaseIdsForFilesScreen);
							SharedVariables.FilesScreenContext.sendBroadcast(intentfiles);
						}
					}

					if (SharedVariables.fileCaseIdArray != null)
					{
						SharedVariables.fileCaseIdArray.clear();
						SharedVariables.fileCaseIdArray = null;
					}
				}
			});
		}
		else

		if (SharedVariables.fileCaseIdArray != null)
		{
			SharedVariables.fileCaseIdArray.clear();
			SharedVariables.fileCaseIdArray = null;
		}
		
		// Returns the error of the last page requested, as downloadFaxRequests does.
		return objError;
	}
	
}
