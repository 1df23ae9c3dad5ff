/*
 * Holds one person's record: names, email, phones, license, birth date, gender, a deleted flag, an
 * upload-pending flag, timestamps and a link to a case, with greenDAO hooks for its DAO. Data
 * leaves the object in three ways. writeToParcel and the Parcel constructor move it through an
 * Android Parcel, reading and writing in one fixed order. casePersonRequestXml and firmContactsXml
 * build XML strings with escaped text. getCasePersonAddress loads the person's addresses from the
 * shared database by id. equals is a loose match that accepts names in any order, requires the
 * same birth day and compares contact and license fields without regard to letter case.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Parcelable, so instances can be passed between Android components; the Parcel form carries only
 * the person fields, not the case link, the DAO references or the address list.
 */
public class clsCasePerson implements Parcelable {

    /**
     * Public static field used when passing Parcelable around with Intents.
     */
    public static final Creator CREATOR = new Creator() {
        public clsCasePerson createFromParcel(Parcel in) {
            return new clsCasePerson(in);
        }

        public clsCasePerson[] newArray(int size) {
            return new clsCasePerson[size];
        }
    };
    /**
     * Database key. getCasePersonAddress uses it to select this person's addresses, and it is the
     * first value written to and read from a Parcel; a null id is written as -1, so it comes back
     * as -1 rather than null.
     */
    private Long id;
    private String personFirstName;
    private String personMiddleName;
    private String personLastName;
    private Integer personID;
    /**
     * Not written to a Parcel, so a copy rebuilt from one has null here.
     */
    private Integer casePersonRelationShipID;
    private String personEmailAddress;
    private String personLicenseNumber;
    private String personLicenseState;
    private String personMobilePhone;
    private String personHomePhone;
    private String personWorkPhone1;
    private String personWorkPhone2;
    private String personFaxPhone;
    /**
     * equals looks only at the calendar year and day of year of this value; in a Parcel it travels
     * as the string returned by BLCommonOperations.convertDateToString.
     */
    private Date personDOB;
    private String personGender;
    /**
     * Goes through a Parcel as text, so a null value is written as "null" and read back as false.
     */
    private Boolean isPersonDeleted;
    private Boolean isCasePersonUploadPending;
    private Date personAddedTimestamp;
    private Date personUpdatedTimestamp;
    /**
     * Used to resolve relations
     */
    private DaoSession daoSession;
    private Integer casePersonCreatedByEmployeeID;
    /**
     * Primitive, so it defaults to 0 rather than null; it is not parcelled, so an object rebuilt
     * from a Parcel has 0 here.
     */
    private long casePersonCaseSLNO;
    /**
     * Not written to a Parcel and not included in either XML message; it stays null unless set by
     * the longer constructor or the setter.
     */
    private Integer casePersonCaseID;
    /**
     * Replaced with a freshly queried list on every getCasePersonAddress call.
     */
    private List<clsPersonAddress> CasePersonAddress;
    /**
     * Used for active entity operations.
     */
    private clsCasePersonDao myDao;

    public clsCasePerson() {
    }

    /**
     * Fields that writeToParcel does not write (case ID, case serial number, relationship ID,
     * address list, DAO references) keep their defaults: null, or 0 for the serial number.
     */
    public clsCasePerson(Parcel parcelObject) {

        // read data from parcel object. Order of reading must be same as the order of writing in 'writeToParcel()'
        this.readFromParcel(parcelObject);
    }
    
 
    /**
     * Sets the person fields only. casePersonCaseID and casePersonRelationShipID stay null and
     * casePersonCaseSLNO stays 0 until their setters are called.
     */
    public clsCasePerson(Long id, Integer personID, Integer casePersonCreatedByEmployeeID, String personFirstName, String personMiddleName, String personLastName, String personEmailAddress, String personLicenseNumber, String personLicenseState, String personMobilePhone, String personHomePhone, String personWorkPhone1, String personWorkPhone2, String personFaxPhone, Date personDOB, String personGender, Boolean isPersonDeleted, Boolean isCasePersonUploadPending, Date personAddedTimestamp, Date personUpdatedTimestamp) {
        this.id = id;
        this.personID = personID;
        this.casePersonCreatedByEmployeeID = casePersonCreatedByEmployeeID;
        this.personFirstName = personFirstName;
        this.personMiddleName = personMiddleName;
        this.personLastName = personLastName;
        this.personEmailAddress = personEmailAddress;
        this.personLicenseNumber = personLicenseNumber;
        this.personLicenseState = personLicenseState;
        this.personMobilePhone = personMobilePhone;
        this.personHomePhone = personHomePhone;
        this.personWorkPhone1 = personWorkPhone1;
        this.personWorkPhone2 = personWorkPhone2;
        this.personFaxPhone = personFaxPhone;
        this.personDOB = personDOB;
        this.personGender = personGender;
        this.isPersonDeleted = isPersonDeleted;
        this.isCasePersonUploadPending = isCasePersonUploadPending;
        this.personAddedTimestamp = personAddedTimestamp;
        this.personUpdatedTimestamp = personUpdatedTimestamp;
}
    
