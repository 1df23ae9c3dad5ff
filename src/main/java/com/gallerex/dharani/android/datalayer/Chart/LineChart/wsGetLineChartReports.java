/*
 * Sends a line-chart report request and converts the JSON reply into a getLineChartReportsResponse
 * of clsLineChartReport objects, each with column titles and rows of double values. Unlike the
 * data-chart parser, most fields here are read with strict JSON getters. A missing or mistyped
 * required field therefore throws, is caught by the generic handler, and turns the whole call into
 * a code 0 internal-server-error result with no reports. Timeouts map to code 10000, and no
 * exception leaves the method.
 */
package com.gallerex.dharani.android.datalayer.Chart.LineChart;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartReport;
import com.gallerex.dharani.android.datalayer.Chart.clsLineChartRow;
import com.gallerex.dharani.android.datalayer.WebServiceCall;
import com.gallerex.dharani.android.datalayer.clsError;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetLineChartReports {
    public getLineChartReportsResponse getLineChartReports(getLineChartReportsRequest objGetLineChartReportsRequest) {
        getLineChartReportsResponse objGetLineChartReportsResponse = new getLineChartReportsResponse();

        try {
            String response_String = WebServiceCall.getResponseWithWSRequest(objGetLineChartReportsRequest.getXml(),"getLineChartReports",false);
            if (response_String != null) {
                JSONObject response_JSON_Object = new JSONObject(response_String);
                // getJSONObject, getInt, getString and getBoolean throw JSONException when a key
                // is missing or has the wrong type, so objError and all three of its fields are
                // required.
                JSONObject objError_JSON_Object = response_JSON_Object.getJSONObject("objError");
                clsError objError = new clsError(objError_JSON_Object.getInt("errorCode"), objError_JSON_Object.getString("errorDescription"), objError_JSON_Object.getBoolean("recordsComplete"));
                ArrayList<clsLineChartReport> arrayOfClsLineChartReport = null;
                if(objError.errorCode == 1) {
                    // With code 1 the list exists even if arrayOfLineChartReports is absent, which
                    // gives an empty but non-null result.
                    arrayOfClsLineChartReport = new ArrayList<clsLineChartReport>();
                    JSONArray arrayOfLineChartReports_JSON_Array = response_JSON_Object.optJSONArray("arrayOfLineChartReports");

                    if (arrayOfLineChartReports_JSON_Array != null) {

                        // These arrays are sized to the report count, and slot i is used only
                        // while building report i.
                        String[] lineReportTitle = new String[arrayOfLineChartReports_JSON_Array.length()];
                        String[] lineReportDescription = new String[arrayOfLineChartReports_JSON_Array.length()];
                        // Declared outside the loop but reassigned for every report, because
                        // getJSONArray below throws instead of returning null when the key is
                        // missing.
                        String[] arrayOfColumnTitles = null;


                        for (int i = 0; i < arrayOfLineChartReports_JSON_Array.length(); i++) {

                            JSONObject lineChartReport_JSON_Object = arrayOfLineChartReports_JSON_Array.getJSONObject(i);
                            lineReportTitle[i] = lineChartReport_JSON_Object.getString("lineReportTitle");
                            lineReportDescription[i] = lineChartReport_JSON_Object.getString("lineReportDescription");

                            JSONArray arrayofColumnTitlesTemp = lineChartReport_JSON_Object.getJSONArray("arrayOfColumnTitles");
                            if (arrayofColumnTitlesTemp != null) {
                                // The titles array length equals the JSON array length; for
                                // example, ["Jan","Feb","Mar"] gives three titles.
                                arrayOfColumnTitles = new String[arrayofColumnTitlesTemp.length()];
                                for (int c = 0; c < arrayofColumnTitlesTemp.length(); c++) {
                                    arrayOfColumnTitles[c] = arrayofColumnTitlesTemp.getString(c);
                                }
                            }

                            JSONArray arrayOfLineChartRows_JSON_Array = lineChartReport_JSON_Object.optJSONArray("arrayOfLineChartRows");
                            List<clsLineChartRow> arrayOfLineChartRows = new ArrayList<clsLineChartRow>();

                            if(arrayOfLineChartRows_JSON_Array != null) {
                                for (int l = 0; l < arrayOfLineChartRows_JSON_Array.length(); l++) {
                                    // Row entries that are not objects are skipped without error.
                                    JSONObject objLineChartRows_JSON_Obj = arrayOfLineChartRows_JSON_Array.optJSONObject(l);

                                    if(objLineChartRows_JSON_Obj != null) {
                                       JSONArray arrayOfCoulmnValues_JSON_Array = objLineChartRows_JSON_Obj.optJSONArray("arrayOfColumnValues");
                                        // arrayOfColumnValues is read with optJSONArray, so a row
                                        // without it makes length() throw NullPointerException,
                                        // which the generic catch turns into a code 0 result for
                                        // the whole call.
                                        double[] arrayOfCoulmnValues = new double[arrayOfCoulmnValues_JSON_Array.length()];
                                        for(int cv = 0; cv < arrayOfCoulmnValues_JSON_Array.length(); cv++) {
                                            // getDouble widens integers, so [1, 2.5] becomes {1.0,
                                            // 2.5}; a non-numeric value throws and fails the call.
                                            arrayOfCoulmnValues[cv] = arrayOfCoulmnValues_JSON_Array.getDouble(cv);
                                        }

                                        clsLineChartRow objClsLineChartRow = new clsLineChartRow(objLineChartRows_JSON_Obj.getString("rowTitle"),arrayOfCoulmnValues);
                                        arrayOfLineChartRows.add(objClsLineChartRow);

                                    }

                                }
                            }

                            // The cast succeeds because the rows list was created as an ArrayList.
                            clsLineChartReport objClsLineChartReport = new clsLineChartReport(lineReportTitle[i],lineReportDescription[i],arrayOfColumnTitles,(ArrayList<clsLineChartRow>)arrayOfLineChartRows);
                            arrayOfClsLineChartReport.add(objClsLineChartReport);

                        }
                    }
                }
                objGetLineChartReportsResponse.objError = objError;
                objGetLineChartReportsResponse.lineChartReportsArray = arrayOfClsLineChartReport;

            } else {
                // A null reply gets the same code 0 message as a parsing failure.
                objGetLineChartReportsResponse.objError = new clsError(0, SharedVariables.globalContext.getString(R.string.internalServerError), true);
            }
        } catch (SocketTimeoutException e) {
            objGetLineChartReportsResponse.objError = new clsError(10000, SharedVariables.globalContext.getString(R.string.timeoutException), true);
        } catch (Exception e) {
            objGetLineChartReportsResponse.objError = new clsError(0, SharedVariables.globalContext.getString(R.string.internalServerError), true);
            e.printStackTrace();
        }

        return objGetLineChartReportsResponse;
    }
}
