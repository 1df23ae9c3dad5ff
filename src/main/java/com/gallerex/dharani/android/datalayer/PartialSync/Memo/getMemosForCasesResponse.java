/*
 * Carries one getMemosForCases result: the parsed error record and the memo array, both fixed in
 * the constructor and read back through two getters.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Memo;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getMemosForCasesResponse {
    /**
     * Null unless the server's errorCode was 1.
     */
    private org.json.JSONArray arrayOfMemos;
    private clsError objError;

    public getMemosForCasesResponse(clsError objError, JSONArray arrayOfMemos)
    {
        this.objError = objError;
        this.arrayOfMemos = arrayOfMemos;
    }

    public JSONArray getArrayOfMemos()
    {
        return arrayOfMemos;
    }

    public clsError getObjError()
    {
        return objError;
    }
}
