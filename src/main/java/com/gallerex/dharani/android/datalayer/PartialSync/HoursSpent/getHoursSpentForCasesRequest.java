/*
 * Builds the XML body that asks the server for hours-spent records for the given case IDs, along
 * with the highest hours-spent ID already held locally; wsGetHoursSpentForCases sends it.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getHoursSpentForCasesRequest
{
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestHoursSpentIDInLocalDB;

    public getHoursSpentForCasesRequest(clsCredentials objCredentials, List<Integer> arrayOfCaseIDs, Integer highestHoursSpentIDInLocalDB) {
        this.objCredentials = objCredentials;
        this.arrayOfCaseIDs = arrayOfCaseIDs;
        this.highestHoursSpentIDInLocalDB = highestHoursSpentIDInLocalDB;
    }

    /**
     * Package-private, so only classes in this package, such as wsGetHoursSpentForCases, can call
     * it. IDs [5, 12] become <string>5</string><string>12</string>, an empty list gives an empty
     * arrayOfCaseIDs element, and a null list throws.
     */
    String getRequestXml(){

        String arrayOfCaseIDsXml = "";
        for (int i = 0; i < this.arrayOfCaseIDs.size(); i++){
            arrayOfCaseIDsXml = arrayOfCaseIDsXml + "<string>"+String.valueOf(this.arrayOfCaseIDs.get(i))+"</string>";
        }
        return "<objGetHoursSpentForCasesRequest>"+
                this.objCredentials.getXml()+
                "<arrayOfCaseIDs>"+arrayOfCaseIDsXml+"</arrayOfCaseIDs>"+
                "<highestHoursSpentIDInLocalDB>"+String.valueOf(this.highestHoursSpentIDInLocalDB)+"</highestHoursSpentIDInLocalDB>"+
                "</objGetHoursSpentForCasesRequest>";
    }

}
