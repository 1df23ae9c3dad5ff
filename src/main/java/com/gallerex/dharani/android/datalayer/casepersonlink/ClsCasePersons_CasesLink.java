/*
 * Models one link between a case person and a case: IDs, serial numbers, delete and upload-pending
 * flags, two timestamps and a relationship ID. The object renders itself as XML under two root
 * names and crosses Android component boundaries as a Parcelable. It lazily loads its
 * clsCasePerson through a greenDAO DaoSession keyed by casePersonSLNO. __setDaoSession must run
 * before that person is read, and the cached person is reloaded whenever casePersonSLNO no longer
 * matches the key it was loaded for. casePersonFirmID and the cached person live only in memory,
 * since neither the XML nor the parcel carries them.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/**
 * Implements Parcelable, so writeToParcel, readFromParcel and CREATOR must agree on field order
 * and types.
 */
public class ClsCasePersons_CasesLink implements Parcelable {
    /**
     * Long key carried through the parcel; the accessors pass it through untouched, and neither
     * XML form includes it.
     */
    private Long id;
    private Integer casePersonCaseLinkID;
    /**
     * Settable only through setCasePersonFirmID: the full constructor, both XML forms and the
     * parcel leave it out, so a parcel round trip returns it as null.
     */
    private Integer casePersonFirmID;
    private Integer casePersonCaseID;
    private Long casePersonCaseSLNO;
    private Integer casePersonCaseLinkCreatedByEmployeeID;
    private Integer casePersonID;
    /**
     * Key of the related clsCasePerson; getCasePersonSLNoRefProperty loads by this value, and
     * setCasePersonSLNoRefProperty overwrites it from the person's getId.
     */
    private Long casePersonSLNO;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached related person, meaningful only while casePersonSLNoRefProperty__resolvedKey equals
     * casePersonSLNO.
     */
    private clsCasePerson casePersonSLNoRefProperty;
    /**
     * The casePersonSLNO value the cache was filled for; null means nothing is cached yet, which
     * forces a load on the next read.
     */
    private Long casePersonSLNoRefProperty__resolvedKey;

    /**
     * Nullable flags; after a parcel round trip a null comes back as false, because it is written
     * as the text null.
     */
    private Boolean isCasePersonDeleted;
    private Boolean isCasePersonUploadPending;
    /**
     * Converted to text by BLCommonOperations in both XML forms and in the parcel.
     */
    private Date casePersonAddedTimestamp;
    private Date casePersonUpdatedTimestamp;

    // Relationship
    private Integer casePersonRelationShipID;

    /**
     * Leaves every field null.
     */
    public ClsCasePersons_CasesLink() {
        // Normal constructor
    }

