/*
 * Stores and reads memo rows in the local database through the generated clsMemoDao. Most methods
 * first create the database via DLLoginScreenOperations when SharedVariables.legal_plex_db is
 * null, then open a fresh DaoSession from a DaoMaster and clear it before returning. Memo text is
 * encrypted with BLCommonOperations before each insert or update and decrypted when pending memos
 * are read, so the table holds the encrypted form. checkMemoInDB works on a session passed in by
 * the caller. deleteAllRecords and getMaxMemoId do not take the creation step.
 */
package com.gallerex.dharani.android.datalayer.Memo;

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

public class DLMemoDBOperations
{
	ArrayList<clsMemo> memoObjArrayList = null;
	/**
	 * Holds the list returned by the last call to getPendingMemosFromDB.
	 */
	List<clsMemo> pendingMemoArrayList=null;
	/**
	 * Created once in the constructor and shared by every encrypt and decrypt call in this class.
	 */
	BLCommonOperations objBlCommonOperations=null;
	public DLMemoDBOperations()
	{
		objBlCommonOperations=new BLCommonOperations();
	}
	/**
	 * Returns the newest MemoUpdatedTimestamp as a string. It returns "" when the table has no
	 * memos or when the conversion yields null.
	 */
	public String GetMaxServerTimeFromMemoDB()
	{
		DaoSession session;
		String maxServerUpdatedTime="";
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		clsMemo memoObj=null;
		// Descending order with limit 1 selects the single row with the latest timestamp; unique()
		// returns null on an empty table.
		memoObj=memoDao.queryBuilder().orderDesc(clsMemoDao.Properties.MemoUpdatedTimestamp).limit(1).unique();
		if(memoObj!=null){
			maxServerUpdatedTime=(new BLCommonOperations()).convertDateToString(memoObj.getMemoUpdatedTimestamp());
		}
		session.clear();
		
		return (maxServerUpdatedTime==null) ? "" : maxServerUpdatedTime;
	}
	/**
	 * Inserts one memo in a transaction after replacing its text with the encrypted form. The
	 * caller's object is changed in place.
	 */
	public void InsertConflictedMemo(clsMemo memo)
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		String memoDecryptedText=memo.getMemoText();
		try
		{
			// If encryption throws, the stack trace is printed and the memo keeps the text it
			// already had.
			memo.setMemoText(objBlCommonOperations.encrypt(memoDecryptedText));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		memoDao.insertInTx(memo);
		session.clear();
	}
	/**
	 * Encrypts the text of every memo in place, inserts them all in one transaction, then empties
	 * the caller's list.
	 */
	public void InsertMemosToDB(ArrayList<clsMemo> memosArray)
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		String memoDecryptedText="";
		for (int i=0; i<memosArray.size();i++)
		{
			memoDecryptedText=memosArray.get(i).getMemoText();
			try
			{
				memosArray.get(i).setMemoText(objBlCommonOperations.encrypt(memoDecryptedText));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		memoDao.insertInTx(memosArray);
		session.clear();
		// After this line the caller's memosArray has size 0.
		memosArray.clear();
	}
	
	/**
	 * Same steps as InsertConflictedMemo, but inserts without an explicit transaction.
	 */
	public void InsertSingleMemoToDB(clsMemo memoObj)
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		String memoDecryptedText="";
		memoDecryptedText=memoObj.getMemoText();
		try
		{
			memoObj.setMemoText(objBlCommonOperations.encrypt(memoDecryptedText));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		memoDao.insert(memoObj);
		session.clear();
	}
	

	/**
	 * Encrypts each memo's text, updates the rows by primary key in one transaction, and then
	 * empties the caller's list.
	 */
	public void UpdateMemosInDB(List<clsMemo> memoArrayList)
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		String memoDecryptedText="";
		for (int i=0; i<memoArrayList.size();i++)
		{
			memoDecryptedText=memoArrayList.get(i).getMemoText();
			try
			{
				memoArrayList.get(i).setMemoText(objBlCommonOperations.encrypt(memoDecryptedText));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		memoDao.updateInTx(memoArrayList);
		session.clear();
		memoArrayList.clear();
	}

	/**
	 * Encrypts the memo's text in place and updates its row by primary key.
	 */
	public void updateSingleMemoToDB(clsMemo memoObj)
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		String memoDecryptedText="";
		memoDecryptedText=memoObj.getMemoText();
		try
		{
			memoObj.setMemoText(objBlCommonOperations.encrypt(memoDecryptedText));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		memoDao.update(memoObj);
		session.clear();
	}
	
	/**
	 * Looks up the local row with the given MemoID, using the caller's session, which this method
	 * neither opens nor clears.
	 */
	public long[] checkMemoInDB(long memoID,long case_slno,Date memoUpdatedTimestamp,DaoSession session)
	{
		//[0] memo slno		[1] case slno		Meaning
		//memo slno			case slno			already present
		//-1				case slno or -1		not present
		//-2				-2					already present, not updated with the latest changes
		clsMemoDao memoDao = session.getClsMemoDao();
		clsMemo mObjDB = null;
		long[] retValue=new long[2];
		
		mObjDB = memoDao.queryBuilder().where
		(
				clsMemoDao.Properties.MemoID.in(memoID)
			).unique();

		if(mObjDB!=null)
		{
			// When compareDates returns true for the incoming and stored timestamps, the local id
			// and case slno are returned; otherwise both slots are -2.
			if((new BLCommonOperations()).compareDates(memoUpdatedTimestamp, mObjDB.getMemoUpdatedTimestamp()))
			{
				retValue[0]=mObjDB.getId();
				retValue[1]=mObjDB.getMemoCaseSLNO();
			}
			else
			{
				retValue[0]=-2;
				retValue[1]=-2;
			}
		}
		else
		{
			retValue[0]=-1;
			// For a memo not found locally, looks up the case whose CaseID equals case_slno and
			// returns that case's local id in slot 1.
			clsCase caseObj=session.getClsCaseDao().queryBuilder().where(clsCaseDao.Properties.CaseID.in(case_slno)).unique();
			if(caseObj!=null)
			{
				retValue[1]=caseObj.getId();
			}
			else
			{
				// When the case is not found locally the case slno is -1, which no case has.
				retValue[1]=-1;
			}

		}
		
		return retValue;
	}
	
	/**
	 * Deletes every memo row. Uses legal_plex_db as it is, without creating it first.
	 */
	public void deleteAllRecords()
	{
		DaoSession session;
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		memoDao.deleteAll();
		session.clear();
	}
	
	/*Retrieve the Max MemoID value from the SQL Lite DB*/
	public int getMaxMemoId()
	{
		// Stays 0 when the table is empty.
		int MaxMemoID=0;
		DaoSession session;
		clsMemo caseMemoObjDB = null;
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		caseMemoObjDB=memoDao.queryBuilder().orderDesc(clsMemoDao.Properties.MemoID).limit(1).unique();
		if(caseMemoObjDB!=null)
		{
			MaxMemoID=caseMemoObjDB.getMemoID();
		}
		session.clear();
		return MaxMemoID;
	}
	
	/*To get Memo for the given memo slno*/
	public clsMemo getMemoForMemoslno(long memoslno)
	{
		clsMemo memoObjDB=null;
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		// Matches on the local Id column and returns null when no row has it. The text is returned
		// as stored, without decryption.
		memoObjDB = memoDao.queryBuilder().where(clsMemoDao.Properties.Id.in(memoslno)).unique();
		session.clear();
		return memoObjDB;
	}
	
	/*To get Memo ID for the given memo slno*/
	public int getMemoIdForMemoslno(long memoslno)
	{
		clsMemo memoObjDB=null;
		DaoSession session;
		// Stays 0 when no row has the given Id.
		int memoID=0;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		memoObjDB = memoDao.queryBuilder().where(clsMemoDao.Properties.Id.in(memoslno)).unique();
		if(memoObjDB!=null)
		{
			memoID=memoObjDB.getMemoID();
		}
		session.clear();
		return memoID;
	}
	

	/**
	 * Returns memos flagged upload-pending whose MemoCaseID is not 0, with their text decrypted.
	 * The list is also kept in pendingMemoArrayList.
	 */
	public List<clsMemo> getPendingMemosFromDB()
	{
		DaoSession session;
		if(SharedVariables.legal_plex_db == null)
		{
			try 
			{
				(new DLLoginScreenOperations()).createDatabase();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		session = daoMaster.newSession();
		clsMemoDao memoDao = session.getClsMemoDao();
		pendingMemoArrayList =  memoDao.queryBuilder().where(clsMemoDao.Properties.IsMemoUploadPending.eq(true),
				clsMemoDao.Properties.MemoCaseID.notEq(0)).list();
		if(pendingMemoArrayList!=null)
		{
			/*decrypt the Memo Text*/
			String memoText="";
			for (int i=0; i<pendingMemoArrayList.size();i++)
			{
				memoText=pendingMemoArrayList.get(i).getMemoText();
				try	
				{
					// If decryption throws, the stack trace is printed and the memo keeps its
					// stored text.
					pendingMemoArrayList.get(i).setMemoText(objBlCommonOperations.decrypt(memoText));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		session.clear();
		return pendingMemoArrayList;
	}
	
}
