/*
 * Carries the getServiceTypes result: the parsed error status and a list of service types, which
 * may be null.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class getServiceTypesResponse
{

    public clsError objError;
    public List<clsServiceTypes> arrayOfServiceTypes;

    public getServiceTypesResponse(clsError objError,List<clsServiceTypes> arrayOfServiceTypes)
    {

        this.objError=objError;
        this.arrayOfServiceTypes=arrayOfServiceTypes;

    }

}
