/*
 * Carries the error object parsed from the server's reply to a fax confirmation.
 */
package com.gallerex.dharani.android.datalayer.faxing.addfax;

import com.gallerex.dharani.android.datalayer.clsError;

public class confirmFaxResponse 
{
    public clsError objError;
    
    public confirmFaxResponse(clsError objError) 
    {
        this.objError = objError;
    }  
}
