/*
 * Carries the result of the fetch: the error block parsed from the reply, and the subscription
 * array kept as raw JSON for the caller to read.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getEmpNotificationSubscriptionsResponse {

    private clsError objError;
    /**
     * Null when the reply lacks the array or the call failed, so callers must check before reading
     * it.
     */
    private JSONArray arrayOfNotificationSubscriptions = null;

    public getEmpNotificationSubscriptionsResponse(clsError objError, JSONArray arrayOfNotificationSubscriptions) {
        this.objError = objError;
        this.arrayOfNotificationSubscriptions = arrayOfNotificationSubscriptions;
    }

    public JSONArray getArrayOfNotificationSubscriptions() {
        return arrayOfNotificationSubscriptions;
    }

    public clsError getObjError() {
        return objError;
    }
}
