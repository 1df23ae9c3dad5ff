package com.gallerex.dharani.android.businesslayer;

import android.content.Intent;
import android.content.SharedPreferences;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.getAllEmployeesRequest;
import com.gallerex.dharani.android.datalayer.Employee.getAllEmployeesResponse;
import com.gallerex.dharani.android.datalayer.Employee.wsGetAllEmployees;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.DLEntityStatusDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.clsEntityStatus;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.getEntityStatusRequest;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.getEntityStatusResponse;
import com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus.wsGetEntityStatus;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.presentationlayer.LoginScreen;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Background download routines that fetch records from the server and
 * write them to the local database, handling sync errors along the way.
 */
public class BLBGCommonDownloadOperations {

	private BLPreferencesOperations preferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(SharedVariables.globalContext);
	private final BLCommonOperations objBlCommonOperations = new BLCommonOperations();
	private final clsCredentials credentials = SharedVariables.getCredentials(); // Credentials for accessing
	// services

	/**
	 * Downloads the employees data from the server to the local database.
	 *
	 * @return the error object of the last request, or null when the user
	 *         was logged out because of changed privileges
	 */
	public clsError downloadEmployees() {

		DLEmployeeDBOperations objDLEmployeeDBOperations = new DLEmployeeDBOperations(); // Employee
		// DB
		// Operations Object

		clsError objCLSError;
		// set when employees were inserted or updated in the current page
		boolean isSyncRequired = false;
		// // get last update time from shared prefernces.
		String strLastUpdateDateFromserver = blPreferencesOperations.getLastSyncTimeToPreferences();
		getAllEmployeesResponse objGetAllEmployeesResponseFromServer;

		do {
			// create get All employees request object for sending to service.
			getAllEmployeesRequest objGetAllEmployeesRequest = new getAllEmployeesRequest(
					credentials, strLastUpdateDateFromserver,
					SharedVariables.currentSyncStartedTimeFromServer);
			// get all employees response object from the service.
			objGetAllEmployeesResponseFromServer = new wsGetAllEmployees()
			.getAllV303Employees(objGetAllEmployeesRequest);

			objCLSError = objGetAllEmployeesResponseFromServer.objError;
			if (objCLSError.errorCode == 1) { // if there is no error
				// from the server

				JSONArray objJsonArray = objGetAllEmployeesResponseFromServer.employeesArray;
				// //if server returns not null data
				if (objJsonArray != null) {

					ArrayList<clsEmployee> INSERTemployeesList = new ArrayList<clsEmployee>();
					ArrayList<clsEmployee> UPDATEemployeesList = new ArrayList<clsEmployee>();

					isSyncRequired = false;

					if (SharedVariables.legal_plex_db == null) {
						try {
							new DLLoginScreenOperations().createDatabase();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// create a seesion
					DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db)
					.newSession();
					// get all the employees from the response and process them
					// one by one to
					// check if they exist in the database ..if they exist check
					// if they are upto date ..if fetched employee is more
					// advanced ..updating it

					boolean doesFetchedEmployeeExistsInDB = true;

					for (int i = 0; i < objJsonArray.length(); i++) {

						try {

							long id = objDLEmployeeDBOperations.checkEmployeeInDB(objJsonArray
									.getJSONObject(i).getInt("employeeID"), objBlCommonOperations
									.convertStringToDate(objJsonArray.getJSONObject(i).getString(
											"employeeUpdatedTimestamp")), daoSession);
							if (id != -1 && id != -2) {
								// Employee does exists
								clsEmployee objEmployee = new clsEmployee(Long.valueOf(id), Integer
										.valueOf(objJsonArray.getJSONObject(i).getInt("employeeID")),
										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
												"employeeFirmID")), Integer.valueOf(objJsonArray
														.getJSONObject(i).getInt("employeeAccessLevelID")),
														Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																"employeeCreatedByEmployeeID")), objJsonArray
																.getJSONObject(i).getString("employeeFirstName"),
																objJsonArray.getJSONObject(i)
																.getString("employeeLastName"), objJsonArray
																.getJSONObject(i).getString("employeeTitle"),
																objJsonArray.getJSONObject(i).getString("employeeSex"),
																objBlCommonOperations.convertStringToDate(objJsonArray
																		.getJSONObject(i).getString("employeeDOB")),
																		objJsonArray.getJSONObject(i).getString("employeeMemo"),
																		Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																				"isEmployeeAttorney")), objJsonArray
																				.getJSONObject(i).getString("employeeEmailAddress"),
																				objJsonArray.getJSONObject(i).getString("employeePassword"),
																				objBlCommonOperations.convertStringToDate(objJsonArray
																						.getJSONObject(i).getString("employeeAddedTimestamp")),
																						objBlCommonOperations.convertStringToDate(objJsonArray
																								.getJSONObject(i).getString("employeeUpdatedTimestamp")),
																								objJsonArray.getJSONObject(i).getString("employeeTimeZone"),
																								Boolean.valueOf(objJsonArray.getJSONObject(i)
																										.getBoolean("canSearch")), Boolean.valueOf(objJsonArray
																												.getJSONObject(i).getBoolean("canReport")),
																												Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																														"canTakePayments")), Boolean.valueOf(objJsonArray
																																.getJSONObject(i).getBoolean("canEditCases")),
																																Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																																		"canViewCases")), Boolean.valueOf(objJsonArray
																																				.getJSONObject(i).getBoolean("canAccessCalendar")),
																																				Boolean.valueOf(objJsonArray.getJSONObject(i)
																																						.getBoolean("canAccessLeads")), Boolean.valueOf(objJsonArray
																																								.getJSONObject(i)
																																								.getBoolean("isAdmin")),
																																								Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																										"employeeAccountStatus")),
																																										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																												"employeeImageStoredFileID")), objJsonArray
																																												.getJSONObject(i).getString("employeeImageName"));

								/**
								 * ****************If the fetched employee is the
								 * logged-in user*******************
								 */
								if (SharedVariables.employeeId == objEmployee.getEmployeeID()) {
									doesFetchedEmployeeExistsInDB = false;
									boolean tempCanviewCases = SharedVariables.ifUserCanViewCases;
									SharedVariables.ifUserCanViewCases = objEmployee
											.getCanViewCases();
									if (String.valueOf(false).equals(
											preferencesOperations.getEmployeeAdmin())) {
										if (objEmployee.getIsAdmin()) {
											preferencesOperations.setDownloadActivitiesToPrefs(true);
										}
									} else if (String.valueOf(true).equals(
											preferencesOperations.getEmployeeAdmin())) {
										if (!objEmployee.getIsAdmin()) {
											DLActivityDBOperations objDLActivityDBOperations = new DLActivityDBOperations();
											objDLActivityDBOperations.deleteAllActivities();
											preferencesOperations
											.setTableDownloadStatus(
													BLPreferencesOperations.GalleRexTable.ACTIVITIES,
													false);
											System.err.println("delete data for activities");
										}
									}
									preferencesOperations.setEmployeeAdmin(objEmployee.getIsAdmin());
									// access level or case view permission changed: log the user out
									if (SharedVariables.employeeAccessLevelId != objEmployee
											.getEmployeAccessLevelID()
											|| tempCanviewCases != SharedVariables.ifUserCanViewCases) {
										try {
											if (SharedVariables.scheduleFuture != null) {
												SharedVariables.scheduleFuture.cancel(true);
												SharedVariables.scheduler.shutdown();
											}
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										SharedVariables.doesSyncFailed = true;
										SharedVariables.syncInProgress = false;

										if (SharedVariables.HomeScreenContext != null) {
											/**
											 * ********************Pass an
											 * intent and update the privilages
											 * the employee has
											 * ******************
											 */
											Intent refreshEmployeProfileIntent = new Intent(
													SharedVariables.globalContext
													.getString(R.string.refreshAssignedTasks));
											SharedVariables.HomeScreenContext
											.sendBroadcast(refreshEmployeProfileIntent);
										}

										SharedPreferences canViewCasesPrefs = SharedVariables.sharedPrefDate;
										SharedPreferences.Editor editor = canViewCasesPrefs.edit();
										editor.putBoolean("canViewCases",
												SharedVariables.ifUserCanViewCases);
										editor.commit();

										DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
										// remove database tables
										objDLLoginScreenOperations.DLremoveDatabaseTabels();
										// clear all preferences except login details
										objDLLoginScreenOperations
										.clearAllpreferencesExceptLoginDetails();
										SharedVariables.setAppLoginStatus(false);
										Intent loginIntent = new Intent(
												SharedVariables.globalContext, LoginScreen.class);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										loginIntent.putExtra("ShowAlert", true);
										SharedVariables.globalContext.startActivity(loginIntent);
										if (SharedVariables.HomeScreenContext != null) {
											SharedVariables.HomeScreenContext.finish();
										}

										return null;
									} else {
										/**
										 * *******************Check the status of
										 * the employeee******************
										 */
										if (objEmployee.getEmployeeAccountStatus().equals(
												SharedVariables.isEmployeeDeleted)) {
											if (SharedVariables.HomeScreenContext != null) {
												Intent refreshEmployeProfileIntent = new Intent(
														SharedVariables.globalContext
														.getString(R.string.refreshAssignedTasks));
												SharedVariables.HomeScreenContext
												.sendBroadcast(refreshEmployeProfileIntent);
											}

											DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
											objDLLoginScreenOperations
											.clearALlPreferencesWHenNewUserLogin();
											SharedVariables.setAppLoginStatus(false);
											Intent loginIntent = new Intent(
													SharedVariables.globalContext, LoginScreen.class);
											loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											SharedVariables.globalContext.startActivity(loginIntent);
										}
									}

									// update timezone preferences as per user
									// logged in
									if (objEmployee.getEmployeeTimeZone() != null
											&& objEmployee.getEmployeeTimeZone().length() > 0) {

										int timezoneId = Integer.parseInt(objEmployee
												.getEmployeeTimeZone());
										int employeeTimeZone = blPreferencesOperations
												.getEmployeeTimeZoneFromPreferences();
										if (timezoneId != employeeTimeZone) {
											blPreferencesOperations
											.insertemployeeTimeZoneInPreferences(timezoneId);
											// Set the timezone text variable
											// here ..
											clsTimeZone objClsTimeZone = new DLTimeZoneDBOperations()
											.getTimeZoneForTimeZoneId(timezoneId);
											if (objClsTimeZone != null) {
												SharedVariables.timeZonesIdText = objClsTimeZone
														.getTimeZoneMobileName();
											}
										}
									}

								}

								UPDATEemployeesList.add(objEmployee);
							} else if (id == -1) {

								clsEmployee objEmployee = new clsEmployee(Long.valueOf(0), Integer
										.valueOf(objJsonArray.getJSONObject(i).getInt("employeeID")),
										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
												"employeeFirmID")), Integer.valueOf(objJsonArray
														.getJSONObject(i).getInt("employeeAccessLevelID")),
														Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																"employeeCreatedByEmployeeID")), objJsonArray
																.getJSONObject(i).getString("employeeFirstName"),
																objJsonArray.getJSONObject(i)
																.getString("employeeLastName"), objJsonArray
																.getJSONObject(i).getString("employeeTitle"),
																objJsonArray.getJSONObject(i).getString("employeeSex"),
																objBlCommonOperations.convertStringToDate(objJsonArray
																		.getJSONObject(i).getString("employeeDOB")),
																		objJsonArray.getJSONObject(i).getString("employeeMemo"),
																		Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																				"isEmployeeAttorney")), objJsonArray
																				.getJSONObject(i).getString("employeeEmailAddress"),
																				objJsonArray.getJSONObject(i).getString("employeePassword"),
																				objBlCommonOperations.convertStringToDate(objJsonArray
																						.getJSONObject(i).getString("employeeAddedTimestamp")),
																						objBlCommonOperations.convertStringToDate(objJsonArray
																								.getJSONObject(i).getString("employeeUpdatedTimestamp")),
																								objJsonArray.getJSONObject(i).getString("employeeTimeZone"),
																								Boolean.valueOf(objJsonArray.getJSONObject(i)
																										.getBoolean("canSearch")), Boolean.valueOf(objJsonArray
																												.getJSONObject(i).getBoolean("canReport")),
																												Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																														"canTakePayments")), Boolean.valueOf(objJsonArray
																																.getJSONObject(i).getBoolean("canEditCases")),
																																Boolean.valueOf(objJsonArray.getJSONObject(i).getBoolean(
																																		"canViewCases")), Boolean.valueOf(objJsonArray
																																				.getJSONObject(i).getBoolean("canAccessCalendar")),
																																				Boolean.valueOf(objJsonArray.getJSONObject(i)
																																						.getBoolean("canAccessLeads")), Boolean.valueOf(objJsonArray
																																								.getJSONObject(i)
																																								.getBoolean("isAdmin")),
																																								Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																										"employeeAccountStatus")),
																																										Integer.valueOf(objJsonArray.getJSONObject(i).getInt(
																																												"employeeImageStoredFileID")), objJsonArray
																																												.getJSONObject(i).getString("employeeImageName"));

								/**
								 * ****************If the new employee is the
								 * logged-in user*******************
								 */
								if (doesFetchedEmployeeExistsInDB
										&& SharedVariables.employeeId == objEmployee.getEmployeeID()) {
									preferencesOperations.setEmployeeAdmin(objEmployee.getIsAdmin());
									boolean tempCanviewCases = SharedVariables.ifUserCanViewCases;
									SharedVariables.ifUserCanViewCases = objEmployee
											.getCanViewCases();
									// access level or case view permission changed: log the user out
									if (SharedVariables.employeeAccessLevelId != objEmployee
											.getEmployeAccessLevelID()
											|| tempCanviewCases != SharedVariables.ifUserCanViewCases) {
										try {
											if (SharedVariables.scheduleFuture != null) {
												SharedVariables.scheduleFuture.cancel(true);
												SharedVariables.scheduler.shutdown();
											}
										} catch (Exception e1) {
											e1.printStackTrace();
										}

										SharedVariables.doesSyncFailed = true;
										SharedVariables.syncInProgress = false;

										if (SharedVariables.HomeScreenContext != null) {
											/**
											 * ********************Pass an
											 * intent and update the privilages
											 * the employee has
											 * ******************
											 */
											Intent refreshEmployeProfileIntent = new Intent(
													SharedVariables.globalContext
													.getString(R.string.refreshAssignedTasks));
											SharedVariables.HomeScreenContext
											.sendBroadcast(refreshEmployeProfileIntent);
										}

										SharedPreferences canViewCasesPrefs = SharedVariables.sharedPrefDate;
										SharedPreferences.Editor editor = canViewCasesPrefs.edit();
										editor.putBoolean("canViewCases",
												SharedVariables.ifUserCanViewCases);
										editor.commit();

										DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
										objDLLoginScreenOperations
										.clearAllpreferencesExceptLoginDetails();
										objDLLoginScreenOperations.DLremoveDatabaseTabels();

										SharedVariables.setAppLoginStatus(false);
										Intent loginIntent = new Intent(
												SharedVariables.globalContext, LoginScreen.class);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										loginIntent.putExtra("ShowAlert", true);
										SharedVariables.globalContext.startActivity(loginIntent);
										if (SharedVariables.HomeScreenContext != null) {
											SharedVariables.HomeScreenContext.finish();
										}

										return null;
									} else {

										/**
										 * *******************Check the status
										 * of the employeee******************
										 */
										if (objEmployee.getEmployeeAccountStatus().equals(
												SharedVariables.isEmployeeDeleted)) {
											new DLLoginScreenOperations()
											.clearALlPreferencesWHenNewUserLogin();
											SharedVariables.setAppLoginStatus(false);
											Intent logInIntent = new Intent(
													SharedVariables.globalContext, LoginScreen.class);
											SharedVariables.globalContext.startActivity(logInIntent);

										}

									}

									// update timezone preferences as per user
									// logged
									// in
									if (objEmployee.getEmployeeTimeZone() != null
											&& objEmployee.getEmployeeTimeZone().length() > 0) {

										int timezoneId = Integer.parseInt(objEmployee
												.getEmployeeTimeZone());
										blPreferencesOperations
										.insertemployeeTimeZoneInPreferences(timezoneId);
										// Set the timezone text variable here
										// ..
										clsTimeZone objClsTimeZone = new DLTimeZoneDBOperations()
										.getTimeZoneForTimeZoneId(timezoneId);
										if (objClsTimeZone != null) {
											SharedVariables.timeZonesIdText = objClsTimeZone
													.getTimeZoneMobileName();
										}
									}
								}

								INSERTemployeesList.add(objEmployee);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// clear the session
					daoSession.clear();

					// INSERT EMPLOYEES
					if (INSERTemployeesList.size() > 0) {
						objDLEmployeeDBOperations.InsertEmployeesToDB(INSERTemployeesList);
						isSyncRequired = true;
						INSERTemployeesList.clear();
					}
					// UPDATE THE EMPLOYEES LIST
					if (UPDATEemployeesList.size() > 0) {
						objDLEmployeeDBOperations.UpdateEmployeesInDB(UPDATEemployeesList);
						isSyncRequired = true;
						UPDATEemployeesList.clear();
					}

					if (isSyncRequired) {
						// Pass an intent to activity
						if (SharedVariables.ManageEmployeesScreen != null) {
							Intent refreshEmployeeDataIntent = new Intent(
									SharedVariables.globalContext
									.getString(R.string.databaseEmployeeUpdated));
							SharedVariables.ManageEmployeesScreen
							.sendBroadcast(refreshEmployeeDataIntent);
						}
						if (SharedVariables.HomeScreenContext != null) {
							// send a broadcast to home screen ..regarding manage
							// employees updaion ... update the drawer
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.MyProfile));
							SharedVariables.HomeScreenContext.sendBroadcast(refreshEmployeProfileIntent);
						}
						if(SharedVariables.ClientDetailsScreenContext != null)
						{
							// send a broadcast to client details screen ..regarding
							// employees updaion
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.Filter));
							SharedVariables.ClientDetailsScreenContext.sendBroadcast(refreshEmployeProfileIntent);
						}
						if(SharedVariables.MyProfileScreen!=null)
						{
							Intent refreshEmployeProfileIntent = new Intent(
									SharedVariables.globalContext.getString(R.string.databaseEmployeeUpdated));
							SharedVariables.MyProfileScreen.sendBroadcast(refreshEmployeProfileIntent);
						}
					}

				}

			} else if (objCLSError.errorCode == 100) { // INVALID credentials
				SharedVariables.InvalidCredentialsOccured = true;
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			} else if (objCLSError.errorCode != 3) {
				SharedVariables.syncInProgress = false;
				SharedVariables.doesSyncFailed = true;
			}
			// change the last update date
			// to the update date inserted in database
			strLastUpdateDateFromserver = objDLEmployeeDBOperations.GetMaxServerTimeFromEmployeeDB();

		} while (objCLSError != null
				&& !objCLSError.recordsComplete
				&& objCLSError.errorCode == 1);
		return objCLSError;

	}

	/**
	 * Downloads the entity statuses from the server, stores new entity statuses
	 * in the DB and updates the existing ones in the DB.
	 */
	public clsError downloadEntityStatus() {

		String strLastUpdateDateFromserver = blPreferencesOperations.getLastSyncTimeToPreferences();
		// create getentitystatus request
		getEntityStatusRequest objGetAllEntitiesStatusRequest = new getEntityStatusRequest(
				strLastUpdateDateFromserver, credentials);
		getEntityStatusResponse objEntityStatusResponse = new wsGetEntityStatus()
		.getEntityStatuses(objGetAllEntitiesStatusRequest);

		clsEntityStatus objEntityStatus;
		List<clsEntityStatus> insertEntityList = new ArrayList<clsEntityStatus>();
		List<clsEntityStatus> updateEntityList = new ArrayList<clsEntityStatus>();
		clsEntityStatus tempEntityStatus = null;

		DLEntityStatusDBOperations objDbEntityStatusDBOperations = new DLEntityStatusDBOperations();
		clsError objError = objEntityStatusResponse.clsError;
		if (objError.errorCode == 1) {
			if (objEntityStatusResponse.getArrayOfEntityStatus() != null) {

				for (int i = 0; i < objEntityStatusResponse.getArrayOfEntityStatus().size(); i++) {

					tempEntityStatus = (clsEntityStatus) objEntityStatusResponse.getArrayOfEntityStatus().get(i);

					objEntityStatus = objDbEntityStatusDBOperations
					.getEntityStatusById(((clsEntityStatus) objEntityStatusResponse.getArrayOfEntityStatus()
							.get(i)).getEntityStatusID());

					if (objEntityStatus == null) {

						insertEntityList.add(tempEntityStatus);
					} else {

						// if this newly downloaded entity status is greater
						// than the existing entity..
						// then update the existing object with newly
						// downloaded entity status data
						if (objBlCommonOperations.compareDates(tempEntityStatus
								.getEntityStatusUpdatedTimestamp(), objEntityStatus
								.getEntityStatusUpdatedTimestamp())) {

							tempEntityStatus.setId(objEntityStatus.getId());

							updateEntityList.add(tempEntityStatus);
						}
					}
					tempEntityStatus = null;
				}

				if (insertEntityList.size() > 0) {
					objDbEntityStatusDBOperations.insertAllEntityStatusToDB(insertEntityList);
					insertEntityList.clear();
				}
				if (updateEntityList.size() > 0) {
					objDbEntityStatusDBOperations.updateAllEntityStatusToDB(updateEntityList);

					updateEntityList.clear();
				}

			}

		} else if (objError.errorCode == 100) {
			// invalid credentials
			SharedVariables.InvalidCredentialsOccured = true;
			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		} else if (objError.errorCode != 3) {

			SharedVariables.syncInProgress = false;
			SharedVariables.doesSyncFailed = true;
		}
		return objError;

	}

}
