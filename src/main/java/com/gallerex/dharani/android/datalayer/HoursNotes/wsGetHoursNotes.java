/*
 * Fetches hours notes from the server and turns the JSON reply into clsHoursNotes objects. It
 * keeps only notes whose notesHourSpentID matches an hours spent record already stored locally.
 * The request's XML goes through WebServiceCall, the objError block becomes a clsError, and the
 * notes list is built only when errorCode is 1. Each kept note is linked to the local row id of
 * its hours spent record. Exceptions are folded into a response with an error and a null list, so
 * the caller gets a response object instead of an exception.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.DLHoursSpentDBOperations;
import com.gallerex.dharani.android.datalayer.HoursSpent.clsHoursSpent;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetHoursNotes {

    public wsGetHoursNotes() {
    }

    /**
     * Used for getting the hours notes from the webserver.
     * Only notes whose hours spent record exists in the local database are returned.
     *
     * @param objGetHoursNotesRequest getHoursNotesRequest object which is to be passed to the webserver
     * @return a getHoursNotesResponse objects containing objClsError as clsError,
     *         hoursNotesArray as clsHoursNotes array
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public getHoursNotesResponse getHoursNotes(getHoursNotesRequest objGetHoursNotesRequest) {
        getHoursNotesResponse objResponse;
        try {
            // Using WebServiceCall DataLayer class and creating an object
            String response = WebServiceCall.getResponseWithWSRequest(objGetHoursNotesRequest.getXml(),
                    "getHoursNotes", false);

            //Response return in JSON format
            JSONObject jsonObjHoursNotesResponse = new JSONObject(response);

            // getJSONObject throws when objError is missing, which lands in the general catch and
            // yields errorCode 0, not a partial response.
            JSONObject jsonObjError = jsonObjHoursNotesResponse.getJSONObject("objError");

            //create a new object of clsError Dto
            clsError objError = new clsError(jsonObjError.getInt("errorCode"),
                    jsonObjError.getString("errorDescription"),
                    jsonObjError.getBoolean("recordsComplete"));

            System.out.println("Records Complete value : "+objError.recordsComplete);

            // Stays null for any errorCode other than 1, so callers must handle a null notes list
            // even when no exception occurred.
            ArrayList<clsHoursNotes> hoursNotesArray = null;
            if (objError.errorCode == 1) {
                hoursNotesArray = new ArrayList();
                DLHoursSpentDBOperations dlHoursSpentDBOperations = new DLHoursSpentDBOperations();
                BLCommonOperations commonOperations = new BLCommonOperations();
                // optJSONArray returns null when hoursNotesArray is absent or not an array; the
                // list then stays empty but non-null.
                JSONArray jsonArray = jsonObjHoursNotesResponse.optJSONArray("hoursNotesArray");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjHoursNotes = jsonArray.getJSONObject(i);
                        if (jsonObjHoursNotes != null) {

                            // Notes whose hours spent record is not in the local database are
                            // skipped, because the note must carry that record's local id;
                            // unique() gives null when no row matches.
                            clsHoursSpent hoursSpent = dlHoursSpentDBOperations.
                                    getHoursSpentForHoursSpentId(jsonObjHoursNotes.getInt("notesHourSpentID"));

                            if (hoursSpent != null) {
                                boolean isHoursNoteDeleted;
                                // A missing or non-boolean isHoursNoteDeleted is read as false, so
                                // it does not fail the whole response.
                                try {
                                    isHoursNoteDeleted = jsonObjHoursNotes.getBoolean("isHoursNoteDeleted");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                    isHoursNoteDeleted = false;
                                }
                                // Passes 0 as the note's own id and false in the slot before the
                                // deletion flag. hoursSpent.getId() ties the note to the local
                                // row, while notesHourSpentID keeps the server id. A missing key
                                // or bad date here aborts the whole batch through the general
                                // catch.
                                clsHoursNotes objHoursNotes = new clsHoursNotes(Long.valueOf(0),
                                        jsonObjHoursNotes.getInt("hoursNoteID"),
                                        hoursSpent.getId(),
                                        jsonObjHoursNotes.getInt("notesHourSpentID"),
                                        jsonObjHoursNotes.getString("hoursNote"),
                                        jsonObjHoursNotes.getInt("hoursNoteAddedByEmployeeID"),
                                        commonOperations.convertStringToDate(
                                                jsonObjHoursNotes.getString("hoursNoteAddedTimestamp")),
                                        commonOperations.convertStringToDate(
                                                jsonObjHoursNotes.getString("hoursNoteUpdateTimestamp")),
                                        false, isHoursNoteDeleted);
                                hoursNotesArray.add(objHoursNotes);
                            }
                        }
                    }
                }
            }
            // Creating the final respond to return back
            objResponse = new getHoursNotesResponse(objError, hoursNotesArray);

        } catch (SocketTimeoutException st) {
            // A timeout reports errorCode 10000 with a string-resource message and recordsComplete
            // set to true.
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objResponse = new getHoursNotesResponse(objError, null);
            st.printStackTrace();
        } catch (Exception e) {
            // Any other failure, including malformed JSON, reports errorCode 0.
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objResponse = new getHoursNotesResponse(objError, null);
            e.printStackTrace();
        }

        return objResponse;
    }
}
