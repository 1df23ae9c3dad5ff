/*
 * Represents one case-tag row for greenDAO and for upload to the server, with eleven data fields
 * set by the full constructor or the setters. getTag lazily loads the linked clsTags row through
 * the session set by __setDaoSession and caches it against the tagSLNo it was loaded for. setTag
 * writes the cached tag and tagSLNo together. getXml turns the server-side fields into the element
 * addCaseTagsRequest concatenates, and equals compares rows by local id only.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import de.greenrobot.dao.DaoException;

import java.util.Date;

public class clsCaseTags {
	/**
	 * Local row key; equals compares only this value.
	 */
	private Long id;
	private Integer caseTagID;
	private Integer caseTagCaseID;
	private Integer caseTagTagID;
	private Integer caseTagAddedByEmployeeID;
	/**
	 * Local serial number of the linked case; several DLCaseTagDBOperations queries filter on it.
	 */
	private Integer caseSLNo;
	/**
	 * Local key of the linked clsTags row; getTag loads by this value and setTag overwrites it.
	 */
	private Integer tagSLNo;
	private Boolean isCaseTagDeleted;
	private Boolean isCaseTagUploadPending;
	private Date caseTagAddedTimestamp;
	private Date caseTagUpdatedTimestamp;
	/**
	 * Tag cached by getTag or setTag, valid only while tag__resolvedKey equals tagSLNo.
	 */
	private clsTags tag;
	/**
	 * Session getTag loads through; transient, so it is skipped by Java serialisation and stays
	 * null until __setDaoSession is called.
	 */
	private transient DaoSession daoSession;
	/**
	 * The tagSLNo value the cached tag belongs to; null means nothing has been resolved yet.
	 */
	private Integer tag__resolvedKey;
	private transient clsCaseTagsDao myDao;
    
	public clsCaseTags() {
	 }

	public clsCaseTags(Long id,
			Integer caseTagID,
			Integer caseTagCaseID,
			Integer caseTagTagID,
			Integer caseTagAddedByEmployeeID,
			Integer caseSLNo,
			Integer tagSLNo,
			Boolean isCaseTagDeleted,
			Boolean isCaseTagUploadPending,
			Date caseTagAddedTimestamp,
			Date caseTagUpdatedTimestamp) {
		super();
		this.id = id;
		this.caseTagID = caseTagID;
		this.caseTagCaseID = caseTagCaseID;
		this.caseTagTagID = caseTagTagID;
		this.caseTagAddedByEmployeeID = caseTagAddedByEmployeeID;
		this.caseSLNo = caseSLNo;
		this.tagSLNo = tagSLNo;
		this.isCaseTagDeleted = isCaseTagDeleted;
		this.isCaseTagUploadPending = isCaseTagUploadPending;
		this.caseTagAddedTimestamp = caseTagAddedTimestamp;
		this.caseTagUpdatedTimestamp = caseTagUpdatedTimestamp;
	}

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO reference, so a detached entity keeps no DAO from an
        // earlier session.
        myDao = daoSession != null ? daoSession.getClsCaseTagsDao() : null;
    }

	/**
	 * Two case tags are equal when their local ids are equal or both null, so unsaved rows all
	 * compare equal to each other; every other field is ignored.
	 */
	public boolean equals(Object object){
		if(object==null){
			return false;
		}else if(object.getClass()==this.getClass()){
			clsCaseTags caseTag=(clsCaseTags)object;
			if(this.id==null ? caseTag.getId()==null : this.id.equals(caseTag.getId())){
				return true;
			}else{
				return false;
			}
		}else {
			return false;
		}
	}
		

	public Integer getCaseSLNo() {
		return caseSLNo;
	}



	public Integer getCaseTagAddedByEmployeeID() {
		return caseTagAddedByEmployeeID;
	}



	public Date getCaseTagAddedTimestamp() {
		return caseTagAddedTimestamp;
	}



	public Integer getCaseTagCaseID() {
		return caseTagCaseID;
	}



	public Integer getCaseTagID() {
		return caseTagID;
	}



	public Integer getCaseTagTagID() {
		return caseTagTagID;
	}



	public Date getCaseTagUpdatedTimestamp() {
		return caseTagUpdatedTimestamp;
	}



	public Long getId() {
		return id;
	}



	public Boolean getIsCaseTagDeleted() {
		return isCaseTagDeleted;
	}



	public Boolean getIsCaseTagUploadPending() {
		return isCaseTagUploadPending;
	}



	/**
	 * To-one relationship, resolved on first access.
	 */
	public clsTags getTag() {
		Integer __key = this.tagSLNo;
		// Reloads only when nothing is cached or tagSLNo changed since the last load. With tagSLNo
		// 5, the first call loads tag 5 and later calls return the cache; after setTagSLNo(6) the
		// next call loads tag 6.
		if (tag__resolvedKey == null || !tag__resolvedKey.equals(__key)) {
			// Loading needs a session, so an entity created with new and never attached throws
			// here.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			// The tag DAO is keyed by long, so the int serial number is widened. When no tag has
			// that key, load returns null, and that null is cached like a found tag.
			clsTags tag = daoSession.getClsTagsDao().load((long) __key.intValue());
			// Both fields change under the entity's lock, the same lock setTag uses, so the two
			// pairs of writes do not interleave.
			synchronized (this) {
				this.tag = tag;
				tag__resolvedKey = __key;
			}
		}
		return tag;
	}



	public Integer getTagSLNo() {
		return tagSLNo;
	}

	/**
	 * Serialises the server-side fields and leaves out id, caseSLNo, tagSLNo and the
	 * upload-pending flag. Null dates become empty elements, while a null Integer or Boolean is
	 * written as the text null, for example <caseTagID>null</caseTagID>.
	 */
	public String getXml(){
		BLCommonOperations objBlCommonOperations=new BLCommonOperations();
		String addedDate=objBlCommonOperations.convertDateToString(caseTagAddedTimestamp);
		String updatedDate=objBlCommonOperations.convertDateToString(caseTagUpdatedTimestamp);
		if(addedDate==null){
			addedDate="";
		}
		if(updatedDate==null){
			updatedDate="";
		}
		String xmlString="<clsCaseTags>"+
				"<caseTagID>"+caseTagID+"</caseTagID>"+
				"<caseTagCaseID>"+caseTagCaseID+"</caseTagCaseID>" +
				"<caseTagTagID>"+caseTagTagID+"</caseTagTagID>"+
				"<caseTagAddedByEmployeeID>"+caseTagAddedByEmployeeID+"</caseTagAddedByEmployeeID>"+
				"<isCaseTagDeleted>"+isCaseTagDeleted+"</isCaseTagDeleted>"+
				"<caseTagAddedTimestamp>"+addedDate+"</caseTagAddedTimestamp>"+
				"<caseTagUpdatedTimestamp>"+updatedDate+"</caseTagUpdatedTimestamp>"+
				"</clsCaseTags>";
		return xmlString;		
	}
	public void setCaseTagCaseID(Integer caseTagCaseID) {
		this.caseTagCaseID = caseTagCaseID;
	}



	public void setCaseTagID(Integer caseTagID) {
		this.caseTagID = caseTagID;
	}



	public void setCaseTagTagID(Integer caseTagTagID) {
		this.caseTagTagID = caseTagTagID;
	}



	public void setCaseTagUpdatedTimestamp(Date caseTagUpdatedTimestamp) {
		this.caseTagUpdatedTimestamp = caseTagUpdatedTimestamp;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public void setIsCaseTagDeleted(Boolean isCaseTagDeleted) {
		this.isCaseTagDeleted = isCaseTagDeleted;
	}



	public void setIsCaseTagUploadPending(Boolean isCaseTagUploadPending) {
		this.isCaseTagUploadPending = isCaseTagUploadPending;
	}

	public void setCaseTagAddedByEmployeeID(Integer caseTagAddedByEmployeeID) {
		this.caseTagAddedByEmployeeID = caseTagAddedByEmployeeID;
	}

	public void setCaseSLNo(Integer caseSLNo) {
		this.caseSLNo = caseSLNo;
	}

	public void setTagSLNo(Integer tagSLNo) {
		this.tagSLNo = tagSLNo;
	}

	public void setCaseTagAddedTimestamp(Date caseTagAddedTimestamp) {
		this.caseTagAddedTimestamp = caseTagAddedTimestamp;
	}

	public void setTag(clsTags tag) {
		synchronized (this) {
			this.tag = tag;
			// Keeps tagSLNo and the resolved key in step with the tag, so the next getTag returns
			// this tag without a load; a null tag clears tagSLNo.
			tagSLNo = tag == null ? null : Integer.valueOf((int) tag.getId().longValue());
			tag__resolvedKey = tagSLNo;
		}
	}
	/**
	 * Prints only the cached tag field, so it never triggers a database load.
	 */
	@Override
	public String toString() {
		return "clsCaseTags{" +
				"id=" + id +
				", caseTagID=" + caseTagID +
				", caseTagCaseID=" + caseTagCaseID +
				", caseTagTagID=" + caseTagTagID +
				", caseTagAddedByEmployeeID=" + caseTagAddedByEmployeeID +
				", caseSLNo=" + caseSLNo +
				", tagSLNo=" + tagSLNo +
				", isCaseTagDeleted=" + isCaseTagDeleted +
				", isCaseTagUploadPending=" + isCaseTagUploadPending +
				", caseTagAddedTimestamp=" + caseTagAddedTimestamp +
				", caseTagUpdatedTimestamp=" + caseTagUpdatedTimestamp +
				", tag=" + tag +
				'}';
	}
}
