/*
 * Represents one stored file record. The same object is used in three ways: clsFileDao maps it to
 * a database row, Parcelable writes it into an Android Parcel and reads it back, and getXml
 * renders it as an objFile element that caseFileUploadRequest embeds in its upload XML. Each way
 * covers a different set of fields. fileUrlPath goes only into the parcel,
 * isFileDataUploadPending, isFileUploadPending, isFileDownloadPending and fileLocalURLPath are
 * left out of the XML, and daoSession/myDao are never written anywhere. writeToParcel and
 * readFromParcel must handle fields in the same order.
 */
package com.gallerex.dharani.android.datalayer.File;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;

/**
 * Entity mapped to table "tblV1Files".
 */
public class clsFile implements Parcelable{

    /**
     * Local row key, stored in the _id column. It is null or 0 until
     * clsFileDao.updateKeyAfterInsert writes SQLite's row ID back into it.
     */
    private Long id;
    private Integer fileID;
    private Integer fileCaseID;
    /**
     * Primitive, so it can never be null. It matches the NOT NULL FILE_CASE_SLNO column, and
     * clsFileDao._queryClsCase_CaseFiles filters on it to find a case's files.
     */
    private long fileCaseSLNO;
    private Integer fileCreatedByEmployeeID;
    private Integer fileAccessLevelID;
    private String fileStoragePath;
    private String fileLocalURLPath;
    private String fileName;
    private Boolean isFileDeleted;
    private Boolean isFileDataUploadPending;
    private Boolean isFileUploadPending;
    private Boolean isFileDownloadPending;
    private Date fileAddedTimestamp;
    private Date fileUpdatedTimestamp;
    private Boolean isFileUploadedToDropBox;
    private Boolean isFileUploadedToGoogleDocs;

    /** Not-persistent field used by DAO internal only: not part of Parcelize! */
    private DaoSession daoSession;

    /** Used for active entity operations. */
    private clsFileDao myDao;

    
    /**
     * Has no column, no constructor parameter and no getter. It goes only through the parcel, and
     * getXml writes its element empty whatever this holds.
     */
    private String fileUrlPath;
    
    public clsFile() {
    }

    /**
     * The parameter order matches column order 0 to 16 in clsFileDao, which is how readEntity
     * fills it. fileUrlPath is not a parameter, so it stays null here.
     */
    public clsFile(Long id, Integer fileID, Integer fileCaseID, long fileCaseSLNO, Integer fileCreatedByEmployeeID, Integer fileAccessLevelID, String fileStoragePath, String fileLocalURLPath, String fileName, Boolean isFileDeleted, Boolean isFileDataUploadPending, Boolean isFileUploadPending, Boolean isFileDownloadPending, Date fileAddedTimestamp, Date fileUpdatedTimestamp, Boolean isFileUploadedToDropBox, Boolean isFileUploadedToGoogleDocs) {
        this.id = id;
        this.fileID = fileID;
        this.fileCaseID = fileCaseID;
        this.fileCaseSLNO = fileCaseSLNO;
        this.fileCreatedByEmployeeID = fileCreatedByEmployeeID;
        this.fileAccessLevelID = fileAccessLevelID;
        this.fileStoragePath = fileStoragePath;
        this.fileLocalURLPath = fileLocalURLPath;
        this.fileName = fileName;
        this.isFileDeleted = isFileDeleted;
        this.isFileDataUploadPending = isFileDataUploadPending;
        this.isFileUploadPending = isFileUploadPending;
        this.isFileDownloadPending = isFileDownloadPending;
        this.fileAddedTimestamp = fileAddedTimestamp;
        this.fileUpdatedTimestamp = fileUpdatedTimestamp;
        this.isFileUploadedToDropBox = isFileUploadedToDropBox;
        this.isFileUploadedToGoogleDocs = isFileUploadedToGoogleDocs;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // clsFileDao.attachEntity calls this when an entity is loaded or inserted. A null session
        // also clears myDao, which detaches the entity.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClsFileDao() : null;
    }
    @Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

    public Integer getFileAccessLevelID() {
        return fileAccessLevelID;
    }

    public Date getFileAddedTimestamp() {
        return fileAddedTimestamp;
    }

    public Integer getFileCaseID() {
        return fileCaseID;
    }

    public long getFileCaseSLNO() {
        return fileCaseSLNO;
    }

    public Integer getFileCreatedByEmployeeID() {
        return fileCreatedByEmployeeID;
    }

    public Integer getFileID() {
        return fileID;
    }

