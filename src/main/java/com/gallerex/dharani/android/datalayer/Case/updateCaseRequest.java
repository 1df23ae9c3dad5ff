/*
 * Wraps credentials and a list of cases to send for update. getRequestXml serializes each case
 * with its own getXml and places them inside a casesArray element.
 */
package com.gallerex.dharani.android.datalayer.Case;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateCaseRequest {
    public clsCredentials objCredentials;
    public List<clsCase> casesArray;

    public updateCaseRequest(clsCredentials credentials, List<clsCase> casesArray)
    {
        this.objCredentials = credentials;
        this.casesArray = casesArray;
    }

    public String getRequestXml()
    {
        String caseString = "";
        // Cases are appended in list order. An empty list yields an empty casesArray element, and
        // a null list throws.
        for(int count = 0; count < casesArray.size(); count++)
        {
            caseString += casesArray.get(count).getXml();
        }
        String xmlString = "<objUpdateCaseRequest>" + objCredentials.getXml() + "<casesArray>" + caseString + "</casesArray>" +"</objUpdateCaseRequest>";
        System.out.println("update cases count " + casesArray.size());
        return  xmlString;
    }
}
