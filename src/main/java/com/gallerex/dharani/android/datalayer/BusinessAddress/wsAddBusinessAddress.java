/*
 * Sends an add request to the web service's addBusinessAddress operation and turns the JSON reply
 * into an addBusinessAddressResponse. The reply's objError becomes a clsError. Only for error
 * codes 1 and 2 is businessAddressIDsArray read, and each of its objects is split into an ID array
 * and a timestamp array with matching indexes. A null reply, a timeout and other exceptions are
 * reported through error codes 0, 10000 and 0 with both arrays null, instead of being thrown.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsAddBusinessAddress {
    public addBusinessAddressResponse AddBusinessAddressToServer(addBusinessAddressRequest AddBusinessAddressRequest)
    {
        addBusinessAddressResponse objResponse = null;
        int[] businessAddressIDsArray = null;
        String []businessAddressUpdatedTimestamp = null;
        clsError objError;

        try{

            String result = WebServiceCall.getResponseWithWSRequest(AddBusinessAddressRequest.getRequestXml(), "addBusinessAddress", false);//to get response from server.
            if (result != null) {
                JSONObject reader = new JSONObject(result);
                JSONObject JSONObjError = reader.getJSONObject("objError");
                // getInt, getString and getBoolean throw JSONException when a key is missing or
                // has the wrong type. That case lands in the generic catch as error code 0.
                objError = new clsError(JSONObjError.getInt("errorCode"), JSONObjError.getString("errorDescription"), JSONObjError.getBoolean("recordsComplete"));

                if(objError.errorCode == 1 || objError.errorCode == 2 ) {  //Returned IDs are read only for error codes 1 and 2.
                    // getJSONArray throws when the key is missing or is not an array, which also
                    // ends in the generic catch with code 0 and null arrays.
                    JSONArray businessAddressIDsArrayJsonArray = reader.getJSONArray("businessAddressIDsArray");
                    //Split the returned objects into separate ID and timestamp arrays.
                    if(businessAddressIDsArrayJsonArray !=null){
                        businessAddressIDsArray = new int[businessAddressIDsArrayJsonArray.length()];
                        businessAddressUpdatedTimestamp = new String [businessAddressIDsArrayJsonArray.length()];
                        for(int i=0;i<businessAddressIDsArrayJsonArray.length();i++){
                            // Index i in both arrays describes the same returned object. For
                            // example, a reply holding one object with businessAddressID 7 gives
                            // IDs [7] and a one-element timestamp array.
                            businessAddressIDsArray[i] = businessAddressIDsArrayJsonArray.getJSONObject(i).getInt("businessAddressID");
                            businessAddressUpdatedTimestamp[i] = businessAddressIDsArrayJsonArray.getJSONObject(i).getString("businessAddressUpdatedTimestamp");
                        }
                    }
                }
            } else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error), true);
            }
            // Reached for both a parsed reply and a null reply. For codes other than 1 and 2, or a
            // null reply, both arrays stay null.
            objResponse = new addBusinessAddressResponse(businessAddressIDsArray, objError, businessAddressUpdatedTimestamp);
        }
        catch (SocketTimeoutException e1) {
            // Timeouts get code 10000 so callers can tell them apart from the generic failure code
            // 0.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.Timeout), true);
            objResponse = new addBusinessAddressResponse(null, objError, null);
            e1.printStackTrace();
        } catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error), true);
            objResponse = new addBusinessAddressResponse(null, objError, null);
            e.printStackTrace();
        }
        return objResponse;
    }
}
