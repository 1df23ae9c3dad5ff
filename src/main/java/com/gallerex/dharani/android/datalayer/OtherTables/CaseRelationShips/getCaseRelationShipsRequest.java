/*
 * Holds the credentials and last-sync timestamp for a case relationship fetch, and serialises them
 * as the XML body that wsGetCaseRelationShips sends.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCaseRelationShipsRequest
{
    public clsCredentials objCredentials;
    public String lastDataBaseUpdatedTimestamp;

    public getCaseRelationShipsRequest(String lastDataBaseUpdatedTimestamp,clsCredentials objCredentials)
    {
        this.lastDataBaseUpdatedTimestamp = lastDataBaseUpdatedTimestamp;
        this.objCredentials = objCredentials;
    }

    /**
     * Produces the root element objGetCaseRelationShipsRequest, containing the credentials' own
     * XML followed by the timestamp element. Values are inserted as given, and a null timestamp
     * becomes the text null.
     */
    public String getXml()
    {
        String strXml = "<objGetCaseRelationShipsRequest>";
        strXml = strXml + objCredentials.getXml();
        strXml = strXml + "<lastDataBaseUpdatedTimestamp>"+lastDataBaseUpdatedTimestamp+"</lastDataBaseUpdatedTimestamp>";
        strXml = strXml + "</objGetCaseRelationShipsRequest>";
        return strXml;
    }

}
