/*
 * Declares only a public string constant for use as a log tag.
 */
package com.gallerex.dharani.android.datalayer.faxing.accounts;

public class wsGetFaxAccounts
{
    public static final String TAG = "wsGetFaxRecipientInfo";
}
