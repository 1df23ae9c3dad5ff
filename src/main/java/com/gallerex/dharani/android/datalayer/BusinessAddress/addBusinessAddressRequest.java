/*
 * Builds the XML body for adding business addresses. The XML of each address is concatenated, then
 * wrapped in the request root element along with the credentials' XML and a businessAddressArray
 * element. For two addresses A and B, the result is the root start tag, the credentials,
 * <businessAddressArray>, A, B and the matching closing tags.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addBusinessAddressRequest {
    public clsCredentials objCredentials;
    public List<clsBusinessAddresses> personBussinessAddressesArray;

    public addBusinessAddressRequest(clsCredentials ObjCredentials, List<clsBusinessAddresses> objBusiAddressObj) {
        this.objCredentials = ObjCredentials;
        personBussinessAddressesArray = objBusiAddressObj;
    }

    public String getRequestXml() {
        StringBuilder xmlString = new StringBuilder("");

        // An empty list leaves the businessAddressArray element with nothing inside it.
        for (int i = 0; i <= personBussinessAddressesArray.size()-1; i++) {
            xmlString.append(personBussinessAddressesArray.get(i).getXml());
        }
        // logged before the credentials are added
        String addressesXml = xmlString.toString();
        xmlString.insert(0, "<objAddBusinessAddressRequest>" + objCredentials.getXml() + "<businessAddressArray>");
        xmlString.append("</businessAddressArray></objAddBusinessAddressRequest>");
        System.out.println("personBussinessAddressesArray xmlString is:" + addressesXml);
        return xmlString.toString();
    }
}
