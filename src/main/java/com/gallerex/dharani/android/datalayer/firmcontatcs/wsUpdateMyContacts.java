/*
 * Sends the update-contacts XML through WebServiceCall under the updateContactPerson method name
 * and converts the JSON reply into an updateMyContactsResponse. For errorCode 1 or 2 it reads
 * objContactPersonIDArray into parallel arrays of PersonIDs and update timestamps. A null reply or
 * an exception gives error code 0 and a timeout gives 10000, all with null arrays, and the shared
 * sync flags are not changed.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateMyContacts {
    public updateMyContactsResponse updateUpdateMyContactsToServer(updateMyContactsRequest requestObject) {

        updateMyContactsResponse responseObject = null;
        int[] personIDsArray = null;
        String[] personUpdatedTimestamp = null;

        try {
            String response = "";

            response = WebServiceCall.getResponseWithWSRequest(requestObject.getRequestXml(), "updateContactPerson", false);

            Log.e("wsUpdateMyContacts", "response:" + response);

            if (response != null) {

                JSONObject json = new JSONObject(response);

                JSONObject object_error = json.getJSONObject("objError");

                clsError objError = new clsError(object_error.getInt("errorCode"), object_error.getString("errorDescription"), object_error.getBoolean("recordsComplete"));


                // Codes 1 and 2 both return the ID list; other codes leave both arrays null.
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    JSONArray faxType_List = null;
                    // The list is read from objContactPersonIDArray, not from the personIDsArray
                    // key used by the add call; getJSONArray throws if it is missing, which ends
                    // as error 0.
                    faxType_List = json.getJSONArray("objContactPersonIDArray");
                    if (faxType_List != null) {
                        personIDsArray = new int[faxType_List.length()];
                        personUpdatedTimestamp = new String[faxType_List.length()];

                        // Entry i of each array comes from element i, so a caller can match IDs to
                        // timestamps by index.
                        for (int i = 0; i < faxType_List.length(); i++) {
                            personIDsArray[i] = faxType_List.getJSONObject(i).getInt("PersonID");
                            personUpdatedTimestamp[i] = faxType_List.getJSONObject(i).getString("personUpdatedTimestamp");
                        }
                    }
                }

                responseObject = new updateMyContactsResponse(objError, personIDsArray, personUpdatedTimestamp);

            } else {
                // A null reply is reported with the same generic error 0 used for exceptions.
                clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);

                responseObject = new updateMyContactsResponse(objError, null, null);
            }

        } catch (SocketTimeoutException sockExc) {
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);

            responseObject = new updateMyContactsResponse(objError, null, null);


        } catch (Exception exc) {
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            responseObject = new updateMyContactsResponse(objError, null, null);
            exc.printStackTrace();
        }

        return responseObject;
    }
}
