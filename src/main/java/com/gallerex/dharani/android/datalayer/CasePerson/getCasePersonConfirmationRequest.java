/*
 * Pairs credentials with a case person and serialises them into one XML request body, with the
 * credentials' XML followed by the person's XML inside an objGetCasePersonConfirmationRequest
 * element.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import android.util.Log;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class getCasePersonConfirmationRequest {
    public clsCredentials objCredentials;
    public clsCasePerson objCasePerson;
    public static final String TAG = "casePersonConfmRequest";

    public getCasePersonConfirmationRequest(clsCredentials objCredentials, clsCasePerson objCasePerson){
        this.objCredentials=objCredentials;
        this.objCasePerson=objCasePerson;
    }

    public String getRequestXml(){
        StringBuilder sbXML = new StringBuilder();
        sbXML.append("<objGetCasePersonConfirmationRequest>" + objCredentials.getXml());
        sbXML.append(objCasePerson.casePersonRequestXml());
        sbXML.append("</objGetCasePersonConfirmationRequest>");
        // Credentials are left out of the log
        Log.e(TAG, "RequestXml"+ objCasePerson.casePersonRequestXml());
        return sbXML.toString();
    }
}
