/*
 * Runs employee-management server calls (delete, invite, resend verification link, update an
 * employee, update one's own profile), each on a new background thread while a progress dialog is
 * shown. Each worker first claims SharedVariables.syncInProgress through claimSyncFlag, then calls
 * its web service and, on error code 1, writes the result to the local employee table. It then
 * posts a Runnable to the UI thread that hides the dialog, then broadcasts, logs out on code 100
 * or shows the server's error text, and clears the flag. Every operation except the resend then
 * starts a new BLSyncingProcedure. checkIfEmployeeEmailsExistInLocalDB is a synchronous lookup
 * against the local table.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee.deleteEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee.deleteEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee.wsDeleteEmployee;
import com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink.resendEmpVerificationLinkRequest;
import com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink.resendEmpVerificationLinkResponse;
import com.gallerex.dharani.android.datalayer.Employee.EmpVerificationLink.wsResendEmpVerificationLink;
import com.gallerex.dharani.android.datalayer.Employee.InviteNewUser.inviteNewUserResponse;
import com.gallerex.dharani.android.datalayer.Employee.InviteNewUser.inviteNewuserRequest;
import com.gallerex.dharani.android.datalayer.Employee.InviteNewUser.wsInviteNewUser;
import com.gallerex.dharani.android.datalayer.Employee.UpdateEmployee.updateEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.UpdateEmployee.updateEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.UpdateEmployee.wsUpdateEmployee;
import com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile.updateMyProfileRequest;
import com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile.updateMyProfileResponse;
import com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile.wsUpdateMyProfile;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BLv303EmployeeOperations 
{
	/**
	 * Created in the constructor, but the invite worker replaces it with a fresh instance before
	 * inserting; the other operations keep using whichever instance is current.
	 */
	private DLEmployeeDBOperations dbOperations;
	private BLCommonOperations commonOperations;

	private Activity activity;

	public BLv303EmployeeOperations(Activity activity)
	{
		this.activity = activity;

		dbOperations = new DLEmployeeDBOperations();

		commonOperations = new BLCommonOperations();
	}

	/**
	 * Static, so the check-and-set in claimSyncFlag is atomic across every instance of this class;
	 * the UI-thread callbacks clear the flag without taking this lock.
	 */
	private static final Object syncFlagLock = new Object();

	// Waits until the flag is clear, then sets it, as one step under a shared lock.
	private static void claimSyncFlag()
	{
		// The loop spins without sleeping, so a waiting worker keeps retrying until another
		// operation's UI callback sets the flag back to false.
		while (true)
		{
			synchronized (syncFlagLock)
			{
				if (!SharedVariables.syncInProgress)
				{
					SharedVariables.syncInProgress = true;
					return;
				}
			}
		}
	}

	/**
	 * Returns the requested addresses that exactly match (case-sensitive equals) a stored
	 * employee's address, in table order. The break limits each stored employee to one match:
	 * input [a, b] against employees with a and c gives [a]. If two employees share address a, a
	 * is added twice. When DLgetEmployees returns null, the result is an empty list.
	 */
	public List<String> checkIfEmployeeEmailsExistInLocalDB(List<String> employeeEmailAddressesList)
	{
		List<String> existingEmailsList = new ArrayList<String>();

		List<clsEmployee> employeesList = dbOperations.DLgetEmployees();

		if (employeesList != null)
		{
			for (clsEmployee empObject : employeesList)
			{
				for (String EmailID : employeeEmailAddressesList)
				{
					if (empObject.getEmployeeEmailAddress().equals(EmailID))
					{
						existingEmailsList.add(EmailID);

						break;
					}
				}
			}
		}

		return existingEmailsList;
	}

	/**
	 * The worker marks the employee as deleted in memory on success, but the local row is
	 * rewritten only when the server's timestamp converts to a non-null Date.
	 */
	public void deleteEmployee(final clsEmployee employeeObj)
	{
		// Created before the thread starts and hidden in the UI callback on every outcome, so the
		// dialog covers the whole round trip.
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.action_sync), activity); 

		new Thread()
		{
			public void run()
			{
				// Claimed before building the request, so only one caller of claimSyncFlag talks
				// to the server at a time until the callback releases the flag.
				claimSyncFlag();

				//WebService call
				deleteEmployeeRequest request = new deleteEmployeeRequest(SharedVariables.getCredentials(),employeeObj.getEmployeeID());

				final deleteEmployeeResponse response = new wsDeleteEmployee().deleteEmployeeRequest(request);

				// Only code 1 touches local data; codes 100 and any other code leave the table
				// unchanged and are handled in the UI callback.
				if (response.getObjError().errorCode == 1)  //Success
				{
					employeeObj.setEmployeeAccountStatus(SharedVariables.isEmployeeDeleted);

					Date empUpdatedDate = commonOperations.convertStringToDate(response.getEmployeeUpdatedTimestamp());

					if (empUpdatedDate != null)
					{
						employeeObj.setEmployeeUpdatedTimestamp(empUpdatedDate);

						//Update Employee To Database
						dbOperations.updateSingleEmployeeToDB(employeeObj);
					}
				}

				// UI work must run on the main thread; response is final so this callback can read
				// the same result the worker saw.
				activity.runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);

						if (response.getObjError().errorCode == 1)  //Success
						{
							//Broadcast Data Sync Completed
							Intent intent = new Intent(activity.getString(R.string.action_DataSyncCompleted));

							activity.sendBroadcast(intent);
						}
						else if (response.getObjError().errorCode == 100)
						{
							//Logout
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else //Error
						{
							SharedVariables.showAlertMessage(response.getObjError().errorDescription, activity);
						}

						// Cleared after the broadcast, logout or alert, and before the new sync
						// pass is created, whatever the error code was.
						SharedVariables.syncInProgress = false;

						BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
						objBLSyncingProcedure.execute(activity);
					}
				});
			}
		}.start();
	}

	/**
	 * Sends every address, the access level and the privilege map in one request. Employees the
	 * server returns on code 1 are inserted locally. The failed-address list is read from the same
	 * ws object afterwards, which is why ws is final.
	 */
	public void inviteNewUsersForEmailIDs(final List<String> employeeEmailList, final int accessLevelID, final HashMap<String, Boolean> EmployeePreviledgesDict)
	{
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.action_sync), activity);

		new Thread()
		{
			public void run()
			{
				claimSyncFlag();

				//WebService call
				inviteNewuserRequest request = new inviteNewuserRequest(SharedVariables.getCredentials(), employeeEmailList, accessLevelID, EmployeePreviledgesDict);

				final wsInviteNewUser ws = new wsInviteNewUser();

				final inviteNewUserResponse response = ws.inviteNewusers(request);

				if (response.getObjError().errorCode == 1)  //Success
				{
					dbOperations = new DLEmployeeDBOperations();
					dbOperations.InsertEmployeesToDB(response.getEmployeesList());
				}

				activity.runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);

						clsError objError = response.getObjError();

						// Codes 1 and 2 share this branch. An empty failure list means full
						// success, so the screen closes. Otherwise the failed addresses go out on
						// the duplicate-emails action and the screen stays open.
						if (objError.errorCode == 1 || objError.errorCode == 2)
						{
							//Success Or Partial Success

							if (ws.getFailedEmployeeList().isEmpty())
							{
								Intent intent = new Intent(activity.getString(R.string.action_DataSyncCompleted));
								intent.putExtra("errorMessage", activity.getString(R.string.Alert_InvitationsSentSuccessfully));
								activity.sendBroadcast(intent);

								activity.finish();
							}
							else
							{
								Intent intent = new Intent(activity.getString(R.string.receiver_filter_checked_for_duplicate_emails));
								String emailOfFailure=ws.getFailedEmployeeList().get(0);

								for (int i=1;i<ws.getFailedEmployeeList().size();i++)
									emailOfFailure  =  emailOfFailure + ", "+ws.getFailedEmployeeList().get(i);

								intent.putExtra("failArray", emailOfFailure.replaceAll(" ", ""));
								intent.putExtra("errorMessage", objError.errorDescription); 
								activity.sendBroadcast(intent);
							}
						}
						else if (response.getObjError().errorCode == 100)
						{
							//Logout
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else //Error
						{
							SharedVariables.showAlertMessage(response.getObjError().errorDescription, activity);
						}

						SharedVariables.syncInProgress = false;

						BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
						objBLSyncingProcedure.execute(activity);
					}
				});
			}
		}.start();
	}

	/**
	 * Has no local database write and starts no sync pass afterwards. Every response except code
	 * 100 shows the server's errorDescription as the alert, success included.
	 */
	public void resendEmpVerificationLinkForEmployeeID(final int employeeID)
	{
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.action_sync), activity);

		new Thread()
		{
			public void run()
			{
				claimSyncFlag();

				//WebService call
				resendEmpVerificationLinkRequest request = new resendEmpVerificationLinkRequest(SharedVariables.getCredentials() ,employeeID);

				final wsResendEmpVerificationLink ws = new wsResendEmpVerificationLink();

				final resendEmpVerificationLinkResponse response = ws.resendEmpVerificationLink(request);

				activity.runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);

						if (response.getObjError().errorCode == 100)
						{
							//Logout
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else //Success or error message from the server
						{
							SharedVariables.showAlertMessage(response.getObjError().errorDescription, activity);
						}

						SharedVariables.syncInProgress = false;
					}
				});
			}
		}.start();
	}

	/**
	 * On code 1, only the timestamp returned under "employeeUpdatedTimestamp" is written back to
	 * the local row. The screen closes only on success.
	 */
	public void updateV303EmployeeInServer(final clsEmployee employeeObj)
	{
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.action_sync),activity); 

		new Thread()
		{
			public void run()
			{
				claimSyncFlag();

				//WebService call
				updateEmployeeRequest request = new updateEmployeeRequest(SharedVariables.getCredentials(),employeeObj);

				final updateEmployeeResponse response = new wsUpdateEmployee().updateV303Employee(request);

				if (response.getObjError().errorCode == 1)  //Success
				{
					String updatedTimestamp;

					JSONObject empID_TSDict = response.getEmpID_TSDict();

					try 
					{
						// If the key is missing, getString throws and the catch below only prints
						// it. The local row then keeps its old timestamp, while the UI callback
						// still reports success because it reads only errorCode.
						updatedTimestamp = empID_TSDict.getString("employeeUpdatedTimestamp");

						if (updatedTimestamp!=null)
						{
							Date empUpdatedDate = commonOperations.convertStringToDate(updatedTimestamp);

							if (empUpdatedDate != null)
							{
								employeeObj.setEmployeeUpdatedTimestamp(empUpdatedDate);

								//Update Employee To Database
								dbOperations.updateSingleEmployeeToDB(employeeObj);
							}
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}

				activity.runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);

						if (response.getObjError().errorCode == 1)  //Success
						{
							//Broadcast Data Sync Completed
							Intent intent = new Intent(activity.getString(R.string.action_DataSyncCompleted));
							activity.sendBroadcast(intent);

							activity.finish();
						}
						else if (response.getObjError().errorCode == 100)
						{
							//Logout
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else //Error
						{
							SharedVariables.showAlertMessage(response.getObjError().errorDescription, activity);
						}

						SharedVariables.syncInProgress = false;

						BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
						objBLSyncingProcedure.execute(activity);
					}
				});
			}
		}.start();
	}

	/**
	 * Does the same as the employee update, and on success also stores the profile's time zone.
	 * The time zone goes to preferences and to SharedVariables.timeZonesIdText.
	 */
	public void updateV303MyProfileInServer(final clsEmployee employeeObj)
	{
		final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.action_sync),activity); 

		// Both helpers are built on the calling thread before the worker starts; only the worker
		// uses them.
		final BLPreferencesOperations objBlPreferencesOperations = new BLPreferencesOperations(activity);

		final DLTimeZoneDBOperations objDlTimeZoneDBOperations = new DLTimeZoneDBOperations();

		new Thread()
		{
			public void run()
			{
				claimSyncFlag();

				//WebService call
				updateMyProfileRequest request = new updateMyProfileRequest(SharedVariables.getCredentials(),employeeObj);

				final updateMyProfileResponse response = new wsUpdateMyProfile().updateV303MyProfile(request);

				if (response.getObjError().errorCode == 1)  //Success
				{ 
					//Store the employee's time zone
					int employeeTimeZoneId = Integer.parseInt(employeeObj.getEmployeeTimeZone());

					objBlPreferencesOperations.insertemployeeTimeZoneInPreferences(employeeTimeZoneId);

					clsTimeZone objTimeZone = objDlTimeZoneDBOperations.getTimeZoneForTimeZoneId(employeeTimeZoneId);

					if (objTimeZone!=null)
					{
						// Broadcasts only when the mobile name actually changes, so saving a
						// profile with the same zone sends no TimeZoneChanged intent. An id with
						// no local time zone row updates the preference but not the shared text.
						if (!SharedVariables.timeZonesIdText.equals(objTimeZone.getTimeZoneMobileName()))
						{
							SharedVariables.timeZonesIdText = objTimeZone.getTimeZoneMobileName();

							//Create a Broadcaster so that it will trigger BroadcastReceiver
							Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.action_TimeZoneChanged));
							activity.sendBroadcast(intent);
						}
					}


					String updatedTimestamp;

					JSONObject empID_TSDict = response.getEmpID_TSDict();

					try 
					{
						updatedTimestamp = empID_TSDict.getString("employeeUpdatedTimestamp");

						if (updatedTimestamp!=null)
						{
							Date empUpdatedDate = commonOperations.convertStringToDate(updatedTimestamp);

							if (empUpdatedDate != null)
							{
								employeeObj.setEmployeeUpdatedTimestamp(empUpdatedDate);

								//Update Employee To Database
								dbOperations.updateSingleEmployeeToDB(employeeObj);
							}
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}

				activity.runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						SharedVariables.hideActivityIndicator(progressDialog);

						if (response.getObjError().errorCode == 1)  //Success
						{
							//Broadcast Data Sync Completed
							Intent intent = new Intent(activity.getString(R.string.action_DataSyncCompleted));
							activity.sendBroadcast(intent);

							activity.finish();
						}
						else if (response.getObjError().errorCode == 100)
						{
							//Logout
							SharedVariables.LogoutUser_On_ErrorCode_100(activity);
						}
						else //Error
						{
							SharedVariables.showAlertMessage(response.getObjError().errorDescription, activity);
						}

						SharedVariables.syncInProgress = false;

						BLSyncingProcedure objBLSyncingProcedure = new BLSyncingProcedure();
						objBLSyncingProcedure.execute(activity);
					}
				});
			}
		}.start();
	}
}
