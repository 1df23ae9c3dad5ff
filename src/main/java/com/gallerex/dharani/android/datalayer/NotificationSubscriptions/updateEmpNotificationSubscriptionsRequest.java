/*
 * Builds the XML body that sends an employee's credentials and a list of subscription settings to
 * the web service to be saved.
 */
package com.gallerex.dharani.android.datalayer.NotificationSubscriptions;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class updateEmpNotificationSubscriptionsRequest {

    private clsCredentials objCredentials;
    private ArrayList<clsNotificationSubscriptions> arrayOfNotificationSubscriptions;

    public updateEmpNotificationSubscriptionsRequest(clsCredentials objCredentials, ArrayList<clsNotificationSubscriptions> arrayOfNotificationSubscriptions) {
        this.objCredentials = objCredentials;
        this.arrayOfNotificationSubscriptions = arrayOfNotificationSubscriptions;

    }

    /**
     * Appends each subscription's getXml fragment in list order, then wraps the credentials and
     * the joined fragments. An empty list yields an empty arrayOfNotificationSubscriptions
     * element. With two subscriptions, the output is the credentials XML followed by two
     * clsNotificationSubscriptions elements inside the array element.
     */
    public String getRequestXml() {

        String listNotiSubs = "";
        for (clsNotificationSubscriptions objNotiSubscription : arrayOfNotificationSubscriptions) {
            listNotiSubs = listNotiSubs + objNotiSubscription.getXml();
        }
        String returnXml = "<objUpdateEmpNotificationSubscriptionsRequest>" +
                objCredentials.getXml() +
                "<arrayOfNotificationSubscriptions>" +
                listNotiSubs +
                "</arrayOfNotificationSubscriptions>" +
                "</objUpdateEmpNotificationSubscriptionsRequest>";
        return returnXml;
    }
}
