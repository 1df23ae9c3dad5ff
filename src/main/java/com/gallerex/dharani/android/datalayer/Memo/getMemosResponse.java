/*
 * Carries the outcome of a getMemos call: the error object and the raw JSON memo array, which
 * wsGetMemos fills only for error code 1.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getMemosResponse {
    public clsError objError;
    public JSONArray memosArray;

    public getMemosResponse(JSONArray memosArray, clsError objError) {
        this.objError=objError;
        this.memosArray=memosArray;
    }

}