    /**
     * Covers every stored column, including the case link and relationship; only the DAO
     * references and the address list are left unset.
     */
    public clsCasePerson(Long id, Integer personID, Integer casePersonCaseID, long casePersonCaseSLNO, Integer casePersonCreatedByEmployeeID, Integer casePersonRelationShipID, String personFirstName, String personMiddleName, String personLastName, String personEmailAddress, String personLicenseNumber, String personLicenseState, String personMobilePhone, String personHomePhone, String personWorkPhone1, String personWorkPhone2, String personFaxPhone, Date personDOB, String personGender, Boolean isPersonDeleted, Boolean isCasePersonUploadPending, Date personAddedTimestamp, Date personUpdatedTimestamp) {
        this.id = id;
        this.personID = personID;
        this.casePersonCaseID = casePersonCaseID;
        this.casePersonCaseSLNO = casePersonCaseSLNO;
        this.casePersonCreatedByEmployeeID = casePersonCreatedByEmployeeID;
        this.casePersonRelationShipID = casePersonRelationShipID;
        this.personFirstName = personFirstName;
        this.personMiddleName = personMiddleName;
        this.personLastName = personLastName;
        this.personEmailAddress = personEmailAddress;
        this.personLicenseNumber = personLicenseNumber;
        this.personLicenseState = personLicenseState;
        this.personMobilePhone = personMobilePhone;
        this.personHomePhone = personHomePhone;
        this.personWorkPhone1 = personWorkPhone1;
        this.personWorkPhone2 = personWorkPhone2;
        this.personFaxPhone = personFaxPhone;
        this.personDOB = personDOB;
        this.personGender = personGender;
        this.isPersonDeleted = isPersonDeleted;
        this.isCasePersonUploadPending = isCasePersonUploadPending;
        this.personAddedTimestamp = personAddedTimestamp;
        this.personUpdatedTimestamp = personUpdatedTimestamp;
}
    

    /**
     * object field from Parcel.
     *
     * @param parcelObject : Parcel object
     */
    private void readFromParcel(Parcel parcelObject) {
        //id
        try {
            // Mirrors the first write in writeToParcel; if the read throws, id becomes -1 and
            // reading continues with the next field.
            this.id = parcelObject.readLong();
        } catch (Exception e) {
            e.printStackTrace();
            this.id = -1L;
        }
        // One converter serves the three date fields below: each is read as a string and turned
        // back into a Date by convertStringToDate.
        BLCommonOperations blCommonOperations = new BLCommonOperations();

        //personID 
        this.personID = parcelObject.readInt();
        //casePersonCreatedByEmployeeID
        this.casePersonCreatedByEmployeeID = parcelObject.readInt();
        //personFirstName
        this.personFirstName = parcelObject.readString();
        //personMiddleName
        this.personMiddleName = parcelObject.readString();
        //personLastName
        this.personLastName = parcelObject.readString();
        //personEmailAddress
        this.personEmailAddress = parcelObject.readString();
        //personDOB
        this.personDOB = blCommonOperations.convertStringToDate(parcelObject.readString());
        //personGender
        this.personGender = parcelObject.readString();
        //personLicenseNumber
        this.personLicenseNumber = parcelObject.readString();
        //personLicenseState
        this.personLicenseState = parcelObject.readString();
        //personMobilePhone
        this.personMobilePhone = parcelObject.readString();
        //personHomePhone
        this.personHomePhone = parcelObject.readString();
        //personWorkPhone1
        this.personWorkPhone1 = parcelObject.readString();
        //personWorkPhone2
        this.personWorkPhone2 = parcelObject.readString();
        //personFaxPhone
        this.personFaxPhone = parcelObject.readString();
        //isPersonDeleted
        this.isPersonDeleted = Boolean.parseBoolean(parcelObject.readString());
        //isCasePersonUploadPending
        this.isCasePersonUploadPending = Boolean.parseBoolean(parcelObject.readString());
        //personAddedTimestamp
        this.personAddedTimestamp = blCommonOperations.convertStringToDate(parcelObject.readString());
        //personUpdatedTimestamp
        this.personUpdatedTimestamp =  blCommonOperations.convertStringToDate(parcelObject.readString());
    }

