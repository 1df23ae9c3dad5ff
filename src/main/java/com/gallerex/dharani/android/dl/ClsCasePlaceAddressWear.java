/*
 * Holds one address record as fixed values: every field is assigned once in the constructor and
 * the class has no setter. Only the title, memo, address lines, city, state, country, zip and
 * three phones can be read back. The two serial numbers, the two ids and the name are stored but
 * no method of this class returns them.
 */
package com.gallerex.dharani.android.dl;

/**
 * Watch app: one address of a firm place (or of a person, read into the same shape) as the phone
 * sends it in a contact's details.
 */
public class ClsCasePlaceAddressWear {
    /**
     * The two serial numbers and two ids below are written by the constructor and read by nothing
     * in this class.
     */
    private long addressSlno;
    private int addressId;
    private long ownerSlno;
    private int ownerId;
    private String title;
    private String memo;
    private String name;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String country;
    private String zip;
    private String homePhone;
    private String mobilePhone;
    private String workPhone;

    /**
     * Arguments map one to one onto the fields in declaration order. Nothing is checked or
     * trimmed, so a null or empty string is stored as given and is what the matching getter
     * returns.
     */
    public ClsCasePlaceAddressWear(long addressSlno, int addressId, long ownerSlno, int ownerId, String title,
                                   String memo, String name, String addressLine1, String addressLine2, String city,
                                   String state, String country, String zip, String homePhone, String mobilePhone,
                                   String workPhone) {
        this.addressSlno = addressSlno;
        this.addressId = addressId;
        this.ownerSlno = ownerSlno;
        this.ownerId = ownerId;
        this.title = title;
        this.memo = memo;
        this.name = name;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.country = country;
        this.zip = zip;
        this.homePhone = homePhone;
        this.mobilePhone = mobilePhone;
        this.workPhone = workPhone;
    }

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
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

    public String getCountry() {
        return country;
    }

    public String getZip() {
        return zip;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }
}
