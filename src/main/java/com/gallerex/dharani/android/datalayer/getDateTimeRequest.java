/*
 * Builds the request XML for the date-time call, wrapping the credentials XML in an
 * objGetDateTimeRequest element.
 */
package com.gallerex.dharani.android.datalayer;

public class getDateTimeRequest {

    clsCredentials objCredentials;

    public getDateTimeRequest(){

    }

    public getDateTimeRequest(clsCredentials pClsCredentials){
        this.objCredentials = pClsCredentials;
    }

    /**
     * Needs objCredentials set through the second constructor; with the default constructor it is
     * null and getXml throws.
     */
    public String getRequestXml(){
        String requestXml = "<objGetDateTimeRequest>" +
                this.objCredentials.getXml() +
                "</objGetDateTimeRequest>";

        return requestXml;
    }

}
