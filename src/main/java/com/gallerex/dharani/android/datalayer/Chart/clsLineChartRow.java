/*
 * Parcelable row of a line chart: a title and one double per column, parceled as a string followed
 * by a double array.
 */
package com.gallerex.dharani.android.datalayer.Chart;

import android.os.Parcel;
import android.os.Parcelable;

public class clsLineChartRow implements Parcelable {

    public String rowTitle;
    public double[] arrayOfColumnValues;

    public clsLineChartRow() {
    }

    public clsLineChartRow(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The array is stored as given, not copied, so later changes made by the caller show through.
     */
    public clsLineChartRow(String rowTitle, double[] arrayOfColumnValues) {
        this.rowTitle = rowTitle;
        this.arrayOfColumnValues = arrayOfColumnValues;
    }

    public double[] getArrayOfColumnValues() {
        return arrayOfColumnValues;
    }

    public String getRowTitle() { return rowTitle; }

    /**
     * Must read the title and then the values, the order writeToParcel writes; a null values array
     * is written as a negative length and read back as null.
     */
    private void readFromParcel(Parcel in) {
        rowTitle = in.readString();
        arrayOfColumnValues = in.createDoubleArray();
    }

    public static final Creator CREATOR = new Creator() {
        public clsLineChartRow createFromParcel(Parcel in) {
            return new clsLineChartRow(in);
        }

        public clsLineChartRow[] newArray(int size) {
            return new clsLineChartRow[size];
        }
    };

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(rowTitle);
        out.writeDoubleArray(arrayOfColumnValues);
    }

}
