/*
 * Drives the home screen's data work. It runs a sync that uploads local changes and then downloads
 * the tables a server call names. It also loads paged case lists for a category or tag, runs case
 * search, and opens detail screens for a tapped row or a scanned QR code. Sync state lives in
 * SharedVariables: syncInProgress is set true at the start and cleared by any failing step, and
 * each later step checks it, so one failure skips the rest. callGetWHichTablesNeedUpdate must run
 * before downloadSync because it fills wslist with the method ids to download. The list, search
 * and detail methods query on a new thread, hand results to a UI-thread Runnable through instance
 * fields or broadcasts, and reset those fields afterwards.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Case.DLCaseDBOperations;
import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.File.DLFileCommonFunctions;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.DLCategoriesDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.Categories.clsCategory;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.DLDatasetDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.DataSets.clsDataSet;
import com.gallerex.dharani.android.datalayer.Search.DLSearchDBOperations;
import com.gallerex.dharani.android.datalayer.Search.MyClientSearch.searchClientRequst;
import com.gallerex.dharani.android.datalayer.Search.MyClientSearch.searchClientResponse;
import com.gallerex.dharani.android.datalayer.Search.MyClientSearch.wsClientSearch;
import com.gallerex.dharani.android.datalayer.Search.clsSearch;
import com.gallerex.dharani.android.datalayer.Search.searchRecordDetailsRequest;
import com.gallerex.dharani.android.datalayer.Search.searchRecordDetailsResponse;
import com.gallerex.dharani.android.datalayer.Search.searchRequest;
import com.gallerex.dharani.android.datalayer.Search.searchResponse;
import com.gallerex.dharani.android.datalayer.Search.wsSearch;
import com.gallerex.dharani.android.datalayer.Search.wsSearchRecordDetails;
import com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated.getWhichTblsNeedUpdateRequest;
import com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated.getWhichTblsNeedUpdateResponse;
import com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated.wsGetWhichTblsNeedUpdate;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.DLCasePersonLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.DLCasePlaceLinkTableOperations;
import com.gallerex.dharani.android.datalayer.caseplacelink.clsCasePlaceLink;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.firmcontatcs.DLFirmPersonOperations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BLHomeScreenOperations
{
	
	/**
	 * Cases found by the local search in getSearchResults; converted into
	 * searchPLclsCaseForTableList, then emptied and set back to null.
	 */
	List<clsCase> caseOBjList;
	/**
	 * Search rows filled on the worker thread and read by the UI Runnable of getSearchResults;
	 * stays null when the server gives no rows and the local search finds none.
	 */
	ArrayList<PLclsCaseForTable> searchPLclsCaseForTableList; // Search-Global Variable
	ArrayList<PLclsCaseForTable> searchPLclsCaseForTableListTemp;
	/**
	 * Case found for a tapped list row, written on the worker thread of
	 * showDetailsScreenFromListView and reset to null once the UI step has used it.
	 */
	clsCase listDetailsCaseObj;
	/**
	 * Case found for a scanned QR code; reset to null at the end of each scan's UI step.
	 */
	clsCase qrScanObjCase;
	/**
	 * Server details for a non-client record; written by both the list-tap and QR flows on this
	 * instance, but reset only by the QR flow.
	 */
	searchRecordDetailsResponse objSearchDetailsResponse;
	/**
	 * Error from the last getDetailsForSearchResult call; read by the list-tap UI step when no
	 * details came back.
	 */
	clsError listDetailserrorObj;
	/**
	 * Error from the last getDetailsForQRScan call; read by the QR UI step when no details came
	 * back.
	 */
	clsError qrScanerrorObj;
	/**
	 * Error returned by the server search; set only on the online path, and reset after the UI
	 * step reads it.
	 */
	clsError searchErrorObj; // Search-Global Variable
	
	
	/**
	 * Today's date with no time part, set at the start of each non-interrupted sync; compared with
	 * the stored notice-board request date so the notice board is fetched at most once per day.
	 */
	Date CurrrentDate;
	/**
	 * Set when a list tap found a connection and asked the server; tells the UI step whether a
	 * missing result means no internet or that the server gave nothing.
	 */
	boolean details_is_internet_is_there = false;
	/**
	 * Same role as details_is_internet_is_there, for the QR scan flow.
	 */
	boolean qrScan_is_internet_is_there = false;
	/**
	 * True while a search's result comes from the server; it decides which branch the search UI
	 * step takes.
	 */
	boolean searchinternet_flag = false; //Search-Global Variable
	/**
	 * True when the search used the local database, which triggers the offline-results toast.
	 */
	boolean searchInLocalDb = false;//Search-Global Variable
	boolean searchExceptionCalled = false ;
	
	// web service method ids returned by GetWhichTblsNeedUpdate
	List<Integer> wslist;
	
	/**
	 * Download helper used by the sync steps and downloadSync; set to null after each incremental
	 * sync and recreated by the next SyncRefreshForData.
	 */
	BLBGCommonDownloadOperations ObjBLBGCommonDownloadOperations ;
	/**
	 * Helper for the connection check in getSearchResults; replaced on every search and created
	 * lazily by SyncRefreshForData.
	 */
	BLCommonOperations searchobjBLCommonOperations = null; // Search-Global
	/**
	 * Created lazily on the first sync and reused after that.
	 */
	BLPreferencesOperations blPreferencesOperations = null;
	
	//*** Constructor
	public BLHomeScreenOperations()
	{
		// Every result holder starts null and every flag false.
		caseOBjList = null;
		searchPLclsCaseForTableList = null; // Search-Global Variable
		searchPLclsCaseForTableListTemp = null;
		listDetailsCaseObj = null;
		qrScanObjCase = null;
		listDetailserrorObj = null;
		qrScanerrorObj = null;
		searchErrorObj = null; // Search-Global Variable
		objSearchDetailsResponse = null;
		
		details_is_internet_is_there = false;
		qrScan_is_internet_is_there = false;
		searchinternet_flag = false; // Search-Global Variable
		searchInLocalDb = false;// Search-Global Variable
		searchExceptionCalled = false ;
		
		// Starts empty, so downloadSync(wslist) on a fresh instance does nothing; a successful
		// table check later replaces it with the server's own list.
		wslist = new ArrayList<Integer>();
		
		// Created here and again by SyncRefreshForData whenever an earlier sync has set it to
		// null.
		ObjBLBGCommonDownloadOperations = new BLBGCommonDownloadOperations();
		searchobjBLCommonOperations = null; // Search-Global

		blPreferencesOperations = null;

	}

	
	// Send get which tables need to be updated request to server for fresh sync
		private boolean callGetWHichTablesNeedUpdateForFreshSync()
		{
			// Stays true only when the server replies with errorCode 1 and no 601 action. A thrown
			// call, a null response, a null error object or any other code returns false. Unlike
			// callGetWHichTablesNeedUpdate, the method id list in the reply is not read here.
			boolean successFlag=true;
			 
			
			BLCommonOperations objBLCommonOperations = new BLCommonOperations();
			
			// The stored last sync time is blank on this path, since SyncRefreshForData calls this
			// method only when it is.
			BLPreferencesOperations objBLPreferencesOperations = new BLPreferencesOperations(
					SharedVariables.globalContext);
			String lastSyncTime = objBLPreferencesOperations.getLastSyncTimeToPreferences();

			clsCredentials objClsCredentials = SharedVariables.getCredentials();

			// The request carries the credentials, the sync start time held in SharedVariables,
			// the last sync time and the device id from BLCommonOperations.
			getWhichTblsNeedUpdateRequest objgetWhichTblsNeedUpdateRequest = new getWhichTblsNeedUpdateRequest(
					objClsCredentials, SharedVariables.currentSyncStartedTimeFromServer, lastSyncTime,
							objBLCommonOperations.getDeviceUDID());

			wsGetWhichTblsNeedUpdate objwsGetWhichTblsNeedUpdate = new wsGetWhichTblsNeedUpdate();
			getWhichTblsNeedUpdateResponse objgetWhichTblsNeedUpdateResponse = null;
			try
			{
				objgetWhichTblsNeedUpdateResponse = objwsGetWhichTblsNeedUpdate
						.GetWhichTblsNeedUpdate(objgetWhichTblsNeedUpdateRequest);
			}
			catch (Exception e)
			{
				// A thrown call leaves the response null, so the sync is marked stopped and failed
				// here and the method returns false below.
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed=true;
				e.printStackTrace();
			}
			if (objgetWhichTblsNeedUpdateResponse != null)
			{

				// Action 601 wipes all GalleRexPreferences entries and deletes the local user
				// data. After this the device behaves as logged out.
				if (objgetWhichTblsNeedUpdateResponse.actionRequired == 601)
				{
					
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed=true;
					SharedVariables.InvalidCredentialsOccured = true;
					SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences(
							"GalleRexPreferences", Context.MODE_PRIVATE);
					// commit writes the cleared preferences synchronously, so they are gone before
					// the local user data is deleted.
					SharedVariables.sharedPrefDate.edit().clear().commit();
					objBLCommonOperations.deleteUserData();
					successFlag=false;
				}
				else if (objgetWhichTblsNeedUpdateResponse.objError != null)
				{
					// Code 1 is the only reply that keeps successFlag true and lets the fresh
					// download start.
					if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 1)
					{
						// success
					}else if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 10000 || objgetWhichTblsNeedUpdateResponse.objError.errorCode == 0 )
					{
						SharedVariables.syncInProgress = false;
						SharedVariables.doesSyncFailed=true;
						successFlag=false;
					}else if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 100)
					{
						SharedVariables.InvalidCredentialsOccured = true;
						successFlag=false;
					}else
					{
						// Any other code returns false and leaves the sync flags as they are.
						successFlag=false;
					}

				}
				else
				{
					successFlag=false;
				}
			}
			else
			{
				// No response, as after a thrown call, also returns false.
				successFlag=false;
			}

			return successFlag;
		}
	
	/*	Starts syncing 
		1. If the sync is interrupted because of download failures e.g net out etc
		2. Uploads all data to server (only if the user has the permission)
		3. downloads all fresh data from server
	*/
	public clsError SyncRefreshForData()
	{
		// Stays null when the sync was flagged as interrupted, so the caller gets null and no sync
		// runs. Otherwise it ends as the last step's error or a placeholder with code 0.
		clsError syncer = null;

		if (SharedVariables.syncInterupted) // 1. If the sync is interrupted because of download failure net out etc
		{
			// Clearing the flag means the next call runs a full sync again.
			SharedVariables.syncInterupted = false;
		}
		else
		{
			// These helpers are created only when missing; ObjBLBGCommonDownloadOperations in
			// particular is nulled at the end of each incremental sync and must exist before the
			// downloads below.
			if (searchobjBLCommonOperations == null)
			{
				searchobjBLCommonOperations = new BLCommonOperations();
			}

			if (blPreferencesOperations == null)
			{
				blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
			}

			if (ObjBLBGCommonDownloadOperations == null)
			{
				ObjBLBGCommonDownloadOperations = new BLBGCommonDownloadOperations();
			}

			// Each upload and the credits download overwrite this, so only the last step that
			// returned passes its error to the caller.
			clsError objclsError = null;
			// syncInProgress is the go flag for every step below. Each step runs only while it is
			// true, and a failing step clears it and sets doesSyncFailed, so the remaining steps
			// are skipped.
			SharedVariables.syncInProgress = true;
			SharedVariables.doesSyncFailed = false;
			boolean isWebServiceCalled = SharedVariables.sharedPrefDate.getBoolean("newempflag", false);
			
			
			BLCommonOperations objBLCommonOperations = new BLCommonOperations();
			
			// Formats the current time to a string and parses it back through
			// datePickerConvertStringToDatewithoutTime, giving a date with no time part, so equals
			// against the stored notice-board date compares days.
			CurrrentDate  = objBLCommonOperations.datePickerConvertStringToDatewithoutTime(objBLCommonOperations.convertDateToString(new Date(System.currentTimeMillis())));
			// The preferences are reloaded here; the notice-board date read next comes from this
			// file.
			SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
			// A missing key yields 0, the epoch, which never equals today, so the notice board is
			// fetched on the first sync.
			SharedVariables.noticeBoardWebServiceSentRequestedDate = new Date(SharedVariables.sharedPrefDate.getLong("NoticeBoardWebServiceSentRequestedDate", 0));
			
			// A blank last sync time marks a fresh login or a login after logout. That path
			// downloads everything, while the other path uploads local changes and downloads only
			// what the server lists.
			if (StringUtils.isBlank(blPreferencesOperations.getLastSyncTimeToPreferences()))// check if fresh login or login after logout 
			{

				// call the GetWhichTablesNeedUpdate 
				boolean doSync = SharedVariables.syncInProgress;
				if (doSync)
				{
					// For a new login flow GetWhichTables web service need to be
					// called.
					doSync = callGetWHichTablesNeedUpdateForFreshSync();
				}
				
				if(doSync)// download all data for the fresh login
				{
					
					// The fresh download does not set objclsError, so this path returns the
					// placeholder with code 0.
					BLFreshSyncOperations objBLFreshSyncOperations = new BLFreshSyncOperations();
					objBLFreshSyncOperations.downloadDataForFreshApp(SharedVariables.globalContext);
				}
				
			}
			else
			{
				// Incremental sync order: optional activities download, server table list, uploads
				// if permitted, firm credits, then the listed downloads.
				BLBGCommonUploadOperations objBLBGCommonUploadOperations = new BLBGCommonUploadOperations();

				// download the activities if it is flagged in the preferences
				if (blPreferencesOperations.getDownloadActivitiesFromPrefs()) {
					// The preference flag is cleared only when the download returns errorCode 1
					// with recordsComplete true. Otherwise it stays set and the activities are
					// fetched again on the next sync.
					clsError downloadActivtiesError=ObjBLBGCommonDownloadOperations.getActivtites();
					if(downloadActivtiesError.errorCode==1&&downloadActivtiesError.recordsComplete){
						blPreferencesOperations.setDownloadActivitiesToPrefs(false);
					}
				} 
				// call the GetWhichTablesNeedUpdate 			
				callGetWHichTablesNeedUpdate();
				
				// upload to the server only if the logged in user has the permission
				if (blPreferencesOperations.ifUserCan(504)) {
					try{
						// An exception in the firm persons upload only resets objclsError to null;
						// it does not clear syncInProgress, so the next upload still runs.
						objclsError= objBLBGCommonUploadOperations.uploadFirmPersons();
				  	}catch(Exception e)
					{objclsError = null;
					e.printStackTrace();}
					
					if (SharedVariables.syncInProgress)
					{
						try{
						// Exceptions from the firm places and cases uploads are only printed and
						// do not stop the sync. From the memos upload onward, an exception clears
						// syncInProgress and sets doesSyncFailed.
						objclsError= objBLBGCommonUploadOperations.uploadFirmplaces();
					 	}catch(Exception e)
						{e.printStackTrace();}
						if (SharedVariables.syncInProgress)
						{
							try{
							objclsError= objBLBGCommonUploadOperations.uploadCases();
							}catch(Exception e)
							{e.printStackTrace();}
							if (SharedVariables.syncInProgress)
							{
								try{
								objclsError= objBLBGCommonUploadOperations.uploadMemos();	
							    }catch(Exception e)
								{SharedVariables.syncInProgress = false;
								SharedVariables.doesSyncFailed=true;
								e.printStackTrace();}
								if (SharedVariables.syncInProgress)
								{
									try{
									objclsError= objBLBGCommonUploadOperations.uploadEvents();
									}catch(Exception e)
									{
										SharedVariables.syncInProgress = false;
										SharedVariables.doesSyncFailed=true;
										e.printStackTrace();
									}
									if (SharedVariables.syncInProgress)
									{
										try{
										objclsError= objBLBGCommonUploadOperations.uploadFiles();
								    	}catch(Exception e)
										{
											SharedVariables.syncInProgress = false;
											SharedVariables.doesSyncFailed=true;
											e.printStackTrace();
										}
										if (SharedVariables.syncInProgress)
										{
											try{
											objclsError= objBLBGCommonUploadOperations.uploadCasePersonsLink();
											}catch(Exception e)
											{
												SharedVariables.syncInProgress = false;
												SharedVariables.doesSyncFailed=true;
												e.printStackTrace();
											}
											if (SharedVariables.syncInProgress)
											{
												try{
												objclsError= objBLBGCommonUploadOperations.uploadCasePlaceLink();
										      }catch(Exception e)
												{
													SharedVariables.syncInProgress = false;
													SharedVariables.doesSyncFailed=true;
													e.printStackTrace();
												}
												if (SharedVariables.syncInProgress)
												{
													try{
													objclsError= objBLBGCommonUploadOperations.uploadCharges();
												    }catch(Exception e)
													{
														SharedVariables.syncInProgress = false;
														SharedVariables.doesSyncFailed=true;
														e.printStackTrace();
													}
													if (SharedVariables.syncInProgress)
													{
														try{
														objclsError= objBLBGCommonUploadOperations.uploadAttorneyAssignments();
												       }catch(Exception e)
														{
															SharedVariables.syncInProgress = false;
															SharedVariables.doesSyncFailed=true;
															e.printStackTrace();
														}
														if (SharedVariables.syncInProgress)
														{
															try{
															objclsError= objBLBGCommonUploadOperations.uploadPersonAddresses();
														    }catch(Exception e)
															{
																SharedVariables.syncInProgress = false;
																SharedVariables.doesSyncFailed=true;
																e.printStackTrace();
															}
															if (SharedVariables.syncInProgress)
															{
																try{
																objclsError= objBLBGCommonUploadOperations.uploadBusinessAddresses();
																}catch(Exception e)
																{
																	SharedVariables.syncInProgress = false;
																	SharedVariables.doesSyncFailed=true;
																	e.printStackTrace();
																}
																if (SharedVariables.syncInProgress)
																{
																	try{
																	objclsError= objBLBGCommonUploadOperations.uploadHoursSpent();
																	}catch(Exception e)
																	{
																		SharedVariables.syncInProgress = false;
																		SharedVariables.doesSyncFailed=true;
																		e.printStackTrace();
																	}
																	if (SharedVariables.syncInProgress)
																	{
																		try{
																		objclsError= objBLBGCommonUploadOperations.uploadHoursNotes();
																		}catch(Exception e)
																		{
																			SharedVariables.syncInProgress = false;
																			SharedVariables.doesSyncFailed=true;
																			e.printStackTrace();
																		}
																		if (SharedVariables.syncInProgress)
																		{
																			try{
																			objclsError= objBLBGCommonUploadOperations.uploadInvoices();
																			}catch(Exception e)
																			{
																				SharedVariables.syncInProgress = false;
																				SharedVariables.doesSyncFailed=true;
																				e.printStackTrace();
																			}
																			if (SharedVariables.syncInProgress)
																			{
																				try{
																				objclsError= objBLBGCommonUploadOperations.uploadInvoiceItems();
																				}catch(Exception e)
																				{
																					SharedVariables.syncInProgress = false;
																					SharedVariables.doesSyncFailed=true;
																					e.printStackTrace();
																				}
																				if (SharedVariables.syncInProgress)
																				{
																					try{
																					objclsError= objBLBGCommonUploadOperations.uploadTaxes();
																					}catch(Exception e)
																					{
																						SharedVariables.syncInProgress = false;
																						SharedVariables.doesSyncFailed=true;
																						e.printStackTrace();
																					}
																					if (SharedVariables.syncInProgress)
																					{
																						try{
																						objclsError= objBLBGCommonUploadOperations.uploadItems();
																						}catch(Exception e)
																						{
																							SharedVariables.syncInProgress = false;
																							SharedVariables.doesSyncFailed=true;
																							e.printStackTrace();
																						}
																						if (SharedVariables.syncInProgress)
																						{
																							try{
																							objclsError= objBLBGCommonUploadOperations.uploadFuturePayments();
																							}catch(Exception e)
																							{
																								SharedVariables.syncInProgress = false;
																								SharedVariables.doesSyncFailed=true;
																								e.printStackTrace();
																							}
																							if (SharedVariables.syncInProgress)
																							{
																								try{
																								objclsError= objBLBGCommonUploadOperations.uploadPayments();
																								}catch(Exception e)
																								{
																									SharedVariables.syncInProgress = false;
																									SharedVariables.doesSyncFailed=true;
																									e.printStackTrace();
																								}
																								if (SharedVariables.syncInProgress)
																								{
																									try{
																									objclsError= objBLBGCommonUploadOperations.uploadCredits();
																									}catch(Exception e)
																									{
																										SharedVariables.syncInProgress = false;
																										SharedVariables.doesSyncFailed=true;
																										e.printStackTrace();
																									}
																									if (SharedVariables.syncInProgress)
																									{
																										try{
																										objclsError= objBLBGCommonUploadOperations.uploadTags();
																										}catch(Exception e)
																										{
																											SharedVariables.syncInProgress = false;
																											SharedVariables.doesSyncFailed=true;
																											e.printStackTrace();
																										}
																										if (SharedVariables.syncInProgress)
																										{
																											try{
																											objclsError= objBLBGCommonUploadOperations.uploadCaseTags();
																											}catch(Exception e)
																											{
																												SharedVariables.syncInProgress = false;
																												SharedVariables.doesSyncFailed=true;
																												e.printStackTrace();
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
						
				}else{
					// Without the permission nothing is uploaded. objclsError stays null unless
					// the credits download below sets it, and a null result becomes the code 0
					// placeholder.
					objclsError=null;
				}
					
					
				
					// Runs after the uploads whatever permission the user has. When it returns,
					// its result replaces any upload error and becomes what SyncRefreshForData
					// returns.
					if (SharedVariables.syncInProgress)
					{
						try{
						objclsError= ObjBLBGCommonDownloadOperations.getAvailableFirmCredits();
						}catch(Exception e)
						{
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed=true;
							e.printStackTrace();
							
						}
					}
						Log.e("BLHomeOperations", "SharedVariables.SYncinProgress before: "+SharedVariables.syncInProgress);
						// downloadSync is called even when the sync was stopped; each of its cases
						// checks syncInProgress itself and then does nothing.
						downloadSync(wslist);
					
						Log.e("BLHomeOperations", "SharedVariables.SYncinProgress after: "+SharedVariables.syncInProgress);
					// The download helper is released here. A later call on this same instance
					// creates a new one.
					ObjBLBGCommonDownloadOperations = null;
					
			} // check if fresh login or login after logout
			// Example: a user without permission 504 whose sync stopped before the credits
			// download ends here with objclsError null and gets clsError(0,"",false).
			if(objclsError==null)
			{
				syncer = new clsError(0,"",false);
			}else
			{
				syncer = objclsError;
			}
		}
		return syncer ; 
	} // SyncRefreshForData
	
	public void SyncRefreshForFiles()
	{
		// Pending images are uploaded only if the data sync left syncInProgress true; an upload
		// exception is printed and ignored.
		if (SharedVariables.syncInProgress)
		{	
			DLFileCommonFunctions objDLFileCommonFunctions = new DLFileCommonFunctions();
			try
			{
				objDLFileCommonFunctions.uploadAllPendingImages();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The flag is cleared in every case, so this call is what ends a sync; it belongs after
		// SyncRefreshForData.
		SharedVariables.syncInProgress = false;
	}
	public void callGetWHichTablesNeedUpdate()
	{
		// Starts from an empty list, so a failed or non-success reply leaves downloadSync nothing
		// to download. On success, wslist becomes the reply's own list object.
		wslist.clear();
		
		
		
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		
		BLPreferencesOperations objBLPreferencesOperations = new BLPreferencesOperations(
				SharedVariables.globalContext);
		String lastSyncTime = objBLPreferencesOperations.getLastSyncTimeToPreferences();

		clsCredentials objClsCredentials = SharedVariables.getCredentials();
		// The notice board is requested only during a sync, and only when today differs from the
		// date stored for the last request. Its exceptions are printed and the sync goes on.
		// CurrrentDate is the value SyncRefreshForData set.
		if(SharedVariables.syncInProgress){
					try {
						if(!CurrrentDate.equals(SharedVariables.noticeBoardWebServiceSentRequestedDate))
						{
						BLNotificationBoardOperations	objBLNotificationBoardOperations = new BLNotificationBoardOperations();
						objBLNotificationBoardOperations.callNotificationBoard(CurrrentDate);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
		}
		getWhichTblsNeedUpdateRequest objgetWhichTblsNeedUpdateRequest = new getWhichTblsNeedUpdateRequest(
				objClsCredentials, SharedVariables.currentSyncStartedTimeFromServer, lastSyncTime,objBLCommonOperations.getDeviceUDID());

		wsGetWhichTblsNeedUpdate objwsGetWhichTblsNeedUpdate = new wsGetWhichTblsNeedUpdate();
		getWhichTblsNeedUpdateResponse objgetWhichTblsNeedUpdateResponse = null;
		try
		{
			objgetWhichTblsNeedUpdateResponse = objwsGetWhichTblsNeedUpdate
					.GetWhichTblsNeedUpdate(objgetWhichTblsNeedUpdateRequest);
		}
		catch (Exception e)
		{
			// A thrown call leaves the response null, stops the sync and marks it failed.
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed=true;
			e.printStackTrace();
		}
		if (objgetWhichTblsNeedUpdateResponse != null)
		{

			// Same 601 handling as in callGetWHichTablesNeedUpdateForFreshSync: preferences are
			// cleared, local user data is deleted, and the sync stops as failed with invalid
			// credentials.
			if (objgetWhichTblsNeedUpdateResponse.actionRequired == 601)
			{
				
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed=true;
				SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences(
						"GalleRexPreferences", Context.MODE_PRIVATE);
				SharedVariables.sharedPrefDate.edit().clear().commit();
				objBLCommonOperations.deleteUserData();
				
			}
			else if (objgetWhichTblsNeedUpdateResponse.objError != null)
			{
				if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 1)
				{
					
					// A null id list keeps the empty wslist.
					if(objgetWhichTblsNeedUpdateResponse.arrayOfWSMethodsIds != null){ // null check
						 wslist = objgetWhichTblsNeedUpdateResponse.arrayOfWSMethodsIds;
					
					// Employees are downloaded here, before the uploads. The id stays in wslist,
					// so downloadSync later runs its case 124 as well.
					if (wslist.contains(124))
					{ // 124 - employees
						if(SharedVariables.syncInProgress){
							System.out.println("Contains emp update calling emp download");
							try {
								ObjBLBGCommonDownloadOperations.downloadEmployees();
							} catch (Exception ex) {
								ex.printStackTrace();
								SharedVariables.syncInProgress = false;
								SharedVariables.doesSyncFailed = true;
							}
						}
					}	
					}
				}
				else if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 10000 || objgetWhichTblsNeedUpdateResponse.objError.errorCode == 0)
				{
					SharedVariables.syncInProgress = false;
					SharedVariables.doesSyncFailed=true;
				}else if (objgetWhichTblsNeedUpdateResponse.objError.errorCode == 100)
				{
					SharedVariables.InvalidCredentialsOccured = true;
				}

			}	

		}
		
	}
	
	
	/**
	 * Walks the ids in the order the server sent them and calls the matching download; ids with no
	 * case, such as 131, are skipped, and a null list does nothing. After the first failure, the
	 * loop keeps going but each later id is skipped. The download helper must be non-null; once an
	 * incremental sync has finished it is null, and the next call throws inside that case's try,
	 * which stops the sync.
	 */
	public void downloadSync(List<Integer> wslist)
	{
		
		if(wslist!=null){
		for(int i=0;i<wslist.size();i++){
			int webservicemethdid = wslist.get(i);
				switch(webservicemethdid){
				case 101:
					if(SharedVariables.syncInProgress){
			  			try {
							ObjBLBGCommonDownloadOperations.downloadAllTimeZones();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;	
				case 102:
			  		if(SharedVariables.syncInProgress){
			  			try {
							System.out.println("Before calling download Data Sets : "+SharedVariables.syncInProgress);
			  				ObjBLBGCommonDownloadOperations.downloadDataSets();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 103:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadAccessLevels();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 104:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCaseRelationShips();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 105:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCaseStatus();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}	
			  		break;
				case 106:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCaseCategories();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 107:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadEntityStatus();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 121:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadPaymentGateways();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				case 122:
			  		if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadItems();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		 
					break;
				case 123:
					if(SharedVariables.syncInProgress){
						try {
			  				ObjBLBGCommonDownloadOperations.downloadTaxes();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
			  		break;
				// Employees may already have been downloaded by callGetWHichTablesNeedUpdate in
				// the same sync; this downloads them again.
				case 124:
					 
			  		if(SharedVariables.syncInProgress){
				  			try {
				  				ObjBLBGCommonDownloadOperations.downloadEmployees();
							} catch (Exception ex) {
								ex.printStackTrace();
								SharedVariables.syncInProgress = false;
								SharedVariables.doesSyncFailed = true;
							}
					}
					break;
				case 125:
					if(SharedVariables.syncInProgress){
			  			try {
			  				// The result is not checked here, so unlike the start of
			  				// SyncRefreshForData this does not clear the activities preference
			  				// flag.
			  				ObjBLBGCommonDownloadOperations.getActivtites();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 126:
					if(SharedVariables.syncInProgress){
			  			try {
			  				// Id 126 uses its own BLFirmNameAndLogoOperations rather than the
			  				// shared download helper, so it does not depend on that helper being
			  				// set.
			  				BLFirmNameAndLogoOperations objBLFirmNameAndLogoOperations = new BLFirmNameAndLogoOperations();
							objBLFirmNameAndLogoOperations.getFirmNameAndLogo();
							
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 127:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadTags();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 128:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadPurchasePlans();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 129:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadPurchasedCredits();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 130:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.getFirmCreditsUsageInfo();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 132:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFaxRequests();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 133:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFaxRecipientsInfo();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 134:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFaxFiles();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 135:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFirmPersons();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 136:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFirmPlaces();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 201:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCases();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 202:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCasePersonsLink();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 203:
					if(SharedVariables.syncInProgress){
						try {
			  				ObjBLBGCommonDownloadOperations.downloadPersonAddresses();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 204:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadAttorneyAssignments();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 205:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCharges();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 206:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadMemos();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 207:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFiles();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 208:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadEvents();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 209:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCasePlaceLink();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 210:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadHoursSpent();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 211:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadHoursNotes();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 212:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadInvoices();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 213:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadInvoiceItems();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 214:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadPayments();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 215:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCredits();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 216:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadFuturePayments();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 217:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadBusinessAddresses();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				case 218:
					if(SharedVariables.syncInProgress){
			  			try {
			  				ObjBLBGCommonDownloadOperations.downloadCaseTags();
						} catch (Exception ex) {
							ex.printStackTrace();
							SharedVariables.syncInProgress = false;
							SharedVariables.doesSyncFailed = true;
						}
			  		}
					break;
				}
			}
		}
	}
	
	/* get case by case id
	 */
	public clsCase getCaseForCaseId(int caseId)
	{
		// A new DLCaseDBOperations per call. Callers check the result for null to fall back to the
		// server.
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		return objDLCaseDBOperations.getCaseForCaseId(caseId);
	}
	
	/* get case by case sl no
	 */
	public clsCase getCaseForCaseSLNO(long caseSLNO)
	{
		// Used for list rows whose recordCaseID is 0, which are found by serial number instead.
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		return objDLCaseDBOperations.getCaseForCaseSLNO(caseSLNO);
	}
	
	
	
	
	/* Desc 		Get cases and its categories on a new thread, for a category and case tag
	 */

	public void getCasesAndCategoriesWithCaseTagSearch(final int categoeryid,final int noOfRecords,final int offset ,final Activity activity,final boolean from_home_screen,final boolean load_more_cases_for_listview,final String tagDescription )
	{
		// The database work runs on a new thread; results reach the UI through
		// activity.runOnUiThread and two broadcasts.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				Log.e("BLHomeOperationssearch", "categoery id???"+categoeryid);	
				Log.e("BLHomeOperations", "tagDescription id???"+tagDescription);	
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				DLCategoriesDBOperations objDLCategoriesDBOperations = new DLCategoriesDBOperations();
				List<clsCase> caseList = null;
				
				// The page is noOfRecords cases from offset, filtered by the category and the tag.
				caseList = objDLCaseDBOperations.GetCasesToDisplayForCaseCategory(categoeryid, noOfRecords, offset,tagDescription);
				// With a tag and some cases, the category stays selected. With a tag and no cases,
				// the page is fetched again for category 0 and 0 becomes the selection. Without a
				// tag, the category stays selected even when the page is empty.
				if(StringUtils.isNotBlank(tagDescription)&&caseList!=null&&caseList.size()>0)
					{
					SharedVariables.selectCategoryID = categoeryid;
					
					}
					else if(StringUtils.isNotBlank(tagDescription)&&(caseList==null||caseList.size()<=0))
					{
					caseList = objDLCaseDBOperations.GetCasesToDisplayForCaseCategory(0, noOfRecords, offset,tagDescription);
					SharedVariables.selectCategoryID = 0;
					}
					else{
						SharedVariables.selectCategoryID = categoeryid;
					}
				
		       
				// Visible rows: the category's cases, or every fetched case when none match.
				final ArrayList<PLclsCaseForTable> objPLclsCaseForTableList=new ArrayList<PLclsCaseForTable>();
				// Every fetched row, kept as the fallback for the visible list.
				final ArrayList<PLclsCaseForTable> objPLclsCaseForTableListNew=new ArrayList<PLclsCaseForTable>();
				// Distinct category ids of the fetched cases, in the order first seen; sent to the
				// screen when a tag is searched.
				final ArrayList<Integer> getCategoriesText = new ArrayList<Integer>();
				
				if(caseList != null){
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					boolean isCategoeryidSMCases = false;
				
					for(int i=0;i<caseList.size();i++){
						Log.e("BLHomeOperations", "case title:"+caseList.get(i).getCaseTitle()+" time:"+objBLCommonOperations.convertDateToString(caseList.get(i).getChildEntityUpdatedTimestamp()));
						// Each row holds the case's local id, two zeros, the server case ID, the
						// title, the status and category as strings, blank text fields and the
						// added timestamp as a string.
						PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable(caseList.get(i).getId(),0, 0,caseList.get(i).getCaseID(),caseList.get(i).getCaseTitle()
							,caseList.get(i).getCaseStatusID()+"","","","","", "","","", objBLCommonOperations.convertDateToString(caseList.get(i).getCaseAddedTimestamp()),caseList.get(i).getCaseCategoryID()+"");
						// For a category above 0, only cases of that category become visible rows,
						// while every case goes into objPLclsCaseForTableListNew. Example: with
						// category 4, a page holding only cases of category 7 has no match, so all
						// its rows are shown through the fallback below.
						if(categoeryid>0){
							if(caseList.get(i).getCaseCategoryID()==categoeryid)
							{
								isCategoeryidSMCases = true;
								objPLclsCaseForTableList.add(objPLclsCaseForTable);
								
							}
						}else{
							objPLclsCaseForTableList.add(objPLclsCaseForTable);
						}
						objPLclsCaseForTableListNew.add(objPLclsCaseForTable);
						if(!getCategoriesText.contains(caseList.get(i).getCaseCategoryID()))
							getCategoriesText.add(caseList.get(i).getCaseCategoryID());
					}
					// The list returned by the data layer is emptied once its rows are built.
					caseList.clear();
					// no case of the selected category found, show all the cases
					if(categoeryid>0&& !isCategoeryidSMCases)
						objPLclsCaseForTableList.addAll(objPLclsCaseForTableListNew);
				}
				
				// display the data on screen 
				activity.runOnUiThread(new Runnable() {
					public void run() {
						
						// Nothing is sent unless the main fragment activity is set.
						if (SharedVariables.MainscreenFragmentActivity != null)
						{
							
							final ArrayList<Integer> getCategoriesName = new ArrayList<Integer>();
							// With a tag, the category ids come from the found cases. Without one,
							// they come from getCategories, which always includes its synthetic
							// All Cases entry.
							if(StringUtils.isNotBlank(tagDescription))
							{
							if(getCategoriesText!=null&&getCategoriesText.size()>0)
							{
								for(int i=0;i<getCategoriesText.size();i++)
								{
									
									if(!getCategoriesName.contains(getCategoriesText.get(i)))
									{
									
										getCategoriesName.add(getCategoriesText.get(i));
									}
								}
							}
							}
							else
							{
								// A new instance is made here only to read the categories; none of
								// its fields are used.
								BLHomeScreenOperations objBLHomeOperations = new BLHomeScreenOperations();
								List<clsCategory> categoryList = objBLHomeOperations.getCategories();
								for(int k=0;k<categoryList.size();k++)
								{
									if(!getCategoriesName.contains(categoryList.get(k).getCategoryID()))
									{
									getCategoriesName.add(categoryList.get(k).getCategoryID());
									}
								}
							}
								// Ascending integer order; a tag search over cases in categories
								// 5, 2, 5 collects [5, 2] and sends [2, 5].
								Collections.sort(getCategoriesName, new Comparator<Integer>() {
							        @Override
							        public int compare(Integer strLine1, Integer strLine2) {
							            return strLine1.compareTo(strLine2);
							        }
							    });
							// send the broadcast for list and grid view case search
							Intent intent  = new Intent(SharedVariables.globalContext.getString(R.string.msg_updateCasesFromPorivder));
							intent.putIntegerArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateGetCategories), getCategoriesName);
							
							intent.putExtra(SharedVariables.globalContext.getString(R.string.strtagdesc_key),tagDescription);
							
							intent.putExtra("isCasetagSearch", true);	
							// Both broadcasts are sent only while HomeScreenContext is set.
							if(SharedVariables.HomeScreenContext != null){
								SharedVariables.HomeScreenContext.sendBroadcast(intent);
								// Second broadcast: the rows with the tag, the load-more flag and
								// the from-home-screen flag.
								Intent intentCaseTag  = new Intent(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory));
								intentCaseTag.putParcelableArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateListArray), objPLclsCaseForTableList);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.strtagdesc_key),tagDescription);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.msg_updateListLoadMore), load_more_cases_for_listview);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.msg_updateListFH), from_home_screen);
								SharedVariables.HomeScreenContext.sendBroadcast(intentCaseTag);
							}
							
						}
				}
				});
				
			}
		
		}).start();
		
	}
	
	
	/*	gets list of cases for firm place
	 */
	public List<PLclsCaseForTable> getCasesByPlaceSlno(long firmPlaceSlno)
	{
		// Cases linked to the place. The result is an empty list, not null, when there are no
		// links or none resolve to a stored case.
		DLCasePlaceLinkTableOperations dlCasePlaceLinkTableOperations = new DLCasePlaceLinkTableOperations();
		List<clsCasePlaceLink> placCaseLinkList = dlCasePlaceLinkTableOperations.getPlaceLinkListByPlaceSlno(firmPlaceSlno);
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		final ArrayList<PLclsCaseForTable> objPLclsCaseForTableList=new ArrayList<PLclsCaseForTable>();
		
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		
		if(placCaseLinkList != null && placCaseLinkList.size() > 0){
			for(clsCasePlaceLink clsCasePlaceLink : placCaseLinkList)
			{
				clsCase caseObj = null;
				// A link with a positive case ID is resolved by that ID, otherwise by the case
				// serial number; links whose case is not stored are skipped.
				if(clsCasePlaceLink.getCasePlaceCaseID()>0){
					// get via case id
					caseObj = objDLCaseDBOperations.getCaseForCaseId(clsCasePlaceLink.getCasePlaceCaseID());
					}else
					{
					// get via slno
					caseObj = objDLCaseDBOperations.getCaseForCaseSlno(clsCasePlaceLink.getCasePlaceCaseSLNo());
					}
				
				if(caseObj != null)
				{
					// Rows are built like the category list rows; the duplicate check below relies
					// on PLclsCaseForTable's equals.
					PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable(caseObj.getId(), 0, 0, caseObj.getCaseID(), 
																		   caseObj.getCaseTitle(),caseObj.getCaseStatusID()+"",
																		   "", "", "", "", 
																		   "", "", "",objBLCommonOperations.convertDateToString(caseObj.getCaseAddedTimestamp()),caseObj.getCaseCategoryID()+"");
					// check if the object already added 
					if(!objPLclsCaseForTableList.contains(objPLclsCaseForTable))
					objPLclsCaseForTableList.add(objPLclsCaseForTable);
				}
			}// of for
		}// of null check
		
		return objPLclsCaseForTableList;
	}
	
	/* Desc 	Get cases for a firm person
	 */
	public List<PLclsCaseForTable> getCasesbyFirmPersonSlno(long firpersonSlno)
	{
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		
		DLCasePersonLinkTableOperations objDLCasePersonLinkTableOperations = new DLCasePersonLinkTableOperations();
		DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
		
		// Same resolution as getCasesByPlaceSlno, from the person's case links; an empty list
		// comes back when nothing resolves.
		List<ClsCasePersons_CasesLink> casePersonLinkList = objDLCasePersonLinkTableOperations.getCasePersonLinkListByCasePersonSlno(firpersonSlno);
		final ArrayList<PLclsCaseForTable> objPLclsCaseForTableList=new ArrayList<PLclsCaseForTable>();
		if(casePersonLinkList != null && casePersonLinkList.size()>0){
		  for (ClsCasePersons_CasesLink clsCasePersons_CasesLink : casePersonLinkList)
		  {
			clsCase objClsCase = null;
			if(clsCasePersons_CasesLink.getCasePersonCaseID()>0){
				// get via case id
				objClsCase = objDLCaseDBOperations.getCaseForCaseId(clsCasePersons_CasesLink.getCasePersonCaseID());
				}else
				{
				// get via slno
				objClsCase = objDLCaseDBOperations.getCaseForCaseSlno(clsCasePersons_CasesLink.getCasePersonCaseSLNO());
				}
			
			if(objClsCase != null)
			{
				PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable(objClsCase.getId(), 0, 0, objClsCase.getCaseID(), 
																	   objClsCase.getCaseTitle(),objClsCase.getCaseStatusID()+"",
																	   "", "", "", "", 
																	   "", "", "",objBLCommonOperations.convertDateToString(objClsCase.getCaseAddedTimestamp()),objClsCase.getCaseCategoryID()+"");
				// check if the object already added 
				if(!objPLclsCaseForTableList.contains(objPLclsCaseForTable))
				objPLclsCaseForTableList.add(objPLclsCaseForTable);
			}
		}	
		}	
		return objPLclsCaseForTableList ;
	}
	
	/* Desc 		Get cases and its details/data sets on a new thread, for a  category
	 */
	public void getCasestoDisplayForCategory(final int categoeryid,final int noOfRecords,final int offset ,final Activity activity,final boolean from_home_screen,final boolean load_more_cases_for_listview,final String tagDescription )
	{
		
		
		// Background load of one category page. Unlike the tag variant, any empty page, with or
		// without a tag, falls back to category 0.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				
					
				Log.e("BLHomeOperationsclick", "categoery id???"+categoeryid);	
				Log.e("BLHomeOperations", "tagDescription id???"+tagDescription);	
				DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
				DLCategoriesDBOperations objDLCategoriesDBOperations = new DLCategoriesDBOperations();
				List<clsCase> caseList = null;
				
				caseList = objDLCaseDBOperations.GetCasesToDisplayForCaseCategory(categoeryid, noOfRecords, offset,tagDescription);
				// Example: category 9 with no cases at this offset re-queries category 0 with the
				// same page size and offset and sets the selection to 0.
				if(caseList != null && caseList.size()>0)	
				{
				SharedVariables.selectCategoryID = categoeryid;
				}
				else
				{
				caseList = objDLCaseDBOperations.GetCasesToDisplayForCaseCategory(0, noOfRecords, offset,tagDescription);
				SharedVariables.selectCategoryID = 0;
				}
				
		       
				final ArrayList<PLclsCaseForTable> objPLclsCaseForTableList=new ArrayList<PLclsCaseForTable>();
				final List<String> getCategoriesText = new ArrayList<String>();
				if(caseList != null){
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
				
					for(int i=0;i<caseList.size();i++){
						PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable(caseList.get(i).getId(),0, 0,caseList.get(i).getCaseID(),caseList.get(i).getCaseTitle()
							,caseList.get(i).getCaseStatusID()+"","","","","", "","","", objBLCommonOperations.convertDateToString(caseList.get(i).getCaseAddedTimestamp()),caseList.get(i).getCaseCategoryID()+"");
					
						// Every case becomes a row here, with no per-category filter as in
						// getCasesAndCategoriesWithCaseTagSearch.
						objPLclsCaseForTableList.add(objPLclsCaseForTable);
						String gettagname = objDLCategoriesDBOperations.DLgetCategoriesText(caseList.get(i).getCaseCategoryID());
						if(StringUtils.isNotBlank(gettagname)&&!getCategoriesText.contains(gettagname))
						{
							
							getCategoriesText.add(gettagname);
						}
						
						
					}
					caseList.clear();
				}
				
				// display the data on screen 
				activity.runOnUiThread(new Runnable() {
					public void run() {
						
							// A page loaded for a screen that is no longer the home screen is
							// dropped without notice.
							if(SharedVariables.HomeScreenContext == activity){
								// Only the rows broadcast is sent; this variant sends no
								// category-id broadcast.
								Intent intentCaseTag  = new Intent(SharedVariables.globalContext.getString(R.string.msg_updateListcasesFromCategory));
								intentCaseTag.putParcelableArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateListArray), objPLclsCaseForTableList);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.strtagdesc_key),tagDescription);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.msg_updateListLoadMore), load_more_cases_for_listview);
								intentCaseTag.putExtra(SharedVariables.globalContext.getString(R.string.msg_updateListFH), from_home_screen);
								SharedVariables.HomeScreenContext.sendBroadcast(intentCaseTag);
							}
				}
				});
				
			}
		
		}).start();
		
	}
	
	/* Desc - Get category by category Id
	 */
	public clsCategory getCategoryForCategoryID(int categoeryid)
	{
		// Returns whatever the category table holds for the id.
		clsCategory objClsCategory  = null;
		
		DLCategoriesDBOperations objDLCategoriesDBOperations = new DLCategoriesDBOperations();
    	objClsCategory = objDLCategoriesDBOperations.getCategoriesByCategoryID(categoeryid);
		
    	return objClsCategory ;
	}
	
	/* Desc - Get list of all case categories
	 */
	public List<clsCategory> getCategories()
	{
			// The result always starts with a synthetic All Cases category built with zeros for
			// its first two values and the current time for both dates, so it is never empty.
			// Stored categories follow in data-layer order.
			List<clsCategory> categoryList = new ArrayList<clsCategory>();
			// Get stored categories list
			DLCategoriesDBOperations objDLCategoriesDBOperations = new DLCategoriesDBOperations();
       		List<clsCategory> storedcaseCategoriesList =  objDLCategoriesDBOperations.DLgetCategories();

		    // Default category
       		clsCategory objallCategories = new clsCategory(Long.valueOf(0), Integer.valueOf(0),  "All Cases", new Date(),new Date());
		    // Adding default category
       		categoryList.add(objallCategories);
       		
       		// The data layer's list is emptied after its items are copied.
       		if(storedcaseCategoriesList != null)
       		{
       	       	// Adding stored categories into the resulting categories list
       	    		categoryList.addAll(storedcaseCategoriesList);
       	    	// clean the objects 
       	    		storedcaseCategoriesList.clear();
       		}
       		 
       		return categoryList;
	}
	
	/* Desc - Get list of Data Sets
	 */
	public List<clsDataSet> getDataSetsFromDB()
	{
		
			// Always starts with a synthetic My Clients entry built with zeros for its first two
			// values, followed by the stored data sets; the stored list is emptied after copying.
			List<clsDataSet> caseTagsList = new ArrayList<clsDataSet>();
		
			// Get stored tags list
			DLDatasetDBOperations objDLDatasetDBOperations = new DLDatasetDBOperations();
        	List<clsDataSet> storedCaseTagsList = objDLDatasetDBOperations.DLgetDatasets();
            
        	clsDataSet objAllClients = new clsDataSet(Long.valueOf(0), Integer.valueOf(0),  "My Clients", "EX:", new Date(),new Date(),true);
        	// Adding default tags
        	caseTagsList.add(objAllClients);

        	if(storedCaseTagsList != null)
        	{

        		// Adding stored tags into the resulting tags list
        		caseTagsList.addAll(storedCaseTagsList) ;
        		// clean the sorted rows
        		storedCaseTagsList.clear();
        	}
		return caseTagsList;
	}
	
	/*  Desc : 
	* 	Function to get contacts list (firm persons) list
		Steps : 
		1. Get the firm persons list from the DB
	 */
	public List<clsCasePerson> getFirmContacts()
	{
		//1. Get the firm persons list from the DB
		DLFirmPersonOperations objDLFirmPersonOperations = new DLFirmPersonOperations();
		
		// Returns the data layer's firm persons list as it comes.
		return objDLFirmPersonOperations.getFirmPersons();
	}
	
	/* 	search Results method
	 */
	
	public void getSearchResults(final clsSearch objSearch, final Activity activity)
	{
		// The helper and the result list are reset for each search. The progress dialog is shown
		// on the calling thread, which is expected to be the UI thread.
		searchobjBLCommonOperations = new BLCommonOperations();
		searchPLclsCaseForTableList = null;
		final BLPreferencesOperations objBLPreferencesOperations = new BLPreferencesOperations(activity);
		final ProgressDialog progressDialog;
		progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.msg_processing), activity);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// check for Internet Connection.
				if (searchobjBLCommonOperations
						.checkInternetConnection(activity)) {
					// searchinternet_flag is set before the server call, so the UI step takes the
					// online branch unless the local fallback below clears it.
					searchinternet_flag = true;

					clsCredentials credentials = SharedVariables
							.getCredentials();

					// searchDataSetID 0 uses the client search service, and it is also the only
					// data set with a local-database fallback.
					if (objSearch.searchDataSetID == 0) {
						searchClientRequst objSearchClientRequst = new searchClientRequst(
								credentials, objSearch);

						wsClientSearch objwsClientSearch = new wsClientSearch();
						searchClientResponse objSearchClientResponse = objwsClientSearch
								.searchClientFromServer(objSearchClientRequst); // response from the method

						// **** Error Handling **** //
						// setting the error to the error object for using in the UI thread.
						searchErrorObj = objSearchClientResponse
								.getObjError();
						// Rows are taken only on errorCode 1; on any other code the list stays
						// null.
						if (searchErrorObj.errorCode == 1) {
							// list of records in PLclsCaseForTable(UI Format)
							searchPLclsCaseForTableList = objSearchClientResponse
									.getSearchRecordsArray();
						}

					} else {
						searchRequest objSearchRequest = new searchRequest(
								credentials, objSearch);

						wsSearch objWSSearch = new wsSearch();
						searchResponse objSearchResponse = objWSSearch
								.searchFromServer(objSearchRequest); // response from the method

						// **** Error Handling **** //
						// setting the error to the error object for using in the UI thread.
						searchErrorObj = objSearchResponse.objError;
						// Same rule for the general search: rows only on code 1.
						if (searchErrorObj.errorCode == 1) {
							// list of records in PLclsCaseForTable(UI Format)
							searchPLclsCaseForTableList = objSearchResponse.objPLclsCaseForTable;
						}

					}
					
					
					
					// When the server gave no rows and the data set is 0, the local database is
					// searched and the flag is switched to offline, so the UI step treats the
					// result as local. Other data sets keep the server error for the UI step.
					if(searchPLclsCaseForTableList == null)//Exception case - call local search
					{
						System.out.println("Local search called.........");
						
						if (objSearch.searchDataSetID == 0) {
							searchInLocalDb = true;
							searchinternet_flag = false;
							DLSearchDBOperations objDLSearchDBOperations = new DLSearchDBOperations();
							// The local search matches on the search text only.
							caseOBjList = objDLSearchDBOperations.offlineSearchData(objSearch.searchText);
							if(caseOBjList != null)
							{
								// An empty local result leaves the row list null.
								if(caseOBjList.size()>0)
								{
									searchPLclsCaseForTableList = new ArrayList<PLclsCaseForTable>();
									
									BLCommonOperations objBLCommonOperations = new BLCommonOperations();
									for(int i=0;i<caseOBjList.size();i++){
										PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable((long)caseOBjList.get(i).getId(),0, 0,caseOBjList.get(i).getCaseID(),caseOBjList.get(i).getCaseTitle()
											,caseOBjList.get(i).getCaseStatusID()+"","","","","", "","","",objBLCommonOperations.convertDateToString(caseOBjList.get(i).getCaseAddedTimestamp()),caseOBjList.get(i).getCaseCategoryID()+"");
										searchPLclsCaseForTableList.add(objPLclsCaseForTable);
									}
									caseOBjList.clear();
									caseOBjList=null;	
								}
								caseOBjList=null;	
							}
						}
					}
					
				}// if connection
				else {
					System.out.println("No Internet objSearch.searchDataSetID : "+objSearch.searchDataSetID);
					
					// Offline with data set 0, the local database is searched; offline with any
					// other data set nothing is searched.
					if (objSearch.searchDataSetID == 0) {
						searchInLocalDb = true;
						DLSearchDBOperations objDLSearchDBOperations = new DLSearchDBOperations();
						caseOBjList = objDLSearchDBOperations.offlineSearchData(objSearch.searchText);
						if(caseOBjList != null)
						{
							if(caseOBjList.size()>0)
							{
								searchPLclsCaseForTableList = new ArrayList<PLclsCaseForTable>();
								
								BLCommonOperations objBLCommonOperations = new BLCommonOperations();
								for(int i=0;i<caseOBjList.size();i++){
									PLclsCaseForTable objPLclsCaseForTable = new PLclsCaseForTable((long)caseOBjList.get(i).getId(),0, 0,caseOBjList.get(i).getCaseID(),caseOBjList.get(i).getCaseTitle()
										,caseOBjList.get(i).getCaseStatusID()+"","","","","", "","","",objBLCommonOperations.convertDateToString(caseOBjList.get(i).getCaseAddedTimestamp()),caseOBjList.get(i).getCaseCategoryID()+"");
									searchPLclsCaseForTableList.add(objPLclsCaseForTable);
								}
								caseOBjList.clear();
								caseOBjList=null;	
							}
							caseOBjList=null;	
						}
					}else
					{
					// Makes the UI step take the offline branch, which shows the internet error
					// for data sets other than 0.
					searchinternet_flag = false;
					}
				}// else if there is no internet

				
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						// call the activity indicator stopper
						SharedVariables.hideActivityIndicator(progressDialog);
						System.out.println("Search in Local DB : "+searchInLocalDb);
						System.out.println("searchPLclsCaseForTableList : "+searchPLclsCaseForTableList);
						
						// Local rows are announced with a toast, and
						// SharedVariables.isLocalDbSearchCalled is set.
						if(searchInLocalDb && searchPLclsCaseForTableList != null && searchPLclsCaseForTableList.size()>0)
						{
							System.out.println("Displaying Alert now : ");
							
							SharedVariables.isLocalDbSearchCalled = true;
							SharedVariables.showToastMesg(SharedVariables.globalContext.getString(R.string.strAlert_Searching_OfflineDb), activity);
						}
						//When there is internet
						if(searchinternet_flag)
						{
						SharedVariables.isLocalDbSearchCalled = false;	
						// Server result: code 1 broadcasts the rows, 10000 shows the invalid-firm
						// alert, and 100 removes the stored username, password and remember flag
						// and logs out. Any other code shows the server's description.
						if (searchErrorObj.errorCode == 1) {

							// Display the list of search records
							if (SharedVariables.HomeScreenContext != null) {
								Intent intent = new Intent(
										SharedVariables.globalContext
												.getString(R.string.msg_updateListArraySearch));
								intent.putParcelableArrayListExtra(SharedVariables.globalContext
										.getString(R.string.msg_updateListArraySearchInnerData), searchPLclsCaseForTableList);
								SharedVariables.HomeScreenContext
										.sendBroadcast(intent);
							}

						} else if (searchErrorObj.errorCode == 10000) {

							SharedVariables
									.showAlertMessage(
											SharedVariables.globalContext
													.getString(R.string.invalidfirmid),
											activity);
						} else if (searchErrorObj.errorCode == 100)// Invalid Credentials
						{
							// delete preferences
							SharedPreferences.Editor editor = objBLPreferencesOperations.getPreferences()
									.edit();
							// Each remove is committed on its own before the logout.
							editor.remove("password").commit();
							editor.remove("username").commit();
							editor.remove("rememberpassword").commit();

							SharedVariables
									.performLogOutFromHomeScreen(activity); // performing logout
						} else {

									if(!searchInLocalDb)
									{
										SharedVariables
											.showAlertMessage(
													searchErrorObj.errorDescription,
													activity);
									}
							
						}

						searchErrorObj = null; // Now clean the error object
						
						}else{
								
							// Offline result: for data set 0 the rows are broadcast even when
							// null, so the screen receives no rows when nothing matched. Other
							// data sets get the internet error alert.
							if(objSearch.searchDataSetID == 0){
								if(SharedVariables.HomeScreenContext != null){
										Intent intent = new Intent(
										SharedVariables.globalContext
										.getString(R.string.msg_updateListArraySearch));
										intent.putParcelableArrayListExtra(SharedVariables.globalContext.getString(R.string.msg_updateListArraySearchInnerData), searchPLclsCaseForTableList);
										SharedVariables.HomeScreenContext.sendBroadcast(intent);
									}
							}else
							{
								SharedVariables.showAlertMessage(
										SharedVariables.globalContext
												.getString(R.string.internet_error),
										activity);
							}
						}
						
						// Both flags go back to false so the next search on this instance starts
						// from the defaults.
						searchinternet_flag = false; // Now clear the search_flag to default value
						searchInLocalDb = false ; 
					}
				});
			}
		}).start(); // new thread start
		
	}
	
		/* 	showDetailsScreenFromListView method ---  
		 * 	Steps : 
		 * 	. call the web service on click for client and non client 
		 *  . web service is called if the record case id is -1 (non client)
		 *  . In case of client the case is taken from the local DB, else from the server
		 */
		
		public void showDetailsScreenFromListView(final PLclsCaseForTable objPLclsCaseForTable,
											final Activity activity,final int position, final boolean isFromFirmDetails)
		{
			
			// for record case id :-1 --> non client
			// if non client --> call wsSearchRecordDetails --> view data and 
			// if client 
			// 		(1) If not in local DB -> call getCaseByCaseId  --> if success --> view data into data listView
			//		(2) display the data 
			
			final ProgressDialog progressDialog;
			// Shown on the calling thread and hidden at the end of the UI step, after the screen
			// or alert has been opened.
			progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.MSG_LOADING),activity);
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					
					// get details from the case table if the user can view cases
					if(SharedVariables.ifUserCanViewCases)
					{
					
					// recordCaseID -1 marks a non-client record. Details are requested only when a
					// connection exists; otherwise details_is_internet_is_there stays false and
					// the UI step shows the internet error.
					if(objPLclsCaseForTable.recordCaseID == -1)
					{
						// not in local db --> go to web service and get details
						// check for Internet Connection.
						if(objBLCommonOperations.checkInternetConnection(activity))
						{
							details_is_internet_is_there = true;
							objSearchDetailsResponse = getDetailsForSearchResult(objPLclsCaseForTable);
						}
					}else
					{
						// First try to get case from local db 
						clsCase objCase = null;
						BLDetailScreenOperations objBLDetailScreenOperations = new BLDetailScreenOperations();
						// recordCaseID 0 means the case is looked up by serial number; any other
						// value means by case ID.
						if(objPLclsCaseForTable.recordCaseID == 0)
						{	
							// get case by case sl no
							objCase = getCaseForCaseSLNO(objPLclsCaseForTable.caseSLNO);
						}else
						{
							// Call by regular case objCaseID
							objCase = getCaseForCaseId(objPLclsCaseForTable.recordCaseID);
						}
				
					 // A case not stored locally is fetched from the server when online. A failed
					 // fetch leaves its description in
					 // SharedVariables.errorDescriptionForGetCaseByCaseId for the UI step.
					 if(objCase == null)
					 {
							if(objBLCommonOperations.checkInternetConnection(activity))
							{
								details_is_internet_is_there = true;
								listDetailsCaseObj = objBLDetailScreenOperations.getCasebyCaseIdForAddSearchCase(objPLclsCaseForTable.recordCaseID);
							}
					 }else
					 {
						 // display data for client search 
						 System.out.println("BLHomeScreenOperations objPLclsCaseForTable.caseSLNO : "+objPLclsCaseForTable.caseSLNO);
						// The stored case is used directly, with no server call.
						listDetailsCaseObj = objCase;
					}
						
					   }
					
					}
					else{
						/* Search for client when case view permission is not available
						 */
						searchExceptionCalled  = true;
						
						// Without case view permission, the server details service is used for
						// every row, client or not.
						if(objBLCommonOperations.checkInternetConnection(activity))
						{
							details_is_internet_is_there = true;
							objSearchDetailsResponse = getDetailsForSearchResult(objPLclsCaseForTable);
						}
					}
			
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						// Outcome for -1: online with details opens the non-client screen. Online
						// with an error logs out on 100, shows the invalid-firm alert on 10000 and
						// shows the description otherwise. Online with neither shows the load
						// error, and offline shows the internet error.
						if(objPLclsCaseForTable.recordCaseID == -1)
						{
							 if(details_is_internet_is_there)
							 {
								 if(objSearchDetailsResponse != null)
								 {
									 
									 System.out.println("Position in showDetailsScreenFromListView : "+position);
									 // Non client display
									 SharedVariables.showNonClientDetailsScreen(activity, objSearchDetailsResponse,objPLclsCaseForTable,position,true,false);
								 }else if(listDetailserrorObj != null)
								 {
									 if (listDetailserrorObj.errorCode == 100) // Invalid Credentials
										{
											
										 SharedVariables.performLogOutFromHomeScreen(activity);	// performing logout
										}
											else if (listDetailserrorObj.errorCode == 10000) {
												
												SharedVariables
														.showAlertMessage(
																SharedVariables.globalContext
																		.getString(R.string.invalidfirmid),
																activity);
											}
											else
											{
												SharedVariables.showAlertMessage(listDetailserrorObj.errorDescription, activity);
											}
									 
								 }else
								 {
									 SharedVariables.showAlertMessage(SharedVariables.globalContext
											 .getString(R.string.error_loadData), activity);
								 }
								 
							 }else   // no internet 
							 {
								 SharedVariables.showAlertMessage(SharedVariables.globalContext
										 .getString(R.string.internet_error), activity);
							 }
							 
						}else
						{
							/* Search for client when case view permission is not available
							 */
							if(!SharedVariables.ifUserCanViewCases)
							{
							// The same outcomes as for -1, used when the user cannot view cases.
							if(details_is_internet_is_there)
							 {
								 if(objSearchDetailsResponse != null)
								 {
									 
									 System.out.println("Position in showDetailsScreenFromListView : "+position);
									 // Non client display
									 SharedVariables.showNonClientDetailsScreen(activity, objSearchDetailsResponse,objPLclsCaseForTable,position,true,false);
								 }
								 else if(listDetailserrorObj != null)
								 {
									 if (listDetailserrorObj.errorCode == 100) // Invalid Credentials
										{
											
										 SharedVariables.performLogOutFromHomeScreen(activity);	// performing logout
										}
											else if (listDetailserrorObj.errorCode == 10000) {
												
												SharedVariables
														.showAlertMessage(
																SharedVariables.globalContext
																		.getString(R.string.invalidfirmid),
																activity);
											}
											else
											{
												SharedVariables.showAlertMessage(listDetailserrorObj.errorDescription, activity);
											}
									 
								 }else
								 {
									 SharedVariables.showAlertMessage(SharedVariables.globalContext
											 .getString(R.string.error_loadData), activity);
								 }
								 
							 }else   // no internet 
							 {
								 SharedVariables.showAlertMessage(SharedVariables.globalContext
										 .getString(R.string.internet_error), activity);
							 }
							}
							else{
							// client -- display details
								if(listDetailsCaseObj != null)
								{
									SharedVariables.showClientDetailsScreen(activity, listDetailsCaseObj,position,false,isFromFirmDetails);
								}else
								{
									// Online with no case shows the server's error description and
									// then clears it; offline shows the internet error.
									if(details_is_internet_is_there && listDetailsCaseObj == null && activity!=null){
										
										SharedVariables.showAlertMessage(SharedVariables.errorDescriptionForGetCaseByCaseId, activity);	
										SharedVariables.errorDescriptionForGetCaseByCaseId = null;

									}
									else if(!details_is_internet_is_there)
									{
										SharedVariables.showAlertMessage(SharedVariables.globalContext
												.getString(R.string.internet_error), activity);
									}else
									{
										SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.error_loadData), activity);
									}
									
								}
							
						}
						}
						
						// Cleared so the next tap on this instance starts with no error, no case
						// and no connection flag. objSearchDetailsResponse is kept.
						listDetailserrorObj = null;
						listDetailsCaseObj = null;
						details_is_internet_is_there = false;
						// call the activity indicator stopper
						SharedVariables.hideActivityIndicator(progressDialog);
						
					}
				});
				
				}
			} // run method
			).start();
		}
	
		
		/* showQRScanDetails method -  
		 * Get the Details screen from the QR scan code
		 * From QR code there is two possibilities :- Case id and Non Case id (
		 * Steps : 
		 * 1. Calls wsSearchRecordDetails for Non-Case ID
		 * 2. For Case Id
		 * 	2.1 First call allCases from local database 
		 * 	     If there is a match for case ID--> call show case details screen for this
		 * 2.2  If there is no match for case Id in local database
		 * 		2.2.1. Call based on the internet Connection getCaseByCaseId server
		 * 		2.2.2 if error display it. if success --> show details for case id 
		 */
		
		
		public void showQRScanDetailsscreen(final Activity activity, final PLclsCaseForTable objPLclsCaseForTable)
		{
			final ProgressDialog progressDialog;
			progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.MSG_LOADING),activity);
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
			// -1 means a non-client record, fetched through getDetailsForQRScan only when a
			// connection exists. Any other id, including 0, is looked up locally by case ID and
			// then on the server, with no connection check first.
			if(objPLclsCaseForTable.recordCaseID == -1)
				{
					BLCommonOperations objBLCommonOperations = new BLCommonOperations();
					if(objBLCommonOperations.checkInternetConnection(activity)){
						
						
						qrScan_is_internet_is_there = true;
						
						objSearchDetailsResponse = getDetailsForQRScan(objPLclsCaseForTable);
						
					}
				
				}else{
					//First try to get case from local db 
					qrScanObjCase = getCaseForCaseId(objPLclsCaseForTable.recordCaseID);
					if(qrScanObjCase == null)
					{
						// get case details from global search  
						BLDetailScreenOperations objBLDetailScreenOperations = new BLDetailScreenOperations();
						// A failed fetch leaves its description in
						// SharedVariables.errorDescriptionForGetCaseByCaseId, which the UI step
						// shows.
						qrScanObjCase = objBLDetailScreenOperations.getCasebyCaseIdForAddSearchCase(objPLclsCaseForTable.recordCaseID);
						System.out.println("case error desc>???"+SharedVariables.errorDescriptionForGetCaseByCaseId);
					}
				}
				
				
					
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// call the activity indicator stopper
						SharedVariables.hideActivityIndicator(progressDialog);
						
						// The dialog is hidden before any screen or alert, unlike the list-tap
						// flow. A recordCaseID of 0 shows the invalid-QR alert whatever the lookup
						// returned.
						if(objPLclsCaseForTable.recordCaseID == -1)
	 						{
	 							if(qrScan_is_internet_is_there)
	 							{
	 								if(objSearchDetailsResponse !=null)
	 								{
	 									// The QR flag is cleared before the non-client screen
	 									// opens at position 0.
	 									SharedVariables.IS_QR_CLICKED = false;
	 								//display non client record
		 							SharedVariables.showNonClientDetailsScreen(activity, objSearchDetailsResponse,objPLclsCaseForTable,0,false,true);
	 								}
	 								else{
	 									// A null response means getDetailsForQRScan stored the
	 									// non-success error in qrScanerrorObj. 100 logs out, 10000
	 									// shows the invalid-firm alert, and anything else shows
	 									// the description.
	 									if (qrScanerrorObj.errorCode == 100) // Invalid Credentials
	 									{
	 										
	 									 SharedVariables.performLogOutFromHomeScreen(activity);	// performing logout
	 									}
										else if (qrScanerrorObj.errorCode == 10000) {
												
												SharedVariables
														.showAlertMessageForQRScan(
																SharedVariables.globalContext
																		.getString(R.string.invalidfirmid),
																activity);
											}
	 									else
	 									{
	 										SharedVariables.showAlertMessageForQRScan(qrScanerrorObj.errorDescription, activity);
	 									}
	 								}
	 							}else
	 							{
	 								// no internet 
	 								SharedVariables.showAlertMessageForQRScan(SharedVariables.globalContext.getString(R.string.internet_error), activity);
	 								
	 							}

	 						}else if(objPLclsCaseForTable.recordCaseID == 0)
	 						{
	 							// invalid QR code
	 							SharedVariables.showAlertMessageForQRScan(SharedVariables.globalContext.getString(R.string.MSG_QRSCAN_INVALID_QR_CODE), activity);
	 						} else
	 						{
	 							if(qrScanObjCase != null)
	 							{

	 								/*
	 								 *  check if the access level id is less than or equal to employees access level id
	 								 *  if true display the case
	 								  */
	 								if(qrScanObjCase.getCaseAccessLevelID()<=SharedVariables.employeeAccessLevelId){
	 									SharedVariables.showClientDetailsScreen(activity, qrScanObjCase,-1,true,false);
	 								}else
	 								{
	 									SharedVariables.showAlertMessageForQRScan(SharedVariables.globalContext.getString(R.string.accessDeniedForCaseIdScanCase), activity); 
	 								}
	 							}else if(qrScanObjCase == null)
								 {
	 								// The server's error description is shown, then cleared so it
	 								// cannot reappear on the next scan.
	 								SharedVariables.showAlertMessageForQRScan(SharedVariables.errorDescriptionForGetCaseByCaseId, activity); 
	 								SharedVariables.errorDescriptionForGetCaseByCaseId = null;
								 }
	 							else
	 							{
	 							SharedVariables.showAlertMessageForQRScan(SharedVariables.globalContext.getString(2131231443), activity);
	 							}
	 						}

						
						// All QR state, including the details response shared with the list-tap
						// flow, is reset for the next scan.
						objSearchDetailsResponse = null;
						qrScanObjCase=null;
						qrScan_is_internet_is_there = false;
						qrScanerrorObj = null;
						
					}
				});
				}
			}).start();
			
		
		}

		

		
		/*
		 *  getDetailsForQRScan
		 *  Desc -   web service call to get search Record Details from server
		 */
		
		public searchRecordDetailsResponse getDetailsForQRScan(PLclsCaseForTable objPLclsCaseForTable)
		{
			// Requests the record's details by its record ID and data set ID. The reply's error is
			// stored in qrScanerrorObj as a side effect. The response is returned only on
			// errorCode 1 and is null otherwise, so the caller reads qrScanerrorObj when it gets
			// null.
			searchRecordDetailsResponse objSearchRecordDetailsResponse = null;
			
			clsCredentials credentials = SharedVariables.getCredentials();
			searchRecordDetailsRequest objsearchRecordDetailsRequest = new searchRecordDetailsRequest(credentials,objPLclsCaseForTable.recordID,objPLclsCaseForTable.recordDatasetID);
				
			wsSearchRecordDetails objwsSearchRecordDetails = new wsSearchRecordDetails();
			objSearchRecordDetailsResponse = objwsSearchRecordDetails.searchDetailsFromServer(objsearchRecordDetailsRequest);
			
			qrScanerrorObj = objSearchRecordDetailsResponse.objError ;
			if(qrScanerrorObj.errorCode == 1)
			{
				return objSearchRecordDetailsResponse;
			}else
			{
				return null;
			}
			
		}
		
		
		/*getDetailsForSearchResult
		 * Desc -   web service call to get search Record Details from server
		 * 
		 */
		
		public searchRecordDetailsResponse getDetailsForSearchResult(PLclsCaseForTable objPLclsCaseForTable)
		{
			System.out.println("******getDetailsForSearchResult******");
			// Same request as getDetailsForQRScan, but the error goes to listDetailserrorObj,
			// which the list-tap UI step reads.
			searchRecordDetailsResponse objSearchRecordDetailsResponse = null;
			
			clsCredentials credentials = SharedVariables.getCredentials();
			searchRecordDetailsRequest objsearchRecordDetailsRequest = new searchRecordDetailsRequest(credentials,objPLclsCaseForTable.recordID,objPLclsCaseForTable.recordDatasetID);
				
			wsSearchRecordDetails objwsSearchRecordDetails = new wsSearchRecordDetails();
			objSearchRecordDetailsResponse = objwsSearchRecordDetails.searchDetailsFromServer(objsearchRecordDetailsRequest);
			
			listDetailserrorObj = objSearchRecordDetailsResponse.objError ;
			if(listDetailserrorObj.errorCode == 1)
			{
				return objSearchRecordDetailsResponse;
			}else
			{
				return null;
			}
			
		}
		
		public boolean isCategoryHavingMorethanOneCase(final int categoeryid)
		{
			// True as soon as the category has one case; a null or empty list gives false.
			boolean iscasespresent = false;
			Log.e("BLHomeOperations", "categoery id in getCategoriesHavingMorethanOneCase???"+categoeryid);	
			DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
			List<clsCase> caseList = null;
			caseList = objDLCaseDBOperations.GetCasesForCaseCategory(categoeryid);
			
					if(null!=caseList && caseList.size()>0)
					{
						iscasespresent = true;
					}
			return iscasespresent;
		}
	
		public boolean isTagDescHavingMorethanOneCase(final int categoeryid,final String tagDescription)
		{
			// Same test, counting only cases that also carry the tag.
			boolean iscasespresent = false;
			Log.e("BLHomeOperations", "tag desc and tag id in getCategoriesHavingMorethanOneCase???"+categoeryid+"tag:"+tagDescription);	
			DLCaseDBOperations objDLCaseDBOperations = new DLCaseDBOperations();
			List<clsCase> caseList = null;
			caseList = objDLCaseDBOperations.getCasesForCaseCategoryAndTagDesc(categoeryid,tagDescription);
			
					if(null!=caseList && caseList.size()>0)
					{
						iscasespresent = true;
					}
			return iscasespresent;
		}

		/**
		 * Number of cases shown under the category, counting only cases with the tag when one is
		 * searched.
		 */
		public int getCategoryCasesCount(final int categoeryid,final String tagDescription)
		{
			// A new DLCaseDBOperations is created per call, and its count is returned as it comes.
			return new DLCaseDBOperations().getCasesCountForCategoryID(categoeryid, tagDescription);
		}
}
