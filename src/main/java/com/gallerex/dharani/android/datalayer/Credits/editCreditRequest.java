/*
 * Builds the XML body of an edit-credit call by wrapping the credentials XML followed by the
 * credit XML in objEditCreditRequest; both objects must be non-null when getXml runs, since it
 * calls getXml on each.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class editCreditRequest{
    clsCredentials objCredentials;
    clsCredit objCredit;

    public editCreditRequest(clsCredentials objCredentials, clsCredit objCredit){
        this.objCredentials = objCredentials;
        this.objCredit = objCredit;
    }

    public String getXml(){
        String xml = "<objEditCreditRequest>";
        xml = xml + this.objCredentials.getXml();
        xml = xml + this.objCredit.getXml();
        xml += "</objEditCreditRequest>";
        return xml;
    }
}
