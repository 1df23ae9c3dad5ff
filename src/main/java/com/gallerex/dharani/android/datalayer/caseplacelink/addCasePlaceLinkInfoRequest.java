/*
 * Builds the XML body for adding case-place links, with the credentials' XML first and then each
 * link's own XML in list order.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addCasePlaceLinkInfoRequest {
    public clsCredentials objClsCredentials;
    public List<clsCasePlaceLink> casePlaceLinkArray;

    public addCasePlaceLinkInfoRequest(clsCredentials objCredentials,List<clsCasePlaceLink> casePlaceLinkArray){
        this.objClsCredentials = objCredentials;
        this.casePlaceLinkArray=casePlaceLinkArray;
    }
    public String getXmlString(){
        String casePlaceLinkXmlString = "";
        // Each link's XML is appended in list order. An empty list yields an empty array element,
        // and a null list throws on iteration.
        for (clsCasePlaceLink objCasePersonCasesLink:casePlaceLinkArray ) {
            casePlaceLinkXmlString = casePlaceLinkXmlString + objCasePersonCasesLink.getXml();
        }
        String xmlString= "<objCasePlaceLinkInfoRequest>" + objClsCredentials.getXml() +
                "<objCasePersonLinkArray>" + casePlaceLinkXmlString +
                "</objCasePersonLinkArray>" +
                "</objCasePlaceLinkInfoRequest>";
        return  xmlString;
    }
}
