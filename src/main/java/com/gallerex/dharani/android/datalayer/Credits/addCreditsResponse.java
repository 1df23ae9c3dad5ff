/*
 * Holds the result of adding credits: an error object plus the two arrays exactly as given, kept
 * by reference rather than copied.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.datalayer.clsError;

public class addCreditsResponse {
    public clsError objError;
    public int[] creditsIDsArray;
    public String[] creditsUpdatedTimestamp;

    public addCreditsResponse(clsError objError,int[] creditsIDsArray,String[] creditsUpdatedTimestamp)
    {
        this.objError=objError;
        this.creditsIDsArray=creditsIDsArray;
        this.creditsUpdatedTimestamp=creditsUpdatedTimestamp;
    }
}