    /**
     * called by the internal greenDAO framework.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session and takes this entity's DAO from it; passing null clears both
        // references.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsCasePersonDao() : null;
    }

    /**
     * A null value becomes an empty element. Other values are HTML-escaped so markup characters
     * cannot break the surrounding tags. For example, "A&B" becomes "A&amp;B".
     */
    private static String xmlText(String value) {
        return value != null ? TextUtils.htmlEncode(value) : "";
    }

    /**
     * getting xml message request For CasePerson
     */
    public String casePersonRequestXml() {
        // Each date is converted to text first, and a null result becomes an empty string, so a
        // missing birth date yields an empty personDOB element.
        String localcasePersonDOB;
        String localpersonAddedTimestamp;
        String localpersonUpdatedTimestamp;
        // A new converter is created per call; nothing from it is kept on the object.
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        localcasePersonDOB = blCommonOperations.convertDateToString(this.personDOB);
        if (localcasePersonDOB == null) {
            localcasePersonDOB = "";
        }
        localpersonAddedTimestamp = blCommonOperations.convertDateToString(this.personAddedTimestamp);
        if (localpersonAddedTimestamp == null) {
            localpersonAddedTimestamp = "";
        }
        localpersonUpdatedTimestamp = blCommonOperations.convertDateToString(this.personUpdatedTimestamp);
        if (localpersonUpdatedTimestamp == null) {
            localpersonUpdatedTimestamp = "";
        }
        //  the below code are to check null or blank
      StringBuilder message = new StringBuilder(); 
      // Integer and Boolean values go in as their string form, so personID 42 gives
      // <personID>42</personID>; text fields pass through xmlText, and null values give empty
      // elements. The upload-pending flag, case ID, case serial number and relationship ID are not
      // part of this message.
      message.append("<objCasePerson>")
               .append("<personID>")
               .append((this.personID != null) ? this.personID : "")
               .append("</personID>")
               .append("<casePersonCreatedByEmployeeID>")
               .append((this.casePersonCreatedByEmployeeID != null) ? this.casePersonCreatedByEmployeeID : "")
               .append("</casePersonCreatedByEmployeeID>")
               .append("<personFirstName>")
               .append(xmlText(this.personFirstName))
               .append("</personFirstName>")
               .append("<personMiddleName>")
               .append(xmlText(this.personMiddleName))
               .append("</personMiddleName>")
               .append("<personLastName>")
               .append(xmlText(this.personLastName))
               .append("</personLastName>")
               .append("<personEmailAddress>")
               .append(xmlText(this.personEmailAddress))
               .append("</personEmailAddress>")
               .append("<personDOB>")
               .append((localcasePersonDOB != null) ? localcasePersonDOB : "")
               .append("</personDOB>")
               .append("<personGender>")
               .append(xmlText(this.personGender))
               .append("</personGender>")
               .append("<personLicenseNumber>")
               .append(xmlText(this.personLicenseNumber))
               .append("</personLicenseNumber>")
               .append("<personLicenseState>")
               .append(xmlText(this.personLicenseState))
               .append("</personLicenseState>")
               .append("<personLicenseState>")
               .append(xmlText(this.personLicenseState))
               .append("</personLicenseState>")
               .append("<personMobilePhone>")
               .append(xmlText(this.personMobilePhone))
               .append("</personMobilePhone>")
               .append("<personHomePhone>")
               .append(xmlText(this.personHomePhone))
               .append("</personHomePhone>")
               .append("<personWorkPhone1>")
               .append(xmlText(this.personWorkPhone1))
               .append("</personWorkPhone1>")
               .append("<personWorkPhone2>")
               .append(xmlText(this.personWorkPhone2))
               .append("</personWorkPhone2>")
               .append("<personFaxPhone>")
               .append(xmlText(this.personFaxPhone))
               .append("</personFaxPhone>")
               .append("<isPersonDeleted>")
               .append((this.isPersonDeleted != null) ? this.isPersonDeleted : "")
               .append("</isPersonDeleted>")
               .append("<personAddedTimestamp>")
               .append(localpersonAddedTimestamp)
               .append("</personAddedTimestamp>")
               .append("<personUpdatedTimestamp>")
               .append(localpersonUpdatedTimestamp)
               .append("</personUpdatedTimestamp>")
               .append("</objCasePerson>");
      // Returns the message as a single string with no XML declaration and no line breaks.
      return message.toString();
    }

