/*
 * Holds the result of wsEditCredit.editCredit: the error block parsed from the reply, or one built
 * locally on failure, and the server's new update timestamp, which is null when there was no reply
 * or the call failed.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

public class editCreditResponse {

    private clsError objError;
    private String creditUpdatedTimestamp;

    public editCreditResponse(clsError objError, String creditUpdatedTimestamp){
        this.objError = objError;
        this.creditUpdatedTimestamp = creditUpdatedTimestamp;
    }

    public String getCreditUpdatedTimestamp() {
        return creditUpdatedTimestamp;
    }

    public clsError getObjError() {
        return objError;
    }
}
