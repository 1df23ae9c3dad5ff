/*
 * Reads and writes access-level rows in the local greenDAO database through clsAccessLevelDao.
 * Most methods first make sure the shared handle in SharedVariables.legal_plex_db is open,
 * creating it through DLLoginScreenOperations if not. They then build a fresh DaoMaster and
 * DaoSession on that handle for a single query or batch, and clear the session's cached entities
 * afterwards. Lookups by ID return an empty string when no row matches. The insert and update
 * methods empty the list they are given.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DLAccesslevelDBOperations
{
	/**
	 * Returns every row in the order SQLite yields them, with no sorting; an empty table gives an
	 * empty list.
	 */
	public List<clsAccessLevel> DLgetAccessLevel()
	{
		List<clsAccessLevel> lstClsAccessLevel = null;
		// createDatabase failures are printed and not rethrown, so the DaoMaster below gets
		// whatever handle SharedVariables holds afterwards.
		if (SharedVariables.legal_plex_db == null)
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		QueryBuilder<clsAccessLevel> qb = daoSession.getClsAccessLevelDao()
				.queryBuilder();
		lstClsAccessLevel = qb.list();
		
		// Drops the session's identity cache so later sessions read fresh rows; the returned
		// entities stay usable as plain objects.
		daoSession.clear();
		
		return lstClsAccessLevel;
	}
	
	/**
	 * This function will return the Access Level Alt Text based on passed Access Level ID
	 * @param accessLevelID
	 * @return String
	 */
	public String DLgetAccessLevelAltText(int accessLevelID)
	{
		if (SharedVariables.legal_plex_db == null)
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		// in() with one value matches the same rows as eq(); unique() returns null when no row
		// matches and throws if more than one row shares the ID.
		clsAccessLevel objclsAccessLevel = daoSession
				.getClsAccessLevelDao()
				.queryBuilder()
				.where(clsAccessLevelDao.Properties.AccessLevelID.in(accessLevelID))
				.unique();
		
		daoSession.clear();
		
		// No match gives "" instead of null; for example, an ID of 7 that is absent from the table
		// yields "".
		return objclsAccessLevel == null ? "" : objclsAccessLevel.getAccessLevelAltText();
	}
	
	
	/**
	 * This function will return the Access Level text based on passed Access Level ID
	 * @param accessLevelID
	 */
	public String DLgetAccessLevelText(int accessLevelID)
	{
		if (SharedVariables.legal_plex_db == null)
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		clsAccessLevel objclsAccessLevel = daoSession
				.getClsAccessLevelDao()
				.queryBuilder()
				.where(clsAccessLevelDao.Properties.AccessLevelID.in(accessLevelID))
				.unique();
		daoSession.clear();
		
		// Same lookup as DLgetAccessLevelAltText, but returns the display-text column.
		return objclsAccessLevel == null ? "" : objclsAccessLevel.getAccessLevelDisplayText();
	}
	
	/**
	 * This function will get all the access level 
	 * @return List<clsAccessLevel>
	 */
	public List<clsAccessLevel> DLgetAllAccessLevel()
	{
		List<clsAccessLevel> lstClsAccessLevel = null;
		if (SharedVariables.legal_plex_db == null)
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();

		// Sorted ascending by the server's access-level ID, not by the local _id key.
		QueryBuilder<clsAccessLevel> qb = daoSession.getClsAccessLevelDao()
				.queryBuilder().orderAsc(clsAccessLevelDao.Properties.AccessLevelID);
		lstClsAccessLevel = qb.list();
		
		daoSession.clear();
		
		return lstClsAccessLevel;
	}
	
	
	/**
	 * Insert the AccessLevel to database 
	 * @param arrayOfAccessLevels
	 */
	public void InsertAccessLevelToDB(List<clsAccessLevel> arrayOfAccessLevels) {
		if (SharedVariables.legal_plex_db == null) 
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsAccessLevelDao objclsAccessLevel = daoSession.getClsAccessLevelDao();
		// The whole batch is written in one transaction. Entities arriving with id 0 get a new _id
		// because bindValues leaves id 0 unbound, and updateKeyAfterInsert then stores that key
		// back on each entity.
		objclsAccessLevel.insertInTx(arrayOfAccessLevels);
		daoSession.clear();
		// The caller's list is emptied after the insert, so it cannot be used afterwards to read
		// the inserted entities.
		arrayOfAccessLevels.clear();
	}

	public void UpdateAccessLevelInDB(ArrayList<clsAccessLevel> arrayOfAccessLevels) {
		if (SharedVariables.legal_plex_db == null)
		{
			DLLoginScreenOperations DL = new DLLoginScreenOperations();
			try {
				DL.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsAccessLevelDao objclsAccessLevel = daoSession.getClsAccessLevelDao();
		// Each row is matched by its _id key, taken from getKey, and all rows are updated in one
		// transaction.
		objclsAccessLevel.updateInTx(arrayOfAccessLevels);
		daoSession.clear();
		// The caller's list is emptied here as well.
		arrayOfAccessLevels.clear();
	}

	/**
	 * This method neither opens the database first nor clears the session, so
	 * SharedVariables.legal_plex_db must already be set. It returns null when no row has the given
	 * ID.
	 */
	public clsAccessLevel getAccessLevelByAccessLevelId(int inAccessLevelID) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsAccessLevelDao objclsAccessLevel = daoSession.getClsAccessLevelDao();
		return (clsAccessLevel) objclsAccessLevel.queryBuilder()
				.where(clsAccessLevelDao.Properties.AccessLevelID.eq(inAccessLevelID))
				.unique();

	}

}