    /**
     * Method to check whether two contacts equal.
     */
    @Override
    public boolean equals(Object o) {

        // Starts false, so only the last branch can make two distinct objects equal.
        boolean isEqual = false;

        // The same reference is always equal to itself, even when its fields are null.
        if (this == o) {
            isEqual = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEqual = false;
        } else {

            // The getClass check above means the cast only runs on the exact same class, so a
            // subclass instance never compares equal.
            clsCasePerson that = (clsCasePerson) o;

            // These log calls run at error level on every comparison of two distinct instances,
            // before any field is compared.
            Log.e("clsCasePerson", "person object toStrong:" + that.toString());

            Log.e("clsCasePerson", "firstName:" + this.personFirstName);
            Log.e("clsCasePerson", "object firstName:" + that.personFirstName);
            Log.e("clsCasePerson", "MiddleName:" + this.personMiddleName);
            Log.e("clsCasePerson", "object person MiddleName:" + that.personMiddleName);
            Log.e("clsCasePerson", "middle name equal :" + this.personMiddleName.equalsIgnoreCase(that.personMiddleName));
            Log.e("clsCasePerson", "  personGender :" + this.personGender.equals(that.personGender));
            Log.e("clsCasePerson", "DOB   :" + this.personDOB);
            Log.e("clsCasePerson", "DOB object equal :" + that.personDOB);

            // Stays false when either birth date is null, and that makes the whole result false.
            boolean sameDay = false;
            if (that.personDOB != null && this.personDOB != null) {
                // Calendar.getInstance uses the default time zone, so two Dates match only when
                // they fall on the same local day: 08:00 and 20:00 on one day match, but 23:00 and
                // 01:00 the next morning do not.
                Calendar thisDate = Calendar.getInstance();
                Calendar anotherDate = Calendar.getInstance();
                thisDate.setTime(this.personDOB);
                anotherDate.setTime(that.personDOB != null ? that.personDOB : null);

                // Year together with day of year identifies one calendar day; the time of day is
                // ignored.
                sameDay = thisDate.get(Calendar.YEAR) == anotherDate.get(Calendar.YEAR) && thisDate.get(Calendar.DAY_OF_YEAR) == anotherDate.get(Calendar.DAY_OF_YEAR);

            }
            // Example for the name match below: "John A Smith" equals "SMITH John a", because John
            // equals the other middle name, A the other last name and Smith the other first name,
            // all case-insensitively. Email, fax, IDs, timestamps and the upload flag play no
            // part; gender, license, home, mobile and both work phones must match ignoring case,
            // and the deleted flag must match exactly.
            Log.e("clsCasePerson", "DOB  equal sameDay:" + sameDay);

            // each name part may match any of the other person's name parts
            isEqual = (this.personFirstName.equalsIgnoreCase(that.personFirstName)
                    || this.personFirstName.equalsIgnoreCase(that.personMiddleName)
                    || this.personFirstName.equalsIgnoreCase(that.personLastName))
                    && (this.personMiddleName.equalsIgnoreCase(that.personMiddleName)
                    || this.personMiddleName.equalsIgnoreCase(that.personFirstName)
                    || this.personMiddleName.equalsIgnoreCase(that.personLastName))
                    && (this.personLastName.equalsIgnoreCase(that.personLastName)
                    || this.personLastName.equalsIgnoreCase(that.personFirstName)
                    || this.personLastName.equalsIgnoreCase(that.personMiddleName))
                    && sameDay
                    && this.personGender.equalsIgnoreCase(that.personGender)
                    && this.personLicenseNumber.equalsIgnoreCase(that.personLicenseNumber)
                    && this.personLicenseState.equalsIgnoreCase(that.personLicenseState)
                    && this.personHomePhone.equalsIgnoreCase(that.personHomePhone)
                    && this.personMobilePhone.equalsIgnoreCase(that.personMobilePhone)
                    && this.personWorkPhone1.equalsIgnoreCase(that.personWorkPhone1)
                    && this.personWorkPhone2.equalsIgnoreCase(that.personWorkPhone2)
                    && this.isPersonDeleted.equals(that.isPersonDeleted);

        }

        // A single return point; every branch above only assigns isEqual.
        return isEqual;

    }

