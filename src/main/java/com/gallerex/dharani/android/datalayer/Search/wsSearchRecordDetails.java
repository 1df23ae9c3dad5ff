/*
 * Fetches the full details of one search record from the searchRecordDetails web service method.
 * The reply is parsed into an error status and, when errorCode is 1, a clsRecordDetails read from
 * root-level keys. Exceptions are caught and returned as error responses, so the details object is
 * null whenever the call fails.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsSearchRecordDetails
{
    public searchRecordDetailsResponse searchDetailsFromServer(searchRecordDetailsRequest requst)
    {
        String response;
        searchRecordDetailsResponse Response;
        clsError objError;
        clsRecordDetails clsRecordDetails=null;
        JSONObject RootObjects;
        JSONObject ErrorObject;

        try
        {

            String method="searchRecordDetails";
            // The details reply carries the record fields directly at the JSON root, beside
            // objError, rather than inside a nested object.
            response = WebServiceCall.getResponseWithWSRequest(requst.getRequestXml(), method,false);
            RootObjects = new JSONObject(response);
            ErrorObject = RootObjects.getJSONObject("objError");
            objError = new clsError(ErrorObject.getInt("errorCode"), ErrorObject.getString("errorDescription"), ErrorObject.getBoolean("recordsComplete"));

            // When errorCode is anything other than 1, the server's error is returned with null
            // details.
            if(objError.errorCode==1)
            {
                // Every field here is read with getInt or getString, so any missing key throws.
                // That sends control to the generic catch, and the response then has null details.
                clsRecordDetails = new clsRecordDetails(RootObjects.getInt("searchRecordID"), RootObjects.getInt("searchRecordDatasetID"), RootObjects.getString("searchRecordDisplayTitle"), RootObjects.getString("searchRecordDisplaySubTitle"), RootObjects.getString("searchRecordDisplayDate"), RootObjects.getString("searchRecordDisplayBadge"), RootObjects.getString("detailedText"));
            }
            Response=new searchRecordDetailsResponse(objError,clsRecordDetails);

        }
        catch (SocketTimeoutException es)
        {
            // A timeout yields code 10000 with the localized timeout message. The details are
            // still null at this point because they are only assigned on success.
            objError=new clsError(10000, SharedVariables.globalContext.getString(R.string.timeout_error_msg), true);
            Response=new searchRecordDetailsResponse(objError,clsRecordDetails);
            es.printStackTrace();
        }
        catch (Exception e)
        {
            objError=new clsError(0, SharedVariables.globalContext.getString(R.string.TechProblem), true);
            Response=new searchRecordDetailsResponse(objError,clsRecordDetails);
            e.printStackTrace();
        }
        return Response;
    }
}
