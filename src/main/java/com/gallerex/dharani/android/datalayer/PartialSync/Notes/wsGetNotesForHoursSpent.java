package com.gallerex.dharani.android.datalayer.PartialSync.Notes;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

/**
 * Every failure is turned into a response with an error, so the method never returns null and
 * never throws.
 */
public class wsGetNotesForHoursSpent {
    /***************************************************************************************************
     *  Function Name : getNotesForHoursSpent
     *  Functionality : This function is the wrapper for web service "getNotesForHoursSpent", which gets
     *                  the hours notes for the requested hours spent entries.
     *  Parameters : getNotesForHoursSpentRequest
     *  Returns : getNotesForHoursSpentResponse
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getNotesForHoursSpentResponse getNotesForHoursSpent(getNotesForHoursSpentRequest getNotesForHoursSpentRequest)
    {
        getNotesForHoursSpentResponse getNotesForHoursSpentResponse;
        clsError objError;
        org.json.JSONArray arrayOfHoursNotes = null;
        org.json.JSONObject objResponse;

        try
        {
            String WebServiceCallResponse = WebServiceCall.getResponseWithWSRequest(getNotesForHoursSpentRequest.getXml(), "getNotesForHoursSpent", false);
            objResponse = new org.json.JSONObject(WebServiceCallResponse);
            // A reply without objError, or with any of its three fields missing, throws here and
            // is handled by the general catch below.
            org.json.JSONObject objErrorJSON = objResponse.getJSONObject("objError");

            objError = new clsError(objErrorJSON.getInt("errorCode"), objErrorJSON.getString("errorDescription"), objErrorJSON.getBoolean("recordsComplete"));

            // Only errorCode 1 means success. optJSONArray gives null, not an exception, when
            // arrayOfHoursNotes is missing or not an array.
            if (objError.errorCode == 1) {
                arrayOfHoursNotes = objResponse.optJSONArray("arrayOfHoursNotes");
            } else {
                arrayOfHoursNotes = null;
            }

            getNotesForHoursSpentResponse = new getNotesForHoursSpentResponse(objError, arrayOfHoursNotes);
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
            getNotesForHoursSpentResponse = new getNotesForHoursSpentResponse(objError, arrayOfHoursNotes);
        }
        catch (Exception ex)
        {
            //Clear sync in progress flag and set sync failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            //This is because any unknown exceptions arising from web service has been received, so setting the dummy field.
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.WebServiceCallResponseIsAbruptEnd), true);
            getNotesForHoursSpentResponse = new getNotesForHoursSpentResponse(objError, arrayOfHoursNotes);

            ex.printStackTrace();
        }

        return getNotesForHoursSpentResponse;
    }
}
