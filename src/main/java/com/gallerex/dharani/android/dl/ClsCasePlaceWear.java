/*
 * Carries one place record and lets Android move it between components as a Parcel. The
 * six-argument constructor fills every phone, address and memo field with an empty string, so a
 * list-only record returns "" rather than null from those getters. writeToParcel writes the serial
 * number, the id, the court flag as an int and then the thirteen strings in one array. CREATOR
 * reads them back in that same order and maps the array slots onto the long constructor, so both
 * methods must change together.
 */
package com.gallerex.dharani.android.dl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Watch app: one firm place as the phone sends it: the short form in the contacts list, the full
 * form (phones, address, memo) in the place's details.
 */
public class ClsCasePlaceWear implements Parcelable {
    private long placeSlno;
    private int placeID;
    private String placeName;
    private boolean courtPlace;
    private String addedTimestamp;
    private String updatedTimestamp;
    private String mobilePhone;
    private String homePhone;
    private String workPhone;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String memo;

    public ClsCasePlaceWear(long placeSlno, int placeID, String placeName, boolean courtPlace, String addedTimestamp,
                            String updatedTimestamp) {
        // The ten empty strings fill mobilePhone through memo, in the long constructor's order.
        this(placeSlno, placeID, placeName, courtPlace, addedTimestamp, updatedTimestamp,
                "", "", "", "", "", "", "", "", "", "");
    }

    public ClsCasePlaceWear(long placeSlno, int placeID, String placeName, boolean courtPlace, String addedTimestamp,
                            String updatedTimestamp, String mobilePhone, String homePhone, String workPhone,
                            String addressLine1, String addressLine2, String city, String state, String zip,
                            String country, String memo) {
        this.placeSlno = placeSlno;
        this.placeID = placeID;
        this.placeName = placeName;
        this.courtPlace = courtPlace;
        this.addedTimestamp = addedTimestamp;
        this.updatedTimestamp = updatedTimestamp;
        this.mobilePhone = mobilePhone;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
        this.memo = memo;
    }

    public long getPlaceSlno() {
        return placeSlno;
    }

    public String getPlaceName() {
        return placeName;
    }

    /**
     * Returns the same value as getPlaceName.
     */
    public String getName() {
        return placeName;
    }

    public boolean isCourtPlace() {
        return courtPlace;
    }

    /** The date contacts are ordered by: when the place was last updated. */
    public String getDate() {
        // The last-updated timestamp, returned as the stored string with no parsing.
        return updatedTimestamp;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountry() {
        return country;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(placeSlno);
        dest.writeInt(placeID);
        // The flag goes out as 1 or 0 because it is read back as an int and compared with 1.
        dest.writeInt(courtPlace ? 1 : 0);
        // Slot order is fixed: 0 name, 1 added, 2 updated, 3 to 5 mobile, home and work phone, 6
        // and 7 address lines, then city, state, zip, country and memo at 8 to 12.
        dest.writeStringArray(new String[]{placeName, addedTimestamp, updatedTimestamp, mobilePhone, homePhone,
                workPhone, addressLine1, addressLine2, city, state, zip, country, memo});
    }

    public static final Parcelable.Creator<ClsCasePlaceWear> CREATOR = new Parcelable.Creator<ClsCasePlaceWear>() {
        public ClsCasePlaceWear createFromParcel(Parcel in) {
            // Reads must follow the write order exactly: long, int, int, then the string array.
            long slno = in.readLong();
            int id = in.readInt();
            boolean court = in.readInt() == 1;
            String[] s = in.createStringArray();
            // The slots map back by position. For example s[0] is the place name, which lands in
            // the third constructor argument after the serial number and id, and s[12] becomes the
            // memo.
            return new ClsCasePlaceWear(slno, id, s[0], court, s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9],
                    s[10], s[11], s[12]);
        }

        public ClsCasePlaceWear[] newArray(int size) {
            return new ClsCasePlaceWear[size];
        }
    };
}
