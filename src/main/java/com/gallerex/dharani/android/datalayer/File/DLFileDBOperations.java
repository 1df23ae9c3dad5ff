/*
 * Reads and writes file records in the local database. Every method except checkFileInDB,
 * deleteAllRecords and getMaxFileId first creates the database when SharedVariables.legal_plex_db
 * is null; all but checkFileInDB then open a new session, run one query or write and clear the
 * session. checkFileInDB uses the caller's session and does not clear it. The batch methods write
 * in one transaction and then empty the caller's list.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLFileDBOperations {
	
	ArrayList<clsFile> fileObjArrayList=null;
	List<clsFile> pendingFileAndImagesArrayList=null;
	
	
	public DLFileDBOperations()
	{
		
	}
	
	/**
	 * Looks up by the local row Id, not the server FileID, and returns null when no row has it.
	 */
	public clsFile GetFileByFIleSlno(long lngSlNo)
	{
		
		if(SharedVariables.legal_plex_db==null)
		{
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
		clsFile objclsFile=session.getClsFileDao().queryBuilder().where(clsFileDao.Properties.Id.eq(lngSlNo)).unique();
		session.clear();
		return objclsFile;
		
	}
	
	/**
	 * The newest FileUpdatedTimestamp across all rows, as text; an empty table or a null
	 * conversion gives "".
	 */
	public String GetMaxServerTimeFromFileDB()
	{

		String strMaxServerTimeString="";

		if(SharedVariables.legal_plex_db==null)
		{
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();

		clsFile objclsFile=session.getClsFileDao().queryBuilder().orderDesc(clsFileDao.Properties.FileUpdatedTimestamp).limit(1).unique();

				if(objclsFile!=null)
				{
					strMaxServerTimeString= new BLCommonOperations().convertDateToString(objclsFile.getFileUpdatedTimestamp());
				}
				session.clear();
		
		
		if(strMaxServerTimeString==null)
		{
			strMaxServerTimeString="";
		}
		
		return strMaxServerTimeString;
	}
	
	
	public void InsertFileToDB(clsFile objclsFile)
	{
		
			if(SharedVariables.legal_plex_db==null)
			{
				try {
					new DLLoginScreenOperations().createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
			session.getClsFileDao().insert(objclsFile);
			session.clear();

	}

/**
 * Inserts the whole list in one transaction and then empties it, so the caller's list is empty on
 * return.
 */
public void InsertFilesToDB(ArrayList<clsFile> fileObjArrayList)
{
	
			if(SharedVariables.legal_plex_db==null)
			{
				try {
					new DLLoginScreenOperations().createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			  DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
			 
			  session.getClsFileDao().insertInTx(fileObjArrayList);
			  session.clear();
			  
			  fileObjArrayList.clear();
	
}

public void UpdateFileInDB(clsFile objclsFile)
{
	if(SharedVariables.legal_plex_db==null)
	{
		try {
			new DLLoginScreenOperations().createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	  
	  session.getClsFileDao().update(objclsFile);
	  
	  session.clear();
	  
}


/**
 * Works like InsertFilesToDB but updates: one transaction, then the passed list is emptied.
 */
public void UpdateFilesInDB(List<clsFile> fileObjArrayList)
{
	if(SharedVariables.legal_plex_db==null)
	{
		try {
			new DLLoginScreenOperations().createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	 
	  session.getClsFileDao().updateInTx(fileObjArrayList);
	  session.clear();
	  
	  fileObjArrayList.clear();
	  
}


/**
 * Returns {local row Id, case serial, upload-pending 1 or 0} for server file lngFileID. A stored
 * file that compareDates reports as replaceable gives its own Id and case serial, and one that is
 * not gives -2 for both. A missing file gives -1, then the Id of case lngCaseNumber or -1 if that
 * case is absent, with pending 0. For example, a stored, still-pending, non-replaceable file
 * yields {-2, -2, 1}.
 */
public long[] checkFileInDB(long lngFileID,long lngCaseNumber,Date FileUpdatedTime,DaoSession daoSession)
{
	long lngFileArray[]=new long[3];
	clsFile objclsFile=daoSession.getClsFileDao().queryBuilder().where(clsFileDao.Properties.FileID.in(lngFileID)).unique();
	if(objclsFile!=null)
	{
		
		if(objclsFile.getIsFileUploadPending())
		{
			lngFileArray[2]=1;
		}
		else
		{
			lngFileArray[2]=0;
		}
		
		
		BLCommonOperations ObjBLCommonOperations=new BLCommonOperations();
		
		boolean ReplaceRecordInDB=ObjBLCommonOperations.compareDates(FileUpdatedTime, objclsFile.getFileUpdatedTimestamp());
		
		if(ReplaceRecordInDB)
		{
			
		lngFileArray[0]=objclsFile.getId();
		lngFileArray[1]=objclsFile.getFileCaseSLNO();
		}
		else
		{
			lngFileArray[0]=-2;
			lngFileArray[1]=-2;
		}
	}
	else
	{
		lngFileArray[0]=-1;
		lngFileArray[2]=0;
		
		clsCase objcase= daoSession.getClsCaseDao().
		    		queryBuilder().where(clsCaseDao.Properties.CaseID.in(lngCaseNumber)).unique();
		
		if(objcase!=null)
		{
			
			lngFileArray[1]=objcase.getId();
		}
		else
		{
			
			// Case serial -1, which no case has, when the case is not found locally.
			lngFileArray[1]=-1;
		}
		
	}
	
	return lngFileArray;
}

public void deleteAllRecords()
{
	
	DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	session.getClsFileDao().deleteAll();
	
	session.clear();
}

/**
 * Highest server FileID narrowed to int, or 0 when there are no rows.
 */
public int getMaxFileId()
{
	int inMaxFileID=0;
	DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	
	clsFile objclsFile=session.getClsFileDao().queryBuilder().orderDesc(clsFileDao.Properties.FileID).limit(1).unique();
	
	if(objclsFile!=null)
	  inMaxFileID=objclsFile.getFileID().intValue();
	
	session.clear();
	return inMaxFileID;
}


public List<clsFile> getPendingFilesAndImagesFromDBForUpload()
{
	if(SharedVariables.legal_plex_db==null)
	{
		try {
			new DLLoginScreenOperations().createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	List<clsFile> pendingFileAndImagesArrayList=	session.getClsFileDao().queryBuilder().where(clsFileDao.Properties.IsFileUploadPending.eq(true)).list();
	session.clear();
	return pendingFileAndImagesArrayList;
}

public List<clsFile> getPendingFilesDataFromDB()
{
	if(SharedVariables.legal_plex_db==null)
	{
		try {
			new DLLoginScreenOperations().createDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	DaoSession session=new DaoMaster(SharedVariables.legal_plex_db).newSession();
	// Only records flagged for data upload whose FileCaseID is not 0.
	List<clsFile> pendingFileAndImagesArrayList=	session.getClsFileDao().queryBuilder().where(clsFileDao.Properties.IsFileDataUploadPending.eq(true),clsFileDao.Properties.FileCaseID.notEq(0)).list();
	session.clear();
	return pendingFileAndImagesArrayList;
}

}
