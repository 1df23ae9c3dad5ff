/*
 * Builds the XML body of the getPurchasePlans web service request from the caller's credentials
 * and two timestamps. getXml puts the credentials' own XML first, then the highest stored plan
 * timestamp and the sync start timestamp, all inside an objGetPurchasePlansRequest element.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getPurchasePlansRequest{

    clsCredentials objCredentials;
    String purchasePlansTblHighestTimestamp;
    String currentSyncStartTimestamp;

    public getPurchasePlansRequest(clsCredentials objCredentials, String purchasePlansTblHighestTimestamp
    , String currentSyncStartTimestamp){

        this.objCredentials = objCredentials;
        this.purchasePlansTblHighestTimestamp = purchasePlansTblHighestTimestamp;
        this.currentSyncStartTimestamp = currentSyncStartTimestamp;

    }

    public String getXml(){
        
       // Each value is concatenated into its element as given, in this fixed element order.
       return  "<objGetPurchasePlansRequest>"
               +objCredentials.getXml()

               +"<purchasePlansTblHighestTimestamp>"+
                purchasePlansTblHighestTimestamp+"</purchasePlansTblHighestTimestamp>"

               +"<currentSyncStartTimestamp>"+
               currentSyncStartTimestamp+"</currentSyncStartTimestamp></objGetPurchasePlansRequest>";

    }

}
