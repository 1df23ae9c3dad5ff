/*
 * Invites users by email and turns the server's reply into local employee records. The XML from
 * inviteNewuserRequest goes to the "inviteUsers" operation. When the reply's error code is 1 or 2,
 * each entry of arrayOfEmployeeDicts is paired by position with the requested email address.
 * Entries with a positive employeeID become clsEmployee objects built mostly from the request's
 * own access level and privileges. The other addresses are appended to failedEmployeeList, which
 * callers read through getFailedEmployeeList() after the call.
 */
package com.gallerex.dharani.android.datalayer.Employee.InviteNewUser;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsInviteNewUser {
    
    /**
     * Filled only by inviteNewusers and never reset in this class, so one instance used for
     * several calls gathers addresses from all of them.
     */
    List<String> failedEmployeeList = new ArrayList<String>();
    public List<String> getFailedEmployeeList() {
        return failedEmployeeList;
    }
    
    public inviteNewUserResponse inviteNewusers(inviteNewuserRequest objRequest)
    {
        inviteNewUserResponse objResponse;
        clsError objError = null;
        // Starts empty so that a successful reply without accepted entries still returns a
        // non-null list.
        List<clsEmployee> employeeList = new ArrayList<clsEmployee>();
        
        try {
            
            String strRequest = objRequest.getXml();
            
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "inviteUsers", false);
            
            JSONObject objJsonResponse = new JSONObject(strResponse);
            
            JSONObject objErrorJSON = objJsonResponse.getJSONObject("objError");
            
            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));
            
            // optJSONArray returns null when the key is missing, so a reply without the array
            // skips all per-entry processing.
            JSONArray objEmployeesArrayJSON = objJsonResponse.optJSONArray("arrayOfEmployeeDicts");
            if(objEmployeesArrayJSON != null) {
                // Only error codes 1 and 2 lead to employee records. Any other code returns the
                // error with an empty list.
                if(objError.errorCode == 1 || objError.errorCode == 2) {
                    BLCommonOperations objBlCommonOperations = new BLCommonOperations();
                    BLPreferencesOperations objBLPreferenceOperations = new BLPreferencesOperations(SharedVariables.globalContext);
                    // Index i selects both the reply entry and the i-th requested email. For
                    // example, emails [a, b] with reply IDs [57, 0] yield one employee for a and
                    // put b in failedEmployeeList.
                    for(int i = 0; i < objEmployeesArrayJSON.length(); i++) {
                        JSONObject objEmployeeJSON = objEmployeesArrayJSON.getJSONObject(i);
                        int employeeID = objEmployeeJSON.getInt("employeeID");
                        if(employeeID > 0) {
                            // Entries with an employee ID above zero were invited; the rest are collected as failed addresses
                            clsEmployee objEmployee = new clsEmployee(0L, employeeID, 
                                                                      objBLPreferenceOperations.getFirmIdFromPreferences(), objRequest.getAccessLevelID(), SharedVariables.employeeId, "", 
                                                                      "", "", "", null, "", 
                                                                      (Boolean)objRequest.getUserPrevilagesDict().get("isEmployeeAttorney"), 
                                                                      objRequest.getUsersEmailAddresses().get(i), "", 
                                                                      objBlCommonOperations.convertStringToDate(objEmployeeJSON.getString("employeeAddedTimestamp")), objBlCommonOperations.convertStringToDate(objEmployeeJSON.getString("employeeAddedTimestamp")), 
                                                                      "", 
                                                                      (Boolean)objRequest.getUserPrevilagesDict().get("canSearch"), (Boolean)objRequest.getUserPrevilagesDict().get("canReport"), 
                                                                      (Boolean)objRequest.getUserPrevilagesDict().get("canTakePayments"), (Boolean)objRequest.getUserPrevilagesDict().get("canEditCases"), 
                                                                      (Boolean)objRequest.getUserPrevilagesDict().get("canViewCases"), (Boolean)objRequest.getUserPrevilagesDict().get("canAccessCalendar"), 
                                                                      (Boolean)objRequest.getUserPrevilagesDict().get("canAccessLeads"), (Boolean)objRequest.getUserPrevilagesDict().get("isAdmin"),
                                                                      objEmployeeJSON.getInt("employeeAccountStatus"), 0, "");
                            // The record just built uses the firm ID from preferences, the current
                            // SharedVariables.employeeId as the inviter, and
                            // employeeAddedTimestamp for both date fields. It copies each
                            // privilege flag from the request map.
                            employeeList.add(objEmployee);                          
                        } else {
                            failedEmployeeList.add(objRequest.getUsersEmailAddresses().get(i));
                        }                                      
                    }
                    
                }
            }
            
            // The error code is returned as the server sent it, so callers must check it along
            // with the list.
            objResponse = new inviteNewUserResponse(objError, employeeList);
            
        } catch ( SocketTimeoutException exception ) {
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            // Failure responses carry null instead of a list. Entries added to failedEmployeeList
            // before the exception stay there.
            objResponse = new inviteNewUserResponse(objError, null);
        } catch ( Exception exception ) {
            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new inviteNewUserResponse(objError, null);
            exception.printStackTrace();
        }
        return objResponse;
    }
    
}
