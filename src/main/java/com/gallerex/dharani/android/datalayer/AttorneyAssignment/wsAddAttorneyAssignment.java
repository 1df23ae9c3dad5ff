/*
 * Sends an attorney-assignment add request to the server and turns the JSON reply into an
 * addAttorneyAssignmentResponse. The request object supplies the XML body, WebServiceCall posts it
 * to the addAttorneyAssignment service, and the reply's objError block becomes a clsError. On
 * error code 1 or 2 the reply's ID list is unpacked into two parallel arrays. Every other outcome,
 * including a null reply or an exception, yields a response whose arrays are null.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddAttorneyAssignment {
    public addAttorneyAssignmentResponse AddAttorneyToServer(addAttorneyAssignmentRequest PassedObj) {
        JSONObject restJsonObj = null;
        JSONObject objErrorJsonObj = null;
        addAttorneyAssignmentResponse attorneyAssignmentResponse;
        JSONArray jsnarray;

        try {
            String strXML = PassedObj.getRequestXml();
            String service_url = "addAttorneyAssignment";

            // A null reply is handled in the else branch as a connection failure with error code
            // 0.
            String strRestWsResponse = WebServiceCall.getResponseWithWSRequest(strXML, service_url, false);
            if (strRestWsResponse != null) {
                restJsonObj =new JSONObject(strRestWsResponse);
                objErrorJsonObj= restJsonObj.getJSONObject("objError");
                clsError restObjError=new clsError(objErrorJsonObj.getInt("errorCode"),objErrorJsonObj.getString("errorDescription")
                        ,objErrorJsonObj.getBoolean("recordsComplete"));


                int[] attorneyAssignmentIdArray = null;
                String[] attorneyAssignmentUpdatedTimestampArray = null;
                // Only codes 1 and 2 carry IDs; for any other code both arrays stay null and the
                // server's error is still returned.
                if(restObjError.errorCode == 1 || restObjError.errorCode == 2)
                {
                    // getJSONArray throws when the key is missing, so that case reaches the
                    // generic catch and is reported as a connection error rather than with the
                    // server's code.
                    jsnarray = restJsonObj.getJSONArray("attorneyAssignmentIDsArray");
                    if(jsnarray!=null)

                    {
                        attorneyAssignmentIdArray = new int[jsnarray.length()];
                        attorneyAssignmentUpdatedTimestampArray = new String[jsnarray.length()];
                        for(int i=0;i<jsnarray.length();i++)
                        {
                            // Element i of both arrays comes from the same JSON object, so an ID
                            // and its timestamp share an index; a reply with three entries gives
                            // two arrays of length 3.
                            attorneyAssignmentIdArray[i] = jsnarray.getJSONObject(i).getInt("AttorneyAssignmentID");
                            attorneyAssignmentUpdatedTimestampArray[i]=jsnarray.getJSONObject(i).getString("attorneyAssignmentUpdatedTimestamp");
                        }
                    }
                }
                attorneyAssignmentResponse = new addAttorneyAssignmentResponse( attorneyAssignmentIdArray,restObjError, attorneyAssignmentUpdatedTimestampArray);
            } else {
                clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
                attorneyAssignmentResponse = new addAttorneyAssignmentResponse(null, ObjError, null);
            }
        } catch (SocketTimeoutException e) {
            // Timeouts get error code 10000 and the time-out message, which keeps them apart from
            // other failures, which use code 0.
            clsError ObjError = new clsError(10000, SharedVariables.globalContext.getString(R.string.strErrorInternetTimeOut), true);
            attorneyAssignmentResponse = new addAttorneyAssignmentResponse(null, ObjError, null);
        } catch (Exception e) {
            clsError ObjError = new clsError(0, SharedVariables.globalContext.getString(R.string.strErrorInternetConnection), true);
            attorneyAssignmentResponse = new addAttorneyAssignmentResponse(null, ObjError, null);
            e.printStackTrace();
        }
        return attorneyAssignmentResponse;
    }

}
