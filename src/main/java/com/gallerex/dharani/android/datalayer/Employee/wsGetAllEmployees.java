/*
 * Fetches the employee list from the server. The error/status block is always parsed, and the
 * employeesArray is kept only when the error code is 1. A timeout or any other failure also marks
 * the shared sync state as stopped and failed. One getAllEmployeesResponse is built at the end
 * from whatever array and error were obtained.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetAllEmployees {
    
    //-------------------------------------------
    // Method to Get All Employees from Server
    //-------------------------------------------
    
    public getAllEmployeesResponse getAllV303Employees(getAllEmployeesRequest objRequest) {
        getAllEmployeesResponse objResponse ;
        clsError objError;
        // Stays null unless the server reports code 1 and includes the array, so callers receive
        // null on every other path.
        JSONArray arrEmployees = null ;
        
        try {
            String strRequest = objRequest.getRequestXml() ;
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "getAllEmployees", false) ;
            
            JSONObject objJsonResponse = new JSONObject(strResponse) ;
            
            JSONObject objErrorJSON = objJsonResponse.getJSONObject("objError");
            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));
            
            // optJSONArray yields null rather than throwing when the key is absent, even when the
            // code is 1.
            if(objError.errorCode == 1) {
                arrEmployees = objJsonResponse.optJSONArray("employeesArray") ;
            }

        } catch ( SocketTimeoutException timeout ) {

            // Failure clears syncInProgress and sets doesSyncFailed, so shared sync state reflects
            // the failed fetch.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            // Code 10000 marks a timeout. Code 0 below covers every other exception.
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true) ;
        } catch (Exception objException) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true) ;
            objException.printStackTrace() ;
        }
        
        // Built after the try block, so success and both failure paths share this single
        // construction.
        objResponse = new getAllEmployeesResponse(arrEmployees, objError) ;
        
        return objResponse ;
    }
}
