/*
 * Sends the address request for a list of people through WebServiceCall and maps the JSON reply to
 * a getAddressesForPeopleResponse. An objError object in the reply becomes a clsError, and the
 * address array is taken only when its code is 1. On a socket timeout or any other caught
 * exception, it sets SharedVariables.syncInProgress to false and doesSyncFailed to true, then
 * returns a clsError with code 10000 or 0 respectively, alongside a null array.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetAddressesForPeople
{
    public getAddressesForPeopleResponse getAddressesForPeople(getAddressesForPeopleRequest objRequest)
    {
        getAddressesForPeopleResponse objResponse;
        clsError objError;
        JSONArray arrayOfAddresses = null;
        try
        {
            // Builds the body from the request before the call, so a null ID list throws here and
            // is reported through the generic catch.
            String strResponse = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "getAddressesForPeople", false);
            JSONObject objGetAddressesForPeopleResponse = new JSONObject(strResponse);

            JSONObject objJSONError = objGetAddressesForPeopleResponse.getJSONObject("objError");

            objError = new clsError(objJSONError.getInt("errorCode"), objJSONError.getString("errorDescription"), objJSONError.getBoolean("recordsComplete"));

            // Any code other than 1 leaves the array null, even when the reply includes one.
            if(objError.errorCode == 1)
            {
                arrayOfAddresses = objGetAddressesForPeopleResponse.optJSONArray("arrayOfAddresses");
            }

            objResponse = new getAddressesForPeopleResponse(objError, arrayOfAddresses);

        }
        catch (SocketTimeoutException exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            // Code 10000 separates a timeout from other failures, which use code 0 below.
            objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objResponse = new getAddressesForPeopleResponse(objError, arrayOfAddresses);

        }
        catch (Exception exception)
        {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new getAddressesForPeopleResponse(objError, arrayOfAddresses);
            exception.printStackTrace();
        }

        return objResponse;
    }
}
