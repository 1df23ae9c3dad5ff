/*
 * Calls the "getMemos" web service with the request XML and wraps the reply in a getMemosResponse.
 * The memo array is taken only when the server's error code is 1. A timeout or any other exception
 * is mapped to a local clsError, so a response object is always returned.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetMemos {
    public getMemosResponse getMemosFromServer(getMemosRequest objRequest) {
        String responseStr;
        clsError objError;
        getMemosResponse response = null;
        JSONArray jsonArray=null;
        try
        {
            responseStr = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(),
                    "getMemos", false);

            JSONObject jsonObj = new JSONObject(responseStr);

            //"objError": {"errorCode": 0,"errorDescription": "NA","recordsComplete": true}
            JSONObject objJSON = jsonObj.getJSONObject("objError");
            objError = new clsError(objJSON.getInt("errorCode"),objJSON.getString("errorDescription"), objJSON.getBoolean("recordsComplete"));

            // optJSONArray returns null when memosArray is absent, so code 1 without the array
            // still produces a response with a null array.
            if(objError.errorCode==1)
                jsonArray = jsonObj.optJSONArray("memosArray");

            response = new getMemosResponse(jsonArray, objError);
        }catch (SocketTimeoutException s) {
            // A timeout is reported as error code 10000 with the localized timed-out message,
            // matching wsAddMemo.
            objError=new clsError(10000, SharedVariables.globalContext
                    .getString(R.string.MES_CONNECTION_TIMED_OUT),true);
            response = new getMemosResponse(jsonArray, objError);
        }catch(Exception e) {
            // Any other exception becomes error code 0 with the generic exception message.
            objError=new clsError(0, SharedVariables.globalContext
                    .getString(R.string.MES_EXCEPTION_OCCURRED), true);
            response = new getMemosResponse(jsonArray, objError);
            e.printStackTrace();
        }
        return response;
    }
}
