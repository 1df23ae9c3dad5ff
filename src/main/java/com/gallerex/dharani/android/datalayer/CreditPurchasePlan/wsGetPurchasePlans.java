/*
 * Sends a getPurchasePlans request through WebServiceCall and turns the JSON reply into a
 * getPurchasePlansResponse. The reply's objError object becomes a clsError, and its
 * arrayOfPurchasePlans array is passed on as it is. A null reply, a socket timeout or any other
 * exception each yields a response whose error text comes from string resources and whose plans
 * array is null.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetPurchasePlans {

    public static final String TAG = "wsGetPurchasePlans";

    public getPurchasePlansResponse getPurchasePlans(getPurchasePlansRequest objGetPurchasePlansRequest)
    {

        getPurchasePlansResponse objGetPurchasePlansResponse = null;
        clsError objError;
        JSONArray arrayOfPurchasePlans=null;

        try {

            // Sends the request's XML under the operation name getPurchasePlans. A null result is
            // handled by the else branch below.
            String resultJsonStr = WebServiceCall.getResponseWithWSRequest(
                    objGetPurchasePlansRequest.getXml(),"getPurchasePlans",false)  ;

            if(resultJsonStr != null) {

                JSONObject jsonObject = new JSONObject(resultJsonStr);

                // If objError or any of its three keys is missing, these calls throw, which sends
                // control to the general catch.
                JSONObject jsonErrorObject = jsonObject.getJSONObject("objError");
                objError = new clsError(jsonErrorObject.getInt("errorCode"),
                        jsonErrorObject.getString("errorDescription"),
                        jsonErrorObject.getBoolean("recordsComplete"));

                // optJSONArray returns null instead of throwing when the key is absent or does not
                // hold an array.
                arrayOfPurchasePlans = jsonObject.optJSONArray("arrayOfPurchasePlans");

                objGetPurchasePlansResponse = new getPurchasePlansResponse(objError,arrayOfPurchasePlans);

            }
            else{

                // A null reply gets code 0, the generic error text and true as the third argument.
                objError = new clsError(0,
                        SharedVariables.globalContext.getString(R.string.error_msg), true);

                objGetPurchasePlansResponse = new getPurchasePlansResponse(objError,arrayOfPurchasePlans);

            }

        }catch(SocketTimeoutException e){

            // A timeout is reported with code 10000 and the time-out message. This catch must come
            // before the general one, because Java rejects a subclass catch placed after its
            // superclass.
            e.printStackTrace();

            objError = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.error_server_time_out_msg), true);

            objGetPurchasePlansResponse = new getPurchasePlansResponse(objError,arrayOfPurchasePlans);
        }
        catch(Exception  ex)
        {
            ex.printStackTrace();

            // Any other failure, including malformed JSON, maps to code 0 with the generic
            // message.
            objError = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.error_msg), true);

            objGetPurchasePlansResponse = new getPurchasePlansResponse(objError,arrayOfPurchasePlans);
        }

        return objGetPurchasePlansResponse;
    }

}
