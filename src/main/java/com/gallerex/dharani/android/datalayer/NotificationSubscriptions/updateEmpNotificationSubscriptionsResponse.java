/*
 * Holds the outcome of saving subscriptions: the parsed error block and any subscription array the
 * reply carried, kept as raw JSON.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class updateEmpNotificationSubscriptionsResponse {

    private clsError ObjError;
    private JSONArray arrayOfNotificationSubscriptions = null;

    /**
     * The array argument is null when the call failed or the reply had no such array.
     */
    public updateEmpNotificationSubscriptionsResponse(clsError mError, JSONArray jArrayOfClsNotificationSubscriptions) {
        this.ObjError = mError;
        this.arrayOfNotificationSubscriptions = jArrayOfClsNotificationSubscriptions;
    }

    public JSONArray getArrayOfNotificationSubscriptions() {
        return arrayOfNotificationSubscriptions;
    }

    public clsError getObjError() {
        return ObjError;
    }
}
