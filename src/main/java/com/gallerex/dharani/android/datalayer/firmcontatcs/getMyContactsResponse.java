/*
 * Pairs the clsError of a get-contacts call with the raw JSON array of contact records;
 * wsGetMyContacts fills the array only when errorCode is 1 and the array is present in the reply.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getMyContactsResponse {
    public clsError objError;
    public JSONArray casePersonArray;


    public getMyContactsResponse(clsError pObjError, JSONArray pCasePersonArray){
        objError = pObjError;
        casePersonArray = pCasePersonArray;
    }
}