    /**
     * Restores a parceled link through readFromParcel and is used by CREATOR; fields absent from
     * the parcel, such as casePersonFirmID and the DAO session, stay null.
     */
    public ClsCasePersons_CasesLink(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Sets every persisted field except casePersonFirmID; the DAO session and the cached person
     * stay null until they are attached or resolved.
     */
    public ClsCasePersons_CasesLink(Long id, Integer casePersonCaseLinkID, Integer casePersonCaseID, Long casePersonCaseSLNO, Integer casePersonCaseLinkCreatedByEmployeeID, Integer casePersonID, Long casePersonSLNO, Boolean isCasePersonDeleted, Boolean isCasePersonUploadPending, Date casePersonAddedTimestamp, Date casePersonUpdatedTimestamp, Integer casePersonRelationShipID) {
        this.id                                     = id;
        this.casePersonCaseLinkID                   = casePersonCaseLinkID;
        this.casePersonCaseID                       = casePersonCaseID;
        this.casePersonCaseSLNO                     = casePersonCaseSLNO;
        this.casePersonCaseLinkCreatedByEmployeeID  = casePersonCaseLinkCreatedByEmployeeID;
        this.casePersonID                           = casePersonID;
        this.casePersonSLNO                         = casePersonSLNO;
        this.isCasePersonDeleted                    = isCasePersonDeleted;
        this.isCasePersonUploadPending              = isCasePersonUploadPending;
        this.casePersonAddedTimestamp               = casePersonAddedTimestamp;
        this.casePersonUpdatedTimestamp             = casePersonUpdatedTimestamp;
        this.casePersonRelationShipID               = casePersonRelationShipID;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public Date getCasePersonAddedTimestamp() {
        return casePersonAddedTimestamp;
    }

    public Integer getCasePersonCaseID() {
        return casePersonCaseID;
    }

    public Integer getCasePersonCaseLinkCreatedByEmployeeID() {
        return casePersonCaseLinkCreatedByEmployeeID;
    }

    public Integer getCasePersonCaseLinkID() {
        return casePersonCaseLinkID;
    }

    public Long getCasePersonCaseSLNO() {
        return casePersonCaseSLNO;
    }

    public Integer getCasePersonFirmID() {
        return casePersonFirmID;
    }

    public void setCasePersonFirmID(Integer casePersonFirmID) {
        this.casePersonFirmID = casePersonFirmID;
    }

    public Integer getCasePersonID() {
        return casePersonID;
    }

    public Integer getCasePersonRelationShipID() {
        return casePersonRelationShipID;
    }

    public Long getCasePersonSLNO() {
        return casePersonSLNO;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without this session getCasePersonSLNoRefProperty throws DaoException whenever it must
        // load; writeToParcel does not write it, so an unparceled copy needs it attached again.
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access. */
    public clsCasePerson getCasePersonSLNoRefProperty() {
        // Reads the key once so that the comparison and the load use the same value.
        Long __key = this.casePersonSLNO;

        // Reloads when nothing is cached or the key changed since the last load. For example, a
        // cache filled for SLNO 3 is discarded after setCasePersonSLNO(5), and the next call loads
        // person 5. While casePersonSLNO is null the cached key stays null, so each call goes back
        // to the DAO.
        if (casePersonSLNoRefProperty__resolvedKey == null || !casePersonSLNoRefProperty__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // The load runs outside the lock, and only the pair of cache assignments below is made
            // atomic; concurrent callers may each load, and the last writer's result is kept.
            clsCasePerson wsCasePerson          = daoSession.getClsCasePersonDao().load(__key);

            synchronized (this) {
                casePersonSLNoRefProperty             = wsCasePerson;
                casePersonSLNoRefProperty__resolvedKey = __key;
            }
        }

        return casePersonSLNoRefProperty;
    }

    public Date getCasePersonUpdatedTimestamp() {
        return casePersonUpdatedTimestamp;
    }

    /**
     * Builds the same XML as getXml but under the root objCasePersonLink instead of
     * clsCasePersonLink; id, casePersonFirmID, both SLNOs and the upload-pending flag are left
     * out.
     */
    public String getConfirmationXml() {
        BLCommonOperations objCommonOperations              = new BLCommonOperations();

        // Each null field becomes an empty element rather than the text null; for example, a null
        // casePersonID yields an empty casePersonID element.
        String strCasePersonCaseLinkID                      = (casePersonCaseLinkID != null) ? casePersonCaseLinkID.toString() : "";
        String strCasePersonCaseID                          = (casePersonCaseID != null) ? casePersonCaseID.toString() : "";
        String strCasePersonCaseEmployeeID                  = (casePersonCaseLinkCreatedByEmployeeID != null) ? casePersonCaseLinkCreatedByEmployeeID.toString() : "";
        String strCasePersonID                              = (casePersonID != null) ? casePersonID.toString() : "";
        String strIsCasePersonDeleted                       = (isCasePersonDeleted != null) ? isCasePersonDeleted.toString() : "";
        // Written under the element casePersonRelationshipID, which is spelled with a lowercase s,
        // unlike the field.
        String strCasePersonRelationshipID                  = (casePersonRelationShipID != null) ? casePersonRelationShipID.toString() : "";

        Date dtAddedTimeStamp                               = casePersonAddedTimestamp;
        // A null result from convertDateToString is replaced by an empty string on the next line,
        // so the element is left empty instead of holding the text null.
        String strAddedTimeStamp                            = (objCommonOperations.convertDateToString(dtAddedTimeStamp));
        strAddedTimeStamp                                   = (strAddedTimeStamp == null) ? "" : strAddedTimeStamp;

        Date dtUpdatedTimeStamp                             = casePersonUpdatedTimestamp;
        String strUpdatedTimeStamp                          = (objCommonOperations.convertDateToString(dtUpdatedTimeStamp));
        strUpdatedTimeStamp                                 = (strUpdatedTimeStamp == null) ? "" : strUpdatedTimeStamp;

        String strXml                                       = "<objCasePersonLink>" +
                                                                "<casePersonCaseLinkID>" + strCasePersonCaseLinkID + "</casePersonCaseLinkID>" +
                                                                "<casePersonCaseID>" + strCasePersonCaseID + "</casePersonCaseID>" +
                                                                "<casePersonCaseLinkCreatedByEmployeeID>" + strCasePersonCaseEmployeeID + "</casePersonCaseLinkCreatedByEmployeeID>" +
                                                                "<casePersonID>" + strCasePersonID + "</casePersonID>" +
                                                                "<isCasePersonDeleted>" + strIsCasePersonDeleted + "</isCasePersonDeleted>" +
                                                                "<casePersonAddedTimestamp>" + strAddedTimeStamp + "</casePersonAddedTimestamp>" +
                                                                "<casePersonUpdatedTimestamp>" + strUpdatedTimeStamp + "</casePersonUpdatedTimestamp>" +
                                                                "<casePersonRelationshipID>" + strCasePersonRelationshipID + "</casePersonRelationshipID>" +
                                                               "</objCasePersonLink>";

        return strXml;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsCasePersonDeleted() {
        return isCasePersonDeleted;
    }

    public Boolean getIsCasePersonUploadPending() {
        return isCasePersonUploadPending;
    }

    /**
     * An element-for-element twin of getConfirmationXml except for the root name
     * clsCasePersonLink. The two build their text from the same fields in the same order, so a
     * field added to one stays absent from the other until it is added there too.
     */
    public String getXml() {
        BLCommonOperations objCommonOperations              = new BLCommonOperations();

        String strCasePersonCaseLinkID                      = (casePersonCaseLinkID != null) ? casePersonCaseLinkID.toString() : "";
        String strCasePersonCaseID                          = (casePersonCaseID != null) ? casePersonCaseID.toString() : "";
        String strCasePersonCaseEmployeeID                  = (casePersonCaseLinkCreatedByEmployeeID != null) ? casePersonCaseLinkCreatedByEmployeeID.toString() : "";
        String strCasePersonID                              = (casePersonID != null) ? casePersonID.toString() : "";
        String strIsCasePersonDeleted                       = (isCasePersonDeleted != null) ? isCasePersonDeleted.toString() : "";
        String strCasePersonRelationshipID                  = (casePersonRelationShipID != null) ? casePersonRelationShipID.toString() : "";

        Date dtAddedTimeStamp                               = casePersonAddedTimestamp;
        String strAddedTimeStamp                            = (objCommonOperations.convertDateToString(dtAddedTimeStamp));
        strAddedTimeStamp                                   = (strAddedTimeStamp == null) ? "" : strAddedTimeStamp;

        Date dtUpdatedTimeStamp                             = casePersonUpdatedTimestamp;
        String strUpdatedTimeStamp                          = (objCommonOperations.convertDateToString(dtUpdatedTimeStamp));
        strUpdatedTimeStamp                                 = (strUpdatedTimeStamp == null) ? "" : strUpdatedTimeStamp;

        String strXml                                       = "<clsCasePersonLink>" +
                                                                "<casePersonCaseLinkID>" + strCasePersonCaseLinkID + "</casePersonCaseLinkID>" +
                                                                "<casePersonCaseID>" + strCasePersonCaseID + "</casePersonCaseID>" +
                                                                "<casePersonCaseLinkCreatedByEmployeeID>" + strCasePersonCaseEmployeeID + "</casePersonCaseLinkCreatedByEmployeeID>" +
                                                                "<casePersonID>" + strCasePersonID + "</casePersonID>" +
                                                                "<isCasePersonDeleted>" + strIsCasePersonDeleted + "</isCasePersonDeleted>" +
                                                                "<casePersonAddedTimestamp>" + strAddedTimeStamp + "</casePersonAddedTimestamp>" +
                                                                "<casePersonUpdatedTimestamp>" + strUpdatedTimeStamp + "</casePersonUpdatedTimestamp>" +
                                                                "<casePersonRelationshipID>" + strCasePersonRelationshipID + "</casePersonRelationshipID>" +
                                                               "</clsCasePersonLink>";

        return strXml;
    }

    public void setCasePersonCaseID(Integer casePersonCaseID) {
        this.casePersonCaseID = casePersonCaseID;
    }

    public void setCasePersonCaseLinkID(Integer casePersonCaseLinkID) {
        this.casePersonCaseLinkID = casePersonCaseLinkID;
    }

    public void setCasePersonID(Integer casePersonID) {
        this.casePersonID = casePersonID;
    }

    public void setCasePersonRelationShipID(Integer casePersonRelationShipID) {
        this.casePersonRelationShipID = casePersonRelationShipID;
    }

    /**
     * Changing the key here does not clear the cached person; getCasePersonSLNoRefProperty notices
     * the mismatch with the resolved key and reloads on its next call.
     */
    public void setCasePersonSLNO(Long casePersonSLNO) {
        this.casePersonSLNO = casePersonSLNO;
    }

    /** To-one relationship setter; also updates the foreign key. */
    public void setCasePersonSLNoRefProperty(clsCasePerson casePersonSLNoRefProperty) {
        synchronized (this) {
            this.casePersonSLNoRefProperty     = casePersonSLNoRefProperty;
            // Taking the key from the person and recording it as resolved keeps the cache valid,
            // so the next read returns this object without a DAO load. A null person clears both
            // the key and the resolved key, so the following read loads again.
            casePersonSLNO                      = casePersonSLNoRefProperty == null ? null : casePersonSLNoRefProperty.getId();
            casePersonSLNoRefProperty__resolvedKey = casePersonSLNO;
        }
    }

    public void setCasePersonUpdatedTimestamp(Date casePersonUpdatedTimestamp) {
        this.casePersonUpdatedTimestamp = casePersonUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCasePersonDeleted(Boolean isCasePersonDeleted) {
        this.isCasePersonDeleted = isCasePersonDeleted;
    }

    public void setIsCasePersonUploadPending(Boolean isCasePersonUploadPending) {
        this.isCasePersonUploadPending = isCasePersonUploadPending;
    }

    public void setCasePersonCaseSLNO(Long casePersonCaseSLNO) {
        this.casePersonCaseSLNO = casePersonCaseSLNO;
    }

    public void setCasePersonCaseLinkCreatedByEmployeeID(Integer casePersonCaseLinkCreatedByEmployeeID) {
        this.casePersonCaseLinkCreatedByEmployeeID = casePersonCaseLinkCreatedByEmployeeID;
    }

    public void setCasePersonAddedTimestamp(Date casePersonAddedTimestamp) {
        this.casePersonAddedTimestamp = casePersonAddedTimestamp;
    }

    @Override
    public String toString() {
        // Lists every stored field, including casePersonFirmID and the SLNOs, but not the DAO
        // session or the cached person, so printing never triggers a load.
        return "ClsCasePersons_CasesLink{" +
                "id=" + id +
                ", casePersonCaseLinkID=" + casePersonCaseLinkID +
                ", casePersonFirmID=" + casePersonFirmID +
                ", casePersonCaseID=" + casePersonCaseID +
                ", casePersonCaseSLNO=" + casePersonCaseSLNO +
                ", casePersonCaseLinkCreatedByEmployeeID=" + casePersonCaseLinkCreatedByEmployeeID +
                ", casePersonID=" + casePersonID +
                ", casePersonSLNO=" + casePersonSLNO +
                ", isCasePersonDeleted=" + isCasePersonDeleted +
                ", isCasePersonUploadPending=" + isCasePersonUploadPending +
                ", casePersonAddedTimestamp=" + casePersonAddedTimestamp +
                ", casePersonUpdatedTimestamp=" + casePersonUpdatedTimestamp +
                ", casePersonRelationShipID=" + casePersonRelationShipID +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in a fixed order that readFromParcel reads back one for one.
        // Reordering, adding or dropping a write here without the same change there shifts every
        // later field.
        BLCommonOperations objCommonOperations               = new BLCommonOperations();

        // Boxed numeric fields are written as values, so a null among id, the IDs, the SLNOs or
        // casePersonRelationShipID is carried as null.
        dest.writeValue(this.id);
        dest.writeValue(this.casePersonCaseLinkID);
        dest.writeValue(this.casePersonCaseID);
        dest.writeValue(this.casePersonCaseSLNO);
        dest.writeValue(this.casePersonCaseLinkCreatedByEmployeeID);
        dest.writeValue(this.casePersonID);
        dest.writeValue(this.casePersonSLNO);
        // Flags are written as text: Boolean.TRUE gives "true", which reads back as true, while a
        // null flag gives "null", which Boolean.parseBoolean reads back as false.
        dest.writeString(this.isCasePersonDeleted+"");
        dest.writeString(this.isCasePersonUploadPending+"");
        // Dates travel as convertDateToString text and are rebuilt with convertStringToDate, so
        // the restored value carries only what that text keeps.
        dest.writeString(objCommonOperations.convertDateToString(this.casePersonAddedTimestamp));
        dest.writeString(objCommonOperations.convertDateToString(this.casePersonUpdatedTimestamp));
        dest.writeValue(this.casePersonRelationShipID);
    }

    private void readFromParcel(Parcel source) {
        BLCommonOperations objCommonOperations                   = new BLCommonOperations();

        // readValue returns the boxed type that writeValue stored, or null for a written null, so
        // each cast must match the type written at the same position.
        this.id                                         = (Long) source.readValue(Long.class.getClassLoader());
        this.casePersonCaseLinkID                       = (Integer) source.readValue(Integer.class.getClassLoader());
        this.casePersonCaseID                           = (Integer) source.readValue(Integer.class.getClassLoader());
        this.casePersonCaseSLNO                         = (Long) source.readValue(Long.class.getClassLoader());
        this.casePersonCaseLinkCreatedByEmployeeID      = (Integer) source.readValue(Integer.class.getClassLoader());
        this.casePersonID                               = (Integer) source.readValue(Integer.class.getClassLoader());
        this.casePersonSLNO                             = (Long) source.readValue(Long.class.getClassLoader());
        this.isCasePersonDeleted                        = Boolean.parseBoolean(source.readString());
        this.isCasePersonUploadPending                  = Boolean.parseBoolean(source.readString());
        this.casePersonAddedTimestamp                   = objCommonOperations.convertStringToDate(source.readString());
        this.casePersonUpdatedTimestamp                 = objCommonOperations.convertStringToDate(source.readString());
        this.casePersonRelationShipID                   = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ClsCasePersons_CasesLink> CREATOR = new Parcelable.Creator<ClsCasePersons_CasesLink>() {
        @Override
        public ClsCasePersons_CasesLink createFromParcel(Parcel source) {
            return new ClsCasePersons_CasesLink(source);
        }

        @Override
        public ClsCasePersons_CasesLink[] newArray(int size) {
            return new ClsCasePersons_CasesLink[size];
        }
    };
}
