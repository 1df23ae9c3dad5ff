/*
 * Carries a service error code, its description and a recordsComplete flag, as read from a
 * response's objError.
 */
package com.gallerex.dharani.android.datalayer;

public class clsError {

    public int errorCode;

    public String errorDescription;

    public boolean recordsComplete;

    public clsError(){

    }

    public clsError(int pErrorCode,String pErrorDescription,boolean pRecordsComplete){
        this.errorCode = pErrorCode;
        this.errorDescription = pErrorDescription;
        this.recordsComplete = pRecordsComplete;
    }



}
