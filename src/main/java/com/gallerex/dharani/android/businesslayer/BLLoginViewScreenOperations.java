/*
 * Signs an employee in against the server, falls back to an offline check of the previously stored
 * credentials, and registers new firms. Login runs authenticateUser on a worker thread and then
 * picks the outcome on the UI thread from the returned error code. authenticateUser matches the
 * local database and the "GalleRexPreferences" values to the server's answer. It compares firm,
 * access level, case-view permission, admin flag and time zone, then remembers the server's IDs.
 * registerNewFirm uses the same pattern of a worker thread plus a UI-thread callback. All of these
 * read and write static state in SharedVariables, such as sharedPrefDate, ifUserCanViewCases and
 * newFirmEmp.
 */
package com.gallerex.dharani.android.businesslayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Activities.DLActivityDBOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.authenticateEmployeeRequest;
import com.gallerex.dharani.android.datalayer.Employee.authenticateEmployeeResponse;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.Employee.wsAuthenticateEmployee;
import com.gallerex.dharani.android.datalayer.RegisterFirm.clsFirmRegister;
import com.gallerex.dharani.android.datalayer.RegisterFirm.clsregisterFirmRequest;
import com.gallerex.dharani.android.datalayer.RegisterFirm.clsregisterFirmResponse;
import com.gallerex.dharani.android.datalayer.RegisterFirm.wsRegisterFirm;
import com.gallerex.dharani.android.datalayer.TimeZone.DLTimeZoneDBOperations;
import com.gallerex.dharani.android.datalayer.TimeZone.clsTimeZone;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;

/**
 * Class Manages all types of Business Logic implemented  loginpage
 *
 */
public class BLLoginViewScreenOperations {

