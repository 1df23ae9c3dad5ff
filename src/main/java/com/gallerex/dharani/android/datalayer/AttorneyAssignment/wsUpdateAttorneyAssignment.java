/*
 * Sends an attorney-assignment update request and converts the server's JSON reply into an
 * updateAttorneyAssignmentResponse. It follows the same path as the add call: the request supplies
 * the XML, WebServiceCall posts it to the updateAttorneyAssignment service, objError becomes a
 * clsError, and on codes 1 or 2 the returned IDs are unpacked. Unlike the add call, it keeps only
 * the IDs and no timestamps.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateAttorneyAssignment {
    public updateAttorneyAssignmentResponse updateAttorneyAssignmentToServer (updateAttorneyAssignmentRequest PassedObj){
        JSONObject restJsonObj = null;
        JSONObject objErrorJsonObj = null;
        updateAttorneyAssignmentResponse attorneyAssignmentResponse;
        JSONArray jsnarray;

        try{
            String strXML = PassedObj.getRequestXml();
            String service_url = "updateAttorneyAssignment";
            String strRestWsResponse = WebServiceCall.getResponseWithWSRequest(strXML, service_url, false);
            if (strRestWsResponse != null) {
                restJsonObj =new JSONObject(strRestWsResponse);
                objErrorJsonObj= restJsonObj.getJSONObject("objError");
                clsError restObjError=new clsError(objErrorJsonObj.getInt("errorCode"),objErrorJsonObj.getString("errorDescription")
                        ,objErrorJsonObj.getBoolean("recordsComplete"));

                int[] attorneyAssignmentIdArray = null;
                // IDs are read only for codes 1 and 2; any other code returns the server's error
                // with a null ID array.
                if(restObjError.errorCode == 1 || restObjError.errorCode == 2)
                {
                    // A missing key makes getJSONArray throw, which lands in the generic catch and
                    // replaces the server's code with connection error 0.
                    jsnarray = restJsonObj.getJSONArray("attorneyAssignmentIDsArray");
                    if(jsnarray!=null)

                    {
                        attorneyAssignmentIdArray = new int[jsnarray.length()];
                        for(int i=0;i<jsnarray.length();i++)
                        {
                            // Each entry must be an object holding an integer
                            // AttorneyAssignmentID; any other shape throws and is likewise
                            // reported as a connection error.
                            attorneyAssignmentIdArray[i] = jsnarray.getJSONObject(i).getInt("AttorneyAssignmentID");
                        }
                    }
                }
                attorneyAssignmentResponse = new updateAttorneyAssignmentResponse( attorneyAssignmentIdArray,restObjError);
            } else {
                clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
                attorneyAssignmentResponse = new updateAttorneyAssignmentResponse(null, ObjError);
            }
        } catch (SocketTimeoutException e) {
            // Timeouts use error code 10000 so callers can tell them apart from other failures,
            // which use 0.
            clsError ObjError = new clsError(10000, SharedVariables.globalContext.getString(R.string.strErrorInternetTimeOut), true);
            attorneyAssignmentResponse = new updateAttorneyAssignmentResponse(null, ObjError);
        } catch (Exception e) {
            e.printStackTrace();
            clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
            attorneyAssignmentResponse = new updateAttorneyAssignmentResponse(null, ObjError);
        }
        return attorneyAssignmentResponse;
    }
}
