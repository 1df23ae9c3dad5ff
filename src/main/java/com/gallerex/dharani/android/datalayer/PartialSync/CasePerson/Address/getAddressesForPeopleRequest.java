/*
 * Builds the XML body for the getAddressesForPeople call from credentials, a list of person IDs
 * and the highest person address ID held locally. Each ID becomes its own string element inside
 * arrayOfPeopleIDs, and the highest ID follows as a separate element.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.CasePerson.Address;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getAddressesForPeopleRequest
{
    private List<Integer> arrayOfPeopleIDs;
    private clsCredentials objCredentials;
    private Integer highestPersonAddressIDInLocalDB;

    public getAddressesForPeopleRequest(clsCredentials objCredentials, List<Integer> arrayOfPeopleIDs, Integer highestPersonAddressIDInLocalDB)
    {
        this.objCredentials = objCredentials;
        this.arrayOfPeopleIDs = arrayOfPeopleIDs;
        this.highestPersonAddressIDInLocalDB = highestPersonAddressIDInLocalDB;
    }

    /**
     * Package-private, so wsGetAddressesForPeople can call it because it shares this package.
     */
    String getRequestXml()
    {
        String strPeopleArray = "";
        // Keeps list order: IDs 7 and 12 become two string elements holding 7 then 12. An empty
        // list gives an empty arrayOfPeopleIDs element, and a null list throws
        // NullPointerException.
        for(int i = 0; i < arrayOfPeopleIDs.size(); i++)
        {
            strPeopleArray += "<string>"+String.valueOf(arrayOfPeopleIDs.get(i))+"</string>";
        }

        String requestXml =  "<objGetAddressesForPeopleRequest>" +
                this.objCredentials.getXml() +
                "<arrayOfPeopleIDs>" +
                strPeopleArray +
                "</arrayOfPeopleIDs>" +
                "<highestPersonAddressIDInLocalDB>" +
                this.highestPersonAddressIDInLocalDB +
                "</highestPersonAddressIDInLocalDB>" +
                "</objGetAddressesForPeopleRequest>";

        return requestXml;
    }
}
