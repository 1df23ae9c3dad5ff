/*
 * Sends one add-fax request to the server and turns the reply into an addFaxResponse. The
 * request's XML goes through WebServiceCall under the method name faxRequestAdd, and the reply is
 * parsed as JSON. Its objError decides whether the fax ID, credit counts and page count are read.
 * Any failure marks the shared sync state as failed and returns a response that carries a local
 * error code instead of throwing.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class wsAddFax {

    public static final String TAG = "wsAddFax";

    public addFaxResponse addFaxRequestToServer(addFaxRequest $objAddFaxRequest) {

        addFaxResponse objAddFaxResponse;
        addFaxRequest objAddFaxRequest = $objAddFaxRequest;
        clsError objError = null;
        // These defaults are returned when the server reports an error or the call fails.
        long faxRequestID = 0L;
        double faxCreditsCount = 0d;
        int faxPagesCount = 0;
        double faxAvailableCreditsCount = 0d;

        try {

            String strResponseXml = WebServiceCall.getResponseWithWSRequest(objAddFaxRequest.getXml(), "faxRequestAdd", false);
            JSONObject jsonObj = new JSONObject(strResponseXml);
            JSONObject objErrorJson = jsonObj.getJSONObject("objError");
            clsError objError_ = new clsError(objErrorJson.getInt("errorCode"), objErrorJson.getString("errorDescription"), objErrorJson.getBoolean("recordsComplete"));

            // The result fields are read only for errorCode 1; otherwise the defaults go back with
            // the server's error. When a key is missing, optLong and optInt give 0 and optDouble
            // gives NaN.
            if(objError_.errorCode == 1) {
                faxRequestID = jsonObj.optLong("faxRequestID");
                faxCreditsCount = jsonObj.optDouble("faxCreditsCount");
                faxPagesCount = jsonObj.optInt("faxPagesCount");
                faxAvailableCreditsCount = jsonObj.optDouble("faxAvailableCreditsCount");
            }

            objAddFaxResponse = new addFaxResponse(objError_, faxRequestID, faxCreditsCount, faxPagesCount, faxAvailableCreditsCount);

        } catch (SocketTimeoutException ste) {

            // Marks the shared sync state as stopped and failed.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            ste.printStackTrace();
            // A timeout is reported as code 10000, with a localised message taken from the global
            // context.
            objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.error_communication_timeout), true);
            objAddFaxResponse = new addFaxResponse(objError, faxRequestID, faxCreditsCount, faxPagesCount, faxAvailableCreditsCount);

        } catch (Exception e) {

            // This path also covers JSON errors, such as a non-JSON reply or a missing objError
            // key, and reports them as code 0. The catch must stay after the
            // SocketTimeoutException one, because that exception is a subclass of Exception.
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;

            e.printStackTrace();
            objError = new clsError(0, SharedVariables.globalContext.getString(R.string.failure_invoke_methodcall), true);
            objAddFaxResponse = new addFaxResponse(objError, faxRequestID, faxCreditsCount, faxPagesCount, faxAvailableCreditsCount);

        }

        return objAddFaxResponse;
    }
}
