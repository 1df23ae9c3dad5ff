/*
 * Fetches business addresses from the web service's getBusinessAddress operation and returns the
 * JSON array with the parsed error. The array is taken only when errorCode is 1. Other codes, a
 * null reply, a timeout (code 10000) and other exceptions (code 0) leave it null. Parsing each
 * address object is left to the caller, which gets the JSONArray unchanged.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetBusinessAddresss {
    public getBusinessAddressesResponse getBusinessAddressFromServer(getBusinessAddressesRequest businessAddressRequest)
    {
        JSONArray businessAddressArray = null;
        getBusinessAddressesResponse objResponse=null;
        try{
            String result = WebServiceCall.getResponseWithWSRequest(businessAddressRequest.getRequestXml(),"getBusinessAddress",false);
            if (result != null) {
                JSONObject reader = new JSONObject(result);
                JSONObject JSONObjError = reader.getJSONObject("objError");
                // recordsComplete is passed on to the caller, but the choice to keep the array
                // here depends only on errorCode.
                clsError objError = new clsError(JSONObjError.getInt("errorCode"), JSONObjError.getString("errorDescription"), JSONObjError.getBoolean("recordsComplete"));
                if(objError.errorCode == 1) {
                    // optJSONArray returns null instead of throwing when arrayOfBusinessAddresses
                    // is missing or is not an array. A code-1 reply without records therefore
                    // gives a null array, not an error.
                    businessAddressArray = reader.optJSONArray("arrayOfBusinessAddresses");
                }
                objResponse = new getBusinessAddressesResponse(businessAddressArray, objError);
            }else {
                String strError=SharedVariables.globalContext.getString(R.string.error);
                clsError objError = new clsError(0, strError, true);
                objResponse = new getBusinessAddressesResponse(null, objError);
            }

        }
        catch (SocketTimeoutException e1) {
            // Unlike the generic catch below, this path does not print the stack trace.
            String strError=SharedVariables.globalContext.getString(R.string.Timeout);
            clsError objError = new clsError(10000,strError, true);
            objResponse = new getBusinessAddressesResponse(businessAddressArray, objError);
        }
        catch (Exception e)
        {
            String strError=SharedVariables.globalContext.getString(R.string.error);
            clsError objError = new clsError(0, strError, true);
            objResponse = new getBusinessAddressesResponse(businessAddressArray, objError);
            e.printStackTrace();
        }
        return objResponse;
    }
}
