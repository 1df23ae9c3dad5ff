/*
 * Builds the objUpdateContactPersonRequest XML body for changing contacts: the credentials' XML
 * followed by each person's firmContactsXml inside an objCasePersonArray element.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateMyContactsRequest {
    public clsCredentials objCredentials;

    public List<clsCasePerson> casePersonsArray;

    /**
     * A null list leaves casePersonsArray null.
     */
    public updateMyContactsRequest(clsCredentials pObjCredentials, List<clsCasePerson> pCasePersonsArray) {
        objCredentials = pObjCredentials;
        if (pCasePersonsArray != null) {
            casePersonsArray = pCasePersonsArray;
        }
    }


    public String getRequestXml() {
        String casePersonsArrayString = "";
        // Each person's fragment is appended in list order; an empty list yields an empty
        // objCasePersonArray element.
        for (clsCasePerson ObjCasePerson : casePersonsArray) {
            casePersonsArrayString = casePersonsArrayString + ObjCasePerson.firmContactsXml();
        }

        String xmlString = objCredentials.getXml();

        xmlString = "<objUpdateContactPersonRequest>" +
                xmlString +
                "<objCasePersonArray>" +
                casePersonsArrayString +
                "</objCasePersonArray>" +
                "</objUpdateContactPersonRequest>";

        return xmlString;
    }
}
