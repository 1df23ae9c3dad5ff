/*
 * Reads and writes attorney assignment rows through greenDAO. Most methods first try to create the
 * database when SharedVariables.legal_plex_db is null, then open a fresh DaoSession on it and
 * clear that session before returning, so no entity cache lasts between calls.
 * checkAttorneyAssignmentInDB reports, for one incoming record, whether a local row exists and
 * whether the incoming timestamp wins the date comparison. The batch insert and update methods
 * each write a list of entities in one transaction. Queries for the newest timestamp, the highest
 * assignment id and pending uploads read the same table.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLAttorneyAssignmentDBOperations {

	ArrayList<clsAttorneyAssignment> attorneyAssignmentsObjArrayList = null;
	/**
	 * getPendingAttorneyAssignmentsFromDB stores its result here, so this field holds the last
	 * pending list fetched.
	 */
	List<clsAttorneyAssignment> pendingAttorneyAssignmentArrayList = null;

	// Method used to get max Attorney Assignment timestamp from DB
	public String GetMaxServerTimeFromAttorneyAssignmentsDB()
	{

		//Check if the database is created or not
		if(SharedVariables.legal_plex_db == null)
		{
			// A failure to create the database is only printed, and the method carries on.
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	

		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		QueryBuilder<clsAttorneyAssignment> attorneyAssignmentQueryBuilder = Usersession.getClsAttorneyAssignmentDao().queryBuilder();

		// A descending sort on the updated timestamp with limit(1) returns the newest row, and the
		// limit keeps unique() from throwing when the table has several rows.
		QueryBuilder<clsAttorneyAssignment> orderedQueryBuilder = attorneyAssignmentQueryBuilder.orderDesc(clsAttorneyAssignmentDao.Properties.AttorneyAssignmentUpdatedTimestamp).limit(1);

		clsAttorneyAssignment objAttorneyAssignment = orderedQueryBuilder.unique();

		String attorneyAssignmentTimestamp;
		if(objAttorneyAssignment != null)
		{
			BLCommonOperations objBLCommonOperations = new BLCommonOperations();
			attorneyAssignmentTimestamp = objBLCommonOperations.convertDateToString(objAttorneyAssignment.getAttorneyAssignmentUpdatedTimestamp());
		}
		else
		{
			// An empty table yields an empty string.
			attorneyAssignmentTimestamp = "";
		}

		Usersession.clear();

		// A null conversion result is also turned into an empty string, so this method never
		// returns null.
		if(attorneyAssignmentTimestamp == null)
		{
			return "";
		}

		return attorneyAssignmentTimestamp;
	}


	// Method used to insert Attorney Assignments into DB
	public void InsertAttorneyAssignmentsToDB(ArrayList<clsAttorneyAssignment> attorneyAssignmentsArray)
	{
		//Check if the database is created or not
		if(SharedVariables.legal_plex_db == null)
		{
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	

		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		clsAttorneyAssignmentDao objclsAttorneyAssignmentDao = Usersession.getClsAttorneyAssignmentDao();
		// insertInTx writes the whole list in a single transaction.
		objclsAttorneyAssignmentDao.insertInTx(attorneyAssignmentsArray);

		Usersession.clear();
		// Empties the caller's list after the insert, so the caller must not rely on its contents
		// afterward.
		attorneyAssignmentsArray.clear();
	}

	// Method used to insert an Attorney Assignment into DB
	public void InsertAttroneyAssignmentToDB(clsAttorneyAssignment attorneyAssignmentObj)
	{
		//Check if the database is created or not
		if(SharedVariables.legal_plex_db == null)
		{
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	

		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		clsAttorneyAssignmentDao attorneyAssignmentDao = Usersession.getClsAttorneyAssignmentDao();
		System.out.println("Attorny Assignment Case SLNo : " + attorneyAssignmentObj.getAttorneyAssignmentCaseSLNO());
		System.out.println("Attorney Assignment Case Id : " + attorneyAssignmentObj.getAttorneyAssignmentCaseID());
		attorneyAssignmentDao.insert(attorneyAssignmentObj);

		Usersession.clear();
	}

	public void UpdateAttorneyAssignmentsInDB(List<clsAttorneyAssignment> attorneyAssignmentsArray)
	{
		//Check if the database is created or not
		if(SharedVariables.legal_plex_db == null)
		{
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	

		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		clsAttorneyAssignmentDao objclsAttorneyAssignmentDao = Usersession.getClsAttorneyAssignmentDao();
		// updateInTx matches rows by primary key, so each entity needs its id set; like the insert
		// method, this one empties the passed list afterward.
		objclsAttorneyAssignmentDao.updateInTx(attorneyAssignmentsArray);

		Usersession.clear();
		attorneyAssignmentsArray.clear();
	}
	
	// Method used to check an Attorney Assignment exists in DB or not
	public long[] checkAttorneyAssignmentInDB(int attorneyAssignmentEmployeeId, long attorneyAssignmentCaseId, Date attorneyAssignmentUpdatedDate, DaoSession daoSession)
	{
		// Result pair: index 0 is the local row id, or -1 when no assignment matches, or -2 when
		// the incoming record loses the date comparison. Index 1 is the row's case SL number, or
		// the local case row id, or -1 when no case matches, or -2. Example: no assignment but a
		// case with row id 7 gives {-1, 7}. The caller's session is used here and is not cleared.
		long[] arrAttorneyAssignmentId = null;
		
		try
		{
			clsAttorneyAssignmentDao objAttorneyAssignmentDao = daoSession.getClsAttorneyAssignmentDao();
			
			arrAttorneyAssignmentId = new long[2];
			
			// Matches on employee id and case id together; unique() throws when two rows match,
			// and the catch then returns null.
			clsAttorneyAssignment objAttorneyAssignment = objAttorneyAssignmentDao.queryBuilder().where(
					clsAttorneyAssignmentDao.Properties.AttorneyAssignmentEmployeeID.in(attorneyAssignmentEmployeeId),
					clsAttorneyAssignmentDao.Properties.AttorneyAssignmentCaseID.in(attorneyAssignmentCaseId)).unique();
						
			if(objAttorneyAssignment != null)
			{
				// Check is the Attorney Assignment in web service is latest record or older
				BLCommonOperations objBLCommonOperations = new BLCommonOperations();
				
				// The incoming date is passed first; only a true result keeps the local ids.
				if(objBLCommonOperations.compareDates(attorneyAssignmentUpdatedDate, objAttorneyAssignment.getAttorneyAssignmentUpdatedTimestamp()))
				{
					// Web service Attorney Assignment is latest
					arrAttorneyAssignmentId[0] = objAttorneyAssignment.getId(); 
					arrAttorneyAssignmentId[1] = objAttorneyAssignment.getAttorneyAssignmentCaseSLNO(); 
				}
				else
				{
					// Web service Attorney Assignment is older record
					arrAttorneyAssignmentId[0] = -2; 
					arrAttorneyAssignmentId[1] = -2; 
				}
			}
			else
			{
				arrAttorneyAssignmentId[0] = -1; 
				
				// With no matching assignment, index 1 falls back to the local row id of the case
				// whose CaseID equals the given case id.
				clsCase objCase = daoSession.getClsCaseDao().queryBuilder().where(clsCaseDao.Properties.CaseID.in(attorneyAssignmentCaseId)).unique();
				
				if(objCase != null)
				{
					arrAttorneyAssignmentId[1] = objCase.getId();
				}
				else
				{
					arrAttorneyAssignmentId[1] = -1;
				}
			}
		}
		catch(Exception e)
		{
			// Any exception, including a match that is not unique, yields null rather than a
			// partly filled array.
			arrAttorneyAssignmentId = null;
			e.printStackTrace();
		}
		
		return arrAttorneyAssignmentId;
	}
	
	public void deleteAllRecords()
	{
		// Unlike the methods above, this one does not create the database first, so legal_plex_db
		// must already be set.
		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();
		Usersession.getClsAttorneyAssignmentDao().deleteAll();
		Usersession.clear();
	}
	
	// Method to get a particular Attorney Assignment
	public clsAttorneyAssignment getAttorneyByEmployeeId(int employeeId)
	{
		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();
		// Also needs legal_plex_db already set.
		QueryBuilder<clsAttorneyAssignment> queryBuilder = Usersession.getClsAttorneyAssignmentDao().queryBuilder().where(clsAttorneyAssignmentDao.Properties.AttorneyAssignmentEmployeeID.eq(employeeId));
		// limit(1) makes unique() return one of several matching rows, in no set order, instead of
		// throwing; it returns null when there is none.
		clsAttorneyAssignment objAttorneyAssignment = queryBuilder.limit(1).unique();
				
		Usersession.clear();
		
		return objAttorneyAssignment;
	}
	
	public int getMaxAttorneyAssignmentId()
	{
		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		QueryBuilder<clsAttorneyAssignment> attorneyAssignmentQueryBuilder = Usersession.getClsAttorneyAssignmentDao().queryBuilder();

		// Sorting descending on the assignment id with limit(1) finds the highest id; an empty
		// table gives 0.
		QueryBuilder<clsAttorneyAssignment> orderedQueryBuilder = attorneyAssignmentQueryBuilder.orderDesc(clsAttorneyAssignmentDao.Properties.AttorneyAssignmentID).limit(1);

		clsAttorneyAssignment objAttorneyAssignment = orderedQueryBuilder.unique();

		int maxAttorneyAssignmentId = 0;
		
		if(objAttorneyAssignment != null)
		{
			maxAttorneyAssignmentId = objAttorneyAssignment.getAttorneyAssignmentID();
		}

		Usersession.clear();
		
		return maxAttorneyAssignmentId;
	}

	// Method used to get pending Attorney Assignments from DB
	public List<clsAttorneyAssignment> getPendingAttorneyAssignmentsFromDB()
	{
		if(SharedVariables.legal_plex_db == null)
		{
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession Usersession = UserDaomaster.newSession();

		QueryBuilder<clsAttorneyAssignment> pendingAttorneyAssignmentQueryBuilder = Usersession.getClsAttorneyAssignmentDao().queryBuilder();

		// Pending means flagged for upload and not flagged as deleted, so deleted rows are left
		// out even when their upload is pending.
		QueryBuilder<clsAttorneyAssignment> orderedPendingAttorneyAssignmentQueryBuilder = pendingAttorneyAssignmentQueryBuilder.where(
				clsAttorneyAssignmentDao.Properties.IsAttorneyAssignmentUploadPending.eq(true),
				clsAttorneyAssignmentDao.Properties.IsAttorneyAssignmentDeleted.eq(false));

		pendingAttorneyAssignmentArrayList = orderedPendingAttorneyAssignmentQueryBuilder.list();

		Usersession.clear();

		// The returned list is the same object stored in pendingAttorneyAssignmentArrayList.
		return pendingAttorneyAssignmentArrayList;
	}
	
	public void removeDuplicateAttorneysForCaseId(int attorneyAssignmentEmployeeID, long attorneyAssignmentCaseSLNo)
	{
		if(SharedVariables.legal_plex_db == null)
		{
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
				objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		DaoMaster UserDaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		
		// Select the matching Attorney Assignments
		DaoSession Usersession = UserDaomaster.newSession();
					
		// Selects by employee id and case SL number rather than by the server case id.
		QueryBuilder<clsAttorneyAssignment> attorneyAssignmentQueryBuilder = Usersession.getClsAttorneyAssignmentDao().queryBuilder().where(
				clsAttorneyAssignmentDao.Properties.AttorneyAssignmentEmployeeID.in(attorneyAssignmentEmployeeID),
				clsAttorneyAssignmentDao.Properties.AttorneyAssignmentCaseSLNO.in(attorneyAssignmentCaseSLNo));

		List<clsAttorneyAssignment> objAttorneyAssignmentArray = attorneyAssignmentQueryBuilder.list();
		
		// The selecting session is cleared before any delete; the deletes run through a second
		// session opened below.
		Usersession.clear();
		
		if(objAttorneyAssignmentArray != null && objAttorneyAssignmentArray.size() > 0)
		{	
			// Delete selected Attorney Assignments
			if(SharedVariables.legal_plex_db == null)
			{
				try {
					DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
					objDLLoginScreenOperations.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			DaoSession Usersession1 = new DaoMaster(SharedVariables.legal_plex_db).newSession();
			clsAttorneyAssignmentDao attorneyAssignmentDao = Usersession1.getClsAttorneyAssignmentDao();
				        
			// Every matching row is deleted, so none remain for this employee and case afterward.
			for(int i=0;i<objAttorneyAssignmentArray.size();i++)
			{
				attorneyAssignmentDao.delete(objAttorneyAssignmentArray.get(i));
			}
	
			Usersession1.clear();
			objAttorneyAssignmentArray.clear();
		}
	}
}
