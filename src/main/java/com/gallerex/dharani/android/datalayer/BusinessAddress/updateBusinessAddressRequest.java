/*
 * Joins a list of business addresses and the credentials into one XML update request. Each
 * record's getXml output goes inside a businessAddressArray element, and wsUpdateBusinessAddress
 * sends the result.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateBusinessAddressRequest
{
    public clsCredentials objCredentials;
    public List<clsBusinessAddresses> businessAddressesArray;

    public updateBusinessAddressRequest(clsCredentials objClsCredentials,List<clsBusinessAddresses> businessAddressesArray1)
    {
        objCredentials = objClsCredentials;
        this.businessAddressesArray = businessAddressesArray1;
    }
    //Builds the xml sent to the web service.
    public String getRequestXml()
    {
        String businessAddressString = "";
        // Visits every index from 0 to size-1 in list order. An empty list gives an empty
        // businessAddressArray element, while a null list fails at size().
        for(int i=0;i<=businessAddressesArray.size()-1;i++)
        {
            clsBusinessAddresses obj = businessAddressesArray.get(i);
            String xmlBusinessAddressString = obj.getXml();
            businessAddressString = businessAddressString + xmlBusinessAddressString;
        }
        String xmlString = "<objUpdateBusinessAddressRequest>" + objCredentials.getXml() + "<businessAddressArray>"+businessAddressString+"</businessAddressArray></objUpdateBusinessAddressRequest>";
        // Prints only the number of addresses in the request to standard output.
        System.out.println("update person bussiness address count " + businessAddressesArray.size());
        return xmlString;
    }
}
