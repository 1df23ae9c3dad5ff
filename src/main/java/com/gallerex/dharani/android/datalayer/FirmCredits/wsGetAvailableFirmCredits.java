/*
 * Fetches the available credit count: the request XML goes through WebServiceCall under the name
 * getAvailableFirmCredits, and the JSON reply's objError and availableCredits are packed into a
 * response. No exception escapes; a timeout and every other failure each become a response with a
 * fixed error and a null credit.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsGetAvailableFirmCredits {
    public static final String TAG = "wsGetAvleFirmCredits";

    public getAvailableFirmCreditsResponse getAvailableCredits(getAvailableFirmCreditsRequest objRequest) {
        getAvailableFirmCreditsResponse objResponse;
        clsError objError1;
        Long availableCredit = null;

        try {
            String str = objRequest.getXml();
            String strResult = WebServiceCall.getResponseWithWSRequest(str, "getAvailableFirmCredits", false);
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObjectError = jsonObject.getJSONObject("objError");
            // A missing errorCode, errorDescription or recordsComplete key throws JSONException,
            // caught below, so a partial reply gets the generic error instead of a half-filled
            // response.
            objError1 = new clsError(jsonObjectError.getInt("errorCode"), jsonObjectError.getString("errorDescription"), jsonObjectError.getBoolean("recordsComplete"));
            // getLong also accepts a numeric string; if the key is missing or not numeric it
            // throws, availableCredit stays null and the catch replaces the error already built.
            availableCredit = jsonObject.getLong("availableCredits");

            objResponse = new getAvailableFirmCreditsResponse(objError1, availableCredit);
        } catch (SocketTimeoutException ex) { //Connection issue
            ex.printStackTrace();
            objError1 = new clsError(10000, SharedVariables.globalContext.getString(R.string.android_strNetworkConnectionIssue), true);
            objResponse = new getAvailableFirmCreditsResponse(objError1, availableCredit);
        } catch (Exception ex) {
            ex.printStackTrace();
            objError1 = new clsError(0, SharedVariables.globalContext.getString(R.string.commons_strNoRecordsFound), true);
            objResponse = new getAvailableFirmCreditsResponse(objError1, availableCredit);
        }
        return objResponse;
    }
}
