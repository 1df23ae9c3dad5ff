/*
 * Carries one firm person between Android components as a Parcelable. The short constructor fills
 * every detail field with an empty string and delegates to the full one, so no field is left null
 * by it. writeToParcel writes the serial number, then the id, then all fifteen strings as one
 * array. CREATOR reads them back in that same order and passes array elements 0 to 14 to the full
 * constructor in parameter order, so the array order in writeToParcel and the constructor's
 * parameter order must stay identical.
 */
package com.gallerex.dharani.android.dl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Watch app: one firm person as the phone sends it: the short form in the contacts list, the
 * full form (phones, birth date, licence, email) in the person's details.
 */
public class ClsCasePersonWear implements Parcelable {
    /**
     * Written and read as a long in the parcel, while personID travels as an int.
     */
    private long personSlno;
    private int personID;
    private String firstName;
    private String middleName;
    private String lastName;
    private String gender;
    private String addedTimestamp;
    private String updatedTimestamp;
    private String workPhone1;
    private String workPhone2;
    private String mobilePhone;
    private String homePhone;
    private String faxPhone;
    private String dateOfBirth;
    private String licenseNumber;
    private String licenseState;
    private String emailAddress;

    public ClsCasePersonWear(long personSlno, int personID, String firstName, String middleName, String lastName,
                             String gender, String addedTimestamp, String updatedTimestamp) {
        // Nine empty strings fill the detail fields from workPhone1 to emailAddress, so their
        // getters return "" instead of null for a short-form person.
        this(personSlno, personID, firstName, middleName, lastName, gender, addedTimestamp, updatedTimestamp,
                "", "", "", "", "", "", "", "", "");
    }

    public ClsCasePersonWear(long personSlno, int personID, String firstName, String middleName, String lastName,
                             String gender, String addedTimestamp, String updatedTimestamp, String workPhone1,
                             String workPhone2, String mobilePhone, String homePhone, String faxPhone,
                             String dateOfBirth, String licenseNumber, String licenseState, String emailAddress) {
        this.personSlno = personSlno;
        this.personID = personID;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.gender = gender;
        this.addedTimestamp = addedTimestamp;
        this.updatedTimestamp = updatedTimestamp;
        this.workPhone1 = workPhone1;
        this.workPhone2 = workPhone2;
        this.mobilePhone = mobilePhone;
        this.homePhone = homePhone;
        this.faxPhone = faxPhone;
        this.dateOfBirth = dateOfBirth;
        this.licenseNumber = licenseNumber;
        this.licenseState = licenseState;
        this.emailAddress = emailAddress;
    }

    public long getPersonSlno() {
        return personSlno;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    /** The date contacts are ordered by: when the person was last updated. */
    public String getDate() {
        return updatedTimestamp;
    }

    public String getWorkPhone1() {
        return workPhone1;
    }

    public String getWorkPhone2() {
        return workPhone2;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getFaxPhone() {
        return faxPhone;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in createFromParcel must match: long first, int second, then the string
        // array.
        dest.writeLong(personSlno);
        dest.writeInt(personID);
        // Fifteen strings in constructor order; inserting a field here without the same change in
        // createFromParcel shifts every later value into the wrong field.
        dest.writeStringArray(new String[]{firstName, middleName, lastName, gender, addedTimestamp, updatedTimestamp,
                workPhone1, workPhone2, mobilePhone, homePhone, faxPhone, dateOfBirth, licenseNumber, licenseState,
                emailAddress});
    }

    public static final Parcelable.Creator<ClsCasePersonWear> CREATOR = new Parcelable.Creator<ClsCasePersonWear>() {
        public ClsCasePersonWear createFromParcel(Parcel in) {
            long slno = in.readLong();
            int id = in.readInt();
            // s[0] is firstName through s[14] emailAddress, mirroring the array written in
            // writeToParcel.
            String[] s = in.createStringArray();
            return new ClsCasePersonWear(slno, id, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10],
                    s[11], s[12], s[13], s[14]);
        }

        // Returns an array of nulls of the requested size, for Parcel to fill when reading arrays
        // of this type.
        public ClsCasePersonWear[] newArray(int size) {
            return new ClsCasePersonWear[size];
        }
    };
}
