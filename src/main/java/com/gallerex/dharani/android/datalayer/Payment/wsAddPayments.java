/*
 * Sends an addPaymentsRequest to the addPayments service and turns the JSON reply into an
 * addPaymentsResponse. The error object is parsed first. The per-payment IDs and timestamps are
 * read only when errorCode is 1 or 2. Failures are folded into an error response instead of being
 * thrown.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddPayments {

    public addPaymentsResponse AddPaymentToServer(addPaymentsRequest objReq) {
        addPaymentsResponse objResp = null;
        String responseString = null;
        try {

            responseString = WebServiceCall.getResponseWithWSRequest(objReq.getRequestXml(),
                    "addPayments", false);

            JSONObject jsonobj = new JSONObject(responseString);
            JSONObject objErrorJSON = jsonobj.getJSONObject("objError");
            clsError objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            int[] paymentsID_TSArray=null;
            String[] paymentUpdatedTimestamp=null;


            // For any other code both arrays stay null in the response.
            if(objError.errorCode==1||objError.errorCode==2) {

                JSONArray jsonArray =jsonobj.getJSONArray("paymentsID_TSArray");

                if(jsonArray!=null) {

                    // The two arrays are parallel: index i holds the paymentID and
                    // paymentUpdatedTimestamp of the same JSON element.
                    paymentsID_TSArray =new int[jsonArray.length()];
                    paymentUpdatedTimestamp =new String[jsonArray.length()];

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        paymentsID_TSArray[i]= jsonArray.getJSONObject(i).getInt("paymentID");
                        paymentUpdatedTimestamp[i]=jsonArray.getJSONObject(i).getString("paymentUpdatedTimestamp");
                    }

                }
            }

            objResp = new addPaymentsResponse(paymentsID_TSArray, objError, paymentUpdatedTimestamp);
        } catch (SocketTimeoutException ex) {
            // A timeout is reported as error code 10000 with a localized message; this catch must
            // stay before the general one, since SocketTimeoutException is itself an Exception.
            clsError objErrorTemp = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.iSocket_TimeOut_err_msg), true);
            objResp = new addPaymentsResponse(null, objErrorTemp, null);
        } catch (Exception ex) {
            // Any other failure, including a missing JSON key or a malformed reply, becomes error
            // code 0 with no arrays.
            clsError objErrorTemp = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.iSoomethingWentWrong_err_msg), true);
            objResp = new addPaymentsResponse(null, objErrorTemp, null);
            ex.printStackTrace();
        }
        return objResp;
    }
}
