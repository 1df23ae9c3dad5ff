/*
 * Holds the eight fields of a firm sign-up form and turns them into an XML fragment rooted at
 * objFirmRegister, passing each value through escapeXml before placing it between its tags. The
 * email and password also have getters of their own. clsregisterFirmRequest embeds the fragment
 * returned by getFirmRegisterXml inside its own request element.
 */
package com.gallerex.dharani.android.datalayer.RegisterFirm;

import android.text.TextUtils;

public class clsFirmRegister {

    private String firmRegCompanyName, firmRegFirstName, firmRegLastName, firmRegEmail, firmRegPassword, firmRegPhoneNumber, employeeTimeZone, firmHdyfu;

    /**
     * Stores each argument as given; no field is checked or trimmed here.
     */
    public clsFirmRegister(String firmRegCompanyName, String firmRegFirstName, String firmRegLastName, String firmRegEmail, String firmRegPassword, String firmRegPhoneNumber, String employeeTimeZone, String firmHdyfu) {
        this.firmRegCompanyName = firmRegCompanyName;
        this.firmRegFirstName = firmRegFirstName;
        this.firmRegLastName = firmRegLastName;
        this.firmRegEmail = firmRegEmail;
        this.firmRegPassword = firmRegPassword;
        this.firmRegPhoneNumber = firmRegPhoneNumber;
        this.employeeTimeZone = employeeTimeZone;
        this.firmHdyfu = firmHdyfu;


    }

    /**
     * Elements appear in the constructor's parameter order and end with firmHdyfu. The result is a
     * fragment meant for embedding, not a standalone document.
     */
    public String getFirmRegisterXml() {
        String xmlString;

        xmlString = "<objFirmRegister><firmRegCompanyName>" + escapeXml(firmRegCompanyName) + "</firmRegCompanyName>"
                + "<firmRegFirstName>" + escapeXml(firmRegFirstName) + "</firmRegFirstName>"
                + "<firmRegLastName>" + escapeXml(firmRegLastName) + "</firmRegLastName>"
                + "<firmRegEmail>" + escapeXml(firmRegEmail) + "</firmRegEmail>"
                + "<firmRegPassword>" + escapeXml(firmRegPassword) + "</firmRegPassword>"
                + "<firmRegPhoneNumber>" + escapeXml(firmRegPhoneNumber) + "</firmRegPhoneNumber>"
                + "<employeeTimeZone>" + escapeXml(employeeTimeZone) +"</employeeTimeZone>"
                + "<firmHdyfu>" + escapeXml(firmHdyfu) + "</firmHdyfu>"
                +"</objFirmRegister>";
        return xmlString;
    }

    /**
     * htmlEncode escapes markup characters such as < and &, so a value like "A&B" becomes
     * "A&amp;B" and cannot break the element structure.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public String getFirmRegEmail() {
        return firmRegEmail;
    }

    public String getFirmRegPassword() {
        return firmRegPassword;
    }
}
