/*
 * Sends an add-memo request to the "addMemo" web service and turns the JSON reply into an
 * addMemoResponse. The reply's objError block is always parsed first. Only error codes 1 and 2
 * also read memoIDsArray into two parallel arrays of IDs and timestamp strings. A timeout or any
 * other exception is converted into a local clsError, so the method always returns a response and
 * never throws.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddMemo {
    public addMemoResponse AddMemoToServer(addMemoRequest objRequest)
    {
        int[] memoIDsArray = null;
        String[] memoUpdatedTimestampArray = null;
        String responseStr;
        clsError objError;
        addMemoResponse response;

        try {
            responseStr = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(),
                    "addMemo", false);

            // The reply must be a JSON object that includes objError. If the parse or the objError
            // lookup fails, control goes to the generic catch below.
            JSONObject jsonObj = new JSONObject(responseStr);

            //"objError": {"errorCode": 0,"errorDescription": "NA","recordsComplete": true}
            JSONObject objJSON = jsonObj.getJSONObject("objError");
            objError = new clsError(objJSON.getInt("errorCode"),objJSON.getString("errorDescription"),
                    objJSON.getBoolean("recordsComplete"));

            // Codes 1 and 2 carry the server-assigned IDs. Codes 0, 3, 4, 5 and any others leave
            // both arrays null.
            switch (objError.errorCode) {
                case 1 :
                case 2 :
                    JSONArray jsonArray = jsonObj.getJSONArray("memoIDsArray");
                    if(jsonArray != null) {
                        memoIDsArray = new int[jsonArray.length()];
                        memoUpdatedTimestampArray = new String[jsonArray.length()];
                        // Index i in both arrays describes the same JSON element, so
                        // memoIDsArray[i] and memoUpdatedTimestampArray[i] refer to the same memo.
                        for(int i=0;i<jsonArray.length();i++) {
                            memoIDsArray[i]=jsonArray.getJSONObject(i).getInt("MemoID");
                            memoUpdatedTimestampArray[i]=jsonArray.getJSONObject(i).getString("memoUpdatedTimestamp");
                        }
                    }
                    break;
                case 0:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    break;
            }
            response = new addMemoResponse(memoIDsArray, objError, memoUpdatedTimestampArray);

        }catch (SocketTimeoutException s) {
            // A timeout is reported with error code 10000 and the localized connection-timed-out
            // message.
            objError=new clsError(10000, SharedVariables.globalContext.
                    getString(R.string.MES_CONNECTION_TIMED_OUT),true);
            response = new addMemoResponse(null, objError, null);
        }catch(Exception e) {
            // Any other failure is reported with error code 0 and the generic exception message.
            // The result arrays are null in this case.
            objError=new clsError(0, SharedVariables.globalContext
                    .getString(R.string.MES_EXCEPTION_OCCURRED), true);
            response = new addMemoResponse(null, objError, null);
            e.printStackTrace();
        }
        return response;
    }
}
