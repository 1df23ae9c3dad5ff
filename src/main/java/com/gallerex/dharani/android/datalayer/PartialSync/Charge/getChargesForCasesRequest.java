/*
 * Builds the XML body for the getChargesForCases call from credentials, a list of case IDs and the
 * highest charge ID held locally. The case IDs are written one per string element inside
 * arrayOfCaseIDs, after the credentials' XML.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Charge;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getChargesForCasesRequest
{
    private List<Integer> arrayOfCaseIDs;
    private clsCredentials objCredentials;
    private Integer highestChargeIDInLocalDB;

    public getChargesForCasesRequest(clsCredentials objCredentials, List<Integer> arrayOfCaseIDs, Integer highestChargeIDInLocalDB)
    {
        this.objCredentials = objCredentials;
        this.arrayOfCaseIDs = arrayOfCaseIDs;
        this.highestChargeIDInLocalDB = highestChargeIDInLocalDB;
    }

    String getRequestXml()
    {
        String strCasesArray = "";
        // Preserves list order; an empty list produces an empty arrayOfCaseIDs element, and a null
        // list throws NullPointerException.
        for(int i = 0; i < arrayOfCaseIDs.size(); i++)
        {
            strCasesArray += "<string>"+String.valueOf(arrayOfCaseIDs.get(i))+"</string>";
        }

        String requestXml =  "<objGetChargesForCasesRequest>" +
                this.objCredentials.getXml() +
                "<arrayOfCaseIDs>" +
                strCasesArray +
                "</arrayOfCaseIDs>" +
                "<highestChargeIDInLocalDB>" +
                this.highestChargeIDInLocalDB +
                "</highestChargeIDInLocalDB>" +
                "</objGetChargesForCasesRequest>";

        return requestXml;
    }
}
