package com.gallerex.dharani.android.pl.model;

import android.content.Context;

import com.gallerex.dharani.android.pl.GlobalContextScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Watch app: builds the JSON bodies of the requests sent to the phone, under the keys that the
 * phone's MobileDataLayerListenerService reads.
 */
public class DataToJSON {

    Context context;

    public DataToJSON(Context context) {
        this.context = context;
    }

    /** A page of cases: the category, the tag ("" for all) and the offset of the page. */
    public JSONObject getCasesRequest(int categoryId, String tagDescription, int offset) throws JSONException {
        JSONObject request = new JSONObject();
        // These key names must match what the phone reads. A renamed key reaches the phone but is
        // not read.
        request.put("categoryID", categoryId);
        request.put("tagDescription", tagDescription);
        request.put("caseoffset", offset);
        return request;
    }

    /**
     * The request carries only the slno, under "personSlno"; places use "placeSlno" below.
     */
    public JSONObject getPersonDetailsJson(long personSlno) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("personSlno", personSlno);
        return request;
    }

    public JSONObject getPlaceDetailsJson(long placeSlno) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("placeSlno", placeSlno);
        return request;
    }

    /**
     * The minute sync: the cases filter the watch shows now (category, tag, and the offset, which
     * tells how many cases are loaded) and the employee the watch has as logged in, so the phone
     * sends the login status again only when its user has changed.
     */
    public JSONObject buildMinuteSyncJson() throws JSONException {
        JSONObject request = getCasesRequest(GlobalContextScreen.selectedCaseId, GlobalContextScreen.searchText,
                GlobalContextScreen.selectedTagId);
        // The employee id goes into the same object as the cases keys, so one message carries
        // both.
        request.put("loginUserEmployeeID", GlobalContextScreen.appSession.getEmployeeId());
        return request;
    }
}
