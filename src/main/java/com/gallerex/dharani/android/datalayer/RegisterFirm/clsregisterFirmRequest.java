/*
 * Wraps a token key and a clsFirmRegister in an ObjRegisterFirmRequest element, which is the XML
 * that wsRegisterFirm sends to the registerFirm web method.
 */
package com.gallerex.dharani.android.datalayer.RegisterFirm;

import android.text.TextUtils;

public class clsregisterFirmRequest {
    String tokenKey;
    clsFirmRegister objFirmRegister;

    public clsregisterFirmRequest(String tokenKey, clsFirmRegister objFirmRegister) {
        this.tokenKey = tokenKey;
        this.objFirmRegister = objFirmRegister;
    }

    public String getRequestXm() {
        String xmlString;

        // Only the token key is escaped here, because the nested firm fields are escaped inside
        // getFirmRegisterXml. objFirmRegister must be non-null, since it is dereferenced here.
        xmlString = "<ObjRegisterFirmRequest><tokenKey>" + escapeXml(tokenKey)
                + "</tokenKey>" + objFirmRegister.getFirmRegisterXml()
                + "</ObjRegisterFirmRequest>";

        return xmlString;
    }

    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
