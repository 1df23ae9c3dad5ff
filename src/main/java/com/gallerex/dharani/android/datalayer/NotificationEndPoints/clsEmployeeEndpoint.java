/*
 * Parcelable holder for an employee's ID, name and list of clsEndPoint entries, so the list can be
 * passed between Android components. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them. The list's elements are rebuilt through clsEndPoint's class loader.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class clsEmployeeEndpoint implements Parcelable {
	private Integer empID;
	private String empName;
	private ArrayList<clsEndPoint> objEndpoint;
	
	public clsEmployeeEndpoint(Parcel in) {
		this.empID = in.readInt();
		this.empName = in.readString();
		this.objEndpoint = in.readArrayList(clsEndPoint.class.getClassLoader());
	}

	public clsEmployeeEndpoint(){
		
	}
	
	public clsEmployeeEndpoint(Integer empID, String empName, ArrayList<clsEndPoint> objEndpoint){
		this.empID = empID;
		this.empName = empName;
		this.objEndpoint = objEndpoint;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Getters
	public ArrayList<clsEndPoint> getObjEndpoint() {
		return objEndpoint;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt unboxes empID, so a null ID throws NullPointerException when parceling.
		dest.writeInt(this.empID);
		dest.writeString(this.empName);
		dest.writeList(this.objEndpoint);
	}
	
    public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
        public clsEmployeeEndpoint createFromParcel(Parcel in) {
            return new clsEmployeeEndpoint(in);
        }

        public clsEmployeeEndpoint[] newArray(int size) {
            return new clsEmployeeEndpoint[size];
        }
    };
}