    /**
     * For contact persons.
     *
     * @return String(xml)
     */
    public String firmContactsXml() {
        // Builds the same set of elements as casePersonRequestXml, under a clsContactPerson root
        // instead of objCasePerson, using string concatenation; dates and null values are handled
        // the same way.
        String localcasePersonDOB;
        String localpersonAddedTimestamp;
        String localpersonUpdatedTimestamp;
        BLCommonOperations blCommonOperations = new BLCommonOperations();
        localcasePersonDOB = blCommonOperations.convertDateToString(this.personDOB);
        // A missing date becomes an empty string here, so the concatenation below never inserts
        // the word null for dates.
        if (localcasePersonDOB == null) {
            localcasePersonDOB = "";
        }
        localpersonAddedTimestamp = blCommonOperations.convertDateToString((this.personAddedTimestamp));
        if (localpersonAddedTimestamp == null) {
            localpersonAddedTimestamp = "";
        }
        localpersonUpdatedTimestamp = blCommonOperations.convertDateToString((this.personUpdatedTimestamp));
        if (localpersonUpdatedTimestamp == null) {
            localpersonUpdatedTimestamp = "";
        }
        // Names, email, gender, license and phone text go through xmlText; personID,
        // casePersonCreatedByEmployeeID and isPersonDeleted use their string form, or an empty
        // element when null.
        String xmlMessage = "<clsContactPerson><personID>"
                + ((this.personID != null) ? this.personID : "") + "</personID>"
                + "<casePersonCreatedByEmployeeID>"
                + ((this.casePersonCreatedByEmployeeID != null) ? this.casePersonCreatedByEmployeeID
                : "") + "</casePersonCreatedByEmployeeID>" + "<personFirstName>"
                + xmlText(this.personFirstName)
                + "</personFirstName>" + "<personMiddleName>"
                + xmlText(this.personMiddleName)
                + "</personMiddleName>" + "<personLastName>"
                + xmlText(this.personLastName)
                + "</personLastName>" + "<personEmailAddress>"
                + xmlText(this.personEmailAddress)
                + "</personEmailAddress>" + "<personDOB>"
                + ((localcasePersonDOB != null) ? localcasePersonDOB : "") + "</personDOB>"
                + "<personGender>"
                + xmlText(this.personGender) + "</personGender>"
                + "<personLicenseNumber>"
                + xmlText(this.personLicenseNumber)
                + "</personLicenseNumber>" + "<personLicenseState>"
                + xmlText(this.personLicenseState)
                + "</personLicenseState>" + "<personLicenseState>"
                + xmlText(this.personLicenseState)
                + "</personLicenseState>" + "<personMobilePhone>"
                + xmlText(this.personMobilePhone)
                + "</personMobilePhone>" + "<personHomePhone>"
                + xmlText(this.personHomePhone)
                + "</personHomePhone>" + "<personWorkPhone1>"
                + xmlText(this.personWorkPhone1)
                + "</personWorkPhone1>" + "<personWorkPhone2>"
                + xmlText(this.personWorkPhone2)
                + "</personWorkPhone2>" + "<personFaxPhone>"
                + xmlText(this.personFaxPhone)
                + "</personFaxPhone>" + "<isPersonDeleted>"
                + ((this.isPersonDeleted != null) ? this.isPersonDeleted : "")
                + "</isPersonDeleted>" + "<personAddedTimestamp>"
                + localpersonAddedTimestamp + "</personAddedTimestamp>"
                + "<personUpdatedTimestamp>" + localpersonUpdatedTimestamp
                + "</personUpdatedTimestamp></clsContactPerson>";
        return xmlMessage;
    }

