/*
 * Holds a search text and a dataset ID and turns them into an objSearch XML fragment, which
 * searchRequest places after the credentials.
 */
package com.gallerex.dharani.android.datalayer.Search;

import android.text.TextUtils;

public class clsSearch {
    public String searchText;
    public int searchDataSetID;

    public clsSearch(int searchDataSetID, String searchText) {
        this.searchText = searchText;
        this.searchDataSetID = searchDataSetID;
    }

    public String getSearchXML() {
        String xmlString;

        // Only the text needs escaping, since the dataset ID is an int; "A<B" is sent as "A&lt;B".
        xmlString = "<objSearch>" + "<searchText>" + escapeXml(searchText) + "</searchText>" +
                "<searchDataSetID>" + searchDataSetID + "</searchDataSetID>" +
                "</objSearch>";

        return xmlString;
    }

    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
