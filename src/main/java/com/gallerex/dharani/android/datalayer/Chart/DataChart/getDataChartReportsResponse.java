/*
 * Result of the data-chart call: an error status, plus reports that stay null unless parsing
 * reached errorCode 1 with an array present.
 */
package com.gallerex.dharani.android.datalayer.Chart.DataChart;

import com.gallerex.dharani.android.datalayer.Chart.clsDataChartReport;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getDataChartReportsResponse {
    public clsError objError;
    public ArrayList<clsDataChartReport> dataChartReportsArray;
}
