/*
 * Sends a firm registration request to the registerFirm web method and maps the JSON reply into a
 * clsregisterFirmResponse. No exception leaves registerFirm; each failure is turned into a
 * response object instead. A socket timeout yields error code 10000, and any other exception
 * yields code 0 with the generic unknown-error message, both with zero IDs.
 */
package com.gallerex.dharani.android.datalayer.RegisterFirm;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsRegisterFirm {

    public clsregisterFirmResponse registerFirm(clsregisterFirmRequest request){
        clsregisterFirmResponse objResponse;

        try {

            String resp = WebServiceCall.getResponseWithWSRequest(request.getRequestXm(),"registerFirm", false);
            JSONObject objJsonResp = new JSONObject(resp);

            if (objJsonResp != null) {
                clsError objError;
                // objError is optional, and the response carries null when the reply has none. The
                // three IDs, however, are read with getInt, so a missing or non-numeric ID throws
                // JSONException and the call ends in the generic error response.
                JSONObject objErrorJson = objJsonResp.optJSONObject("objError");
                if(objErrorJson != null){
                    objError = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"), objErrorJson.getBoolean("recordsComplete"));
                }else
                    objError=null;
                objResponse = new clsregisterFirmResponse(objError, objJsonResp.getInt("employeeAccessLevelID"), objJsonResp.getInt("employeeFirmID"), objJsonResp.getInt("employeeID"));
            } else {
                clsError objError;
                objError = new clsError(0, SharedVariables.globalContext.getString(R.string.Error_page_Unknown_Error_Message), true);
                objResponse = new clsregisterFirmResponse(objError, 0, 0,0);
            }


        }
      catch (SocketTimeoutException e) {
            e.printStackTrace();
            clsError objError;
            // Code 10000 marks a timeout and keeps it apart from the code 0 used for every other
            // failure.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.ErrorSocketTimeout), true);
            objResponse = new clsregisterFirmResponse(objError, 0, 0,0);
        }

        catch (Exception e) {
            e.printStackTrace();
            clsError objError;
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.Error_page_Unknown_Error_Message), true);
            objResponse = new clsregisterFirmResponse(objError, 0, 0,0);
        }

        return objResponse;

    }

}
