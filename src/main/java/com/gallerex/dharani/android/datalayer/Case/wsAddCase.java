/*
 * Sends an add-case request to the web service and turns the reply into an addCaseResponse. The
 * request XML goes out through WebServiceCall under the addCase operation, and the objError in the
 * JSON reply becomes a clsError. When that error code is 1 or 2, the returned case IDs and their
 * updated timestamps are read into two parallel arrays. For a null reply, a timeout or a parsing
 * failure, the method returns a response carrying an error instead of throwing.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCase {

    public wsAddCase() {

    }



    public addCaseResponse AddCasesToServer(addCaseRequest caseRequest) {
        addCaseResponse TempResponse;
        try {

            Boolean isDebugLogEnabled = false;
            String strResponse = WebServiceCall.getResponseWithWSRequest(caseRequest.getRequestXml(), "addCase", isDebugLogEnabled);

            // A null reply is treated as no data: error code 0 with the flag set, and no IDs or
            // timestamps.
            if (strResponse == null) {
                clsError TempError = new clsError(0, SharedVariables.globalContext.getString(R.string.no_data_exception), true);
                TempResponse = new addCaseResponse(null, TempError,null);
            } else {

                JSONObject root = new JSONObject(strResponse);

                // A reply without objError, or with any of its three fields missing, throws a
                // JSONException and ends in the general catch below.
                JSONObject errorObj = root.getJSONObject("objError");
                clsError TempError = new clsError(errorObj.getInt("errorCode"), errorObj.getString("errorDescription"), errorObj.getBoolean("recordsComplete"));
                System.out.println("Error obj : " + TempError);
                int[] tempCasesArray = null;
                String []caseUpdatedTimestamp = null;
                // Only codes 1 and 2 carry results; with any other code both arrays stay null.
                if (TempError.errorCode == 1 || TempError.errorCode == 2)
                {
                    // getJSONArray throws when casesIDsArray is absent, which also ends in the
                    // general catch.
                    JSONArray tempJSONArray = root.getJSONArray("casesIDsArray");
                    if (tempJSONArray != null) {
                        tempCasesArray = new int[tempJSONArray.length()];
                        caseUpdatedTimestamp = new String[tempJSONArray.length()];
                        for (int count = 0; count < tempJSONArray.length(); count++) {
                            // Index count of both arrays comes from the same JSON object, so each
                            // ID stays paired with its timestamp. A reply holding three objects
                            // gives both arrays length 3.
                            tempCasesArray[count] = tempJSONArray.getJSONObject(count).getInt("CaseID");
                            caseUpdatedTimestamp[count] = tempJSONArray.getJSONObject(count).getString("caseUpdatedTimestamp");
                        }
                    }
                }
                TempResponse = new addCaseResponse(tempCasesArray, TempError,caseUpdatedTimestamp);
            }
        } catch (SocketTimeoutException e1) {
            clsError TempError = new clsError(10000, SharedVariables.globalContext.getString(R.string.time_out_exception), true);
            TempResponse = new addCaseResponse(null, TempError,null);
        } catch (Exception e) {
            clsError TempError = new clsError(0, SharedVariables.globalContext.getString(R.string.no_data_exception), true);
            TempResponse = new addCaseResponse(null, TempError,null);
            e.printStackTrace();
        }

        return TempResponse;


    }
}
