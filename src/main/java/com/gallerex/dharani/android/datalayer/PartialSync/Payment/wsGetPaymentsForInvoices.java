package com.gallerex.dharani.android.datalayer.PartialSync.Payment;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every failure is turned into a response with an error, so the method never returns null and
 * never throws.
 */
public class wsGetPaymentsForInvoices {
    /***************************************************************************************************
     *  Function Name : getPaymentsForInvoices
     *  Functionality : This function is the wrapper for web service "getPaymentsForInvoices", which gets
     *                  the payments for the requested invoices.
     *  Parameters : getPaymentsForInvoicesRequest
     *  Returns : getPaymentsForInvoicesResponse
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getPaymentsForInvoicesResponse getPaymentsForInvoices(getPaymentsForInvoicesRequest getPaymentsForInvoicesRequest)
    {
        getPaymentsForInvoicesResponse getPaymentsForInvoicesResponse;
        clsError objError;
        JSONArray arrayOfPayments = null;

        try
        {
            String WebServiceCallResponse = WebServiceCall.getResponseWithWSRequest(getPaymentsForInvoicesRequest.getXml(), "getPaymentsForInvoices", false);
            JSONObject  objResponse = new org.json.JSONObject(WebServiceCallResponse);
            // A reply without objError, or with any of its three fields missing, throws here and
            // is handled by the general catch below.
            JSONObject objErrorJSON = objResponse.getJSONObject("objError");

            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            // Only errorCode 1 means success. optJSONArray gives null, not an exception, when
            // arrayOfPayments is missing or not an array.
            if (objError.errorCode == 1)
            {
                arrayOfPayments = objResponse.optJSONArray("arrayOfPayments");
            }
            else
            {
                arrayOfPayments = null;
            }

            getPaymentsForInvoicesResponse = new getPaymentsForInvoicesResponse(objError, arrayOfPayments);
        }
        catch (SocketTimeoutException ex)
        {
            //Clear sync in progress flag and set sync failed.
            SharedVariables.syncInProgress = false;
            // Both flags are shared, so a timeout here stops the whole sync run, not just this
            // call.
            SharedVariables.doesSyncFailed = true;

            //Unable to contact server thru webservice so setting the dummy error.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.WebServiceCallResponseIsNull), true);
            getPaymentsForInvoicesResponse = new getPaymentsForInvoicesResponse(objError, arrayOfPayments);
        }
        catch (Exception ex)
        {
            //Clear sync in progress flag and set sync failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            //This is because any unknown exceptions arising from web service has been received, so setting the dummy field.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WebServiceCallResponseIsAbruptEnd), true);
            getPaymentsForInvoicesResponse = new getPaymentsForInvoicesResponse(objError, arrayOfPayments);
            ex.printStackTrace();
        }

        return getPaymentsForInvoicesResponse;
    }
}
