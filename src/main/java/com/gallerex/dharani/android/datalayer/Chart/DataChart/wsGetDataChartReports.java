/*
 * Sends a data-chart report request and turns the JSON reply into a getDataChartReportsResponse.
 * The request's getXml output goes through WebServiceCall, and the reply is parsed leniently with
 * opt getters. Each report object becomes a clsDataChartReport holding its list of
 * clsDataChartRow. Every failure path still returns a response object, with objError set to a code
 * and a localized message from SharedVariables.globalContext, instead of throwing.
 */
package com.gallerex.dharani.android.datalayer.Chart.DataChart;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Chart.clsDataChartReport;
import com.gallerex.dharani.android.datalayer.Chart.clsDataChartRow;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetDataChartReports {

    /**
     * Never returns null; dataChartReportsArray is non-null only when the server reported
     * errorCode 1 together with an arrayOfDataChartReports array.
     */
    public getDataChartReportsResponse getDataChartReports(getDataChartReportsRequest objGetDataChartReportsRequest) {
        getDataChartReportsResponse objGetDataChartReportsResponse = new getDataChartReportsResponse();

        try {
            // A null reply is handled like a server error further down, and a
            // SocketTimeoutException from this call is mapped to code 10000.
            String response_String = WebServiceCall.getResponseWithWSRequest(objGetDataChartReportsRequest.getXml(),"getDataChartReports",false);
            if (response_String != null) {
                JSONObject response_JSON_Object = new JSONObject(response_String);
                System.out.println("JSonObject : "+response_JSON_Object);
                clsError objError = null;
                ArrayList<clsDataChartReport> arrayOfClsDataChartReport = null;

                if(response_JSON_Object != null) {
                    // If objError is absent, both response fields end up null, because objError
                    // and the list are only assigned inside this branch.
                    JSONObject objError_JSON_Object = response_JSON_Object.optJSONObject("objError");
                    if(objError_JSON_Object != null) {
                        objError = new clsError(objError_JSON_Object.optInt("errorCode"), objError_JSON_Object.optString("errorDescription"), objError_JSON_Object.optBoolean("recordsComplete"));
                        // Code 1 is the only value that leads to parsing reports; any other code
                        // is passed back with a null report list.
                        if(objError != null && objError.errorCode == 1) {

                            JSONArray arrayOfDataChartReports_JSON_Array = response_JSON_Object.optJSONArray("arrayOfDataChartReports");
                            if(arrayOfDataChartReports_JSON_Array != null) {
                                arrayOfClsDataChartReport = new ArrayList<clsDataChartReport>();

                                for (int i = 0; i < arrayOfDataChartReports_JSON_Array.length(); i++) {
                                    // Entries that are not objects give null from optJSONObject
                                    // and are skipped, so the result can hold fewer reports than
                                    // the JSON array.
                                    JSONObject objDataChartReports_JSON_Obj = arrayOfDataChartReports_JSON_Array.optJSONObject(i);
                                    if(objDataChartReports_JSON_Obj != null) {

                                        JSONArray arrayOfDataChartRows_JSON_Array = objDataChartReports_JSON_Obj.optJSONArray("arrayOfDataChartObjs");
                                        // The row list is created even when arrayOfDataChartObjs
                                        // is absent, so every parsed report carries a non-null,
                                        // possibly empty list.
                                        List<clsDataChartRow> arrayOfDataChartRows = new ArrayList<clsDataChartRow>();

                                        if(arrayOfDataChartRows_JSON_Array != null) {
                                            for (int dr = 0; dr < arrayOfDataChartRows_JSON_Array.length(); dr++) {
                                                JSONObject objDataChartRow_JSON_Obj = arrayOfDataChartRows_JSON_Array.optJSONObject(dr);
                                                if(objDataChartRow_JSON_Obj != null) {
                                                   // Missing fields fall back to the opt defaults, 0
                                                   // for numbers and an empty string for text, rather
                                                   // than throwing; the JSON key caseID fills the row's
                                                   // caseId.
                                                   clsDataChartRow objClsDataChartRow = new clsDataChartRow(objDataChartRow_JSON_Obj.optInt("rowType"),objDataChartRow_JSON_Obj.optString("rowTitle"),objDataChartRow_JSON_Obj.optString("content"),objDataChartRow_JSON_Obj.optInt("caseID"));
                                                   arrayOfDataChartRows.add(objClsDataChartRow);
                                                }
                                            }
                                        }
                                        // The cast holds because the list was created as an
                                        // ArrayList above.
                                        clsDataChartReport objClsDataChartReport = new clsDataChartReport(objDataChartReports_JSON_Obj.optString("dataReportTitle"),objDataChartReports_JSON_Obj.optString("dataReportDescription"),(ArrayList<clsDataChartRow>) arrayOfDataChartRows);
                                        arrayOfClsDataChartReport.add(objClsDataChartReport);
                                    }
                                }
                            }

                        }
                    }
                }
                objGetDataChartReportsResponse.objError = objError;
                objGetDataChartReportsResponse.dataChartReportsArray = arrayOfClsDataChartReport;

            } else {
                // Code 0 with the internal-server-error text marks a reply that never arrived.
                objGetDataChartReportsResponse.objError = new clsError(0, SharedVariables.globalContext.getString(R.string.internalServerError), true);
            }
        } catch (SocketTimeoutException e) {
            objGetDataChartReportsResponse.objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeoutException), true);
        } catch (Exception e) {
            // Any other exception, including a reply whose top level is not a JSON object, maps to
            // code 0.
            objGetDataChartReportsResponse.objError = new clsError(0, SharedVariables.globalContext.getString(R.string.internalServerError), true);
            e.printStackTrace();
        }

        return objGetDataChartReportsResponse;
    }
}
