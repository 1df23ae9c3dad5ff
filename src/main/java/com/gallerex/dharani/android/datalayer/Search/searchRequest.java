/*
 * Combines credentials and a clsSearch into the objSearchRequest XML sent for an online search,
 * with the credentials fragment first and the search fragment second.
 */
package com.gallerex.dharani.android.datalayer.Search;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class searchRequest {
    public clsCredentials objCredentials;
    public clsSearch objSearch;

    public searchRequest(clsCredentials objCredentials, clsSearch objSearch) {
        this.objCredentials = objCredentials;
        this.objSearch = objSearch;
    }

    public String getRequestXml() {
        String xmlString;

        // getSearchXML runs twice per call, once here and once for the print below, and builds the
        // same string both times.
        xmlString = "<objSearchRequest>" + objCredentials.getXml() + objSearch.getSearchXML() + "</objSearchRequest>";
        // Prints the search criteria, without credentials, to standard output.
        System.out.println("search request xmlString" + objSearch.getSearchXML());
        return xmlString;
    }
}
