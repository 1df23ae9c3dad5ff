/*
 * Builds the XML body for the getServiceTypes call, nesting the credentials XML and the highest
 * stored service-type timestamp inside one objGetServiceTypesRequest root element.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getServiceTypesRequest
{

    public clsCredentials objCredentials;
    public String serviceTypesTblHighestTimestamp;

    public getServiceTypesRequest(clsCredentials objCredentials,String serviceTypesTblHighestTimestamp)
    {

        this.objCredentials=objCredentials;
        this.serviceTypesTblHighestTimestamp=serviceTypesTblHighestTimestamp;

    }

    public String getXml()
    {

        // The timestamp text is concatenated exactly as given, so a null value becomes the text
        // null.
        return "<objGetServiceTypesRequest>"
                + objCredentials.getXml() +
                "<serviceTypesTblHighestTimestamp>"
                + serviceTypesTblHighestTimestamp +
                "</serviceTypesTblHighestTimestamp>"
                +"</objGetServiceTypesRequest>";

    }


}
