/*
 * Holds one link between a case and a place as a greenDAO entity that can also pass between
 * Android components as a Parcelable and be rendered as XML. clsCasePlaceLinkDao builds instances
 * from cursor rows and attaches a DaoSession through __setDaoSession, and the lazy place lookup in
 * getCasePlaceSLNoRefProperty needs that session. writeToParcel and readFromParcel share one field
 * order. Both XML builders and the parcel code turn dates into strings through BLCommonOperations.
 * The session fields are not written to the Parcel, so an instance rebuilt from a Parcel starts
 * detached.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class clsCasePlaceLink implements Parcelable {
	/**
	 * Local row key. When it is null or 0 the DAO leaves it unbound on insert and then copies the
	 * new SQLite row id into it.
	 */
	private Long id;
	private Integer casePlaceCaseLinkID;
	private Integer casePlaceCaseID;
	private Long casePlaceCaseSLNo;
	private Integer casePlaceID;
	/**
	 * Foreign key used to load the related clsPlace. The place getter reloads whenever this value
	 * differs from casePlaceSLNoRefProperty__resolvedKey.
	 */
	private Long casePlaceSLNO;
	private Integer casePlaceCaseLinkCreatedByEmployeeID;
	private Integer casePlaceRelationshipID;
	private Boolean isCasePlaceLinkDeleted;
	private Boolean isCasePlaceUploadPending;
	private java.util.Date casePlaceAddedTimestamp;
	private java.util.Date casePlaceUpdatedTimestamp;
	/**
	 * Set only by __setDaoSession. It is transient, and writeToParcel does not write it.
	 */
	private transient clsCasePlaceLinkDao myDao;

	private clsPlace casePlaceSLNoRefProperty;
	/**
	 * Key the cached place was loaded for. It is null until the first load or set, so the first
	 * getter call always queries.
	 */
	private Long casePlaceSLNoRefProperty__resolvedKey;

	/**
	 * Null until the DAO attaches the entity. While it is null, the place getter throws
	 * DaoException.
	 */
	private transient DaoSession daoSession;

	/**
	 * Android calls createFromParcel to rebuild instances written by writeToParcel. The anonymous
	 * Creator is raw, which is why the rawtypes warning is suppressed.
	 */
	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator<clsCasePlaceLink> CREATOR = new Parcelable.Creator() {

		public clsCasePlaceLink createFromParcel(Parcel p) {
			return new clsCasePlaceLink(p);
		}

		public clsCasePlaceLink[] newArray(int p) {
			return new clsCasePlaceLink[p];
		}
	};

	/**
	 * Leaves every field null.
	 */
	public clsCasePlaceLink() {
	}

	/**
	 * The rebuilt instance has no DaoSession and no cached place.
	 */
	public clsCasePlaceLink(Parcel p) {
		readFromParcel(p);
	}

	/**
	 * clsCasePlaceLinkDao.readEntity calls this with arguments in column order 0 to 11. It does
	 * not touch the session or the cached place.
	 */
	public clsCasePlaceLink(Long id, Integer casePlaceCaseLinkID, Integer casePlaceCaseID, Long casePlaceCaseSLNo,
							Integer casePlaceID, Long casePlaceSLNO, Integer casePlaceCaseLinkCreatedByEmployeeID,
							Integer casePlaceRelationshipID, Boolean isCasePlaceLinkDeleted, Boolean isCasePlaceUploadPending,
							java.util.Date casePlaceAddedTimestamp, java.util.Date casePlaceUpdatedTimestamp) {
		this.id = id;
		this.casePlaceCaseLinkID = casePlaceCaseLinkID;
		this.casePlaceCaseID = casePlaceCaseID;
		this.casePlaceCaseSLNo = casePlaceCaseSLNo;
		this.casePlaceID = casePlaceID;
		this.casePlaceSLNO = casePlaceSLNO;
		this.casePlaceCaseLinkCreatedByEmployeeID = casePlaceCaseLinkCreatedByEmployeeID;
		this.casePlaceRelationshipID = casePlaceRelationshipID;
		this.isCasePlaceLinkDeleted = isCasePlaceLinkDeleted;
		this.isCasePlaceUploadPending = isCasePlaceUploadPending;
		this.casePlaceAddedTimestamp = casePlaceAddedTimestamp;
		this.casePlaceUpdatedTimestamp = casePlaceUpdatedTimestamp;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// The DAO is cached alongside the session, and a null session clears both, which detaches
		// the entity.
		myDao = daoSession != null ? daoSession.getClsCasePlaceLinkDao() : null;
	}

	@Override
	public int describeContents() {
		// Nothing written is a file descriptor, so no content flags are reported.
		return 0;
	}

	public java.util.Date getCasePlaceAddedTimestamp() {
		return casePlaceAddedTimestamp;
	}

	public Integer getCasePlaceCaseID() {
		return casePlaceCaseID;
	}

	public Integer getCasePlaceCaseLinkCreatedByEmployeeID() {
		return casePlaceCaseLinkCreatedByEmployeeID;
	}

	public Integer getCasePlaceCaseLinkID() {
		return casePlaceCaseLinkID;
	}

	public Long getCasePlaceCaseSLNo() {
		return casePlaceCaseSLNo;
	}

	public Integer getCasePlaceID() {
		return casePlaceID;
	}

	public Integer getCasePlaceRelationshipID() {
		return casePlaceRelationshipID;
	}

	public Long getCasePlaceSLNO() {
		return casePlaceSLNO;
	}

	/** To-one relationship, resolved on first access. */
	public clsPlace getCasePlaceSLNoRefProperty() {
		Long __key = this.casePlaceSLNO;
		// Reloads when nothing has been resolved yet or when casePlaceSLNO has changed since the
		// last load. For example, with a place cached for key 5, calling setCasePlaceSLNO(7) makes
		// the next call load place 7.
		if (casePlaceSLNoRefProperty__resolvedKey == null || !casePlaceSLNoRefProperty__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			// The load runs outside the lock. Only the two assignments are synchronized, so the
			// cached place and its key always change together.
			clsPlace casePlaceSLNoRefPropertyNew = daoSession.getClsPlaceDao().load(__key);
			synchronized (this) {
				casePlaceSLNoRefProperty = casePlaceSLNoRefPropertyNew;
				casePlaceSLNoRefProperty__resolvedKey = __key;
			}
		}
		return casePlaceSLNoRefProperty;
	}

	public java.util.Date getCasePlaceUpdatedTimestamp() {
		return casePlaceUpdatedTimestamp;
	}

	public String getConfirmationXml() {

		BLCommonOperations objBLCommonOperations = new BLCommonOperations();

		// A null result is replaced by an empty string below, so the tag is written empty instead
		// of holding the text "null".
		String casePlaceAddedTimestampStr = objBLCommonOperations.convertDateToString(casePlaceAddedTimestamp);
		String casePlaceUpdatedTimestampStr = objBLCommonOperations.convertDateToString(casePlaceUpdatedTimestamp);

		if (casePlaceAddedTimestampStr == null) {
			casePlaceAddedTimestampStr = "";
		}
		if (casePlaceUpdatedTimestampStr == null) {
			casePlaceUpdatedTimestampStr = "";
		}

		String confirmationXmlStr = "";
		// Sends the link ID, case ID, creator employee ID, place ID, relationship ID, deleted flag
		// and both timestamps. It leaves out id, both SLNo keys and the upload-pending flag. A
		// null value gives an empty element; for example, a null casePlaceID yields
		// <casePlaceID></casePlaceID>.
		confirmationXmlStr = confirmationXmlStr + "<objCasePlaceLink>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceCaseLinkID>"
				+ (casePlaceCaseLinkID != null ? casePlaceCaseLinkID : "") + "</casePlaceCaseLinkID>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceCaseID>"
				+ (casePlaceCaseID != null ? casePlaceCaseID : "") + "</casePlaceCaseID>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceCaseLinkCreatedByEmployeeID>"
				+ (casePlaceCaseLinkCreatedByEmployeeID != null ? casePlaceCaseLinkCreatedByEmployeeID : "")
				+ "</casePlaceCaseLinkCreatedByEmployeeID>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceID>"
				+ (casePlaceID != null ? casePlaceID : "") + "</casePlaceID>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceRelationshipID>"
				+ (casePlaceRelationshipID != null ? casePlaceRelationshipID : "") + "</casePlaceRelationshipID>";
		confirmationXmlStr = confirmationXmlStr + "<isCasePlaceLinkDeleted>"
				+ (isCasePlaceLinkDeleted != null ? isCasePlaceLinkDeleted : "") + "</isCasePlaceLinkDeleted>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceAddedTimestamp>" + casePlaceAddedTimestampStr
				+ "</casePlaceAddedTimestamp>";
		confirmationXmlStr = confirmationXmlStr + "<casePlaceUpdatedTimestamp>" + casePlaceUpdatedTimestampStr
				+ "</casePlaceUpdatedTimestamp>";
		confirmationXmlStr = confirmationXmlStr + "</objCasePlaceLink>";

		return confirmationXmlStr;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsCasePlaceLinkDeleted() {
		return isCasePlaceLinkDeleted;
	}

	public Boolean getIsCasePlaceUploadPending() {
		return isCasePlaceUploadPending;
	}

	private void readFromParcel(Parcel p) {
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();

		// Reads must follow the exact order of writeToParcel: eight values, then four strings. In
		// both methods the employee ID comes before casePlaceID.
		id = (Long) p.readValue(Long.class.getClassLoader());
		casePlaceCaseLinkID = (Integer) p.readValue(Integer.class.getClassLoader());
		casePlaceCaseID = (Integer) p.readValue(Integer.class.getClassLoader());
		casePlaceCaseSLNo = (Long) p.readValue(Long.class.getClassLoader());
		casePlaceCaseLinkCreatedByEmployeeID = (Integer) p.readValue(Integer.class.getClassLoader());
		casePlaceID = (Integer) p.readValue(Integer.class.getClassLoader());
		casePlaceSLNO = (Long) p.readValue(Long.class.getClassLoader());
		casePlaceRelationshipID = (Integer) p.readValue(Integer.class.getClassLoader());
		// parseBoolean returns true only for "true", ignoring case. A null flag, written as the
		// text "null", therefore comes back as false rather than null.
		isCasePlaceLinkDeleted = Boolean.parseBoolean(p.readString());
		isCasePlaceUploadPending = Boolean.parseBoolean(p.readString());
		// The date strings are parsed by the same helper that formatted them in writeToParcel.
		casePlaceAddedTimestamp = objBLCommonOperations.convertStringToDate(p.readString());
		casePlaceUpdatedTimestamp = objBLCommonOperations.convertStringToDate(p.readString());
	}

	/**
	 * Writes the same elements in the same order as getConfirmationXml. Only the root element
	 * differs: clsCasePlaceLink here, objCasePlaceLink there.
	 */
	public String getXml() {

		BLCommonOperations objBLCommonOperations = new BLCommonOperations();

		String casePlaceAddedTimestampStr = objBLCommonOperations.convertDateToString(casePlaceAddedTimestamp);
		String casePlaceUpdatedTimestampStr = objBLCommonOperations.convertDateToString(casePlaceUpdatedTimestamp);

		if (casePlaceAddedTimestampStr == null) {
			casePlaceAddedTimestampStr = "";
		}
		if (casePlaceUpdatedTimestampStr == null) {
			casePlaceUpdatedTimestampStr = "";
		}

		String xmlStr = "";
		xmlStr = xmlStr + "<clsCasePlaceLink>";
		xmlStr = xmlStr + "<casePlaceCaseLinkID>" + (casePlaceCaseLinkID != null ? casePlaceCaseLinkID : "")
				+ "</casePlaceCaseLinkID>";
		xmlStr = xmlStr + "<casePlaceCaseID>" + (casePlaceCaseID != null ? casePlaceCaseID : "")
				+ "</casePlaceCaseID>";
		xmlStr = xmlStr + "<casePlaceCaseLinkCreatedByEmployeeID>"
				+ (casePlaceCaseLinkCreatedByEmployeeID != null ? casePlaceCaseLinkCreatedByEmployeeID : "")
				+ "</casePlaceCaseLinkCreatedByEmployeeID>";
		xmlStr = xmlStr + "<casePlaceID>" + (casePlaceID != null ? casePlaceID : "") + "</casePlaceID>";
		xmlStr = xmlStr + "<casePlaceRelationshipID>"
				+ (casePlaceRelationshipID != null ? casePlaceRelationshipID : "") + "</casePlaceRelationshipID>";
		xmlStr = xmlStr + "<isCasePlaceLinkDeleted>"
				+ (isCasePlaceLinkDeleted != null ? isCasePlaceLinkDeleted : "") + "</isCasePlaceLinkDeleted>";
		xmlStr = xmlStr + "<casePlaceAddedTimestamp>" + casePlaceAddedTimestampStr + "</casePlaceAddedTimestamp>";
		xmlStr = xmlStr + "<casePlaceUpdatedTimestamp>" + casePlaceUpdatedTimestampStr + "</casePlaceUpdatedTimestamp>";
		xmlStr = xmlStr + "</clsCasePlaceLink>";

		return xmlStr;
	}

	public void setCasePlaceCaseID(Integer casePlaceCaseID) {
		this.casePlaceCaseID = casePlaceCaseID;
	}

	public void setCasePlaceCaseLinkID(Integer casePlaceCaseLinkID) {
		this.casePlaceCaseLinkID = casePlaceCaseLinkID;
	}

	public void setCasePlaceID(Integer casePlaceID) {
		this.casePlaceID = casePlaceID;
	}

	public void setCasePlaceRelationshipID(Integer casePlaceRelationshipID) {
		this.casePlaceRelationshipID = casePlaceRelationshipID;
	}

	/**
	 * The cached place is kept, but the next getCasePlaceSLNoRefProperty call sees the key
	 * mismatch and reloads.
	 */
	public void setCasePlaceSLNO(Long casePlaceSLNO) {
		this.casePlaceSLNO = casePlaceSLNO;
	}

	public void setCasePlaceSLNoRefProperty(clsPlace casePlaceSLNoRefProperty) {
		// Sets the place, its key and the resolved key together under the same lock the getter
		// uses, so a later get returns this object without a database load. Passing null clears
		// the key as well.
		synchronized (this) {
			this.casePlaceSLNoRefProperty = casePlaceSLNoRefProperty;
			casePlaceSLNO = casePlaceSLNoRefProperty == null ? null : casePlaceSLNoRefProperty.getId();
			casePlaceSLNoRefProperty__resolvedKey = casePlaceSLNO;
		}
	}

	public void setCasePlaceUpdatedTimestamp(java.util.Date casePlaceUpdatedTimestamp) {
		this.casePlaceUpdatedTimestamp = casePlaceUpdatedTimestamp;
	}

	/**
	 * The DAO also calls this after an insert, passing the new row id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setIsCasePlaceLinkDeleted(Boolean isCasePlaceLinkDeleted) {
		this.isCasePlaceLinkDeleted = isCasePlaceLinkDeleted;
	}

	public void setIsCasePlaceUploadPending(Boolean isCasePlaceUploadPending) {
		this.isCasePlaceUploadPending = isCasePlaceUploadPending;
	}

	public void setCasePlaceCaseSLNo(Long casePlaceCaseSLNo) {
		this.casePlaceCaseSLNo = casePlaceCaseSLNo;
	}

	public void setCasePlaceCaseLinkCreatedByEmployeeID(Integer casePlaceCaseLinkCreatedByEmployeeID) {
		this.casePlaceCaseLinkCreatedByEmployeeID = casePlaceCaseLinkCreatedByEmployeeID;
	}

	public void setCasePlaceAddedTimestamp(java.util.Date casePlaceAddedTimestamp) {
		this.casePlaceAddedTimestamp = casePlaceAddedTimestamp;
	}

	@Override
	public String toString() {
		// Prints all twelve stored fields but not the cached place, so printing never triggers a
		// database load.
		return "clsCasePlaceLink{" +
				"id=" + id +
				", casePlaceCaseLinkID=" + casePlaceCaseLinkID +
				", casePlaceCaseID=" + casePlaceCaseID +
				", casePlaceCaseSLNo=" + casePlaceCaseSLNo +
				", casePlaceID=" + casePlaceID +
				", casePlaceSLNO=" + casePlaceSLNO +
				", casePlaceCaseLinkCreatedByEmployeeID=" + casePlaceCaseLinkCreatedByEmployeeID +
				", casePlaceRelationshipID=" + casePlaceRelationshipID +
				", isCasePlaceLinkDeleted=" + isCasePlaceLinkDeleted +
				", isCasePlaceUploadPending=" + isCasePlaceUploadPending +
				", casePlaceAddedTimestamp=" + casePlaceAddedTimestamp +
				", casePlaceUpdatedTimestamp=" + casePlaceUpdatedTimestamp +
				'}';
	}

	/**
	 * writeValue keeps each numeric wrapper field as is, null included; the booleans and dates
	 * go as strings and may be null.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		// The order of these writes defines the parcel layout that readFromParcel reads back.
		p.writeValue(id);
		p.writeValue(casePlaceCaseLinkID);
		p.writeValue(casePlaceCaseID);
		p.writeValue(casePlaceCaseSLNo);
		p.writeValue(casePlaceCaseLinkCreatedByEmployeeID);
		p.writeValue(casePlaceID);
		p.writeValue(casePlaceSLNO);
		p.writeValue(casePlaceRelationshipID);
		// Concatenating a Boolean with "" gives "true", "false" or "null".
		p.writeString(isCasePlaceLinkDeleted + "");
		p.writeString(isCasePlaceUploadPending + "");
		p.writeString(objBLCommonOperations.convertDateToString(casePlaceAddedTimestamp));
		p.writeString(objBLCommonOperations.convertDateToString(casePlaceUpdatedTimestamp));
	}
}
