/*
 * Sends a getCredits request and returns the server's error block with the arrayOfCredits JSON
 * array left unparsed for the caller. A null reply, a timeout (code 10000) or any other exception
 * (code 0) produces a locally built error instead.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCredits {

    /**
     * Both fields live on the instance rather than in getCredits, so one wsGetCredits object
     * carries them from one call to the next.
     */
    getCreditsResponse objGetCreditsResponse = null;
    JSONArray respJsonArray = null;

    public getCreditsResponse getCredits(getCreditsRequest requestObject){
        try{
            clsError error;
            String strRtnDatas = WebServiceCall.getResponseWithWSRequest(requestObject.getXml(), "getCredits", false);
            if(strRtnDatas != null){
                JSONObject jObject = new JSONObject(strRtnDatas);
                JSONObject objError = jObject.getJSONObject("objError");
                error = new clsError(objError.getInt("errorCode"), objError.getString("errorDescription"), objError.getBoolean("recordsComplete"));
                // optJSONArray returns null when arrayOfCredits is absent or not an array, so the
                // response can carry a null array even when the reply parsed.
                respJsonArray = jObject.optJSONArray("arrayOfCredits");
                objGetCreditsResponse = new getCreditsResponse(error, respJsonArray);
            }else{
                error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
                // respJsonArray here holds null on a fresh instance, or the array from an earlier
                // call on a reused one.
                objGetCreditsResponse = new getCreditsResponse(error, respJsonArray);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            clsError error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objGetCreditsResponse = new getCreditsResponse(error, respJsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objGetCreditsResponse = new getCreditsResponse(error, respJsonArray);
        }
        return objGetCreditsResponse;
    }

}
