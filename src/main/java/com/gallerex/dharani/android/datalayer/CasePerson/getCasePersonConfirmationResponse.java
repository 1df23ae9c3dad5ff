/*
 * Holds the outcome of a case person confirmation call: the parsed error plus a person, which is
 * null when none was returned.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import com.gallerex.dharani.android.datalayer.clsError;

public class getCasePersonConfirmationResponse {
    public clsError objError;
    public clsCasePerson objCasePerson;

    public getCasePersonConfirmationResponse(clsError objError, clsCasePerson objCasePerson) {
        this.objError = objError;
        this.objCasePerson = objCasePerson;
    }
}