    /**
     * Function for perform login and verify the server .
     */
    public void Login(final Activity activity, final boolean checkboxflag, String[] fields, final boolean searchFromShortcutBtn, final String shortcutString) {
        //Creating and popupating crediantais
        final String currentusername = fields[0];
        // fields is read by position: 0 and 1 are the entered username and password, 2 and 3 the
        // stored ones, then firm ID, access level ID and employee ID as strings; it must hold at
        // least seven entries.
        final String currentpassword = fields[1];
        final String privioususername = fields[2];
        final String priviouspassword = fields[3];
        final String empfirmid = fields[4];
        final String empaccesslevelid = fields[5];
        final String empid = fields[6];
        // The connectivity check only picks the online or offline path; a failed server call later
        // still falls through to the offline comparison.
        BLCommonOperations commonOperations = new BLCommonOperations();
        if (commonOperations.checkInternetConnection(activity)) {

            // The dialog is shown before the worker starts and hidden only inside the UI-thread
            // callback, so it stays up for the whole server round trip.
            final ProgressDialog progressDialog = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.login_progress_dialog_msg), activity);
            // authenticateUser makes a blocking server call and touches the database, so it runs
            // on a worker thread; every UI action is posted back through runOnUiThread.
            new Thread(new Runnable() {
                public void run() {

                    clsCredentials crd_Obj = new clsCredentials(currentusername, currentpassword, activity.getString(R.string.PlatformName));
                    // authenticateUser returns a non-null clsError whenever it returns, so the
                    // code checks below need no null test.
                    final clsError objerror = authenticateUser(crd_Obj, currentusername, currentpassword, empfirmid, empaccesslevelid, checkboxflag, activity);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            SharedVariables.hideActivityIndicator(progressDialog);
                            // Code 1 means the server accepted the credentials and
                            // authenticateUser has already matched local data and remembered the
                            // IDs.
                            if (objerror.errorCode == 1) {

                                SharedVariables.performLogIn(activity, false, searchFromShortcutBtn, shortcutString);

                            } else if (objerror.errorCode == 100) {

                                // For code 100 the username is kept but an empty password is
                                // remembered, so a later offline comparison with the real password
                                // won't match.
                                SharedVariables.showAlertMessage(objerror.errorDescription, activity);
                                BLLoginViewScreenOperations loginBLLQ = new BLLoginViewScreenOperations();
                                loginBLLQ.rememberLoginRequiredFields(currentusername, "", checkboxflag, empfirmid, empaccesslevelid, empid);
                                if (SharedVariables.LoginScreenContext != null) {
                                    // The login screen is told of the failure by a broadcast whose
                                    // action name comes from a string resource, sent only while
                                    // that screen's context is set.
                                    Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.onInvalidLogin));
                                    SharedVariables.LoginScreenContext.sendBroadcast(intent);
                                }
                            } else {

                                // Any other code, including 0 for no server response, is treated
                                // like being offline: the user is let in only if the entered
                                // username and password equal the stored ones.
                                if (privioususername.equals(currentusername) && priviouspassword.equals(currentpassword)) {
                                    BLLoginViewScreenOperations loginBLLQ = new BLLoginViewScreenOperations();
                                    loginBLLQ.rememberLoginRequiredFields(currentusername, currentpassword, checkboxflag, empfirmid, empaccesslevelid, empid);
                                    SharedVariables.performLogIn(activity, false, searchFromShortcutBtn, shortcutString);
                                } else {
                                    SharedVariables.showAlertMessage(objerror.errorDescription, activity);
                                    if (SharedVariables.LoginScreenContext != null) {
                                        Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.onInvalidLogin));
                                        SharedVariables.LoginScreenContext.sendBroadcast(intent);
                                    }
                                }


                            }

                        }
                    });

                }

            }).start();

        } else {

            if (privioususername.equals(currentusername) && priviouspassword.equals(currentpassword)) {
                BLLoginViewScreenOperations loginBLLQ = new BLLoginViewScreenOperations();
                loginBLLQ.rememberLoginRequiredFields(currentusername, currentpassword, checkboxflag, empfirmid, empaccesslevelid, empid);
                SharedVariables.performLogIn(activity, false, searchFromShortcutBtn, shortcutString);

            } else {
                SharedVariables.showAlertMessage(SharedVariables.globalContext.getString(R.string.Network_NoInternetConnection), activity);
                if (SharedVariables.LoginScreenContext != null) {
                    Intent intent = new Intent(SharedVariables.globalContext.getString(R.string.onInvalidLogin));
                    SharedVariables.LoginScreenContext.sendBroadcast(intent);
                }
            }

        }


    }

    /**
     * Sets SharedVariables.emailAddress and sends the credentials with device details. On success
     * it returns the server's clsError. On a server failure it returns a copy with the third
     * argument true, and with no response at all it returns code 0 with the no-connection text.
     */
    public clsError authenticateUser(clsCredentials c, String emaiId, String password, String firmId, String accesslevelId, boolean checkboxflag, Activity activity) {
        clsError objError = null;
        SharedVariables.emailAddress = emaiId;
        BLCommonOperations commonBL = new BLCommonOperations();
        authenticateEmployeeRequest request = new authenticateEmployeeRequest(c, commonBL.getDeviceDetails());
        wsAuthenticateEmployee wsAuthenticate = new wsAuthenticateEmployee();
        DLLoginScreenOperations loginDLQ = new DLLoginScreenOperations();
        authenticateEmployeeResponse response = wsAuthenticate.AuthenticateEmployeeInServer(request);

        if (response != null)
        {
            objError = response.objError;
            // On success one of three branches runs: a different firm wipes local data, a
            // different access level wipes it including case tables, and otherwise only
            // permissions, time zone and admin state are matched.
            if (objError.errorCode == 1)
            {
                // if the same user logging in from different firm the tables will be cleared
                try
                {
                    if (Integer.parseInt(firmId) != response.employeeFirmID)
                    {
                        loginDLQ.DLremoveDatabaseTabels();
                        loginDLQ.clearPreferencesExceptPassCodeData();
                        loginDLQ.SharedPrefrenceNewEmpMethod(true);

                        // The tablet flag and the server's case-view permission are written to
                        // preferences together, and is_tablet_screen is set to match.
                        if (!isTabletDevice(activity)) {
                            SharedVariables.is_tablet_screen = false;
                            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
                            SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
                            editor.putBoolean("isTablet", false);
                            editor.putBoolean("canViewCases", response.ifUserCanViewCases);
                            editor.commit();
                        } else {
                            SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
                            SharedPreferences.Editor editor = SharedVariables.sharedPrefDate.edit();
                            editor.putBoolean("isTablet", true);
                            editor.putBoolean("canViewCases", response.ifUserCanViewCases);
                            editor.commit();
                            SharedVariables.is_tablet_screen = true;
                        }

                        SharedVariables.ifUserCanViewCases = response.ifUserCanViewCases;
                        loginDLQ.DLrememberLoginRequiredFields(emaiId, password, checkboxflag, response.employeeFirmID, response.employeeAccessLevelID, response.employeeID);
                        SharedVariables.newFirmEmp = true;
                    }
                    else if (Integer.parseInt(accesslevelId) != response.employeeAccessLevelID)
                    {
                        loginDLQ.DLremoveDatabaseTabels();
                        commonBL.deleteCaseAndChildTables();
                        loginDLQ.clearPreferencesExceptPassCodeData();
                        loginDLQ.SharedPrefrenceNewEmpMethod(true);
                        SharedVariables.ifUserCanViewCases = response.ifUserCanViewCases;

                        SharedPreferences.Editor editor;
                        editor = SharedVariables.sharedPrefDate.edit();
                        editor.putBoolean("canViewCases", SharedVariables.ifUserCanViewCases);
                        editor.commit();
                    }
                    else
                    {
                        // Firm and access level unchanged: the stored canViewCases value, default
                        // false, is compared with the server's current permission.
                        SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0);
                        boolean canViewCases = SharedVariables.sharedPrefDate.getBoolean("canViewCases", false);
                        SharedVariables.ifUserCanViewCases = response.ifUserCanViewCases;

                        SharedPreferences.Editor editor;
                        if (canViewCases != SharedVariables.ifUserCanViewCases) {
                            editor = SharedVariables.sharedPrefDate.edit();
                            editor.putBoolean("canViewCases", SharedVariables.ifUserCanViewCases);
                            editor.commit();

                            // Permission went from false to true: LastSyncDoneTimestamp is blanked
                            // and preferences other than passcode data are cleared.
                            if (!canViewCases) {
                                if (SharedVariables.ifUserCanViewCases) {
                                    editor = SharedVariables.sharedPrefDate.edit();
                                    editor.putString("LastSyncDoneTimestamp", "");
                                    editor.commit();
                                    loginDLQ.clearPreferencesExceptPassCodeData();
                                    loginDLQ.SharedPrefrenceNewEmpMethod(true);
                                }
                            } else {
                                // Permission went from true to false: case and child tables are
                                // deleted and preferences are cleared.
                                if (canViewCases && !SharedVariables.ifUserCanViewCases) {
                                    commonBL.deleteCaseAndChildTables();
                                    loginDLQ.clearPreferencesExceptPassCodeData();
                                    loginDLQ.SharedPrefrenceNewEmpMethod(true);
                                }

                            }

                        }
                        else
                        {
                            // Permission unchanged: time zone and admin state are taken from the
                            // locally stored employee record; if no record is found, nothing here
                            // changes.
                            DLEmployeeDBOperations dl = new DLEmployeeDBOperations();
                            clsEmployee objEmployeeTemp = dl.getEmployeeByEmployeeId(response.employeeID);
                            BLPreferencesOperations blPreferencesOperations = new BLPreferencesOperations(activity);

                            if (objEmployeeTemp != null)
                            {
                                // The employee time zone is stored as text; a non-numeric value
                                // throws NumberFormatException, which the catch below absorbs.
                                int timezoneId = Integer.parseInt(objEmployeeTemp.getEmployeeTimeZone());

                                // Preferences and timeZonesIdText are updated only when the stored
                                // zone differs; timeZonesIdText stays unchanged if the zone ID has
                                // no table row.
                                if (blPreferencesOperations.getEmployeeTimeZoneFromPreferences() != timezoneId) {
                                    blPreferencesOperations.insertemployeeTimeZoneInPreferences(timezoneId);

                                    DLTimeZoneDBOperations objTimeZoneDLQ = new DLTimeZoneDBOperations();
                                    clsTimeZone objClsTimeZone = objTimeZoneDLQ.getTimeZoneForTimeZoneId(timezoneId);
                                    if (objClsTimeZone != null) {
                                        SharedVariables.timeZonesIdText = objClsTimeZone.getTimeZoneMobileName();
                                    }
                                }
                                // Admin transitions compare the stored string "false" or "true"
                                // with the record. A new admin sets the activities download flag,
                                // and a lost admin deletes activities and marks the ACTIVITIES
                                // table as not downloaded; any other stored value skips both.
                                if (String.valueOf(false).equals(blPreferencesOperations.getEmployeeAdmin())) {
                                    if (objEmployeeTemp.getIsAdmin()) {
                                        blPreferencesOperations.setDownloadActivitiesToPrefs(true);
                                    }
                                } else if (String.valueOf(true).equals(blPreferencesOperations.getEmployeeAdmin())) {
                                    if (!objEmployeeTemp.getIsAdmin()) {
                                        // delete all logged activities
                                        DLActivityDBOperations objActivityDB = new DLActivityDBOperations();
                                        objActivityDB.deleteAllActivities();
                                        blPreferencesOperations.setTableDownloadStatus(BLPreferencesOperations.GalleRexTable.ACTIVITIES, false);
                                    }
                                }

                                // The current admin state is saved afterwards, so the next login
                                // compares against it.
                                blPreferencesOperations.setEmployeeAdmin(objEmployeeTemp.getIsAdmin());
                            }
                        }
                    }
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Runs after every success branch, even after a caught NumberFormatException, and
                // stores the server's firm, access level and employee IDs.
                loginDLQ.DLrememberLoginRequiredFields(emaiId, password, checkboxflag, response.employeeFirmID, response.employeeAccessLevelID, response.employeeID);
                Log.e("BLLoginView", "login status:" + SharedVariables.isAppLogin());
            } else {
                // A non-success code keeps its code and description but is rebuilt with the third
                // constructor argument set to true.
                objError = new clsError(objError.errorCode,
                        objError.errorDescription,
                        true);
            }
        }
        else
        {
            // A null response is reported as code 0 with the no-connection text, which sends Login
            // into its offline comparison.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.Network_NoInternetConnection), true);
        }
        return objError;
    }

    /**
     * To create database tables call DL method
     */
    public void createDatabase() {
        DLLoginScreenOperations loginDLQ = new DLLoginScreenOperations();
        loginDLQ.createDatabase();
    }

    /**
     * Method for getting credintial from shared prefroence.
     */
    public String[] getLoginCredintialFromSharedPreferences() {
        DLLoginScreenOperations loginDLQ = new DLLoginScreenOperations();
        return loginDLQ.DLgetLoginCredintialFromSharedPreferences();
    }

    /**
     * Method for calculate device is tablet or not.
     */
    public boolean isTabletDevice(Context context) {
        // The screen size bits are taken from screenLayout; both LARGE and XLARGE count as a
        // tablet, and smaller sizes return false.
        boolean device_large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        boolean device_large1 = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        DisplayMetrics metrics = new DisplayMetrics();

        // In the large cases context is cast to Activity, so it must be one there; for small
        // screens the cast never runs.
        if (device_large) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return true;
        } else if (device_large1) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sends the firm registration on a worker thread. On code 1 the stored preferences and tables
     * are reset, the new owner's email and password are remembered, case viewing is enabled and
     * the app logs in.
     */
    public void registerNewFirm(final clsFirmRegister objClsFirmRegister, final Activity activtyContext) {

        //show dialog and call the method  to connect to server
        final ProgressDialog pd = SharedVariables.showActivityIndicator(SharedVariables.globalContext.getString(R.string.create_firm_progress_dialog_msg), activtyContext);
        new Thread(new Runnable() {
            public void run() {
                clsregisterFirmRequest objRegisterFirmRequest = new clsregisterFirmRequest(SharedVariables.globalContext.getString(R.string.PlatformName), objClsFirmRegister);
                wsRegisterFirm objWsRegisterFirm = new wsRegisterFirm();
                final clsregisterFirmResponse objFirmResponse = objWsRegisterFirm.registerFirm(objRegisterFirmRequest);
                activtyContext.runOnUiThread(new Runnable() {
                    public void run() {
                        // The dialog is dismissed only if it still exists and is showing.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        // A null response, or one without an error object, just closes the dialog
                        // with no message.
                        if (objFirmResponse != null) {
                            if (objFirmResponse.getObjError() != null) {
                                if (objFirmResponse.getObjError().errorCode == 1) {
                                    DLLoginScreenOperations loginDLQ = new DLLoginScreenOperations();
                                    loginDLQ.clearPreferencesExceptPassCodeData();
                                    // The numeric IDs are turned into strings by concatenation and
                                    // parsed back to ints in rememberLoginRequiredFields; the
                                    // checkbox value passed is always false here.
                                    rememberLoginRequiredFields(objClsFirmRegister.getFirmRegEmail(), objClsFirmRegister.getFirmRegPassword(), false, "" + objFirmResponse.getEmployeeFirmID(), "" + objFirmResponse.getEmployeeAccessLevelID(), "" + objFirmResponse.getEmployeeID());
                                    loginDLQ.DLremoveDatabaseTabels();
                                    loginDLQ.SharedPrefrenceNewEmpMethod(true);
                                    SharedVariables.ifUserCanViewCases = true;

                                    SharedPreferences.Editor editor;
                                    editor = SharedVariables.sharedPrefDate.edit();
                                    editor.putBoolean("canViewCases", SharedVariables.ifUserCanViewCases);
                                    editor.commit();

                                    // newFirmEmp is raised just before performLogIn, the same flag
                                    // set in authenticateUser when the firm changes.
                                    SharedVariables.newFirmEmp = true;
                                    SharedVariables.performLogIn(activtyContext, false, false, null);
                                } else
                                    SharedVariables.showAlertMessage(objFirmResponse.getObjError().errorDescription, activtyContext);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Parses the three ID strings with Integer.parseInt; a non-numeric or null value throws
     * NumberFormatException here, which this method does not catch.
     */
    public void rememberLoginRequiredFields(String currentusername, String currentpassword, boolean checkboxflag, String empFirmId, String empAccesslevelId, String empID) {
        DLLoginScreenOperations loginDLQ = new DLLoginScreenOperations();
        loginDLQ.DLrememberLoginRequiredFields(currentusername, currentpassword, checkboxflag, Integer.parseInt(empFirmId), Integer.parseInt(empAccesslevelId), Integer.parseInt(empID));
    }

}
