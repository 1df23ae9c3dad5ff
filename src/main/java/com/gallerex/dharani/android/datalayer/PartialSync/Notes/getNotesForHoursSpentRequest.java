package com.gallerex.dharani.android.datalayer.PartialSync.Notes;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

/**
 * Request for the "getNotesForHoursSpent" call. The list of hours spent IDs is held as passed in,
 * so changes made to it by the caller before getXml runs appear in the XML.
 */
public class getNotesForHoursSpentRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfHoursSpentIDs;
    private Integer highestHoursNoteIDInLocalDB;

    /***************************************************************************************************
     *  Function Name : getNotesForHoursSpentRequest
     *  Functionality : This function is used for creating the getNotesForHoursSpentRequest object.
     *  Parameters : clsCredential objCredential, List<Integer> arrayOfHoursSpentIDs, Integer highestHoursNoteIDInLocalDB
     *  Returns : N/A (Just a wrapper function)
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getNotesForHoursSpentRequest(clsCredentials objCredentials, List<Integer> arrayOfHoursSpentIDs, Integer highestHoursNoteIDInLocalDB)
    {
        this.objCredentials = objCredentials;
        this.arrayOfHoursSpentIDs = arrayOfHoursSpentIDs;
        this.highestHoursNoteIDInLocalDB = highestHoursNoteIDInLocalDB;
    }

    /***************************************************************************************************
     *  Function Name : getXml
     *  Functionality : This function is used for creating the xml from the request.
     *  Parameters : N/A
     *  Returns : String (Final xml)
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public String getXml()
    {
        String strRequest = "<objGetNotesForHoursSpentRequest>" + objCredentials.getXml();
        strRequest += "<arrayOfHoursSpentIDs>";
        // An empty list gives an empty arrayOfHoursSpentIDs element; a null list throws
        // NullPointerException. A null objCredentials throws above it first.
        for(Integer intHoursSpentID : arrayOfHoursSpentIDs)
        {
            // A null entry is written as the text "null"; IDs 3 and 7 give
            // "<string>3</string><string>7</string>".
            strRequest += "<string>" + intHoursSpentID + "</string>";
        }
        strRequest += "</arrayOfHoursSpentIDs>";

        // A null highestHoursNoteIDInLocalDB is written as the text "null" inside its element, not
        // as an omitted element.
        strRequest += "<highestHoursNoteIDInLocalDB>" + highestHoursNoteIDInLocalDB + "</highestHoursNoteIDInLocalDB>";

        strRequest += "</objGetNotesForHoursSpentRequest>";

        return strRequest;
    }
}
