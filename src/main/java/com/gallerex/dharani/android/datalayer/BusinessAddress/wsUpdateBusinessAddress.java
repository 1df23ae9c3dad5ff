/*
 * Sends a batch update of business addresses to the updateBusinessAddress operation and turns the
 * JSON reply into an updateBusinessAddressResponse. The request body holds every address in the
 * request's list. objError from the reply decides whether businessAddressIDsArray is read, which
 * happens only for error codes 1 and 2. Each returned object is split into an int ID and an
 * updated-timestamp string at the same index. Null replies, timeouts and other exceptions become
 * error codes 0, 10000 and 0 with both arrays null.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateBusinessAddress
{
    public updateBusinessAddressResponse updateBusinessAddressToServer(updateBusinessAddressRequest AddBusinessAddressRequest)
    {
        updateBusinessAddressResponse objResponse = null;
        int[] businessAddressIDsArray = null;
        String []businessAddressUpdatedTimestamp = null;
        clsError objError;

        try{
            // The request XML is built inside the try, so a null address list or null credentials
            // in the request comes back as error code 0 instead of an exception.
            String result = WebServiceCall.getResponseWithWSRequest(AddBusinessAddressRequest.getRequestXml(), "updateBusinessAddress", false);   //to get response from server.
            if (result != null) {
                JSONObject reader = new JSONObject(result);
                JSONObject JSONObjError = reader.getJSONObject("objError");
                // A missing or mistyped errorCode, errorDescription or recordsComplete raises
                // JSONException, which the generic catch turns into code 0.
                objError = new clsError(JSONObjError.getInt("errorCode"), JSONObjError.getString("errorDescription"), JSONObjError.getBoolean("recordsComplete"));

                if(objError.errorCode == 1 || objError.errorCode == 2 ) {  //Returned IDs are read only for error codes 1 and 2.

                    // getJSONArray throws when the key is missing or is not an array, so that case
                    // ends in the generic catch with null arrays.
                    JSONArray businessAddressIDsArrayJsonArray = reader.getJSONArray("businessAddressIDsArray");

                    //Split the returned objects into separate ID and updated timestamp arrays.
                    if(businessAddressIDsArrayJsonArray !=null){
                        businessAddressIDsArray = new int[businessAddressIDsArrayJsonArray.length()];
                        businessAddressUpdatedTimestamp = new String [businessAddressIDsArrayJsonArray.length()];
                        for(int i=0;i<businessAddressIDsArrayJsonArray.length();i++){
                            // Both arrays are sized from the JSON array length, so ID i and
                            // timestamp i always come from the same returned object. An empty JSON
                            // array gives two zero-length arrays, not nulls.
                            businessAddressIDsArray[i] = businessAddressIDsArrayJsonArray.getJSONObject(i).getInt("businessAddressID");
                            businessAddressUpdatedTimestamp[i] = businessAddressIDsArrayJsonArray.getJSONObject(i).getString("businessAddressUpdatedTimestamp");
                        }
                    }

                }
            } else {
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error),true);
            }
            // Also reached for a null reply, and for codes other than 1 and 2. In both cases the
            // arrays are still null.
            objResponse = new updateBusinessAddressResponse(businessAddressIDsArray,objError,businessAddressUpdatedTimestamp);
        }
        catch (SocketTimeoutException e1) {
            // Code 10000 marks a timeout, separate from the generic failure code 0 used below.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.Timeout), true);
            objResponse = new updateBusinessAddressResponse(null,objError,null);
            e1.printStackTrace();
        } catch (Exception e) {
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.error),true);
            objResponse = new updateBusinessAddressResponse(null,objError,null);
            e.printStackTrace();
        }
        return objResponse;
    }
}
