/*
 * Sends a getWhichTblsNeedUpdate request to the web service, parses the JSON reply and returns the
 * error, the wsMethodID list and the action code together in one getWhichTblsNeedUpdateResponse.
 * Parsing fills the three locals in that order, so a failure partway still returns whatever was
 * read before it. Exceptions from the call or the parsing are caught and turned into an error
 * object.
 */
package com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetWhichTblsNeedUpdate {
    public getWhichTblsNeedUpdateResponse GetWhichTblsNeedUpdate(getWhichTblsNeedUpdateRequest objRequest) {
        clsError objError                               = null;
        List<Integer> arrayOfWSMethodsIds               = null;
        // Stays 0 when the call or the parsing fails before actionRequiredCode is read.
        Integer actionRequired                          = 0;

        try {
            String strResponse                          = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXm() , "getWhichTblsNeedUpdate", false);
            JSONObject main_jsonobject                  = new JSONObject(strResponse);

            if(main_jsonobject != null){
                JSONObject objErrorJSONObject           = main_jsonobject.optJSONObject("objError");

                if (objErrorJSONObject != null) {
                    // A missing errorCode, errorDescription or recordsComplete throws here before
                    // objError is set, so the generic catch supplies the error instead.
                    objError                            = new clsError(objErrorJSONObject.getInt("errorCode"),
                                                                       objErrorJSONObject.getString("errorDescription"),
                                                                       objErrorJSONObject.getBoolean("recordsComplete"));
                }

                JSONArray arrWSMethodsIds               = main_jsonobject.optJSONArray("wsMethodsArray");

                if(arrWSMethodsIds != null) {
                    arrayOfWSMethodsIds                 = new ArrayList<Integer>();

                    for(int iIndex = 0; iIndex <arrWSMethodsIds.length(); iIndex++){
                        JSONObject objWSMethodId        = arrWSMethodsIds.optJSONObject(iIndex);

                        // Entries that are not objects are skipped; an object without wsMethodID
                        // throws, leaving the list with only the IDs read so far.
                        if (objWSMethodId != null) {
                            arrayOfWSMethodsIds.add(objWSMethodId.getInt("wsMethodID"));
                        }
                    }
                }

                // Throws if actionRequiredCode is absent; any error already parsed from the reply
                // is then kept by the catch.
                actionRequired                          = main_jsonobject.getInt("actionRequiredCode");
            }
        }
        catch (SocketTimeoutException timeoutException) {
            timeoutException.printStackTrace();
            // Timeouts report code 10000 and other exceptions code 0, each with a message taken
            // from a string resource through the global context, unless the reply already supplied
            // an error.
            objError = (objError != null) ? objError : new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            objError = (objError != null) ? objError : new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
        }

        return (new getWhichTblsNeedUpdateResponse(objError, arrayOfWSMethodsIds, actionRequired));
    }
}