    /**
     * Synchronized on this object, so two concurrent calls do not both replace CasePersonAddress
     * at once.
     */
    public synchronized List<clsPersonAddress> getCasePersonAddress() {

        // If the shared database has not been opened, createDatabase is attempted; a failure is
        // only printed, and the code goes on with whatever SharedVariables.legal_plex_db then
        // holds.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new DaoMaster and session are built on every call instead of using the session from
        // __setDaoSession, so this works whether or not that method was called.
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        // Addresses are selected by this object's id, so id must hold the stored row's key; after
        // a Parcel round trip that started with a null id, it is -1.
        CasePersonAddress = daoSession.getClsPersonAddressDao()._queryClsCasePerson_CasePersonAddress(id);


        // clear() empties the session's identity scope, so the loaded address entities are not
        // kept in that session's cache after the call.
        daoSession.clear();


        return CasePersonAddress;
    }

    public Integer getCasePersonCaseID() {
        return casePersonCaseID;
    }

    /**
     * Returns 0 when no serial number was set, since the field is primitive.
     */
    public long getCasePersonCaseSLNO() {
        return this.casePersonCaseSLNO;
    }

    public Integer getCasePersonCreatedByEmployeeID() {
        return this.casePersonCreatedByEmployeeID;
    }

    public Integer getCasePersonRelationShipID() {
        return casePersonRelationShipID;
    }

    /**
     * The same value drives the address query and is the first entry in the Parcel.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Not part of either XML message; comes back from a Parcel as false when it was null.
     */
    public Boolean getIsCasePersonUploadPending() {
        return isCasePersonUploadPending;
    }

    /**
     * Compared with equals on the Boolean object inside equals.
     */
    public Boolean getIsPersonDeleted() {
        return isPersonDeleted;
    }

    public Date getPersonAddedTimestamp() {
        return personAddedTimestamp;
    }

    /**
     * equals uses only the year and day of year of this value, not the time.
     */
    public Date getPersonDOB() {
        return personDOB;
    }

    public String getPersonEmailAddress() {
        return personEmailAddress;
    }

    public String getPersonFaxPhone() {
        return personFaxPhone;
    }

    public String getPersonFirstName() {
        return personFirstName;
    }

    public String getPersonGender() {
        return personGender;
    }

    public String getPersonHomePhone() {
        return personHomePhone;
    }

    public Integer getPersonID() {
        return personID;
    }

    public String getPersonLastName() {
        return personLastName;
    }

    public String getPersonLicenseNumber() {
        return personLicenseNumber;
    }

    public String getPersonLicenseState() {
        return personLicenseState;
    }

    public String getPersonMiddleName() {
        return personMiddleName;
    }

    public String getPersonMobilePhone() {
        return personMobilePhone;
    }

    public Date getPersonUpdatedTimestamp() {
        return personUpdatedTimestamp;
    }

    public String getPersonWorkPhone1() {
        return personWorkPhone1;
    }

    public String getPersonWorkPhone2() {
        return personWorkPhone2;
    }

