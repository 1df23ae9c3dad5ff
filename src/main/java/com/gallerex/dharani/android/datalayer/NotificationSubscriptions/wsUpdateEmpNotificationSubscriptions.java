/*
 * Saves an employee's notification subscription settings. It posts the request XML, with every
 * subscription fragment, under the updateEmpNotificationSubscription operation, then parses the
 * JSON reply into a clsError and an optional subscription array. Every Exception is caught, so
 * callers get a response object in place of an exception. A socket timeout and any other failure
 * each get their own error code and a localized message from the global context.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsUpdateEmpNotificationSubscriptions {

    public updateEmpNotificationSubscriptionsResponse updateEmpNotificationSubscription(updateEmpNotificationSubscriptionsRequest objNotiRequest) {
        updateEmpNotificationSubscriptionsResponse objNotiSubResponse;
        try {
            String strToReturn;
            JSONArray jArrayNotificationSubs = null;

            // The whole list is serialized into this single request string before sending; the
            // reply must be JSON object text, or the constructor below throws.
            strToReturn = WebServiceCall.getResponseWithWSRequest(objNotiRequest.getRequestXml(),
                    "updateEmpNotificationSubscription", false);

            JSONObject jobj = new JSONObject(strToReturn);

            // A reply missing objError or any of errorCode, errorDescription or recordsComplete
            // throws here and becomes the code 0 error.
            JSONObject jObjError = jobj.getJSONObject("objError");

            clsError mError = new clsError(jObjError.getInt("errorCode"), jObjError.getString("errorDescription"),
                    jObjError.getBoolean("recordsComplete"));


            // Null rather than an exception when the reply has no array under this key or holds
            // some other type there.
            jArrayNotificationSubs = jobj.optJSONArray("arrayOfNotificationSubscriptions");

            objNotiSubResponse = new updateEmpNotificationSubscriptionsResponse(mError, jArrayNotificationSubs);
        } catch (SocketTimeoutException e) {
            // Code 10000 marks a timeout, distinct from the 0 used for all other failures; no
            // array is returned.
            clsError mError = new clsError(10000, SharedVariables.globalContext.getString(R.string.connec_ime), true);
            objNotiSubResponse = new updateEmpNotificationSubscriptionsResponse(mError, null);
        } catch (Exception e) {
            // This catches parse failures as well as network ones, and prints the stack trace
            // before returning the check-internet error.
            clsError mError = new clsError(0, SharedVariables.globalContext.getString(R.string.strCheckInternet), true);
            objNotiSubResponse = new updateEmpNotificationSubscriptionsResponse(mError, null);
            e.printStackTrace();
        }

        return objNotiSubResponse;

    }

}
