/*
 * Parcelable value for one row of a data-chart report, holding a row type, a title, content text
 * and a case id, as filled by the data-chart web service parser.
 */
package com.gallerex.dharani.android.datalayer.Chart;

import android.os.Parcel;
import android.os.Parcelable;

public class clsDataChartRow implements Parcelable {

    private int rowType;
    private String rowTitle;
    private String content;
    /**
     * Package-private unlike the other fields; it is filled from the JSON key caseID.
     */
    int caseId;

    public clsDataChartRow() {
    }

    public clsDataChartRow(int rowType, String rowTitle, String content, int caseId) {
        this.rowType = rowType;
        this.rowTitle = rowTitle;
        this.content = content;
        this.caseId = caseId;
    }

    public clsDataChartRow(Parcel in) {
        readFromParcel(in);
    }

    public int getCaseId() {
        return caseId;
    }

    public String getContent() { return content; }
    public String getRowTitle() { return rowTitle; }
    public int getRowType() { return rowType; }

    /**
     * Fields are read as int, string, string, int, matching writeToParcel exactly; Parcel values
     * carry no names, so only this order ties them together.
     */
    private void readFromParcel(Parcel in) {
        rowType = in.readInt();
        rowTitle = in.readString();
        content = in.readString();
        caseId = in.readInt();
    }

    /**
     * clsDataChartReport passes this to readTypedList to rebuild each row.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public clsDataChartRow createFromParcel(Parcel in) {
            return new clsDataChartRow(in);
        }

        public clsDataChartRow[] newArray(int size) {
            return new clsDataChartRow[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(rowType);
        out.writeString(rowTitle);
        out.writeString(content);
        out.writeInt(caseId);
    }
}
