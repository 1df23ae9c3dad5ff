/*
 * Sends a delete-employee request and turns the server's JSON reply into a deleteEmployeeResponse.
 * The request XML goes to WebServiceCall under the operation name "deleteEmployee". The objError
 * block and the employeeUpdatedTimestamp are then read from the reply. A timeout or any other
 * exception is turned into a local clsError instead of being thrown, so callers always receive a
 * response object.
 */
package com.gallerex.dharani.android.datalayer.Employee.DeleteEmployee;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsDeleteEmployee {
    
    public deleteEmployeeResponse deleteEmployeeRequest(deleteEmployeeRequest objRequest) {
        
        deleteEmployeeResponse objResponse;
        // Starts as null so the catch blocks can tell whether the server's error block was already
        // parsed before the failure.
        clsError objError = null;
        String employeeUpdatedTimestamp = null;
        
        try {
            
            String strRequest = objRequest.getRequestXML();
            
            String strResponse = WebServiceCall.getResponseWithWSRequest(strRequest, "deleteEmployee", false);
            
            JSONObject objJsonResponse = new JSONObject(strResponse);
            
            JSONObject objErrorJSON = objJsonResponse.getJSONObject("objError");
            
            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));
            
            // getString throws when the key is missing. The Exception handler then keeps the
            // server's already-parsed objError and only drops the timestamp.
            employeeUpdatedTimestamp = objJsonResponse.getString("employeeUpdatedTimestamp");
            
            objResponse = new deleteEmployeeResponse(objError, employeeUpdatedTimestamp);
            
        } catch ( SocketTimeoutException exception ) {
            exception.printStackTrace();
            if(objError == null) {
                // Code 10000 marks a timeout. The message text comes from an app string resource
                // looked up through the shared global context.
                objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            }
            objResponse = new deleteEmployeeResponse(objError, null);
        } catch ( Exception exception ) {
            exception.printStackTrace();
            if(objError == null) {
                // Code 0 marks any other failure, such as a network error or malformed JSON, when
                // no server error block was parsed first.
                objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            }
            objResponse = new deleteEmployeeResponse(objError, null);
            
        }
        return objResponse;
    }
}
