package com.gallerex.dharani.android.datalayer.PartialSync.Memo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

/**
 * Request for the "getMemosForCases" call. The list of case IDs is held as passed in, so changes
 * made to it by the caller before getRequestXml runs appear in the XML.
 */
public class getMemosForCasesRequest {
    private clsCredentials objCredentials;
    private List<Integer> arrayOfCaseIDs;
    private Integer highestMemoIDInLocalDB;

    /***************************************************************************************************
     *  Function Name : getMemosForCasesRequest
     *  Functionality : This function is used for creating the getMemosForCaseRequest object.
     *  Parameters : clsCredential objCredential, List<Integer> arrayOfCaseIDs, Integer highestMemoIDInLocalDB
     *  Returns : N/A (Just a wrapper function)
     *  Possible Errors : N/A
     ***************************************************************************************************/
    public getMemosForCasesRequest(clsCredentials objCredentials, List<Integer> arrayOfCaseIDs, Integer highestMemoIDInLocalDB)
    {
        this.objCredentials = objCredentials;
        this.arrayOfCaseIDs = arrayOfCaseIDs;
        this.highestMemoIDInLocalDB = highestMemoIDInLocalDB;
    }

    /***************************************************************************************************
     *  Function Name : getRequestXml
     *  Functionality : This function is used for creating the xml, which has to be passed on to server.
     *  Parameters : N/A
     *  Returns : String containing the XML to be passed to server
     *  Possible Errors : NullPointerException, if the credentials is not set.
     ***************************************************************************************************/
    String getRequestXml()
    {
        String requestCaseIDs = "";

        // An empty or zero-length list gives an empty arrayOfCaseIDs element; a null list throws
        // NullPointerException here.
        for (int i = 0; i < arrayOfCaseIDs.size(); i++)
        {
            // Each ID goes in its own string element, so IDs 4 and 9 give
            // "<string>4</string><string>9</string>". A null entry is written as the text "null".
            requestCaseIDs += "<string>" + String.valueOf(arrayOfCaseIDs.get(i)) + "</string>";
        }

        // A null highestMemoIDInLocalDB is written as the text "null" inside its element, not as
        // an omitted element.
        return "<objGetMemosForCasesRequest>" + objCredentials.getXml() + "<arrayOfCaseIDs>"+ requestCaseIDs +  "</arrayOfCaseIDs><highestMemoIDInLocalDB>" + highestMemoIDInLocalDB + "</highestMemoIDInLocalDB></objGetMemosForCasesRequest>";
    }
}
