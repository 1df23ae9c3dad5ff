/*
 * Builds the objAddContactPersonRequest XML body for adding contacts: the credentials' XML
 * followed by each person's firmContactsXml inside an objCasePersonArray element.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addMyContactsRequest {
    public clsCredentials objCredentials;

    public List<clsCasePerson> casePersonsArray;

    /**
     * A null list leaves casePersonsArray null.
     */
    public addMyContactsRequest(clsCredentials pObjCredentials, List<clsCasePerson> pCasePersonsArray) {
        objCredentials = pObjCredentials;
        if (pCasePersonsArray != null) {
            casePersonsArray = pCasePersonsArray;
        }
    }


    public String getRequestXml() {

        String casePersonsArrayString = "";
        // Fragments are appended in list order: for persons A then B the array element holds A's
        // XML followed by B's, and an empty list gives an empty objCasePersonArray element.
        for (clsCasePerson ObjCasePerson : casePersonsArray) {
            casePersonsArrayString = casePersonsArrayString + ObjCasePerson.firmContactsXml();
        }

        String xmlString = objCredentials.getXml();

        xmlString = "<objAddContactPersonRequest>" +
                xmlString +
                "<objCasePersonArray>" +
                casePersonsArrayString +
                "</objCasePersonArray>" +
                "</objAddContactPersonRequest>";

        return xmlString;
    }
}
