/*
 * Holds one place's contact, address and status data and moves it three ways: through Android
 * Parcels, as XML fragments built from its fields, and into a list of linked business addresses
 * read from the database. writeToParcel and the private readFromParcel must keep the same field
 * order, because a Parcel is read back by position. Dates travel as strings, converted by
 * BLCommonOperations in both the parcel and the XML. equals and hashCode both work on the text
 * fields compared without regard to case, so places that differ only in letter case count as the
 * same. The address lookup opens a new DAO session on the shared SharedVariables.legal_plex_db on
 * each call.
 */
package com.gallerex.dharani.android.datalayer.Place;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;
import java.util.List;

/**
 * Meets the Parcelable contract through CREATOR, describeContents and writeToParcel; the parcel
 * constructor hands reading to readFromParcel, which mirrors writeToParcel field for field.
 */
public class clsPlace implements Parcelable {

    /**
     * Local row key. The business-address query filters on it, and a null value goes into a parcel
     * as -1.
     */
    private Long id;
    /**
     * Kept apart from id: placeID goes into both XML forms, while id keys the local address lookup
     * and leads the parcel.
     */
    private Integer placeID;
    private Boolean isCourtPlace;
    private Integer placeCaseID;
    /**
     * Primitive, so it reads as 0 until set, while the boxed fields around it start as null.
     */
    private long placeCaseSLNO;
    private Integer placeCreatedByEmployeeID;
    private String placeTitle;
    private String placeName;
    private String placeBusinessName;
    private String placeWorkPhone;
    private String placeHomePhone;
    private String placeMobilePhone;
    private String placeMemo;
    private String placeAddressLine1;
    private String placeAddressLine2;
    private String placeCity;
    private String placeState;
    private String placeZip;
    private String placeCountry;
    /**
     * Both timestamps are turned into strings by BLCommonOperations for the parcel and the XML,
     * and parsed back from strings by readFromParcel.
     */
    private Date placeAddedTimestamp;
    private Date placeUpdatedTimestamp;
    /**
     * equals compares this flag with Boolean.equals, but hashCode leaves it out.
     */
    private Boolean isPlaceDeleted;
    private Boolean isPlaceUploadPending;
    private Integer placeRelationShipID;

    /**
     * Set by __setDaoSession; getClsBusinessAddressesList opens its own local session rather than
     * using this one.
     */
    private DaoSession daoSession;

    private clsPlaceDao myDao;

    /**
     * Holds the result of the last lookup; each call to getClsBusinessAddressesList replaces it.
     */
    private List<clsBusinessAddresses> clsBusinessAddressesList;

    /**
     * Leaves every boxed field null and placeCaseSLNO at 0; callers fill the object through the
     * setters.
     */
    public clsPlace(){

    }

