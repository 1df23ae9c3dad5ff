package com.gallerex.dharani.android.dl;

/**
 * Watch app: one address of a firm person; the same fields as a place address.
 */
public class ClsCasePersonAddressWear extends ClsCasePlaceAddressWear {

    public ClsCasePersonAddressWear(long addressSlno, int addressId, long personSlno, int personId, String title,
                                    String memo, String name, String addressLine1, String addressLine2, String city,
                                    String state, String country, String zip, String homePhone, String mobilePhone,
                                    String workPhone) {
        // Every argument passes through unchanged and in order. The person slno and id fill the
        // base constructor's third and fourth parameters.
        super(addressSlno, addressId, personSlno, personId, title, memo, name, addressLine1, addressLine2, city, state,
                country, zip, homePhone, mobilePhone, workPhone);
    }
}