    public String getFileLocalURLPath() {
        return fileLocalURLPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileStoragePath() {
        return fileStoragePath;
    }

    public Date getFileUpdatedTimestamp() {
        return fileUpdatedTimestamp;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsFileDataUploadPending() {
        return isFileDataUploadPending;
    }

    public Boolean getIsFileDeleted() {
        return isFileDeleted;
    }

    public Boolean getIsFileDownloadPending() {
        return isFileDownloadPending;
    }

    public Boolean getIsFileUploadPending() {
        return isFileUploadPending;
    }

    public Boolean getIsFileUploadedToDropBox() {
        return isFileUploadedToDropBox;
    }

    public Boolean getIsFileUploadedToGoogleDocs() {
        return isFileUploadedToGoogleDocs;
    }

    // KEEP METHODS - put your custom methods here
    public String getXml(){
    	
    	// A new helper is created on every call. It only converts the two timestamps to strings.
    	BLCommonOperations objBLCommonOperations = new BLCommonOperations();
    	
    	String strXml = "";
    	
    	// A null access level becomes an empty element instead of the text "null".
    	String strAccessLevelXml = "<fileAccessLevelID></fileAccessLevelID>";
    	if(this.fileAccessLevelID != null)
    		strAccessLevelXml = "<fileAccessLevelID>" + this.fileAccessLevelID + "</fileAccessLevelID>";
    	
    	String strFileObjectNameXml = "<fileName></fileName>";
    	// htmlEncode escapes markup characters so a name cannot break the XML. For example,
    	// a&b<1>.pdf is written as a&amp;b&lt;1&gt;.pdf.
    	if(this.fileName != null)
    		strFileObjectNameXml =  "<fileName>" + TextUtils.htmlEncode(this.fileName) + "</fileName>";
    	
    	
    	// When date conversion returns null, the empty string is used, so the timestamp elements
    	// are written empty.
    	String addedDT = objBLCommonOperations.convertDateToString(this.fileAddedTimestamp);
		String updatedDT = objBLCommonOperations.convertDateToString(this.fileUpdatedTimestamp);
		if(addedDT == null)
			addedDT = "";
		if(updatedDT == null)
			updatedDT = "";
    	
    	
		
    	// Integer and Boolean fields are joined in by string concatenation, so a fileID of 42
    	// becomes <fileID>42</fileID>. Only the access level, name, storage path and timestamps
    	// get special handling.
    	strXml = "<objFile>" +
    			 "<fileID>" + this.fileID + "</fileID>" +
    			 "<fileCaseID>" + this.fileCaseID + "</fileCaseID>" +
    			 "<fileCreatedByEmployeeID>" + this.fileCreatedByEmployeeID + "</fileCreatedByEmployeeID>" +
    			 strAccessLevelXml +
    			 "<fileStoragePath>" + (this.fileStoragePath == null ? null : TextUtils.htmlEncode(this.fileStoragePath)) + "</fileStoragePath>" + 
    			 "<fileUrlPath></fileUrlPath>" +
    			 strFileObjectNameXml +
    			 "<isFileDeleted>" + this.isFileDeleted + "</isFileDeleted>" + 
    			 "<isFileUploadedToDropBox>" + this.isFileUploadedToDropBox + "</isFileUploadedToDropBox>" +
    			 "<isFileUploadedToGoogleDocs>" + this.isFileUploadedToGoogleDocs + "</isFileUploadedToGoogleDocs>" +
    			 "<fileAddedTimestamp>" + addedDT + "</fileAddedTimestamp>" + 
    			 "<fileUpdatedTimestamp>" + updatedDT + "</fileUpdatedTimestamp>" +
    			"</objFile>";
    	
    	return strXml;
    }


    public void setFileCaseID(Integer fileCaseID) {
        this.fileCaseID = fileCaseID;
    }

    public void setFileCreatedByEmployeeID(Integer fileCreatedByEmployeeID) {
        this.fileCreatedByEmployeeID = fileCreatedByEmployeeID;
    }

    public void setFileID(Integer fileID) {
        this.fileID = fileID;
    }

    public void setFileUpdatedTimestamp(Date fileUpdatedTimestamp) {
        this.fileUpdatedTimestamp = fileUpdatedTimestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFileDataUploadPending(Boolean isFileDataUploadPending) {
        this.isFileDataUploadPending = isFileDataUploadPending;
    }

    public void setIsFileDeleted(Boolean isFileDeleted) {
        this.isFileDeleted = isFileDeleted;
    }

    public void setIsFileDownloadPending(Boolean isFileDownloadPending) {
        this.isFileDownloadPending = isFileDownloadPending;
    }

    public void setIsFileUploadPending(Boolean isFileUploadPending) {
        this.isFileUploadPending = isFileUploadPending;
    }

    public void setFileCaseSLNO(long fileCaseSLNO) {
        this.fileCaseSLNO = fileCaseSLNO;
    }

    public void setFileAccessLevelID(Integer fileAccessLevelID) {
        this.fileAccessLevelID = fileAccessLevelID;
    }

    public void setFileStoragePath(String fileStoragePath) {
        this.fileStoragePath = fileStoragePath;
    }

    public void setFileLocalURLPath(String fileLocalURLPath) {
        this.fileLocalURLPath = fileLocalURLPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileAddedTimestamp(Date fileAddedTimestamp) {
        this.fileAddedTimestamp = fileAddedTimestamp;
    }

    public void setIsFileUploadedToDropBox(Boolean isFileUploadedToDropBox) {
        this.isFileUploadedToDropBox = isFileUploadedToDropBox;
    }

    public void setIsFileUploadedToGoogleDocs(Boolean isFileUploadedToGoogleDocs) {
        this.isFileUploadedToGoogleDocs = isFileUploadedToGoogleDocs;
    }
    
	/**
	 * Reads fields in exactly the order writeToParcel writes them. Any change to one method must
	 * be matched in the other, or every later field is read from the wrong slot.
	 */
	private void readFromParcel(Parcel source) {
		
		
    	BLCommonOperations objBLCommonOperations = new BLCommonOperations();
    	
    	// readValue with a class loader matches writeValue, so a null ID comes back as null.
    	this.id = (Long) source.readValue(Long.class.getClassLoader());
    	this.fileID = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.fileCaseID = (Integer) source.readValue(Integer.class.getClassLoader());
    	// Read as a raw long, the same way writeLong wrote it.
    	this.fileCaseSLNO = source.readLong();
		this.fileCreatedByEmployeeID = (Integer) source.readValue(Integer.class.getClassLoader());
		this.fileAccessLevelID = (Integer) source.readValue(Integer.class.getClassLoader());
		this.fileStoragePath = source.readString();
		this.fileLocalURLPath = source.readString();
		this.fileName= source.readString();
		// Flags travel as text. The string "true" in any letter case gives true, and any other
		// string gives false.
		this.isFileDeleted = Boolean.parseBoolean(source.readString());
		this.isFileDataUploadPending = Boolean.parseBoolean(source.readString());
		this.isFileUploadPending = Boolean.parseBoolean(source.readString());
		this.isFileDownloadPending = Boolean.parseBoolean(source.readString());
		// Dates travel as strings made by convertDateToString and are parsed back with the
		// matching convertStringToDate.
		this.fileAddedTimestamp = objBLCommonOperations.convertStringToDate(source.readString());
		this.fileUpdatedTimestamp = objBLCommonOperations.convertStringToDate(source.readString());
		this.isFileUploadedToDropBox = Boolean.parseBoolean(source.readString());
		this.isFileUploadedToGoogleDocs = Boolean.parseBoolean(source.readString());
		// The last slot, matching the last write in writeToParcel.
		this.fileUrlPath = source.readString();
		
		
	}
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Converts the two timestamps to strings, to mirror the parsing in readFromParcel.
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		
		// The write order must match readFromParcel. The Long and Integer fields are written as
		// values, so null survives the round trip.
		dest.writeValue(this.id);
		dest.writeValue(this.fileID);
		dest.writeValue(this.fileCaseID);
		dest.writeLong(this.fileCaseSLNO);
		dest.writeValue(this.fileCreatedByEmployeeID);
		dest.writeValue(this.fileAccessLevelID);
		dest.writeString(this.fileStoragePath);
		dest.writeString(this.fileLocalURLPath);
		dest.writeString(this.fileName);
		// Booleans are written as text through string concatenation, for example true becomes
		// "true", and are parsed back with Boolean.parseBoolean.
		dest.writeString(this.isFileDeleted+"");
		dest.writeString(this.isFileDataUploadPending+"");
		dest.writeString(this.isFileUploadPending+"");
		dest.writeString(this.isFileDownloadPending+"");
		// Timestamps go through the same string conversion that getXml uses.
		dest.writeString(objBLCommonOperations.convertDateToString(this.fileAddedTimestamp));
		dest.writeString(objBLCommonOperations.convertDateToString(this.fileUpdatedTimestamp));
		dest.writeString(this.isFileUploadedToDropBox+"");
		dest.writeString(this.isFileUploadedToGoogleDocs+"");
		// fileUrlPath goes into the parcel even though it has no database column.
		dest.writeString(this.fileUrlPath);
		
		
	}

	
	/**
	 * Android finds this static field by its name, CREATOR, to rebuild clsFile objects from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public clsFile createFromParcel(Parcel source) {
			// Calls the Parcel constructor, which does all its reading through readFromParcel.
			return new clsFile(source);
		}

		@Override
		public clsFile[] newArray(int size) {
			// Needed so Android can unparcel arrays of clsFile. The slots are left null.
			return new clsFile[size]; 
		}
	}; 


	/**
	 * All fields are filled from the parcel, and daoSession and myDao stay unset until a DAO
	 * attaches the object.
	 */
	public clsFile(Parcel source) {
		readFromParcel(source);
	}

    
}
