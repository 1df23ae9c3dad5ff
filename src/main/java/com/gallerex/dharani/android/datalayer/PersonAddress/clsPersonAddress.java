/*
 * Represents one person address row as a greenDAO entity. The same object can be passed between
 * Android components as a Parcelable and turned into the XML fragment that the add and update
 * requests embed. Boxed Integer, Boolean and Date fields can be null, while
 * addressPersonCasePersonSLNO is a primitive long that defaults to 0. writeToParcel and
 * readFromParcel must keep the same field order and encodings: boxed numbers via writeValue,
 * strings directly, and flags and dates as strings. getXml sends a different subset than the
 * parcel, leaving out id, addressPersonCasePersonSLNO and isPersonAddressUploadPending.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;

public class clsPersonAddress implements Parcelable
{
    /**
     * Column matched by Properties.Id in the DB operations' lookups by number; it is parcelled but
     * never put in the XML.
     */
    private Long id = null ;


    /**
     * Read by getMaxPersonAddressId and getidForSLNO and sent as addressID in the XML. When unset
     * it appears there as the text null.
     */
    private Integer addressID = null ;

    /**
     * The pending-upload query skips rows where this equals 0.
     */
    private Integer addressPersonID = null ;


    /**
     * Primitive, so it is 0 rather than null when unset. It travels in the parcel via writeLong
     * but is not included in getXml.
     */
    private long addressPersonCasePersonSLNO ;



    /**
     * Sent as addressCreatedByEmployeeID; a null value is written as the text null.
     */
    private Integer addressCreatedByEmployeeID = null ;

    private String addressTitle = null ;



    private String addressMemo = null ;

    private String addressName = null ;

    private String addressBusinessName = null ;


    private String addressWorkPhone ;

    private String addressHomePhone ;

    private String addressMobilePhone ;

    private String addressLine1 ;

    private String addressLine2 ;

    private String addressCity = null ;


    private String addressState = null ;

    private String addressZip = null ;

    private String addressCountry = null ;

    /**
     * Written into the XML by direct concatenation, giving true, false or null.
     */
    private Boolean isAddressDeleted = null ;

    /**
     * Rows with true here are picked up by getPendingPersonAddressesFromDB. The value is parcelled
     * but not sent in getXml.
     */
    private Boolean isPersonAddressUploadPending = null ;


    /**
     * Converted to text with BLCommonOperations for both the parcel and the XML.
     */
    private Date addressAddedTimestamp = null ;

    /**
     * The DB operations sort on this column to find the newest stored change and return it as
     * text.
     */
    private Date addressUpdatedTimestamp ;
    /** Used to resolve relations */
    private DaoSession daoSession;
    /** Used for active entity operations. */
    private clsPersonAddressDao myDao;

    /**
     * Leaves every boxed field null and addressPersonCasePersonSLNO at 0, so values must come from
     * setters.
     */
    public clsPersonAddress()
    {
    }

    /**
     * Sets all twenty-two columns in declaration order. daoSession and myDao stay null until
     * __setDaoSession runs.
     */
    public clsPersonAddress(Long id, Integer addressID,
                            Integer addressPersonID, long addressPersonCasePersonSLNO,
                            Integer addressCreatedByEmployeeID, String addressTitle,
                            String addressMemo, String addressName,
                            String addressBusinessName, String addressWorkPhone,
                            String addressHomePhone, String addressMobilePhone,
                            String addressLine1, String addressLine2,
                            String addressCity, String addressState,String addressZip,
                            String addressCountry, Boolean isAddressDeleted,
                            Boolean isPersonAddressUploadPending,
                            Date addressAddedTimestamp, Date addressUpdatedTimestamp)
    {
        super();
        this.id = id;
        this.addressID = addressID;
        this.addressPersonID = addressPersonID;
        this.addressPersonCasePersonSLNO = addressPersonCasePersonSLNO;
        this.addressCreatedByEmployeeID = addressCreatedByEmployeeID;
        this.addressTitle = addressTitle;
        this.addressMemo = addressMemo;
        this.addressName = addressName;
        this.addressBusinessName = addressBusinessName;
        this.addressWorkPhone = addressWorkPhone;
        this.addressHomePhone = addressHomePhone;
        this.addressMobilePhone = addressMobilePhone;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.addressCountry = addressCountry;
        this.isAddressDeleted = isAddressDeleted;
        this.isPersonAddressUploadPending = isPersonAddressUploadPending;
        this.addressAddedTimestamp = addressAddedTimestamp;
        this.addressUpdatedTimestamp = addressUpdatedTimestamp;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     */
    public clsPersonAddress (Parcel in)
    {
        super();
        readFromParcel(in);
    }

    /**
     * Raw Creator that the Parcelable machinery calls to build single instances and arrays from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator()
    {
        public clsPersonAddress createFromParcel(Parcel in)
        {
            return new clsPersonAddress(in);
        }

        public clsPersonAddress[] newArray(int size)
        {
            return new clsPersonAddress[size];
        }
    };

    /**
     * Each read must match the type and position of the write in writeToParcel. A mismatch shifts
     * every later field.
     */
    private void readFromParcel(Parcel in)
    {
        BLCommonOperations oBLCommonOperations = new BLCommonOperations();

        // readValue returns null when writeValue stored null, so the boxed ids keep their null
        // state across the parcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.addressID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.addressPersonID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.addressPersonCasePersonSLNO = in.readLong();
        this.addressCreatedByEmployeeID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.addressTitle = in.readString();
        this.addressMemo = in.readString();
        this.addressName = in.readString();
        this.addressBusinessName = in.readString();
        this.addressWorkPhone = in.readString();
        this.addressHomePhone = in.readString();
        this.addressMobilePhone = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.addressCity = in.readString();
        this.addressState = in.readString();
        this.addressZip = in.readString();
        this.addressCountry = in.readString();
        // Boolean.parseBoolean maps the written text back. "true" gives true, while "false",
        // "null" and anything else give false, so a null flag comes back as false.
        this.isAddressDeleted = Boolean.parseBoolean(in.readString());
        this.isPersonAddressUploadPending = Boolean.parseBoolean(in.readString());
        // Dates go through convertStringToDate, the counterpart of the convertDateToString calls
        // in writeToParcel.
        this.addressAddedTimestamp = oBLCommonOperations
                .convertStringToDate(in.readString());
        this.addressUpdatedTimestamp = oBLCommonOperations
                .convertStringToDate(in.readString());
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public Date getAddressAddedTimestamp()
    {
        return addressAddedTimestamp;
    }

    public String getAddressBusinessName()
    {
        return addressBusinessName;
    }

    public String getAddressCity()
    {
        return addressCity;
    }

    public String getAddressCountry()
    {
        return addressCountry;
    }

    public Integer getAddressCreatedByEmployeeID()
    {
        return addressCreatedByEmployeeID;
    }

    public String getAddressHomePhone()
    {
        return addressHomePhone;
    }

    public Integer getAddressID()
    {
        return addressID;
    }

    public String getAddressLine1()
    {
        return addressLine1;
    }

    public String getAddressLine2()
    {
        return addressLine2;
    }

    public String getAddressMemo()
    {
        return addressMemo;
    }

    public String getAddressMobilePhone()
    {
        return addressMobilePhone;
    }

    public String getAddressName()
    {
        return addressName;
    }

    public long getAddressPersonCasePersonSLNO()
    {
        return addressPersonCasePersonSLNO;
    }

    public Integer getAddressPersonID()
    {
        return addressPersonID;
    }

    public String getAddressState()
    {
        return addressState;
    }

    public String getAddressTitle()
    {
        return addressTitle;
    }

    public Date getAddressUpdatedTimestamp()
    {
        return addressUpdatedTimestamp;
    }

    public String getAddressWorkPhone()
    {
        return addressWorkPhone;
    }

    public String getAddressZip()
    {
        return addressZip;
    }

    public Long getId()
    {
        return id;
    }

    public Boolean getIsAddressDeleted()
    {
        return isAddressDeleted;
    }

    public Boolean getIsPersonAddressUploadPending()
    {
        return isPersonAddressUploadPending;
    }

    /**
     * Builds one clsPersonAddress XML element. Each text field becomes an element with its content
     * escaped by TextUtils.htmlEncode, or an empty element when the field is null. For example, an
     * addressCity of A & B becomes A &amp; B inside addressCity.
     */
    public String getXml()
    {
        BLCommonOperations oBLCommonOperations = new BLCommonOperations();
        String sAddressTitle = this.addressTitle==null?"<addressTitle></addressTitle>":"<addressTitle>"
                + TextUtils.htmlEncode(this.addressTitle) + "</addressTitle>";
        String sAddressMemo = this.addressMemo==null?"<addressMemo></addressMemo>":"<addressMemo>" + TextUtils.htmlEncode(this.addressMemo) + "</addressMemo>";
        String sAddressName = this.addressName==null?"<addressName></addressName>":"<addressName>" + TextUtils.htmlEncode(this.addressName) + "</addressName>";

        String sAddressBusinessName = this.addressBusinessName==null?"<addressBusinessName></addressBusinessName>":"<addressBusinessName>" + TextUtils.htmlEncode(this.addressBusinessName)
                + "</addressBusinessName>";

        String sAddressWorkPhone = this.addressWorkPhone==null?"<addressWorkPhone></addressWorkPhone>":"<addressWorkPhone>" + TextUtils.htmlEncode(this.addressWorkPhone)
                + "</addressWorkPhone>";

        String sAddressHomePhone = this.addressHomePhone==null?"<addressHomePhone></addressHomePhone>":"<addressHomePhone>" + TextUtils.htmlEncode(this.addressHomePhone)
                + "</addressHomePhone>";


        String sAddressMobilePhone = this.addressMobilePhone==null?"<addressMobilePhone></addressMobilePhone>":"<addressMobilePhone>" + TextUtils.htmlEncode(this.addressMobilePhone)
                + "</addressMobilePhone>";

        String sAddressLine1 = this.addressLine1==null?"<addressLine1></addressLine1>":"<addressLine1>" + TextUtils.htmlEncode(this.addressLine1) + "</addressLine1>";

        String sAddressLine2 = this.addressLine2==null?"<addressLine2></addressLine2>":"<addressLine2>" + TextUtils.htmlEncode(this.addressLine2) + "</addressLine2>";

        String sAddressCity = this.addressCity==null?"<addressCity></addressCity>":"<addressCity>" + TextUtils.htmlEncode(this.addressCity) + "</addressCity>";


        String sAddressState = this.addressState==null?"<addressState></addressState>":"<addressState>" + TextUtils.htmlEncode(this.addressState) + "</addressState>";


        String sAddressZip = this.addressZip==null?"<addressZip></addressZip>":"<addressZip>" + TextUtils.htmlEncode(this.addressZip) + "</addressZip>";


        String sAddressCountry = this.addressCountry==null?"<addressCountry></addressCountry>":"<addressCountry>" + TextUtils.htmlEncode(this.addressCountry)
                + "</addressCountry>";

        // A timestamp whose conversion yields null is replaced with "" below, giving an empty
        // element.
        String sPersonAddressAddedTimestamp = oBLCommonOperations
                .convertDateToString(addressAddedTimestamp);
        String sPersonAddressUpdatedTimestamp = oBLCommonOperations
                .convertDateToString(addressUpdatedTimestamp);

        if (sPersonAddressAddedTimestamp == null)
        {
            sPersonAddressAddedTimestamp = "";
        }
        if (sPersonAddressUpdatedTimestamp == null)
        {
            sPersonAddressUpdatedTimestamp = "";
        }

        // Integer and Boolean fields are concatenated without escaping or null handling, so an
        // unset one appears as the text null, as in addressID holding null. Element order here
        // fixes the order the receiver sees.
        return "<clsPersonAddress>"
                + "<addressID>"
                + this.addressID
                + "</addressID>"
                + "<addressPersonID>"
                + this.addressPersonID
                + "</addressPersonID>"
                + "<addressCreatedByEmployeeID>"
                + this.addressCreatedByEmployeeID
                + "</addressCreatedByEmployeeID>"
                +

                sAddressTitle

                +

                sAddressMemo

                +

                sAddressName

                +

                sAddressBusinessName

                +

                sAddressWorkPhone

                +

                sAddressHomePhone

                +

                sAddressMobilePhone

                +

                sAddressLine1

                +

                sAddressLine2

                +

                sAddressCity

                +

                sAddressState

                +

                sAddressZip

                +

                sAddressCountry

                +"<isAddressDeleted>"
                + this.isAddressDeleted
                + "</isAddressDeleted>"

                + "<addressAddedTimestamp>" + sPersonAddressAddedTimestamp + "</addressAddedTimestamp>" + "<addressUpdatedTimestamp>"
                + sPersonAddressUpdatedTimestamp + "</addressUpdatedTimestamp>" + "</clsPersonAddress>";
    }

    public void setAddressBusinessName(String addressBusinessName)
    {
        this.addressBusinessName = addressBusinessName;
    }

    public void setAddressCity(String addressCity)
    {
        this.addressCity = addressCity;
    }

    public void setAddressCountry(String addressCountry)
    {
        this.addressCountry = addressCountry;
    }

    public void setAddressCreatedByEmployeeID(Integer addressCreatedByEmployeeID)
    {
        this.addressCreatedByEmployeeID = addressCreatedByEmployeeID;
    }

    public void setAddressHomePhone(String addressHomePhone)
    {
        this.addressHomePhone = addressHomePhone;
    }

    public void setAddressID(Integer addressID)
    {
        this.addressID = addressID;
    }

    public void setAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }

    public void setAddressMemo(String addressMemo)
    {
        this.addressMemo = addressMemo;
    }

    public void setAddressMobilePhone(String addressMobilePhone)
    {
        this.addressMobilePhone = addressMobilePhone;
    }

    public void setAddressName(String addressName)
    {
        this.addressName = addressName;
    }

    public void setAddressPersonCasePersonSLNO(long addressPersonCasePersonSLNO)
    {
        this.addressPersonCasePersonSLNO = addressPersonCasePersonSLNO;
    }

    public void setAddressPersonID(Integer addressPersonID)
    {
        this.addressPersonID = addressPersonID;
    }

    public void setAddressState(String addressState)
    {
        this.addressState = addressState;
    }

    public void setAddressTitle(String addressTitle)
    {
        this.addressTitle = addressTitle;
    }

    public void setAddressUpdatedTimestamp(Date addressUpdatedTimestamp)
    {
        this.addressUpdatedTimestamp = addressUpdatedTimestamp;
    }

    public void setAddressWorkPhone(String addressWorkPhone)
    {
        this.addressWorkPhone = addressWorkPhone;
    }

    public void setAddressZip(String addressZip)
    {
        this.addressZip = addressZip;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setIsAddressDeleted(Boolean isAddressDeleted)
    {
        this.isAddressDeleted = isAddressDeleted;
    }

    public void setIsPersonAddressUploadPending(Boolean isPersonAddressUploadPending)
    {
        this.isPersonAddressUploadPending = isPersonAddressUploadPending;
    }

    public void setAddressAddedTimestamp(Date addressAddedTimestamp)
    {
        this.addressAddedTimestamp = addressAddedTimestamp;
    }

    /**
     * Field order must stay identical to readFromParcel; a new field needs the same position in
     * both methods.
     */
    public void writeToParcel(Parcel out, int in)
    {
        BLCommonOperations oBLCommonOperations = new BLCommonOperations();

        // writeValue keeps a null id, addressID, addressPersonID or addressCreatedByEmployeeID
        // as null.
        out.writeValue(this.id);
        out.writeValue(this.addressID);
        out.writeValue(this.addressPersonID);
        // writeLong fits the primitive field, and readFromParcel reads it back with readLong.
        out.writeLong(this.addressPersonCasePersonSLNO);
        out.writeValue(this.addressCreatedByEmployeeID);
        // writeString accepts null, and the matching readString returns null for it.
        out.writeString(this.addressTitle);
        out.writeString(this.addressMemo);
        out.writeString(this.addressName);
        out.writeString(this.addressBusinessName);
        out.writeString(this.addressWorkPhone);
        out.writeString(this.addressHomePhone);
        out.writeString(this.addressMobilePhone);
        out.writeString(this.addressLine1);
        out.writeString(this.addressLine2);
        out.writeString(this.addressCity);
        out.writeString(this.addressState);
        out.writeString(this.addressZip);
        out.writeString(this.addressCountry);
        // Appending "" turns a null Boolean into the text null, which readFromParcel parses as
        // false.
        out.writeString(this.isAddressDeleted + "");
        out.writeString(this.isPersonAddressUploadPending + "");
        // Dates travel as text via convertDateToString.
        out.writeString(oBLCommonOperations
                .convertDateToString(addressAddedTimestamp));
        out.writeString(oBLCommonOperations
                .convertDateToString(addressUpdatedTimestamp));

    }



    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Caches this entity's DAO from the session, and a null session clears both references.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsPersonAddressDao() : null;
    }
}
