/*
 * Sends the employee screens' changes to the server and mirrors the results locally. The add,
 * reset, update and password-change methods each take the shared credentials, send one web-service
 * request on a new background thread, read the response's error object and, on code 1, write the
 * result into the local employee table or preferences before posting to the UI thread. Code 100
 * logs the user out and other codes show the error description. Other open screens learn of
 * results through broadcasts sent via the contexts held in SharedVariables. The instance fields
 * hold helpers and the last response's error object, so every call on one instance shares them.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.addEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.addEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.resetEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.resetEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.updateEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.updateEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.wsAddEmployee;
import com.gallerex.dharani.android.datalayer.Employee.wsResetEmployee;
import com.gallerex.dharani.android.datalayer.Employee.wsUpdateEmployee;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.DLAccesslevelDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel.clsAccessLevel;
import com.gallerex.dharani.android.datalayer.Password.changePasswordRequest;
import com.gallerex.dharani.android.datalayer.Password.changePasswordResponse;
import com.gallerex.dharani.android.datalayer.Password.wsChangePassword;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.Date;
import java.util.List;

public class BLAddOrUpdateEmployeeScreenOperations {

	/**
	 * Error object of the most recent web-service reply. The worker thread writes it and the
	 * UI-thread runnable reads it afterwards; null means the reply carried no status.
	 */
	private clsError errorObj = null;
	/**
	 * Kept so the worker can read the new employee ID and add timestamp from the last add call.
	 */
	private addEmployeeResponse addEmpResponseObj = null;
	private DLEmployeeDBOperations objDLEmployeeDBOperations = null;
	/**
	 * Loaded on the calling thread by the add and reset methods, then set back to null by the
	 * worker once the request object holds it.
	 */
	private clsCredentials credentials = null;
	private BLCommonOperations objBlCommonOperations = null;
	private BLPreferencesOperations blPreferencesOperations;

	/**
	 * Adds an employee on the server and then stores it locally. No progress dialog is shown, and
	 * the activity finishes only on code 1.
	 */
	public void insertEmployeeToDB(final Activity activity, final clsEmployee EmployeeObj) {
		// A failure while loading the helpers or credentials is swallowed, so the worker runs with
		// whatever values these fields already held, possibly null.
		try 
		{
			objBlCommonOperations = new BLCommonOperations();
			blPreferencesOperations = new BLPreferencesOperations(activity);
			credentials = SharedVariables.getCredentials();
		} 
		catch (Exception e) {}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				addEmployeeRequest objAddEmployeerequest = new addEmployeeRequest(credentials, EmployeeObj);
				wsAddEmployee objAddEmployeeRequest = new wsAddEmployee();
				addEmpResponseObj = objAddEmployeeRequest.addEmployee(objAddEmployeerequest);
				// Cleared right after the request is sent, so the credentials do not stay in the
				// shared field.
				credentials = null;
				errorObj = addEmpResponseObj.objError;

					if (errorObj != null) {
						if (errorObj.errorCode == 1) {
							// The ID and the add timestamp must both be present before anything is
							// stored locally. Without them a code-1 reply still finishes the
							// activity but writes no row.
							if (addEmpResponseObj.employeeID != null
									&& addEmpResponseObj.employeeAddedTimestamp != null) {

								// A zero or non-numeric ID leaves the employee's current ID in
								// place. For example "57" sets ID 57, while "abc" is logged and
								// skipped.
								try {
									int empId = 0;
									empId = Integer.parseInt(addEmpResponseObj.employeeID);
									if (empId != 0)
										EmployeeObj.setEmployeeID(empId);
								} catch (NumberFormatException e) {

									e.printStackTrace();
								}

								// The added and updated timestamps both take the server's add
								// timestamp.
								EmployeeObj.setEmployeeAddedTimestamp(objBlCommonOperations
										.convertStringToDate(addEmpResponseObj.employeeAddedTimestamp));
								EmployeeObj.setEmployeeUpdatedTimestamp(objBlCommonOperations
										.convertStringToDate(addEmpResponseObj.employeeAddedTimestamp));
								objDLEmployeeDBOperations = new DLEmployeeDBOperations();
								// Inserts when no local row has this ID yet and updates otherwise,
								// so a repeated add for the same ID does not create a second row.
								if (objDLEmployeeDBOperations.getEmployeeByEmployeeId(EmployeeObj.getEmployeeID()) == null) 
									objDLEmployeeDBOperations.InsertSingleEmployeeToDB(EmployeeObj);
								else 
									objDLEmployeeDBOperations.updateSingleEmployeeToDB(EmployeeObj);

								// The list screen gets the reload broadcast, with the employee
								// attached as an extra, only while that screen is registered in
								// SharedVariables.
								if (SharedVariables.ManageEmployeesScreen != null) {
									Intent broadcastIntentAddEmployee = new Intent(
											SharedVariables.globalContext
													.getString(R.string.Broadcast_reloado_Employee_Setails));
									broadcastIntentAddEmployee.putExtra("EmployeeObj", EmployeeObj);
									SharedVariables.ManageEmployeesScreen.sendBroadcast(broadcastIntentAddEmployee);
								}

							}
						}
					}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A response with no error object is reported as a failed add.
						if (errorObj != null && errorObj.errorCode == 1) 
							activity.finish();
						else if (errorObj != null && errorObj.errorCode == 100) 
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						else {
							// Any result other than code 1 or 100 sends the add-failed broadcast.
							// The alert appears only when an error object exists.
							Intent broadcastIntentAddEmployeeError = new Intent(
									SharedVariables.globalContext.getString(R.string.Broadcast_add_employee_failed));
							activity.sendBroadcast(broadcastIntentAddEmployeeError);

							if (errorObj != null)
								SharedVariables.showAlertMessage(errorObj.errorDescription, activity);
						}
					}
				});

			}
		}).start();

	}

	
	/**
	 * Resets an employee on the server by ID, then marks the local row active. fromUndelete
	 * chooses which success broadcast the list screen receives.
	 */
	public void resetEmployee(final Activity activity, final clsEmployee objclsEmployee,final boolean fromUndelete) {
		// The dialog is shown before the thread starts and is closed in the UI runnable on every
		// outcome, including a reply with no error object.
		ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressdialog_exclamation), activity);
		
		try 
		{
			objBlCommonOperations = new BLCommonOperations();
			blPreferencesOperations = new BLPreferencesOperations(activity);
			blPreferencesOperations = new BLPreferencesOperations(activity);
			credentials = SharedVariables.getCredentials();
		} 
		catch (Exception e) {}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				resetEmployeeRequest objresetEmployeeRequest = new resetEmployeeRequest(credentials,objclsEmployee.getEmployeeID());
				wsResetEmployee objUpdateEmployeeRequest = new wsResetEmployee();
				resetEmployeeResponse objresetEmployeeResponse = objUpdateEmployeeRequest.resetEmployee(objresetEmployeeRequest);
				credentials = null;
				errorObj = objresetEmployeeResponse.objError;

				if (errorObj != null) {
					if (errorObj.errorCode == 1) {
						if (objclsEmployee != null) {
							// Without a server timestamp, the local updated time is left as it
							// was.
							if (objresetEmployeeResponse.employeeUpdatedTimestamp != null) {
								Date empUpdate = objBlCommonOperations
										.convertStringToDate(objresetEmployeeResponse.employeeUpdatedTimestamp);
								objclsEmployee.setEmployeeUpdatedTimestamp(empUpdate);
							}
							DLEmployeeDBOperations objDLCaseDBOperations = new DLEmployeeDBOperations();
							// On success the local status is set to
							// SharedVariables.isEmployeeActive before the row is saved.
							objclsEmployee.setEmployeeAccountStatus(SharedVariables.isEmployeeActive);
							objDLCaseDBOperations.updateSingleEmployeeToDB(objclsEmployee);
						}

					}
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (progressDialog != null)
							if (progressDialog.isShowing())
								SharedVariables.hideActivityIndicator(progressDialog);

						// A reply without an error object only closes the dialog.
						if (errorObj == null)
							return;

						// The list and profile screens are each told to refresh, but only if that
						// screen is open.
						if (errorObj.errorCode == 1) {
							if (SharedVariables.ManageEmployeesScreen != null) {
								Intent UpdateEmployeeBroadcastIntent = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_reset_employee_detail_UI_updater));
								SharedVariables.ManageEmployeesScreen.sendBroadcast(UpdateEmployeeBroadcastIntent);
							}
							
							if (SharedVariables.MyProfileScreen != null) {
								Intent UpdateEmployeeBroadcastIntent = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_reset_employee_detail_UI_updater));
								SharedVariables.MyProfileScreen.sendBroadcast(UpdateEmployeeBroadcastIntent);
							}

							// An undelete gets the unblocking message broadcast. A plain reset
							// gets the reset-password success broadcast instead.
							if (fromUndelete) {
								if (SharedVariables.ManageEmployeesScreen != null) {
									Intent UnDeletedEmployeeBroadcast = new Intent(SharedVariables.globalContext
											.getString(R.string.Broadcast_successfullymsg_unblocking_employee));
									SharedVariables.ManageEmployeesScreen.sendBroadcast(UnDeletedEmployeeBroadcast);
								}
							} else {
								if (SharedVariables.ManageEmployeesScreen != null) {
									Intent successfullyResetemployee = new Intent(SharedVariables.globalContext
											.getString(R.string.g_local_broadcast_employee_resetpassword_success));
									SharedVariables.ManageEmployeesScreen.sendBroadcast(successfullyResetemployee);
								}
							}

						}

						else if (errorObj.errorCode == 100)
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						else {
							SharedVariables.showAlertMessage(errorObj.errorDescription, activity);
						}

					}
				});

			}
		}).start();

	}
	
	/**
	 * Updates an employee on the server and then locally. isCalledFromForm is passed in the
	 * refresh broadcasts and decides whether the activity finishes on success.
	 */
	public void updateEmployeeToDB(final Activity activity, final clsEmployee EmployeeObj, final boolean isCalledFromForm) {
		ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressdialog_exclamation), activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike add and reset, this method loads its helpers and credentials inside the
				// worker, and the credentials stay in a local variable.
				objBlCommonOperations = new BLCommonOperations();
				blPreferencesOperations = new BLPreferencesOperations(activity);
				clsCredentials credentials = SharedVariables.getCredentials();
				updateEmployeeRequest objupdateEmployeeRequest = new updateEmployeeRequest(credentials, EmployeeObj);
				wsUpdateEmployee objUpdateEmployeeRequest = new wsUpdateEmployee();
				updateEmployeeResponse objUpdateEmployeeResponse = objUpdateEmployeeRequest
						.updateEmployee(objupdateEmployeeRequest);

				errorObj = objUpdateEmployeeResponse.objError;

				if (errorObj != null) {
					if (errorObj.errorCode == 1) {

						if (objUpdateEmployeeResponse.employeeUpdatedTimestamp != null) {
							Date empUpdate = objBlCommonOperations
									.convertStringToDate(objUpdateEmployeeResponse.employeeUpdatedTimestamp);
							EmployeeObj.setEmployeeUpdatedTimestamp(empUpdate);
						}

						DLEmployeeDBOperations objDLCaseDBOperations = new DLEmployeeDBOperations();
						objDLCaseDBOperations.updateSingleEmployeeToDB(EmployeeObj);

						// The logged-in employee was edited: keep the stored time zone and open screens in sync
						if (SharedVariables.employeeId == EmployeeObj.getEmployeeID()) {

							int savedTimeZoneInPreferences = blPreferencesOperations.getEmployeeTimeZoneFromPreferences();
							// The employee's time zone is held as a string and parsed to the
							// integer ID that preferences use, so "12" becomes 12.
							int newTimeZoneselected = Integer.parseInt(EmployeeObj.getEmployeeTimeZone());

							// Preferences and the cached mobile time-zone name are rewritten only
							// when the zone changed. A zone ID missing from the local table still
							// updates preferences but leaves the cached name unchanged.
							if (savedTimeZoneInPreferences != newTimeZoneselected) {
								blPreferencesOperations.insertemployeeTimeZoneInPreferences(newTimeZoneselected);
								clsTimeZone timeZoneObj = new DLTimeZoneDBOperations().getTimeZoneForTimeZoneId(newTimeZoneselected);
								if (timeZoneObj != null)
									SharedVariables.timeZonesIdText = timeZoneObj.getTimeZoneMobileName();
							}

							// The home screen is asked to refresh the employee and case counts,
							// and the client-details screen is told the logged-in employee
							// changed, each only when that screen's context is set.
							if (SharedVariables.HomeScreenContext != null) {
								Intent broadcastintentHomeScreen = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_update_employee_and_get_casescount));
								SharedVariables.HomeScreenContext.sendBroadcast(broadcastintentHomeScreen);
							}

							if (SharedVariables.ClientDetailsScreenContext != null) {
								Intent IntentEmployeeUpdationBroadCastReceiver = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_receiver_for_employee_updation_when_login_emp_is_assigned));
								SharedVariables.ClientDetailsScreenContext.sendBroadcast(IntentEmployeeUpdationBroadCastReceiver);
							}

						}
					}
				}

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null)
							if (progressDialog.isShowing())
								SharedVariables.hideActivityIndicator(progressDialog);

						if (errorObj == null)
							return;

						if (errorObj.errorCode == 1) {

							if (SharedVariables.ManageEmployeesScreen != null) {
								Intent UpdateEmployeeBroadcastIntent = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_reset_employee_detail_UI_updater));
								UpdateEmployeeBroadcastIntent.putExtra("isCalledFromForm",isCalledFromForm);
								SharedVariables.ManageEmployeesScreen.sendBroadcast(UpdateEmployeeBroadcastIntent);
							}
							
							if (SharedVariables.MyProfileScreen != null) {
								Intent UpdateEmployeeBroadcastIntent = new Intent(SharedVariables.globalContext
										.getString(R.string.Broadcast_reset_employee_detail_UI_updater));
								UpdateEmployeeBroadcastIntent.putExtra("isCalledFromForm",isCalledFromForm);
								SharedVariables.MyProfileScreen.sendBroadcast(UpdateEmployeeBroadcastIntent);
							}

							if (isCalledFromForm)
								activity.finish();

						}
						
						else if (errorObj.errorCode == 100) 
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						else
							SharedVariables.showAlertMessage(errorObj.errorDescription, activity);

					}
				});

			}
		}).start();

	}

	/**
	 * Each of these getters reads the local database synchronously on the caller's thread, using a
	 * new data-layer object per call.
	 */
	public List<clsEmployee> getEmployeesExceptCurrentUser(int employeeId) {
		objDLEmployeeDBOperations = new DLEmployeeDBOperations();
		return objDLEmployeeDBOperations.DLgetAllEmployeesExcept(employeeId);
	}

	public List<clsEmployee> getEmployeesDeletedExceptCurrentUser(int employeeId) {
		objDLEmployeeDBOperations = new DLEmployeeDBOperations();
		return objDLEmployeeDBOperations.DLgetEmployeesDeleted(employeeId);
	}
	
	public List<clsEmployee> getEmployeesBlockedExceptCurrentUser(int employeeId) {
		objDLEmployeeDBOperations = new DLEmployeeDBOperations();
		return objDLEmployeeDBOperations.DLgetEmployeesBlocked(employeeId);
	}

	public List<clsAccessLevel> getAccessLevels() {
		DLAccesslevelDBOperations objAccesslevelDBOperations = new DLAccesslevelDBOperations();
		return objAccesslevelDBOperations.DLgetAllAccessLevel();
	}
	
	/**
	 * Changes the logged-in user's password on the server and, on code 1, stores the new password
	 * locally in encrypted form.
	 */
	public void changeEmployeePassword(final Activity activity, final String newPassword) {
		ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.progressdialog_exclamation), activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				clsCredentials credentials = SharedVariables.getCredentials();
				objBlCommonOperations = new BLCommonOperations();
				blPreferencesOperations = new BLPreferencesOperations(activity);
				
				changePasswordRequest objAddEmployeerequest = new changePasswordRequest(credentials, newPassword);
				wsChangePassword changepasswordRequest = new wsChangePassword();
				changePasswordResponse changePasswordResponseobj = changepasswordRequest.changePassword(objAddEmployeerequest);

				errorObj = changePasswordResponseobj.objError;

				// Only a response with an error object can update the stored password.
				if (errorObj != null) {
					if (errorObj.errorCode == 1) {
						// The preferences are reopened by name and assigned to the shared
						// SharedVariables.sharedPrefDate field before editing.
						SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
						
						// The password is only kept when it could be encrypted
						String pwdtostore = null;
						boolean isencrypted = false;
						try {
							pwdtostore = objBlCommonOperations.encrypt(newPassword);
							isencrypted = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (isencrypted && pwdtostore != null) {
							editor.putString("password", pwdtostore);
							editor.putBoolean("isEncrypted", true);
						} else {
							// Removes any previously stored password, so no unencrypted copy is
							// written. The isEncrypted flag is left as it was.
							editor.remove("password");
						}

						// commit writes synchronously on the worker thread, so the values are
						// saved before the UI runnable is posted.
						editor.commit();
					}
				}

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressDialog != null)
								if (progressDialog.isShowing())
									SharedVariables.hideActivityIndicator(progressDialog);

							if (errorObj == null)
								return;
							if (errorObj.errorCode == 100)
								SharedVariables.LogoutUser_On_ErrorCode_100(activity);
							else if (errorObj.errorCode != 1) {
								SharedVariables.showAlertMessage(errorObj.errorDescription, activity);
								return;
							}

							// The activity closes after success or code 100; other errors are
							// shown and keep it open.
							activity.finish();
						}
					});

			}
		}).start();

	}
}
