/*
 * Serializes a date-range data-chart request, credentials first, into the XML string that
 * wsGetDataChartReports passes to the web service call.
 */
package com.gallerex.dharani.android.datalayer.Chart.DataChart;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class getDataChartReportsRequest {

    public clsCredentials objCredentials;
    public String startDate;
    public String endDate;

    public getDataChartReportsRequest(clsCredentials objCredentials, String startDate, String endDate) {
        this.objCredentials = objCredentials;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Concatenates the root element, the credentials fragment and the two date elements in a fixed
     * order. A blank or null date gives an empty element; any other date is XML-escaped, so "a<b"
     * becomes "a&lt;b". A null objCredentials throws NullPointerException here.
     */
    public String getXml() {
        String xml = "";
        xml = "<objGetDataChartReportsRequest>";
        xml += objCredentials.getXml();
        xml += "<startDate>"+ (StringUtils.isBlank(startDate) ? "" : StringEscapeUtils.escapeXml10(startDate)) +"</startDate>";
        xml += "<endDate>"+ (StringUtils.isBlank(endDate) ? "" : StringEscapeUtils.escapeXml10(endDate)) +"</endDate>";
        xml += "</objGetDataChartReportsRequest>";
        return xml;
    }

}
