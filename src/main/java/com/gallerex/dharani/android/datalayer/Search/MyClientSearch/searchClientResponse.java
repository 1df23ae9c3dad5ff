/*
 * Holds the result of a client search: the error status parsed from the server reply, and the
 * table rows built from its records.
 */
package com.gallerex.dharani.android.datalayer.Search.MyClientSearch;

import com.gallerex.dharani.android.datalayer.Case.PLclsCaseForTable;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class searchClientResponse
{


    private clsError objError;
    /**
     * May be null when the reply had no records array, the array was empty, or the call failed
     * before any record was parsed.
     */
    public ArrayList<PLclsCaseForTable> searchRecordsArray;

    public searchClientResponse(clsError objError,ArrayList<PLclsCaseForTable> searchRecordsArray)
    {

        this.objError=objError;
        this.searchRecordsArray=searchRecordsArray;

    }

    public clsError getObjError() {
        return objError;
    }

    public ArrayList<PLclsCaseForTable> getSearchRecordsArray() {
        return searchRecordsArray;
    }
}
