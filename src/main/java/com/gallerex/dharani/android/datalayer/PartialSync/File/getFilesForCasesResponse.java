/*
 * Carries the outcome of a files request: the parsed error block, plus the files array, which
 * stays null unless the error code is 1.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.File;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFilesForCasesResponse {
    private clsError objError;
    private JSONArray arrayOfFiles;

    public getFilesForCasesResponse(clsError pobjError, JSONArray parrayOfFiles) {
        objError = pobjError;
        arrayOfFiles = parrayOfFiles;
    }

    public JSONArray getArrayOfFiles() {
        return arrayOfFiles;
    }

    public clsError getObjError() {
        return objError;
    }
}
