/*
 * Sends an updateDeviceUDID request to the web service and turns the JSON reply into an
 * updateDeviceUDIDResponse. The reply's objError fields become a clsError. A timeout becomes error
 * code 10000 with the timeout message, and any other failure becomes code 0 with the generic
 * failure message. Both failure cases set recordsComplete to true. Each returning path sets
 * objResponse.
 */
package com.gallerex.dharani.android.datalayer.DeviceUDID;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsUpdateDeviceUDID {

    public updateDeviceUDIDResponse updateDeviceUDID(updateDeviceUDIDRequest objRequest) {

        updateDeviceUDIDResponse objResponse = null;

        try {

            String responseJSONString = "";
            // Sends the request XML under the method name "updateDeviceUDID"; the reply is parsed
            // as a JSON string.
            responseJSONString = WebServiceCall.getResponseWithWSRequest(objRequest.getRequestXml(), "updateDeviceUDID", false);


            JSONObject objRespondeJSON = new JSONObject(responseJSONString);

            // A missing objError object or field throws JSONException, which falls to the generic
            // catch as code 0.
            JSONObject objErrorJSON = objRespondeJSON.getJSONObject("objError");

            clsError Error = new clsError(objErrorJSON.getInt("errorCode"),
                    objErrorJSON.getString("errorDescription"),
                    objErrorJSON.getBoolean("recordsComplete"));

            objResponse = new updateDeviceUDIDResponse(Error);

        } catch (SocketTimeoutException e) {
            // This catch must stay ahead of the Exception catch, because Java rejects a subclass
            // catch placed after its superclass.
            clsError Error = new clsError(10000,
                    SharedVariables.globalContext.getString(R.string.error_WEB_SERVICE_TIME_OUT), true);
            objResponse = new updateDeviceUDIDResponse(Error);
        } catch (Exception e) {
            // Parse errors, network errors and other exceptions end here; the stack trace is
            // printed and the caller gets code 0 rather than an exception.
            clsError Error = new clsError(0, SharedVariables.globalContext.getString(R.string.error_FAILED_TO_PERFORM_REQUEST), true);
            objResponse = new updateDeviceUDIDResponse(Error);
            e.printStackTrace();
        }

        return objResponse;
    }
}
