package com.gallerex.dharani.android.datalayer;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Holds the login values that are sent inside each web service request body.
 */
public class clsCredentials {

    /** Email address */
    public String emailAddress;

    /** the user password */
    public String password;

    /** the app tokenKey, sent with the ws calls */
    public String tokenKey;

    /** default constructor */
    public clsCredentials() {
    }

    /** the parameterized constructor */
    public clsCredentials(String pEmailAddress,String pPassword,String pTokenKey){
        this.emailAddress = pEmailAddress;
        this.password = pPassword;
        this.tokenKey = pTokenKey;
    }

    /** returns the xml format of this object */
    public String getXml(){
        String xmlStr = "<objCredentials>" +
                "<emailAddress>" + StringEscapeUtils.escapeXml10(this.emailAddress) + "</emailAddress>" +
                "<password>" + StringEscapeUtils.escapeXml10(this.password) + "</password>" +
                "<tokenKey>" + StringEscapeUtils.escapeXml10(this.tokenKey) + "</tokenKey>" +
                "</objCredentials>";
        return xmlStr;
    }



}
