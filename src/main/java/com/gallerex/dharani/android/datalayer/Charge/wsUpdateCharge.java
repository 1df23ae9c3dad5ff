/*
 * Sends a batch of charges to the server's updateCharge call and reads back, for each, its charge
 * ID and updated timestamp. Failures are returned, not thrown: a null reply, a timeout or any
 * other exception becomes a clsError in the updateChargeResponse.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateCharge {

    public updateChargeResponse updateChargeToServer(updateChargeRequest objUpdChargeRequest) {
        JSONObject objJSONResponse = null;
        JSONArray objChargeIDsJSONArray = null;
        int[] objChargeIDsArray = null;
        String[] objChargeUpdatedTimestamp = null;
        String strResponse = "";
        clsError objError = null;
        updateChargeResponse objUpdChargeResponse = null;

        try {
            // The request body comes from getRequetXml, so the list in objUpdChargeRequest must
            // not be null.
            strResponse = WebServiceCall.getResponseWithWSRequest(objUpdChargeRequest.getRequetXml(), "updateCharge",false);

            if (strResponse != null) {
                objJSONResponse = new JSONObject(strResponse);
                JSONObject errorJSONObj = objJSONResponse.getJSONObject("objError");
                objError = new clsError(errorJSONObj.getInt("errorCode"), errorJSONObj.getString("errorDescription"), errorJSONObj.getBoolean("recordsComplete"));

                // Codes 1 and 2 both carry ID results; with any other code the arrays stay null,
                // so callers must check objError before reading them.
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    // getJSONArray throws when the key is missing, which the generic catch turns
                    // into a code 0 error.
                    objChargeIDsJSONArray = objJSONResponse.getJSONArray("chargeIDsArray");
                    if (objChargeIDsJSONArray != null) {
                        objChargeIDsArray = new int[objChargeIDsJSONArray.length()];
                        objChargeUpdatedTimestamp = new String[objChargeIDsJSONArray.length()];
                        for (int iCtr = 0; iCtr < objChargeIDsJSONArray.length(); iCtr++) {
                            // Each element supplies both values, keeping the two arrays aligned by
                            // index; an element without ChargeID or chargeUpdatedTimestamp throws
                            // and discards the whole batch result.
                            objChargeIDsArray[iCtr] = objChargeIDsJSONArray.getJSONObject(iCtr).getInt("ChargeID");
                            objChargeUpdatedTimestamp[iCtr] = objChargeIDsJSONArray.getJSONObject(iCtr).getString("chargeUpdatedTimestamp");

                        }
                    }
                }
            } else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
            }

            objUpdChargeResponse = new updateChargeResponse(objChargeIDsArray, objError,objChargeUpdatedTimestamp);
        } catch (SocketTimeoutException stex) {
            // Timeout replies get code 10000, other exceptions code 0; both return null arrays.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.approxTimeforServerResponse), true);
            objUpdChargeResponse = new updateChargeResponse(null, objError,null);
        } catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.cannotConnectServer), true);
            objUpdChargeResponse = new updateChargeResponse(null, objError,null);
            e.printStackTrace();
        }


        return objUpdChargeResponse;
    }
}
