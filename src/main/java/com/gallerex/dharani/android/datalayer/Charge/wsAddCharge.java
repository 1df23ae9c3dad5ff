/*
 * Sends an add-charge request to the server and turns the JSON reply into an addChargeResponse.
 * Network and parsing failures are not thrown to the caller; they are folded into a clsError
 * carried by the returned response.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCharge {

    public addChargeResponse AddChargeToServer(addChargeRequest objAddCaseRequest) {
        JSONObject objJSONResponse = null;
        JSONArray caseIDsJSONArray = null;
        int[] caseIDsArray=null;
        String[] caseUpdatedTimestamp = null;
        String strResponse = "";
        clsError objError = null;

        addChargeResponse objAddCaseResponse = null;

        try {


            // Blocks until the addCharge web call returns; a null result is treated as a failure
            // to reach the server.
            strResponse = WebServiceCall.getResponseWithWSRequest(objAddCaseRequest.getRequestXml(), "addCharge",false);

            if (strResponse != null) {
                objJSONResponse = new JSONObject(strResponse);

                JSONObject errorJSONObj = objJSONResponse.getJSONObject("objError");

                // objError must be present; a missing key makes the JSON getters throw, which the
                // generic catch reports as a connection error.
                objError = new clsError(errorJSONObj.getInt("errorCode"), errorJSONObj.getString("errorDescription"), errorJSONObj.getBoolean("recordsComplete"));

                // IDs and timestamps are read only for error codes 1 and 2; for any other code the
                // response carries null arrays.
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    caseIDsJSONArray = objJSONResponse.getJSONArray("chargeIDsArray");

                    if (caseIDsJSONArray != null) {
                        caseIDsArray = new int[caseIDsJSONArray.length()];
                        caseUpdatedTimestamp = new String[caseIDsJSONArray.length()];

                        for (int iCtr = 0; iCtr < caseIDsJSONArray.length(); iCtr++) {
                            // Both arrays are filled from the same JSON element, so index i of
                            // each refers to the same charge.
                            caseIDsArray[iCtr] = caseIDsJSONArray.getJSONObject(iCtr).getInt("ChargeID");
                            caseUpdatedTimestamp[iCtr] = caseIDsJSONArray.getJSONObject(iCtr).getString("chargeUpdatedTimestamp");
                        }
                    }
                }


            } else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
            }

            objAddCaseResponse = new addChargeResponse(caseIDsArray, objError,caseUpdatedTimestamp);
        } catch (SocketTimeoutException stex) {
            // A timeout is reported with code 10000 and a separate message, distinct from code 0
            // used for other failures.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.approxTimeforServerResponse), true);
            objAddCaseResponse = new addChargeResponse(null, objError,null);
        } catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
            objAddCaseResponse = new addChargeResponse(null, objError,null);
            e.printStackTrace();
        }

        return objAddCaseResponse;

    }
}
