/*
 * Reads and writes entity status rows through greenDAO. Every method opens a fresh DaoSession on
 * SharedVariables.legal_plex_db and clears it before returning, so no entity stays cached between
 * calls. Lookups match on the EntityStatusID column, not on the local _id key. Bulk insert and
 * bulk update each hand the whole list to the DAO, which runs it in one transaction.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DLEntityStatusDBOperations{

	
	/**   
	 * Deletes all records in TBLENTITYSTATUS.
	 */
	public void deleteAllRecords() {

		DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();

		clsEntityStatusDao.deleteAll();

		// Clearing the identity scope makes a later lookup read the row from the database again
		// instead of getting this session's cached object.
		daoSession.clear();

	}
	
	
	public clsEntityStatus getEntityStatusById(int ID)
	{
		clsEntityStatus objClsEntityStatus = null;
		DaoSession daoSession = new
				DaoMaster(SharedVariables.legal_plex_db).newSession	();
		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();
		
		// unique() returns null when no row has this EntityStatusID and throws if more than one
		// does, so callers must handle a null result.
		objClsEntityStatus = clsEntityStatusDao
							.queryBuilder()
							.where(com.gallerex.dharani.android
							.datalayer.OtherTables.EntityStatus
							.clsEntityStatusDao.Properties.EntityStatusID.eq(ID))
							.unique();
		
		daoSession.clear();
		
		return objClsEntityStatus;
		
		
		
	}
	
	/**
	 * Returns the description for the given status ID, or an empty string when no row matches; a
	 * matching row whose description is null yields null.
	 */
	public String getEntityStatusTextById(int ID)
	{
		clsEntityStatus objClsEntityStatus = null;
		String text = "";
		DaoSession daoSession = new
				DaoMaster(SharedVariables.legal_plex_db).newSession	();
		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();
		
		objClsEntityStatus = clsEntityStatusDao
							.queryBuilder()
							.where(com.gallerex.dharani.android
							.datalayer.OtherTables.EntityStatus
							.clsEntityStatusDao.Properties.EntityStatusID.eq(ID))
							.unique();
		
		daoSession.clear();
		
		if(objClsEntityStatus!=null)
		{
			text = objClsEntityStatus.getEntityStatusDescription();
		}
		
		return text;
		
		
		
	}
	
	/**
	 * Looks up each ID in order and appends only the descriptions of rows it finds, so the list
	 * can be shorter than the input and indexes need not line up. For {1, 7, 1} with no row for 7,
	 * the result holds the description of 1 twice. One session serves the whole loop and is
	 * cleared once at the end.
	 */
	public ArrayList<String> getEntityStatusTextByIdsArray(int[] iDsArray)
	{
		clsEntityStatus objClsEntityStatus = null;
		ArrayList<String>listText = new ArrayList<String>();
		DaoSession daoSession = new
				DaoMaster(SharedVariables.legal_plex_db).newSession	();
		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();
		int ID;
		
		
		for (int i = 0; i < iDsArray.length; i++) {
			
			ID = iDsArray[i];
			
			
			objClsEntityStatus = clsEntityStatusDao
						.queryBuilder()
							.where(com.gallerex.dharani.android
							.datalayer.OtherTables.EntityStatus
							.clsEntityStatusDao.Properties.EntityStatusID.eq(ID))
							.unique();
			

			
			if(objClsEntityStatus!=null)
			{
				listText.add(objClsEntityStatus.getEntityStatusDescription());
			}
			
		}
		
		
		daoSession.clear();
		
		
		return listText;
		
		
		
	}
	
	
	/**
	 * insertInTx writes the list in one transaction. Entities whose id is null or 0 get a new
	 * autoincremented _id, which is written back into each entity.
	 */
	public void insertAllEntityStatusToDB(List<clsEntityStatus> listOfClsEntityStatus)
	{
		
		DaoSession daoSession = new
				DaoMaster(SharedVariables.legal_plex_db).newSession();

		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();

		clsEntityStatusDao.insertInTx(listOfClsEntityStatus);

		daoSession.clear();
		
	}
	
	/**
	 * updateInTx matches rows by each entity's _id key, so the entities must carry the local key
	 * read from the database, not only the server EntityStatusID.
	 */
	public void updateAllEntityStatusToDB(List<clsEntityStatus> listOfClsEntityStatus)
	{
		
		DaoSession daoSession = new
				DaoMaster(SharedVariables.legal_plex_db).newSession();

		clsEntityStatusDao clsEntityStatusDao = daoSession.getclsEntityStatusDao();

		clsEntityStatusDao.updateInTx(listOfClsEntityStatus);

		daoSession.clear();
		
	}
	
	

}
