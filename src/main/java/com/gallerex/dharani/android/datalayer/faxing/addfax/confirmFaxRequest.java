/*
 * Holds the details of one fax confirmation and serialises them to the XML body that wsConfirmFax
 * sends to the server. The caller builds the object once through the constructor; getXml then
 * embeds the credentials' own XML fragment followed by the request ID, credit count, page count
 * and confirmation flag.
 */
package com.gallerex.dharani.android.datalayer.faxing.addfax;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class confirmFaxRequest 
{
    /**
     * Must be non-null by the time getXml runs, since getXml calls its getXml directly.
     */
    private clsCredentials objCredentials;
    private long faxRequestID;
    private double faxCreditsCount;
    private int faxPagesCount;
    private boolean isConfirmed;
    
    public confirmFaxRequest (clsCredentials objCredentials, long faxRequestID, double faxCreditsCount, int faxPagesCount, boolean isConfirmed) 
    {
        this.objCredentials = objCredentials;
        this.faxRequestID = faxRequestID;
        this.faxCreditsCount = faxCreditsCount;
        this.faxPagesCount = faxPagesCount;
        this.isConfirmed = isConfirmed;
    }
    
    public String getXml() 
    {
        // Values are appended with Java's default string conversion and no XML escaping: a credits
        // count of 2 becomes "2.0" and the flag becomes "true" or "false". The root element is
        // objUpdateFaxRequest.
        String xmlString = "<objUpdateFaxRequest>" +
        		               objCredentials.getXml() + 
        		               "<faxRequestID>"+faxRequestID+"</faxRequestID>" +
        		               "<faxCreditsCount>"+faxCreditsCount+"</faxCreditsCount>" +
        		               "<faxPagesCount>"+faxPagesCount+"</faxPagesCount>" +
        		               "<isConfirmed>"+isConfirmed+"</isConfirmed>" +
        		           "</objUpdateFaxRequest>";
        return xmlString;
    }
}
