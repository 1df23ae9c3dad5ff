/*
 * Holds what wsGetWhichTblsNeedUpdate extracts from the server reply: an error or null, the
 * wsMethodID values or null, and the action code, which stays 0 when it could not be read.
 */
package com.gallerex.dharani.android.datalayer.WhichTablesNeedsToBeUpdated;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.List;

public class getWhichTblsNeedUpdateResponse {
    public clsError objError;
    public List<Integer> arrayOfWSMethodsIds;
    public Integer actionRequired;

    public getWhichTblsNeedUpdateResponse(clsError objError, List<Integer> arrayOfWSMethodsIds, Integer actionRequired) {
        this.objError                   = objError;
        this.arrayOfWSMethodsIds        = arrayOfWSMethodsIds;
        this.actionRequired             = actionRequired;
    }
}
