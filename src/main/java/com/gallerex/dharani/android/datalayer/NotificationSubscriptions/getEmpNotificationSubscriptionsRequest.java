/*
 * Wraps the caller's credentials into the XML body sent to fetch an employee's notification
 * subscriptions.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getEmpNotificationSubscriptionsRequest {

    public clsCredentials objCredentials;

    public getEmpNotificationSubscriptionsRequest(clsCredentials objCredentials) {

        this.objCredentials = objCredentials;

    }

    /**
     * The body holds only the clsCredentials.getXml fragment inside one outer element;
     * wsGetEmpNotificationSubscriptions sends this string to the web service.
     */
    public String getRequestXml() {

        String returnXml = "<objGetEmpNotificationSubscriptionsRequest>" +
                objCredentials.getXml() +
                "</objGetEmpNotificationSubscriptionsRequest>";
        return returnXml;
    }
}
