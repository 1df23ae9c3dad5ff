/*
 * Sends a buyCredits request and returns the server's error block together with availableCredits
 * from the reply. Every path returns a buyCreditsResponse: a null reply or an exception produces a
 * locally built clsError, with code 10000 for a socket timeout and 0 otherwise.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsBuyCredits {
    public static final String TAG = "wsBuyCredits";

    public buyCreditsResponse buyCredits(buyCreditsRequest requestObject){
        buyCreditsResponse respBuyCredits = null;
        long availableCredits = 0;
        try {
            String strRtnDatas = WebServiceCall.getResponseWithWSRequest(requestObject.getXml(), "buyCredits", false);
            if (strRtnDatas != null) {
                JSONObject jObject = new JSONObject(strRtnDatas);
                JSONObject objError = jObject.getJSONObject("objError");

                clsError error = new clsError(objError.getInt("errorCode"), objError.getString("errorDescription"), objError.getBoolean("recordsComplete"));
                // optLong gives 0 when availableCredits is absent or not a number, so 0 can mean
                // either no credits or no value sent.
                availableCredits = jObject.optLong("availableCredits");
                respBuyCredits = new buyCreditsResponse(error, availableCredits);
            } else {
                clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
                respBuyCredits = new buyCreditsResponse(error, 0L);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            clsError error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            // availableCredits is still 0 here unless the reply had already been parsed before the
            // exception.
            respBuyCredits = new buyCreditsResponse(error, availableCredits);
        } catch (Exception e) {
            e.printStackTrace();
            clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            respBuyCredits = new buyCreditsResponse(error, availableCredits);
        }
        return respBuyCredits;
    }

}
