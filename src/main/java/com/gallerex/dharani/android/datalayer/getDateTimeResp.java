/*
 * Holds the parsed date-time reply: an error object plus the server date-time string.
 */
package com.gallerex.dharani.android.datalayer;

public class getDateTimeResp {

    public clsError objError;

    public String serverDatetime;

    public getDateTimeResp(){

    }

    public getDateTimeResp(clsError pClsError,String pServerDate){
        this.objError = pClsError;
        this.serverDatetime = pServerDate;
    }

}
