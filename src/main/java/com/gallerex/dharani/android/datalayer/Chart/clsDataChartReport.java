/*
 * Parcelable holder for one data-chart report: a title, a description and its rows. The web
 * service parser fills it through the three-argument constructor. The Parcel constructor and
 * CREATOR rebuild it from what writeToParcel wrote.
 */
package com.gallerex.dharani.android.datalayer.Chart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class clsDataChartReport  implements Parcelable {

    private String dataReportTitle;
    private String dataReportDescription;
    public List<clsDataChartRow> arrayOfDataChartObjs;

    public clsDataChartReport() {
    }

    public clsDataChartReport(String dataReportTitle,String dataReportDescription, ArrayList<clsDataChartRow> arrayOfDataChartObjs) {
        this.dataReportTitle = dataReportTitle;
        this.dataReportDescription = dataReportDescription;
        this.arrayOfDataChartObjs = arrayOfDataChartObjs;
    }

    public clsDataChartReport(Parcel in) {
        // readTypedList fills an existing list, so the list must be created before readFromParcel
        // runs.
        arrayOfDataChartObjs = new ArrayList<clsDataChartRow>();
        readFromParcel(in);
    }

    public String getDataReportDescription() { return dataReportDescription; }
    public String getDataReportTitle() { return dataReportTitle; }
    public List<clsDataChartRow> getArrayOfDataChartObjs() { return arrayOfDataChartObjs; }

    /**
     * Reads in exactly the order writeToParcel writes: title, description, then the typed row
     * list. Changing either side alone corrupts every field after the mismatch.
     */
    private void readFromParcel(Parcel in) {
        dataReportTitle = in.readString();
        dataReportDescription = in.readString();
        in.readTypedList(arrayOfDataChartObjs, clsDataChartRow.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsDataChartReport createFromParcel(Parcel in) {
            return new clsDataChartReport(in);
        }

        public clsDataChartReport[] newArray(int size) {
            return new clsDataChartReport[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(dataReportTitle);
        out.writeString(dataReportDescription);
        out.writeTypedList(arrayOfDataChartObjs);
    }
}
