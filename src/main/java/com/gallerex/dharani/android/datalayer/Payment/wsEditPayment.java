/*
 * Sends the edit-payment XML to the editPayment service and parses the JSON reply into an
 * editPaymentResponse, turning exceptions into error responses.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsEditPayment {
    public editPaymentResponse editPayment(editPaymentRequest objReq) {
        editPaymentResponse objResp = null;
        String responseString = null;
        try {
            responseString = WebServiceCall.getResponseWithWSRequest(objReq.getXml(),
                    "editPayment", false);

            JSONObject jsonobj = new JSONObject(responseString);
            JSONObject objErrorJSON = jsonobj.getJSONObject("objError");
            clsError objError=null;
            if(objErrorJSON!=null)
                objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            // All four values are read with throwing getters, so a reply missing
            // paymentUpdatedTimestamp, invoiceStatus or invoiceUpdatedTimestamp falls to the
            // general catch even when objError was present; the invoiceStatus key feeds
            // invoiceStatausID.
            objResp = new editPaymentResponse(objError, jsonobj.getString("paymentUpdatedTimestamp"), jsonobj.getInt("invoiceStatus"), jsonobj.getString("invoiceUpdatedTimestamp"));
        } catch (SocketTimeoutException ex) {
            // Timeouts become error code 10000 and must be caught before Exception; the three data
            // fields are then null.
            clsError objErrorTemp = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.iSocket_TimeOut_err_msg), true);
            objResp = new editPaymentResponse(objErrorTemp, null, null, null);
            ex.printStackTrace();
        } catch (Exception ex) {
            // Every other failure becomes error code 0 with the generic message.
            clsError objErrorTemp = new clsError(0,
                    SharedVariables.globalContext.getString(R.string.iSoomethingWentWrong_err_msg), true);
            objResp = new editPaymentResponse(objErrorTemp, null, null, null);
            ex.printStackTrace();
        }
        return objResp;
    }
}
