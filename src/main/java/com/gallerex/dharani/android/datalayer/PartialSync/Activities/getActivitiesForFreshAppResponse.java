/*
 * Holds the outcome of the fresh-app activities call: the parsed error object and the raw
 * activities JSON array. Both are fixed at construction and read through getters.
 */
package com.gallerex.dharani.android.datalayer.PartialSync.Activities;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getActivitiesForFreshAppResponse {

    private clsError objError;
    private org.json.JSONArray arrayOfActivities;

    public getActivitiesForFreshAppResponse(clsError objError, JSONArray arrayOfActivities) {
        this.objError = objError;
        this.arrayOfActivities = arrayOfActivities;
    }

    public JSONArray getArrayOfActivities() { return arrayOfActivities; }

    public clsError getObjError() { return objError; }


}
