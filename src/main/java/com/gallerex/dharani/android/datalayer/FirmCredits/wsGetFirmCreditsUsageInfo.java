/*
 * Fetches credit usage entries: the request XML goes through WebServiceCall under the name
 * getFirmCreditsUsageInfo, and the JSON reply's objError and arrayOfFirmCreditsUsageInfo go into a
 * response. No exception escapes; a timeout and every other failure each become a response with a
 * fixed error and a null array, so callers check objError before reading the array.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFirmCreditsUsageInfo {
    public static final String TAG = "wsGetCreditsUsageInfo";

    public getFirmCreditsUsageInfoResponse getFirmCreditsUsageInfo(getFirmCreditsUsageInfoRequest objRequest) {
        getFirmCreditsUsageInfoResponse objResponse;
        clsError objError1;
        JSONArray jsonArrayOfFirmCreditUsageInfo = null;
        try {
            String str = objRequest.getXml();
            String strResult = WebServiceCall.getResponseWithWSRequest(str, "getFirmCreditsUsageInfo", false);
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObjectError = jsonObject.getJSONObject("objError");
            // A missing error key throws JSONException here, so the reply must carry a complete
            // objError even when it has no entries.
            objError1 = new clsError(jsonObjectError.getInt("errorCode"), jsonObjectError.getString("errorDescription"), jsonObjectError.getBoolean("recordsComplete"));
            // Unlike the error fields, optJSONArray returns null instead of throwing when the key
            // is absent or not an array, so such a reply still succeeds with a null array.
            jsonArrayOfFirmCreditUsageInfo = jsonObject.optJSONArray("arrayOfFirmCreditsUsageInfo");

            objResponse = new getFirmCreditsUsageInfoResponse(objError1, jsonArrayOfFirmCreditUsageInfo);
        } catch (SocketTimeoutException ex) { //Connection issue
            ex.printStackTrace();
            objError1 = new clsError(10000, SharedVariables.globalContext.getString(R.string.android_strNetworkConnectionIssue), true);
            objResponse = new getFirmCreditsUsageInfoResponse(objError1, jsonArrayOfFirmCreditUsageInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            objError1 = new clsError(0, SharedVariables.globalContext.getString(R.string.commons_strNoRecordsFound), true);
            objResponse = new getFirmCreditsUsageInfoResponse(objError1, jsonArrayOfFirmCreditUsageInfo);
        }
        return objResponse;
    }
}
