/*
 * Sends an addCredits request built from the request's XML and turns the JSON reply into an
 * addCreditsResponse. On a reply, the objError block is parsed first; on error codes 1 or 2 the
 * creditsID_TSArray entries are split into parallel ID and timestamp arrays. A null reply, a
 * socket timeout or any other exception each still yields a response, carrying a locally built
 * clsError instead of a server one.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddCredits {

    public addCreditsResponse addCredits(addCreditsRequest requestObject){
        addCreditsResponse respCredits = null;
        String[] creditsUpdatedTimestamp = null;
        int[] creditsIDsArray = null;
        try {
            String strRtnDatas = WebServiceCall.getResponseWithWSRequest(requestObject.getXml(), "addCredits", false);
            if (strRtnDatas != null) {
                JSONObject jObject = new JSONObject(strRtnDatas);
                JSONObject objError = jObject.getJSONObject("objError");
                clsError error = new clsError(objError.getInt("errorCode"), objError.getString("errorDescription"), objError.getBoolean("recordsComplete"));
                // Codes 1 and 2 are the only ones whose ID and timestamp pairs are read; for any
                // other code both arrays stay null.
                if(error.errorCode == 1 || error.errorCode == 2){
                    JSONArray creditsArray = jObject.optJSONArray("creditsID_TSArray");
                    if(creditsArray != null){
                        creditsIDsArray = new int[creditsArray.length()];
                        creditsUpdatedTimestamp = new String[creditsArray.length()];
                        // Index i of both arrays comes from the same JSON element, so entry i
                        // pairs creditID with creditUpdatedTimestamp; a missing key throws and
                        // lands in the generic catch.
                        for(int i = 0; i<creditsArray.length(); i++){
                            creditsIDsArray[i] = creditsArray.getJSONObject(i).getInt("creditID");
                            creditsUpdatedTimestamp[i] = creditsArray.getJSONObject(i).getString("creditUpdatedTimestamp");
                        }
                    }
                }
                respCredits = new addCreditsResponse(error, creditsIDsArray, creditsUpdatedTimestamp);
            } else {
                clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
                respCredits = new addCreditsResponse(error, creditsIDsArray, creditsUpdatedTimestamp);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // A timeout is reported with error code 10000, distinct from the 0 used for a null
            // reply and other failures.
            clsError error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            respCredits = new addCreditsResponse(error, creditsIDsArray, creditsUpdatedTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
            clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            respCredits = new addCreditsResponse(error, creditsIDsArray, creditsUpdatedTimestamp);
        }
        return respCredits;
    }

}
