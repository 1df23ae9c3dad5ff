/*
 * Parcelable holder for one line-chart report: a title, a description, column titles and rows of
 * numeric values. wsGetLineChartReports builds it with the four-argument constructor. The Parcel
 * constructor restores it from writeToParcel output, decoding the rows through
 * clsLineChartRow.CREATOR.
 */
package com.gallerex.dharani.android.datalayer.Chart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class clsLineChartReport implements Parcelable {

    public String lineReportTitle;
    public String lineReportDescription;
    public String[] arrayOfColumnTitles;
    public List<clsLineChartRow> arrayOfLineChartRows;

    public clsLineChartReport() {
    }

    public clsLineChartReport(Parcel in) {
        // The row list must exist before readTypedList, which adds into the list it is given.
        arrayOfLineChartRows = new ArrayList<>();
        readFromParcel(in);
    }

    public clsLineChartReport(String lineReportTitle,String lineReportDescription, String[] arrayOfColumnTitles, ArrayList<clsLineChartRow> arrayOfLineChartRows) {
        this.lineReportTitle = lineReportTitle;
        this.lineReportDescription = lineReportDescription;
        this.arrayOfColumnTitles = arrayOfColumnTitles;
        this.arrayOfLineChartRows = arrayOfLineChartRows;
    }

    public String[] getArrayOfColumnTitles() { return arrayOfColumnTitles;
    }

    /**
     * The order must mirror writeToParcel: two strings, the string array, then the typed list.
     */
    private void readFromParcel(Parcel in) {
        lineReportTitle = in.readString();
        lineReportDescription = in.readString();
        arrayOfColumnTitles = in.createStringArray();
        in.readTypedList(arrayOfLineChartRows,clsLineChartRow.CREATOR);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsLineChartReport createFromParcel(Parcel in) {
            return new clsLineChartReport(in);
        }

        public clsLineChartReport[] newArray(int size) {
            return new clsLineChartReport[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(lineReportTitle);
        out.writeString(lineReportDescription);
        // writeStringArray records a null array as a negative length, and createStringArray then
        // returns null, so missing column titles stay null after unparcelling.
        out.writeStringArray(arrayOfColumnTitles);
        out.writeTypedList(arrayOfLineChartRows);
    }
}
