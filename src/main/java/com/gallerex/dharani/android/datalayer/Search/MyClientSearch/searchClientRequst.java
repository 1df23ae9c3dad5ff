/*
 * Builds the XML body for a client search request, placing the credentials XML followed by the
 * search criteria XML inside a single objSearchClientRequest root element.
 */
package com.gallerex.dharani.android.datalayer.Search.MyClientSearch;

import com.gallerex.dharani.android.datalayer.Search.clsSearch;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class searchClientRequst
{

    private clsCredentials objCredentials;
    private clsSearch objSearch;

    public searchClientRequst(clsCredentials objCredentials, clsSearch objSearch) {

        this.objCredentials = objCredentials;
        this.objSearch = objSearch;

    }

    /**
     * The element order is fixed by the concatenation: credentials come first, then search XML.
     */
    public String getXmlStr() {

        return "<objSearchClientRequest>" + objCredentials.getXml() + objSearch.getSearchXML() + "</objSearchClientRequest>";

    }

}
