/*
 * Result of the line-chart call: an error status plus reports, which remain null unless errorCode
 * is 1.
 */
package com.gallerex.dharani.android.datalayer.Chart.LineChart;

import com.gallerex.dharani.android.datalayer.Chart.clsLineChartReport;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

public class getLineChartReportsResponse {
    public clsError objError;
    public ArrayList<clsLineChartReport> lineChartReportsArray;
}
