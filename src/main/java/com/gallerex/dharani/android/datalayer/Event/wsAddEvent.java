/*
 * Sends an add-event request to the addEvent web service call and turns the JSON reply into an
 * addEventResponse. The reply's objError becomes a clsError, and for error codes 1 and 2 the
 * eventIDsArray entries are read into two parallel arrays of event ids and updated timestamps. A
 * socket timeout is reported as error code 10000 and any other exception as code 0, both with a
 * message from string resources, so the method returns a response instead of throwing.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddEvent {
    public addEventResponse AddEventToServer(addEventRequest objaddEventRequest){
        addEventResponse objaddEventResponse;
        try {
            String strClsAddUpdateEventResponse = WebServiceCall.getResponseWithWSRequest(objaddEventRequest.getRequestXml(), "addEvent", false);

            JSONObject jsonObjectData = new JSONObject(strClsAddUpdateEventResponse);

            JSONObject jsonObjclsError = jsonObjectData.getJSONObject("objError");
            // getInt, getString and getBoolean throw JSONException when a key is missing or has
            // the wrong type, which lands in the general catch as code 0.
            clsError objClsError = new clsError(jsonObjclsError.getInt("errorCode"),jsonObjclsError.getString("errorDescription"),
                    jsonObjclsError.getBoolean("recordsComplete"));

            int[] eventIdArray = null;
            String[] eventUpdatedTimestamp = null;

            // Any other error code leaves both arrays null.
            if(objClsError.errorCode == 1 || objClsError.errorCode == 2) {
                JSONArray jsonArray = jsonObjectData.getJSONArray("eventIDsArray");
                // If the eventIDsArray is present.
                if (jsonArray != null) {
                    // Both arrays take the JSON array's length, so index i of each describes the
                    // same entry; two entries fill eventIdArray[0..1] and
                    // eventUpdatedTimestamp[0..1].
                    eventIdArray = new int[jsonArray.length()];
                    eventUpdatedTimestamp = new String[jsonArray.length()];


                    for (int i = 0; i < jsonArray.length(); i++) {
                        eventIdArray[i] = jsonArray.getJSONObject(i).getInt("EventID");
                        eventUpdatedTimestamp[i] = jsonArray.getJSONObject(i).getString("eventUpdatedTimestamp");
                    }
                }
            }

            objaddEventResponse = new addEventResponse( eventIdArray , objClsError,eventUpdatedTimestamp);
        }
        catch(SocketTimeoutException socketTimeoutException){
            // This catch must precede the general one because SocketTimeoutException is a subclass
            // of Exception; it maps to code 10000 with the server-not-reachable text.
            clsError objclsError = new clsError(10000,SharedVariables.globalContext.getString(R.string.Exceptions_Server_not_reachable),true);
            objaddEventResponse = new addEventResponse(null,objclsError,null);

        }catch (Exception ex){
            // Every other failure, JSON parsing errors included, maps to code 0, and the stack
            // trace is printed.
            clsError objclsError = new clsError(0,SharedVariables.globalContext.getString(R.string.Exception_Unable_to_process_your_request),true);
            objaddEventResponse = new addEventResponse( null , objclsError,null);
            ex.printStackTrace();
        }

        return  objaddEventResponse;
    }
}
