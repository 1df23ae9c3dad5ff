/*
 * Fetches attorney assignments from the server and wraps the raw JSON array together with the
 * server's error status. The request's XML goes to the getAttorneyAssignments service through
 * WebServiceCall, and the objError block becomes a clsError. The assignments array is handed on
 * unparsed for the caller to read.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetAttorneyAssignments {

    public getAttorneyAssignmentsResponse GetAttorneyAssignmentsFromServer(getAttorneyAssignmentsRequest PassedObj) {

        JSONObject restJsonObj;
        JSONObject objErrorJsonObj;
        JSONArray jsonArray=null;
        getAttorneyAssignmentsResponse ObjReturn;
        try {
            String strXML = PassedObj.getRequestXml();
            String service_url = "getAttorneyAssignments";

            String strRestWsResponse = WebServiceCall.getResponseWithWSRequest(strXML, service_url, false);

            if (strRestWsResponse != null) {
                restJsonObj =new JSONObject(strRestWsResponse);
                objErrorJsonObj= restJsonObj.getJSONObject("objError");
                clsError restObjError=new clsError(objErrorJsonObj.getInt("errorCode"),
                        objErrorJsonObj.getString("errorDescription")
                        ,objErrorJsonObj.getBoolean("recordsComplete"));
                // The array is read only for error code 1. optJSONArray returns null instead of
                // throwing when the key is absent, so a code-1 reply without the array still
                // yields the server's error with a null array.
                if (restObjError.errorCode == 1)
                    jsonArray = restJsonObj.optJSONArray("attorneyAssignmentsArray");
                ObjReturn = new getAttorneyAssignmentsResponse (jsonArray, restObjError);
            }
            else {
                // A null reply is reported as a connection failure with error code 0.
                clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
                ObjReturn = new getAttorneyAssignmentsResponse(null, ObjError);
            }
        } catch (SocketTimeoutException e) {
            clsError ObjError = new clsError(10000, SharedVariables.globalContext.getString(R.string.strErrorInternetTimeOut), true);
            // jsonArray is passed as it stands, which is null unless the failure happened after
            // the array was read.
            ObjReturn = new getAttorneyAssignmentsResponse(jsonArray, ObjError);
        } catch (Exception e) {
            clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
            ObjReturn = new getAttorneyAssignmentsResponse(jsonArray, ObjError);
            e.printStackTrace();
        }
        return ObjReturn;
    }
}
