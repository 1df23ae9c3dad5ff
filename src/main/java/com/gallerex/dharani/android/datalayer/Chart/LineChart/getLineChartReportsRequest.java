/*
 * Builds the XML request for line-chart reports over a start and end date, which
 * wsGetLineChartReports sends through the web service call.
 */
package com.gallerex.dharani.android.datalayer.Chart.LineChart;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class getLineChartReportsRequest {

    public clsCredentials objCredentials;
    public String startDate;
    public String endDate;

    public getLineChartReportsRequest(clsCredentials objCredentials, String startDate, String endDate) {
        this.objCredentials = objCredentials;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Output order is root, credentials fragment, startDate, endDate. Blank or null dates produce
     * empty elements, and other dates are XML 1.0-escaped, so "1&2" becomes "1&amp;2". Throws
     * NullPointerException when objCredentials is null.
     */
    public String getXml() {
        String xml = "";
        xml = "<objGetLineChartReportsRequest>";
        xml += objCredentials.getXml();
        xml += "<startDate>"+ (StringUtils.isBlank(startDate) ? "" : StringEscapeUtils.escapeXml10(startDate)) +"</startDate>";
        xml += "<endDate>"+ (StringUtils.isBlank(endDate) ? "" : StringEscapeUtils.escapeXml10(endDate)) +"</endDate>";
        xml += "</objGetLineChartReportsRequest>";
        return xml;
    }

}