    /**
     * Combines the fields with the usual multiplier of 31, each null field counting as 0, in the
     * fixed order written below.
     */
    @Override
    public int hashCode() {
        int result = casePersonCaseID != null ? casePersonCaseID.hashCode() : 0;
        // The long serial number is folded into an int by XORing its high and low 32 bits: 5 gives
        // 5, and 2^32 gives 1.
        result = 31 * result + (int) (casePersonCaseSLNO ^ (casePersonCaseSLNO >>> 32));
        result = 31 * result + (casePersonCreatedByEmployeeID != null ? casePersonCreatedByEmployeeID.hashCode() : 0);
        result = 31 * result + (casePersonRelationShipID != null ? casePersonRelationShipID.hashCode() : 0);
        // id counts here, so two objects with different keys usually hash differently even when
        // their other fields are the same.
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (isCasePersonUploadPending != null ? isCasePersonUploadPending.hashCode() : 0);
        result = 31 * result + (isPersonDeleted != null ? isPersonDeleted.hashCode() : 0);
        result = 31 * result + (personDOB != null ? personDOB.hashCode() : 0);
        result = 31 * result + (personFaxPhone != null ? personFaxPhone.hashCode() : 0);
        result = 31 * result + (personFirstName != null ? personFirstName.hashCode() : 0);
        result = 31 * result + (personGender != null ? personGender.hashCode() : 0);
        result = 31 * result + (personLicenseNumber != null ? personLicenseNumber.hashCode() : 0);
        result = 31 * result + (personLicenseState != null ? personLicenseState.hashCode() : 0);
        result = 31 * result + (personEmailAddress != null ? personEmailAddress.hashCode() : 0);
        result = 31 * result + (personHomePhone != null ? personHomePhone.hashCode() : 0);
        result = 31 * result + (personID != null ? personID.hashCode() : 0);
        result = 31 * result + (personLastName != null ? personLastName.hashCode() : 0);
        result = 31 * result + (personMiddleName != null ? personMiddleName.hashCode() : 0);
        result = 31 * result + (personMobilePhone != null ? personMobilePhone.hashCode() : 0);
        result = 31 * result + (personWorkPhone1 != null ? personWorkPhone1.hashCode() : 0);
        result = 31 * result + (personWorkPhone2 != null ? personWorkPhone2.hashCode() : 0);
        return result;
    }

    /**
     * To see the object as string
     */
    @Override
    public String toString() {
        // equals uses this text in its log output; casePersonCaseSLNO and casePersonRelationShipID
        // are not included.
        return "clsCasePerson{" +
                "casePersonCreatedByEmployeeID=" + casePersonCreatedByEmployeeID +
                ", id=" + id +
                ", isCasePersonUploadPending=" + isCasePersonUploadPending +
                ", isPersonDeleted=" + isPersonDeleted +
                ", personAddedTimestamp=" + personAddedTimestamp +
                ", personDOB=" + personDOB +
                ", personFaxPhone='" + personFaxPhone + '\'' +
                ", personFirstName='" + personFirstName + '\'' +
                ", personGender='" + personGender + '\'' +
                ", personLicenseNumber='" + personLicenseNumber + '\'' +
                ", personLicenseState='" + personLicenseState + '\'' +
                ", personEmailAddress='" + personEmailAddress + '\'' +
                ", personHomePhone='" + personHomePhone + '\'' +
                ", personID=" + personID +
                ", personLastName='" + personLastName + '\'' +
                ", personMiddleName='" + personMiddleName + '\'' +
                ", personMobilePhone='" + personMobilePhone + '\'' +
                ", personUpdatedTimestamp=" + personUpdatedTimestamp +
                ", personWorkPhone1='" + personWorkPhone1 + '\'' +
                ", personWorkPhone2='" + personWorkPhone2 + '\'' +
                ", casePersonCaseID=" + casePersonCaseID +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel written by this class carries no file descriptors.
        return 0;
    }

    /**
     * fields to Parcel.
     *
     * @param out   : Parcel object
     * @param flags : flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        // Values are written in exactly the order readFromParcel reads them; adding, removing or
        // reordering a write without the matching read shifts every later field.
        try {
            // Unboxing a null id throws NullPointerException, which is caught so that -1 is
            // written in its place.
            out.writeLong(this.id);
        } catch (Exception e) {
            e.printStackTrace();
            out.writeLong(-1);
        }
        // The same converter turns all three dates into strings for readFromParcel's
        // convertStringToDate.
        BLCommonOperations blCommonOperations = new BLCommonOperations();

        // These two Integers are unboxed with no fallback, so each must be non-null when the
        // object is parcelled.
        out.writeInt(this.personID);
        out.writeInt(this.casePersonCreatedByEmployeeID);
        out.writeString(this.personFirstName);
        out.writeString(this.personMiddleName);
        out.writeString(this.personLastName);
        out.writeString(this.personEmailAddress);
        // If date conversion throws, an empty string is written so the number of values still
        // lines up with readFromParcel.
        try {
            out.writeString(blCommonOperations.convertDateToString(this.personDOB));
        } catch (Exception e) {
            out.writeString("");
            e.printStackTrace();
        }
        out.writeString(this.personGender);
        out.writeString(this.personLicenseNumber);
        out.writeString(this.personLicenseState);
        out.writeString(this.personMobilePhone);
        out.writeString(this.personHomePhone);
        out.writeString(this.personWorkPhone1);
        out.writeString(this.personWorkPhone2);
        out.writeString(this.personFaxPhone);
        // The flags are written as text, so true becomes "true" and null becomes "null", which
        // parseBoolean reads back as false.
        out.writeString("" + this.isPersonDeleted);
        out.writeString("" + this.isCasePersonUploadPending);
        // The timestamps have no try block, unlike the birth date, so any exception from
        // conversion leaves this method.
        out.writeString(blCommonOperations.convertDateToString(this.personAddedTimestamp));
        out.writeString(blCommonOperations.convertDateToString( this.personUpdatedTimestamp));
    }

    /**
     * Not parcelled and not in either XML message, though it does feed hashCode.
     */
    public void setCasePersonCaseSLNO(long casePersonCaseSLNO) {
        this.casePersonCaseSLNO = casePersonCaseSLNO;
    }

