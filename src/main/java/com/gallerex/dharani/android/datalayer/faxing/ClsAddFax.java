/*
 * Combines a fax request with its recipient and file lists into one XML string, where each part
 * supplies its own fragment through getXml.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.util.Log;

import java.util.List;

public class ClsAddFax {

    private List<clsFaxReceipientAdd> arrayOfRecipients;
    private List<clsFaxFilesAdd> arrayOfFiles;
    private clsFaxRequestAdd objFaxRequest;

    public ClsAddFax(List<clsFaxReceipientAdd> arrayOfRecipients, List<clsFaxFilesAdd> arrayOfFiles, clsFaxRequestAdd objFaxRequest) {
        this.arrayOfRecipients = arrayOfRecipients;
        this.arrayOfFiles = arrayOfFiles;
        this.objFaxRequest = objFaxRequest;
    }

    public String getXml(){
        String xmlStringForFiles = "";
        for(int currentIndex = 0; currentIndex<=arrayOfFiles.size()-1;currentIndex++){
            xmlStringForFiles += arrayOfFiles.get(currentIndex).getXml() ;
        }

        String xmlStringForRecipients = "";
        for(int currentIndex = 0; currentIndex<=arrayOfRecipients.size()-1;currentIndex++){
            xmlStringForRecipients += arrayOfRecipients.get(currentIndex).getXml() ;
        }

        // Output order is request, then recipients, then files, even though files are built first.
        // Empty lists still yield empty wrappers such as <FaxFilesAdd></FaxFilesAdd>, and a null
        // list throws NullPointerException in the loops above.
        String xmlString = objFaxRequest.getXml() + "<FaxReceipientsAdd>" + xmlStringForRecipients + "</FaxReceipientsAdd>"+ "<FaxFilesAdd>" + xmlStringForFiles + "</FaxFilesAdd>";
        Log.e("addFax","add Fax xmlString is:"+xmlString);
        return  xmlString;
    }

}
