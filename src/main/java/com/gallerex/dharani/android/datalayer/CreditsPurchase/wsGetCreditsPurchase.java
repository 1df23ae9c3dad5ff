/*
 * Sends the request XML to the getFirmCreditPurchaseInfo web method and turns the JSON reply into
 * a getCreditsPurchaseResponse. Every path returns a response object, and failures become an error
 * status instead of an exception.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetCreditsPurchase {

    public static final String TAG = "wsGetCreditsPurchase";

    public getCreditsPurchaseResponse getCreditsPurchase(getCreditsPurchaseRequest request) {

        JSONArray arrayOfPurchasedCredits = null;

        getCreditsPurchaseResponse objResponse = null;

        try {

            //API Call
            String response = WebServiceCall.getResponseWithWSRequest(request.getXml(), "getFirmCreditPurchaseInfo", false);

            JSONObject jsonResponseObject = new JSONObject(response);

            //Below code will get us info regarding the correctness of the entire service
            JSONObject objError = jsonResponseObject.getJSONObject("objError");

            clsError error = new clsError(objError.getInt("errorCode"), objError.getString("errorDescription"), objError.getBoolean("recordsComplete"));

            // optJSONArray returns null instead of throwing when the key is absent or does not
            // hold an array.
            arrayOfPurchasedCredits = jsonResponseObject.optJSONArray("arrayOfFirmCreditPurchases");

            objResponse = new getCreditsPurchaseResponse(error,arrayOfPurchasedCredits);

        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            // A timeout is reported with code 10000 and a message from a string resource; the
            // array is still null here because every step that can throw comes before it is
            // assigned.
            clsError error = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objResponse = new getCreditsPurchaseResponse(error,arrayOfPurchasedCredits);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other failure, such as malformed JSON, is reported with code 0.
            clsError error = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new getCreditsPurchaseResponse(error,arrayOfPurchasedCredits);
        }

        return objResponse;
    }

}