    /**
     * Rebuilds a place from a parcel produced by writeToParcel; CREATOR calls this for each
     * parcelled place.
     */
    public clsPlace(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Sets all 24 data fields, including the case, serial and relationship values. Neither the
     * parcel nor the XML forms carry those three.
     */
    public clsPlace(Long id, Integer placeID, Integer placeCaseID, long placeCaseSLNO, Integer placeCreatedByEmployeeID,
                    String placeTitle, String placeMemo, String placeName, String placeBusinessName, String placeWorkPhone,
                    String placeHomePhone, String placeMobilePhone, String placeAddressLine1, String placeAddressLine2, String placeCity,
                    String placeState, String placeZip,String placeCountry,Boolean isCourtPlace,Boolean isPlaceDeleted,Boolean isPlaceUploadPending,
                    Date placeAddedTimestamp,Date placeUpdatedTimestamp,Integer placeRelationShipID){
        this.id = id;
        this.placeID = placeID;
        this.placeCaseID = placeCaseID;
        this.placeCaseSLNO = placeCaseSLNO;
        this.placeCreatedByEmployeeID = placeCreatedByEmployeeID;
        this.placeTitle = placeTitle;
        this.placeMemo = placeMemo;
        this.placeName = placeName;
        this.placeBusinessName =  placeBusinessName;
        this.placeWorkPhone =  placeWorkPhone;
        this.placeHomePhone = placeHomePhone;
        this.placeMobilePhone=placeMobilePhone;
        this.placeAddressLine1 = placeAddressLine1;
        this.placeAddressLine2 = placeAddressLine2;
        this.placeCity = placeCity;
        this.placeState = placeState;
        this.placeZip = placeZip;
        this.placeCountry = placeCountry;
        this.isCourtPlace = isCourtPlace;
        this.isPlaceDeleted = isPlaceDeleted;
        this.isPlaceUploadPending = isPlaceUploadPending;
        this.placeAddedTimestamp = placeAddedTimestamp;
        this.placeUpdatedTimestamp = placeUpdatedTimestamp;
        this.placeRelationShipID = placeRelationShipID;
    }

    /**
     * Has no case, serial or relationship parameters, so those fields keep their defaults: null, 0
     * and null.
     */
    public clsPlace(Long id, Integer placeID, Integer placeCreatedByEmployeeID,
                    String placeTitle, String placeMemo, String placeName, String placeBusinessName, String placeWorkPhone,
                    String placeHomePhone, String placeMobilePhone, String placeAddressLine1, String placeAddressLine2, String placeCity,
                    String placeState, String placeZip,String placeCountry,Boolean isCourtPlace,Boolean isPlaceDeleted,Boolean isPlaceUploadPending,
                    Date placeAddedTimestamp,Date placeUpdatedTimestamp){
        this.id = id;
        this.placeID = placeID;
        this.placeCaseID = placeCaseID;
        this.placeCaseSLNO = placeCaseSLNO;
        this.placeCreatedByEmployeeID = placeCreatedByEmployeeID;
        this.placeTitle = placeTitle;
        this.placeMemo = placeMemo;
        this.placeName = placeName;
        this.placeBusinessName =  placeBusinessName;
        this.placeWorkPhone =  placeWorkPhone;
        this.placeHomePhone = placeHomePhone;
        this.placeMobilePhone=placeMobilePhone;
        this.placeAddressLine1 = placeAddressLine1;
        this.placeAddressLine2 = placeAddressLine2;
        this.placeCity = placeCity;
        this.placeState = placeState;
        this.placeZip = placeZip;
        this.placeCountry = placeCountry;
        this.isCourtPlace = isCourtPlace;
        this.isPlaceDeleted = isPlaceDeleted;
        this.isPlaceUploadPending = isPlaceUploadPending;
        this.placeAddedTimestamp = placeAddedTimestamp;
        this.placeUpdatedTimestamp = placeUpdatedTimestamp;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving
     * a read without the matching write shifts every later value onto the wrong field.
     */
    private void readFromParcel(Parcel _aReader) {
        try {
            // A sender whose id was null writes -1, so -1 here marks a place that had no local
            // row.
            this.id = _aReader.readLong();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.id = -1L;
        }
        // Used only for the two timestamp conversions at the end.
        BLCommonOperations _aBLCommonOperations = new BLCommonOperations();
        // readValue pairs with writeValue, which stores a type tag before the value, so a null
        // Integer comes back as null instead of 0.
        this.placeID = (Integer) _aReader.readValue(Integer.class.getClassLoader());

        this.placeCreatedByEmployeeID = (Integer) _aReader.readValue(Integer.class.getClassLoader());

        this.placeTitle = _aReader.readString();

        this.placeMemo = _aReader.readString();

        this.placeName = _aReader.readString();

        this.placeBusinessName = _aReader.readString();

        this.placeWorkPhone = _aReader.readString();

        this.placeHomePhone = _aReader.readString();

        this.placeMobilePhone = _aReader.readString();

        this.placeAddressLine1 = _aReader.readString();

        this.placeAddressLine2 = _aReader.readString();

        this.placeCity = _aReader.readString();

        this.placeState = _aReader.readString();

        this.placeZip = _aReader.readString();

        this.placeCountry = _aReader.readString();

        // Flags travel as text. A null flag was written as "null", and parseBoolean gives false
        // for that and for any text other than "true" in any case, so a null flag comes back as
        // false.
        this.isCourtPlace = Boolean.parseBoolean(_aReader.readString());

        this.isPlaceDeleted = Boolean.parseBoolean(_aReader.readString());

        this.isPlaceUploadPending = Boolean.parseBoolean(_aReader.readString());

        // Parses the string that writeToParcel produced with convertDateToString, reversing that
        // conversion.
        this.placeAddedTimestamp = _aBLCommonOperations.convertStringToDate(_aReader.readString());

        this.placeUpdatedTimestamp = _aBLCommonOperations.convertStringToDate(_aReader.readString());

    }

    /**
     * Loads the business addresses of this place from the database on every call,
     * creating the database first if it is not open yet.
     */
    public synchronized List<clsBusinessAddresses> getClsBusinessAddressesList() {
        // The shared database handle is created on demand here. A failure while creating it is
        // only printed, and the query below still runs.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A new session on each call, so the list reflects the rows as they are now rather than
        // entities an older session cached.
        final DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // The lookup uses the local id, not placeID, so a place never saved locally has no row to
        // match.
        clsBusinessAddressesList = daoSession.getClsBusinessAddressesDao()._queryClsPlace_ClsBusinessAddressesList(this.id);
        // Clearing drops the entities the session cached. The list already fetched stays in
        // clsBusinessAddressesList and is returned.
        daoSession.clear();
        return this.clsBusinessAddressesList;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Boxed, so this returns null until a constructor or setter supplies a value; the other
     * Boolean, Integer and Date getters behave the same.
     */
    public Boolean getIsCourtPlace() {
        return this.isCourtPlace;
    }

    public Boolean getIsPlaceDeleted() {
        return this.isPlaceDeleted;
    }

    public Boolean getIsPlaceUploadPending() {
        return this.isPlaceUploadPending;
    }

    public Date getPlaceAddedTimestamp() {
        return this.placeAddedTimestamp;
    }

    public String getPlaceAddressLine1() {
        return this.placeAddressLine1;
    }

    public String getPlaceAddressLine2() {
        return this.placeAddressLine2;
    }

    public String getPlaceBusinessName() {
        return this.placeBusinessName;
    }

    public Integer getPlaceCaseID() {
        return this.placeCaseID;
    }

    public long getPlaceCaseSLNO() {
        return this.placeCaseSLNO;
    }

    public String getPlaceCity() {
        return this.placeCity;
    }

    public String getPlaceCountry() {
        return this.placeCountry;
    }

    public Integer getPlaceCreatedByEmployeeID() {
        return this.placeCreatedByEmployeeID;
    }

    public String getPlaceHomePhone() {
        return this.placeHomePhone;
    }

    public Integer getPlaceID() {
        return this.placeID;
    }

    public String getPlaceMemo () {
        return this.placeMemo ;
    }

    public String getPlaceMobilePhone() {
        return this.placeMobilePhone;
    }

    public String getPlaceName() {
        return this.placeName;
    }

    public Integer getPlaceRelationShipID() {
        return this.placeRelationShipID;
    }

    public String getPlaceState() {
        return this.placeState;
    }

    public String getPlaceTitle() {
        return this.placeTitle;
    }

    public Date getPlaceUpdatedTimestamp() {
        return this.placeUpdatedTimestamp;
    }

    public String getPlaceWorkPhone() {
        return this.placeWorkPhone;
    }

    public String getPlaceZip() {
        return this.placeZip;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsPlaceUploadPending(Boolean isPlaceUploadPending) {
        this.isPlaceUploadPending = isPlaceUploadPending;
    }

    public void setPlaceAddressLine1(String placeAddressLine1) {
        this.placeAddressLine1 = placeAddressLine1;
    }

    public void setPlaceAddressLine2(String placeAddressLine2) {
        this.placeAddressLine2 = placeAddressLine2;
    }

    public void setPlaceBusinessName(String placeBusinessName) {
        this.placeBusinessName = placeBusinessName;
    }

    public void setPlaceCaseSLNO(long placeCaseSLNO) {
        this.placeCaseSLNO = placeCaseSLNO;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public void setPlaceCountry(String placeCountry) {
        this.placeCountry = placeCountry;
    }

    public void setPlaceCreatedByEmployeeID(Integer placeCreatedByEmployeeID) {
        this.placeCreatedByEmployeeID = placeCreatedByEmployeeID;
    }

    public void setPlaceHomePhone(String placeHomePhone) {
        this.placeHomePhone = placeHomePhone;
    }

    public void setPlaceID(Integer placeID) {
        this.placeID = placeID;
    }

    public void setPlaceMemo (String placeMemo ) {
        this.placeMemo  = placeMemo ;
    }

    public void setPlaceMobilePhone(String placeMobilePhone) {
        this.placeMobilePhone = placeMobilePhone;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceState(String placeState) {
        this.placeState = placeState;
    }

    public void setPlaceTitle(String placeTitle) {
        this.placeTitle = placeTitle;
    }

    public void setPlaceUpdatedTimestamp(Date placeUpdatedTimestamp) {
        this.placeUpdatedTimestamp = placeUpdatedTimestamp;
    }

    public void setPlaceWorkPhone(String placeWorkPhone) {
        this.placeWorkPhone = placeWorkPhone;
    }

    public void setPlaceZip(String placeZip) {
        this.placeZip = placeZip;
    }

    public void setPlaceCaseID(Integer placeCaseID) {
        this.placeCaseID = placeCaseID;
    }

    public void setIsCourtPlace(Boolean isCourtPlace) {
        this.isCourtPlace = isCourtPlace;
    }

    public void setIsPlaceDeleted(Boolean isPlaceDeleted) {
        this.isPlaceDeleted = isPlaceDeleted;
    }

    public void setPlaceAddedTimestamp(Date placeAddedTimestamp) {
        this.placeAddedTimestamp = placeAddedTimestamp;
    }

    public void setPlaceRelationShipID(Integer placeRelationShipID) {
        this.placeRelationShipID = placeRelationShipID;
    }

    /** Attaches this entity to the given DAO session, or detaches it when null. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsPlaceDao() : null;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, placeID and placeCreatedByEmployeeID, then the thirteen text fields, three flags
     * and two timestamps. readFromParcel reads back in this same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // Unboxing a null id throws before anything is written, so the catch writes -1 in its
            // place and the later values stay aligned.
            dest.writeLong(this.id);
        } catch (Exception ex) {
            ex.printStackTrace();
            dest.writeLong(-1L);
        }
        BLCommonOperations _aBLCommonOperations = new BLCommonOperations();
        // writeValue keeps nulls for the two Integer IDs, which plain writeInt could not.
        dest.writeValue(this.placeID);
        dest.writeValue(this.placeCreatedByEmployeeID);
        dest.writeString(this.placeTitle);
        dest.writeString(this.placeMemo );
        dest.writeString(this.placeName);
        dest.writeString(this.placeBusinessName);
        dest.writeString(this.placeWorkPhone);
        dest.writeString(this.placeHomePhone);
        dest.writeString(this.placeMobilePhone);
        dest.writeString(this.placeAddressLine1);
        dest.writeString(this.placeAddressLine2);
        dest.writeString(this.placeCity);
        dest.writeString(this.placeState);
        dest.writeString(this.placeZip);
        dest.writeString(this.placeCountry);
        // Concatenation turns each flag into text: true writes "true" and null writes "null",
        // which readFromParcel later reads as false.
        dest.writeString(""+this.isCourtPlace);
        dest.writeString(""+this.isPlaceDeleted);
        dest.writeString(""+this.isPlaceUploadPending);
        dest.writeString(_aBLCommonOperations.convertDateToString(this.placeAddedTimestamp));
        dest.writeString(_aBLCommonOperations.convertDateToString(this.placeUpdatedTimestamp));
    }

    /**
     * Builds a clsContactPlace element with nineteen child elements in fixed order. A null field
     * becomes an empty element, so every tag is present in each result. The upload-pending flag,
     * case fields and relationship id are not included.
     */
    public String firmPlacesXml() {
        BLCommonOperations _aBLCommonOperations = new BLCommonOperations();
        String _strplaceAddedTimestamp = _aBLCommonOperations.convertDateToString(this.placeAddedTimestamp);
        String _strplaceUpdatedTimestamp = _aBLCommonOperations.convertDateToString(this.placeUpdatedTimestamp);

        // IDs and flags are plain numbers or true/false and go in unescaped. Example: placeID 42
        // with a null title yields <placeID>42</placeID> and later <placeTitle></placeTitle>.
        String _strplaceID                   = this.placeID != null ? "" + this.placeID : "";
        String _strplaceCreatedByEmployeeID  = this.placeCreatedByEmployeeID != null ? "" + this.placeCreatedByEmployeeID : "";
        // htmlEncode escapes markup characters such as "&", "<" and ">". This keeps free text such
        // as "A&B" from breaking the surrounding XML; it becomes "A&amp;B".
        String _strplaceTitle                = this.placeTitle != null ? TextUtils.htmlEncode(this.placeTitle) : "";
        String _strplaceName                 = this.placeName != null ? TextUtils.htmlEncode(this.placeName) : "";
        String _strplaceBusinessName         = this.placeBusinessName != null ? TextUtils.htmlEncode(this.placeBusinessName) : "";
        String _strplaceWorkPhone            = this.placeWorkPhone != null ? TextUtils.htmlEncode(this.placeWorkPhone) : "";
        String _strplaceHomePhone            = this.placeHomePhone != null ? TextUtils.htmlEncode(this.placeHomePhone) : "";
        String _strplaceMobilePhone          = this.placeMobilePhone != null ? TextUtils.htmlEncode(this.placeMobilePhone) : "";
        String _strplaceMemo                 = this.placeMemo != null ? TextUtils.htmlEncode(this.placeMemo) : "";
        String _strplaceAddressLine1         = this.placeAddressLine1 != null ? TextUtils.htmlEncode(this.placeAddressLine1) : "";
        String _strplaceAddressLine2         = this.placeAddressLine2 != null ? TextUtils.htmlEncode(this.placeAddressLine2) : "";
        String _strplaceCity                 = this.placeCity != null ? TextUtils.htmlEncode(this.placeCity) : "";
        String _strplaceState                = this.placeState != null ? TextUtils.htmlEncode(this.placeState) : "";
        String _strplaceZip                  = this.placeZip != null ? TextUtils.htmlEncode(this.placeZip) : "";
        String _strplaceCountry              = this.placeCountry != null ? TextUtils.htmlEncode(this.placeCountry) : "";
        // A null flag gives an empty element here. This differs from the parcel, which writes the
        // text "null".
        String _strisCourtPlace              = this.isCourtPlace != null ? "" +this.isCourtPlace : "";
        String _strisPlaceDeleted            = this.isPlaceDeleted != null ? "" +this.isPlaceDeleted : "";
        // A null result from the date conversion becomes an empty string, so the element is empty
        // rather than holding the text "null".
        _strplaceAddedTimestamp         = _strplaceAddedTimestamp != null ? _strplaceAddedTimestamp : "";
        _strplaceUpdatedTimestamp       = _strplaceUpdatedTimestamp != null ? _strplaceUpdatedTimestamp : "";

        // The children are appended in a fixed order; the confirmation form below uses the same
        // order.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("<clsContactPlace>");
        _stringBuilder.append("<placeID>" + _strplaceID + "</placeID>");
        _stringBuilder.append("<placeCreatedByEmployeeID>"+ _strplaceCreatedByEmployeeID + "</placeCreatedByEmployeeID>");
        _stringBuilder.append("<placeTitle>" + _strplaceTitle + "</placeTitle>");
        _stringBuilder.append("<placeName>" + _strplaceName + "</placeName>");
        _stringBuilder.append("<placeBusinessName>" + _strplaceBusinessName + "</placeBusinessName>");
        _stringBuilder.append("<placeWorkPhone>" + _strplaceWorkPhone + "</placeWorkPhone>");
        _stringBuilder.append("<placeHomePhone>" + _strplaceHomePhone + "</placeHomePhone>");
        _stringBuilder.append("<placeMobilePhone>" + _strplaceMobilePhone + "</placeMobilePhone>");
        _stringBuilder.append("<placeMemo>" + _strplaceMemo + "</placeMemo>");
        _stringBuilder.append("<placeAddressLine1>" + _strplaceAddressLine1 + "</placeAddressLine1>");
        _stringBuilder.append("<placeAddressLine2>" + _strplaceAddressLine2 + "</placeAddressLine2>");
        _stringBuilder.append("<placeCity>" + _strplaceCity + "</placeCity>");
        _stringBuilder.append("<placeState>" + _strplaceState + "</placeState>");
        _stringBuilder.append("<placeZip>" + _strplaceZip + "</placeZip>");
        _stringBuilder.append("<placeCountry>" + _strplaceCountry+ "</placeCountry>");
        _stringBuilder.append("<isCourtPlace>" + _strisCourtPlace + "</isCourtPlace>");
        _stringBuilder.append("<isPlaceDeleted>" + _strisPlaceDeleted + "</isPlaceDeleted>");
        _stringBuilder.append("<placeAddedTimestamp>" + _strplaceAddedTimestamp + "</placeAddedTimestamp>");
        _stringBuilder.append("<placeUpdatedTimestamp>" + _strplaceUpdatedTimestamp+ "</placeUpdatedTimestamp>");
        _stringBuilder.append("</clsContactPlace>");

        return _stringBuilder.toString();
    }

    /**
     * Produces the same nineteen children, values and escaping as firmPlacesXml. Only the root
     * element differs: objContactPlace instead of clsContactPlace. The two methods build their
     * children the same way, so a field change made in one belongs in the other as well.
     */
    public String firmPlacesConfirmationXml() {
        BLCommonOperations _aBLCommonOperations = new BLCommonOperations();
        String _strplaceAddedTimestamp = _aBLCommonOperations.convertDateToString(this.placeAddedTimestamp);
        String _strplaceUpdatedTimestamp = _aBLCommonOperations.convertDateToString(this.placeUpdatedTimestamp);

        String _strplaceID  = this.placeID != null ? "" + this.placeID : "";
        String _strplaceCreatedByEmployeeID  = this.placeCreatedByEmployeeID != null ? "" + this.placeCreatedByEmployeeID : "";
        String _strplaceTitle  = this.placeTitle != null ? TextUtils.htmlEncode(this.placeTitle) : "";
        String _strplaceName  = this.placeName != null ? TextUtils.htmlEncode(this.placeName) : "";
        String _strplaceBusinessName  = this.placeBusinessName != null ? TextUtils.htmlEncode(this.placeBusinessName) : "";
        String _strplaceWorkPhone  = this.placeWorkPhone != null ? TextUtils.htmlEncode(this.placeWorkPhone) : "";
        String _strplaceHomePhone  = this.placeHomePhone != null ? TextUtils.htmlEncode(this.placeHomePhone) : "";
        String _strplaceMobilePhone  = this.placeMobilePhone != null ? TextUtils.htmlEncode(this.placeMobilePhone) : "";
        String _strplaceMemo  = this.placeMemo != null ? TextUtils.htmlEncode(this.placeMemo) : "";
        String _strplaceAddressLine1  = this.placeAddressLine1 != null ? TextUtils.htmlEncode(this.placeAddressLine1) : "";
        String _strplaceAddressLine2  = this.placeAddressLine2 != null ? TextUtils.htmlEncode(this.placeAddressLine2) : "";
        String _strplaceCity  = this.placeCity != null ? TextUtils.htmlEncode(this.placeCity) : "";
        String _strplaceState  = this.placeState != null ? TextUtils.htmlEncode(this.placeState) : "";
        String _strplaceZip  = this.placeZip != null ? TextUtils.htmlEncode(this.placeZip) : "";
        String _strplaceCountry  = this.placeCountry != null ? TextUtils.htmlEncode(this.placeCountry) : "";
        String _strisCourtPlace  = this.isCourtPlace != null ? "" + this.isCourtPlace : "";
        String _strisPlaceDeleted  = this.isPlaceDeleted != null ? "" + this.isPlaceDeleted : "";
        _strplaceAddedTimestamp = _strplaceAddedTimestamp != null ? _strplaceAddedTimestamp  : "";
        _strplaceUpdatedTimestamp = _strplaceUpdatedTimestamp != null ? _strplaceUpdatedTimestamp : "";

        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("<objContactPlace>");
        _stringBuilder.append("<placeID>" + _strplaceID + "</placeID>");
        _stringBuilder.append("<placeCreatedByEmployeeID>"+ _strplaceCreatedByEmployeeID + "</placeCreatedByEmployeeID>");
        _stringBuilder.append("<placeTitle>" + _strplaceTitle + "</placeTitle>");
        _stringBuilder.append("<placeName>" + _strplaceName + "</placeName>");
        _stringBuilder.append("<placeBusinessName>" + _strplaceBusinessName + "</placeBusinessName>");
        _stringBuilder.append("<placeWorkPhone>" + _strplaceWorkPhone + "</placeWorkPhone>");
        _stringBuilder.append("<placeHomePhone>" + _strplaceHomePhone + "</placeHomePhone>");
        _stringBuilder.append("<placeMobilePhone>" + _strplaceMobilePhone + "</placeMobilePhone>");
        _stringBuilder.append("<placeMemo>" + _strplaceMemo + "</placeMemo>");
        _stringBuilder.append("<placeAddressLine1>" + _strplaceAddressLine1 + "</placeAddressLine1>");
        _stringBuilder.append("<placeAddressLine2>" + _strplaceAddressLine2 + "</placeAddressLine2>");
        _stringBuilder.append("<placeCity>" + _strplaceCity  + "</placeCity>");
        _stringBuilder.append("<placeState>" + _strplaceState  + "</placeState>");
        _stringBuilder.append("<placeZip>" + _strplaceZip  + "</placeZip>");
        _stringBuilder.append("<placeCountry>" + _strplaceCountry + "</placeCountry>");
        _stringBuilder.append("<isCourtPlace>" + _strisCourtPlace + "</isCourtPlace>");
        _stringBuilder.append("<isPlaceDeleted>" + _strisPlaceDeleted + "</isPlaceDeleted>");
        _stringBuilder.append("<placeAddedTimestamp>" + _strplaceAddedTimestamp + "</placeAddedTimestamp>");
        _stringBuilder.append("<placeUpdatedTimestamp>" + _strplaceUpdatedTimestamp + "</placeUpdatedTimestamp>");
        _stringBuilder.append("</objContactPlace>");

        return _stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two places are equal when all thirteen text fields match without regard to case, with
        // null matching only null, and their isPlaceDeleted values are equal. id, placeID, the
        // case fields, the other flags and the timestamps are not compared. For example, titles
        // "Main Office" and "MAIN OFFICE" count as equal.
        boolean result = false;
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        clsPlace place = (clsPlace) o;
        // Logs the other place and this title at error level on each comparison that passes the
        // class check.
        Log.e("clsPlace","place object toStrong:"+place.toString());
        Log.e("clsPlace","title title:"+this.getPlaceTitle());
        if(equalsIgnoreCaseOrNull(this.placeTitle, place.placeTitle)
                &&
                equalsIgnoreCaseOrNull(this.placeAddressLine1, place.placeAddressLine1)
                &&
                equalsIgnoreCaseOrNull(this.placeAddressLine2, place.placeAddressLine2)
                &&
                equalsIgnoreCaseOrNull(this.placeBusinessName, place.placeBusinessName)
                &&
                equalsIgnoreCaseOrNull(this.placeCity, place.placeCity)
                &&
                equalsIgnoreCaseOrNull(this.placeCountry, place.placeCountry)
                &&
                equalsIgnoreCaseOrNull(this.placeZip, place.placeZip)
                &&
                equalsIgnoreCaseOrNull(this.placeHomePhone, place.placeHomePhone)
                &&
                equalsIgnoreCaseOrNull(this.placeMemo, place.placeMemo)
                &&
                equalsIgnoreCaseOrNull(this.placeMobilePhone, place.placeMobilePhone)
                &&
                equalsIgnoreCaseOrNull(this.placeName, place.placeName)
                &&
                equalsIgnoreCaseOrNull(this.placeState, place.placeState)
                &&
                equalsIgnoreCaseOrNull(this.placeWorkPhone, place.placeWorkPhone)
                &&
                this.isPlaceDeleted.equals(place.isPlaceDeleted)){
            result = true;
        }

        return result;
    }

    /**
     * Android uses this field to rebuild parcelled places. createFromParcel uses the parcel
     * constructor, and newArray makes an empty array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {

        public clsPlace createFromParcel(Parcel in) {
            return new clsPlace(in);
        }

        public clsPlace[] newArray(int size) {
            return new clsPlace[size];
        }
    };
    /**
     * Combines the same thirteen text fields that equals compares, using the usual multiplier of
     * 31. isPlaceDeleted is left out. Places that are equal still get the same hash, because they
     * agree on every field used here.
     */
    @Override
    public int hashCode() {
        int result = ignoreCaseHash(placeAddressLine1);
        result = 31 * result + ignoreCaseHash(placeAddressLine2);
        result = 31 * result + ignoreCaseHash(placeBusinessName);
        result = 31 * result + ignoreCaseHash(placeCity);
        result = 31 * result + ignoreCaseHash(placeCountry);
        result = 31 * result + ignoreCaseHash(placeHomePhone);
        result = 31 * result + ignoreCaseHash(placeMemo);
        result = 31 * result + ignoreCaseHash(placeMobilePhone);
        result = 31 * result + ignoreCaseHash(placeName);
        result = 31 * result + ignoreCaseHash(placeState);
        result = 31 * result + ignoreCaseHash(placeTitle);
        result = 31 * result + ignoreCaseHash(placeWorkPhone);
        result = 31 * result + ignoreCaseHash(placeZip);
        return result;
    }

    /**
     * null equals only null. Otherwise String.equalsIgnoreCase decides, and it returns false when
     * b is null.
     */
    private static boolean equalsIgnoreCaseOrNull(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Hashes each character after upper- and then lower-casing it, the same folding
     * String.equalsIgnoreCase applies. Strings it treats as equal therefore get the same hash. For
     * example, "Ab" and "aB" both give 31*97+98 = 3105, and null gives 0.
     */
    private static int ignoreCaseHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
