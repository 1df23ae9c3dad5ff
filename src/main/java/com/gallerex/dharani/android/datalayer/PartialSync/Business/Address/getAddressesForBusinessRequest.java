/*
 * Builds the XML body for fetching business addresses: credentials, then the business IDs, then
 * the highest business-address ID held locally. The element names use Place wording
 * (objGetBusinessAddressesForPlaceRequest, arrayOfPlaceIDs and
 * highestPlaceBusinessAddressIDInLocalDB), so the business IDs travel as place IDs.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Business.Address;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class getAddressesForBusinessRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfBusinessIDs;
    private Long highestBusinessAddressIDInLocalDB;


    public getAddressesForBusinessRequest(clsCredentials objCredentials, List<Integer> arrayOfBusinessIDs, Long highestBusinessAddressIDInLocalDB) {
        this.objCredentials = objCredentials;
        this.arrayOfBusinessIDs = arrayOfBusinessIDs;
        this.highestBusinessAddressIDInLocalDB = highestBusinessAddressIDInLocalDB;
    }

    String getRequestXml() {
        String businessAddressRequestXml = "<objGetBusinessAddressesForPlaceRequest>";
        businessAddressRequestXml += objCredentials.getXml();

        String placeIds = "";
        // IDs are wrapped one per string element, so [3, 7] yields
        // <string>3</string><string>7</string>. A null list throws NullPointerException.
        for (int i = 0; i < arrayOfBusinessIDs.size(); i++) {
            placeIds = placeIds + "<string>" + String.valueOf(arrayOfBusinessIDs.get(i)) + "</string>";
        }

        businessAddressRequestXml += "<arrayOfPlaceIDs>" + placeIds + "</arrayOfPlaceIDs>";
        // A null highest ID is written as the text null.
        businessAddressRequestXml += "<highestPlaceBusinessAddressIDInLocalDB>" + highestBusinessAddressIDInLocalDB + "</highestPlaceBusinessAddressIDInLocalDB>";
        businessAddressRequestXml += "</objGetBusinessAddressesForPlaceRequest>";

        return businessAddressRequestXml;
    }
}
