/*
 * Sends the add-contacts XML through WebServiceCall under the addMyContactPerson method name and
 * converts the JSON reply into an addMyContactsResponse. For errorCode 1 or 2 it copies the
 * PersonID and personUpdatedTimestamp of each returned record into two parallel arrays. A null
 * reply and any exception both produce error code 0, while a timeout produces 10000. Unlike the
 * get-contacts call, it leaves the shared sync flags alone.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddMyContacts {
    public addMyContactsResponse addMyContactsToServer(addMyContactsRequest requestObject) {

        addMyContactsResponse responseObject = null;
        int[] personIDsArray = null;
        String[] personUpdatedTimestamp = null;

        try {
            String response = "";

            response = WebServiceCall.getResponseWithWSRequest(requestObject.getRequestXml(), "addMyContactPerson", false);

            Log.e("wsAddMyContacts", "response:" + response);

            if (response != null) {

                JSONObject json = new JSONObject(response);

                JSONObject object_error = json.getJSONObject("objError");

                clsError objError = new clsError(object_error.getInt("errorCode"), object_error.getString("errorDescription"), object_error.getBoolean("recordsComplete"));


                // Both codes 1 and 2 carry the ID list; any other code is returned with null
                // arrays.
                if (objError.errorCode == 1 || objError.errorCode == 2) {
                    JSONArray faxType_List = null;
                    // getJSONArray throws when personIDsArray is missing or is not an array, and
                    // that lands in the generic catch as error 0.
                    faxType_List = json.getJSONArray("personIDsArray");

                    if (faxType_List != null) {
                        personIDsArray = new int[faxType_List.length()];
                        personUpdatedTimestamp = new String[faxType_List.length()];

                        // Each element is an object with PersonID and personUpdatedTimestamp; for
                        // example, an element with PersonID 5 gives personIDsArray[i] = 5. Both
                        // arrays keep the server's order.
                        for (int i = 0; i < faxType_List.length(); i++) {
                            personIDsArray[i] = faxType_List.getJSONObject(i).getInt("PersonID");
                            personUpdatedTimestamp[i] = faxType_List.getJSONObject(i).getString("personUpdatedTimestamp");
                        }
                    }
                }


                responseObject = new addMyContactsResponse(objError, personIDsArray, personUpdatedTimestamp);

            } else {
                // A null reply is reported with the same error 0 used for exceptions.
                clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);

                responseObject = new addMyContactsResponse(objError, null, null);
            }

        } catch (SocketTimeoutException sockExc) {
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);

            responseObject = new addMyContactsResponse(objError, null, null);


        } catch (Exception exc) {
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            responseObject = new addMyContactsResponse(objError, null, null);
            exc.printStackTrace();
        }

        return responseObject;
    }
}