    public void setCasePersonCreatedByEmployeeID(Integer casePersonCreatedByEmployeeID) {
        this.casePersonCreatedByEmployeeID = casePersonCreatedByEmployeeID;
    }

    public void setIsCasePersonUploadPending(Boolean isCasePersonUploadPending) {
        this.isCasePersonUploadPending = isCasePersonUploadPending;
    }

    /**
     * Only the year and day of year of this Date count in equals.
     */
    public void setPersonDOB(Date personDOB) {
        this.personDOB = personDOB;
    }

    public void setPersonEmailAddress(String personEmailAddress) {
        this.personEmailAddress = personEmailAddress;
    }

    public void setPersonFaxPhone(String personFaxPhone) {
        this.personFaxPhone = personFaxPhone;
    }

    /**
     * Name parts are matched ignoring case and in any position by equals, and escaped by xmlText
     * when written to XML.
     */
    public void setPersonFirstName(String personFirstName) {
        this.personFirstName = personFirstName;
    }

    public void setPersonGender(String personGender) {
        this.personGender = personGender;
    }

    public void setPersonHomePhone(String personHomePhone) {
        this.personHomePhone = personHomePhone;
    }

    public void setPersonID(Integer personID) {
        this.personID = personID;
    }

    public void setPersonLastName(String personLastName) {
        this.personLastName = personLastName;
    }

    public void setPersonLicenseNumber(String personLicenseNumber) {
        this.personLicenseNumber = personLicenseNumber;
    }

    public void setPersonLicenseState(String personLicenseState) {
        this.personLicenseState = personLicenseState;
    }

    public void setPersonMiddleName(String personMiddleName) {
        this.personMiddleName = personMiddleName;
    }

    public void setPersonMobilePhone(String personMobilePhone) {
        this.personMobilePhone = personMobilePhone;
    }

    public void setPersonUpdatedTimestamp(Date personUpdatedTimestamp) {
        this.personUpdatedTimestamp = personUpdatedTimestamp;
    }

    public void setPersonWorkPhone1(String personWorkPhone1) {
        this.personWorkPhone1 = personWorkPhone1;
    }

    public void setPersonWorkPhone2(String personWorkPhone2) {
        this.personWorkPhone2 = personWorkPhone2;
    }

    /**
     * Needed after the shorter constructor or a Parcel round trip, where the case ID stays null.
     */
    public void setCasePersonCaseID(Integer casePersonCaseID) {
        this.casePersonCaseID = casePersonCaseID;
    }

    public void setCasePersonRelationShipID(Integer casePersonRelationShipID) {
        this.casePersonRelationShipID = casePersonRelationShipID;
    }

    /**
     * Written to XML as "true" or "false", or an empty element when null; in a Parcel a null value
     * becomes false.
     */
    public void setIsPersonDeleted(Boolean isPersonDeleted) {
        this.isPersonDeleted = isPersonDeleted;
    }

    /**
     * The added timestamp appears in both XML messages and in the Parcel, but not in equals or
     * hashCode.
     */
    public void setPersonAddedTimestamp(Date personAddedTimestamp) {
        this.personAddedTimestamp = personAddedTimestamp;
    }
}
