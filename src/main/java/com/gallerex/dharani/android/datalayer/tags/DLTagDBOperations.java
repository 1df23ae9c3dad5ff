package com.gallerex.dharani.android.datalayer.tags;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the tblTags table through greenDAO. Each method opens a new DaoSession on
 * SharedVariables.legal_plex_db and clears it before returning, so the entities returned are not
 * held in that session's identity scope.
 */
public class DLTagDBOperations {

	ArrayList<clsTags> tagObjArrayList = null;
	List<clsTags> pendingTagArrayList = null;
	BLCommonOperations objBlCommonOperations = null;

	public DLTagDBOperations() {
		super();
		objBlCommonOperations = new BLCommonOperations();
	}

	/**
	 * Method for get the highest timestamp stored in the Local DB and send it
	 * to WS
	 * 
	 * @return Highest timestamp or empty
	 */
	public String GetMaxTagServerTimeFromDB() {
		String retValue = "";

		// If the shared database handle is null, createDatabase is tried first. A failure there is
		// only printed, and the DaoMaster below is then built on whatever
		// SharedVariables.legal_plex_db holds.
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();

		// Sorting by TAG_UPDATED_TIMESTAMP descending with limit 1 returns the newest tag, or null
		// when the table is empty.
		clsTags objTag = newClsTagsDao.queryBuilder()
				.orderDesc(clsTagsDao.Properties.TagUpdatedTimestamp).limit(1)
				.unique();
		if (objTag != null) {
			retValue = new BLCommonOperations().convertDateToString(objTag
					.getTagUpdatedTimestamp());
		}

		daoSession.clear();

		// convertDateToString may give null, for example when the timestamp is null, so callers
		// always get a String, never null.
		if (retValue == null) {
			retValue = "";
		}
		return retValue;
	}

	/**
	 * This function is used to get all the tags with pending upload to server.
	 * 
	 * @return
	 */
	public List<clsTags> getAllPendingTagsFromDB() {

		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();

		// The pending flag is stored as 1 or 0, so eq(true) matches rows written with
		// isTagUploadPending true. Rows where the flag is null are not returned.
		pendingTagArrayList = newClsTagsDao.queryBuilder()
				.where(clsTagsDao.Properties.IsTagUploadPending.eq(true))
				.list();
		daoSession.clear();

		return pendingTagArrayList;
	}

	/**
	 * This function is used to get all the tags from DB
	 * 
	 * @return
	 */
	public List<clsTags> getAllTagsFromDB() {

		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();
		// The result is sorted by description ascending. An empty table gives an empty list.
		List<clsTags> retArrayList = newClsTagsDao
				.queryBuilder()
				.orderAsc(clsTagsDao.Properties.TagDescription)
				.list();
		daoSession.clear();

		return retArrayList;
	}

	/**
	 * This function is used to get the details of a tag based on the Tag
	 * description sent as argument.
	 * 
	 * @param TagDescription
	 * @return
	 */
	public clsTags getTagByTagDescription(String TagDescription) {
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();

		// like() treats % and _ in the argument as wildcards. unique() throws if more than one row
		// matches, and returns null if none match.
		clsTags tagObj = newClsTagsDao.queryBuilder()
				.where(clsTagsDao.Properties.TagDescription.like(TagDescription))
				.unique();
		daoSession.clear();
		return tagObj;
	}

	/**
	 * This function is used to get the details of a tag based on the Unique Tag
	 * Id sent.
	 * 
	 * @param TagId
	 * @return
	 */
	public clsTags getTagByTagId(int TagId) {
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();

		// Matches on the server TAG_ID, not the local row key. unique() throws if two local rows
		// share the same TAG_ID.
		clsTags tagObj = newClsTagsDao.queryBuilder()
				.where(clsTagsDao.Properties.TagID.in(TagId)).unique();
		daoSession.clear();
		return tagObj;
	}

	/**
	 * This function is used to get the details of a tag based on the DB Tag
	 * Slno sent.
	 * 
	 * @param TagslNo
	 * @return
	 */
	public clsTags getTagByTagslno(long TagslNo) {
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();

		// Matches on the local _id primary key, so at most one row can be found.
		clsTags tagObj = newClsTagsDao.queryBuilder()
				.where(clsTagsDao.Properties.Id.in(TagslNo)).unique();
		daoSession.clear();
		return tagObj;
	}

	/**
	 * This function is used to insert a single tag into the local DB
	 * 
	 * @param newTagObj
	 * @return
	 */
	public long insertSingleTagToDB(clsTags newTagObj) {
		long returnLong = 0;
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();
		// The return value is the new row id. The DAO also writes it back into newTagObj through
		// updateKeyAfterInsert.
		returnLong = newClsTagsDao.insert(newTagObj);
		daoSession.clear();
		return returnLong;
	}

	/**
	 * This function is used to insert a list of tags into the local DB
	 * 
	 * @param tagObjArrayList
	 */
	public void insertTagsListToDB(List<clsTags> tagObjArrayList) {

		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();
		// All rows are inserted in a single transaction.
		newClsTagsDao.insertInTx(tagObjArrayList);
		daoSession.clear();
		// The caller's list is emptied after the insert, so it cannot be reused afterwards.
		tagObjArrayList.clear();
	}

	/**
	 * This function is used to update the DB using the list of Tags sent.
	 * 
	 * @param tempList
	 */
	public void updateTagsListInDB(List<clsTags> tempList) {
		if (SharedVariables.legal_plex_db == null) {

			try {
				DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
				dlLoginScreenOperations.createDatabase();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsTagsDao newClsTagsDao = daoSession.getClsTagsDao();
		// Rows are matched by id inside one transaction. The caller's list is emptied afterwards.
		newClsTagsDao.updateInTx(tempList);
		daoSession.clear();
		tempList.clear();
	}

}
