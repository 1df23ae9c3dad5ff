/*
 * Runs local database reads and writes for case-person link rows, with each method opening a fresh
 * DaoSession from a DaoMaster bound to the shared database in SharedVariables.legal_plex_db.
 * Lookups return a single row by server link ID or by local _id, case- or person-filtered lists
 * that leave out deleted rows with the newest first, the newest update time as text, the largest
 * link ID, and the rows still waiting for upload. Bulk insert and bulk update each run in one
 * transaction and then empty the list passed in. Most methods clear their session at the end,
 * which releases its cached entities.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;
import java.util.List;

public class DLCasePersonLinkTableOperations {
	/**
	 * Bound to the database object that existed when the constructor ran; getMaxCasePersonLinkId
	 * alone builds its own DaoMaster.
	 */
	DaoMaster daoMaster;
	
	public DLCasePersonLinkTableOperations() {
		// When no database is open yet, one is created first. A failure is only printed, and
		// DaoMaster is then built on whatever the shared field holds.
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                objDLLoginScreenOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		daoMaster = new DaoMaster(SharedVariables.legal_plex_db); 
	}

	/**
	 * This method is used to get the max CasePersonLinkUpdatedTimestamp from the database
	 * @return
	 */
	public String GetMaxServerTimeFromCasePerson_CasesLinkDB() {
		String maxupdatetime = "";
		String convertedStringDate = "";
		Date tmpMaxupdatetime = null;
		DaoSession daoSession = daoMaster.newSession();
		// Sorting by update time in descending order with limit 1 yields the newest row; an empty
		// table yields null, and the method returns an empty string.
		ClsCasePersons_CasesLink records = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().orderDesc(ClsCasePersons_CasesLinkDao.Properties.CasePersonUpdatedTimestamp).
				limit(1).unique();
		if (records != null) {
			tmpMaxupdatetime = records.getCasePersonUpdatedTimestamp();
			BLCommonOperations objBLCommonOperations = new BLCommonOperations();
			convertedStringDate = objBLCommonOperations.convertDateToString(tmpMaxupdatetime);
			maxupdatetime = convertedStringDate;
		}
		daoSession.clear();
		// Guards against convertDateToString returning null, so callers always get a non-null
		// string.
		if (maxupdatetime == null) 
			maxupdatetime = "";
		return maxupdatetime;
	}
	
	/**
	 * This method is used to get the casePersonLinkDetails based on the Id from the database
	 * @param CasePersonLinkID
	 * @return
	 */
	
	public ClsCasePersons_CasesLink getCasePersonLinkByCasePersonLinkID(long CasePersonLinkID) {
		DaoSession daoSession = daoMaster.newSession();
		// unique() returns null when no row has this link ID and fails when more than one does;
		// this session is not cleared.
		ClsCasePersons_CasesLink records = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().where(ClsCasePersons_CasesLinkDao.Properties.CasePersonCaseLinkID.eq(CasePersonLinkID)).unique();
		return records;
	}
	
	public ClsCasePersons_CasesLink getCasePersonLinkByCasePersonLinkSLNO(long CasePersonLinkSLNO) {
		DaoSession daoSession = daoMaster.newSession();
		// Looks up the row by its local _id key, not by the server link ID.
		ClsCasePersons_CasesLink records = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().
				where(ClsCasePersons_CasesLinkDao.Properties.Id.eq(CasePersonLinkSLNO)).unique();
		return records;
	}
	
	/**
	 * This method is used to get the casepersonLinkList based on the casePersonSlno from local DB
	 * @param casePersonSLNO
	 * @return
	 */
	public List<ClsCasePersons_CasesLink> getCasePersonLinkListByCasePersonSlno(long casePersonSLNO) {
		DaoSession daoSession = daoMaster.newSession();
		// Rows whose IsCasePersonDeleted is true or NULL are left out, and the most recently
		// updated rows come first.
		List<ClsCasePersons_CasesLink> list = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().where
				(ClsCasePersons_CasesLinkDao.Properties.CasePersonSLNO.eq(casePersonSLNO),ClsCasePersons_CasesLinkDao.Properties.IsCasePersonDeleted.eq(false)).orderDesc(ClsCasePersons_CasesLinkDao.Properties.CasePersonUpdatedTimestamp).list();
		daoSession.clear();
		return list;
	}
	
	/**
	 * This method is used to get the casePersonLinkList based on the casePersonCaseSlno from local DB
	 * @param casePersonCaseSLNO
	 * @return
	 */
	public List<ClsCasePersons_CasesLink> getCasePersonLinkTableByCaseSlno(long casePersonCaseSLNO) {
		DaoSession daoSession = daoMaster.newSession();
		// Same filter and order as the person lookup, but keyed by the case SLNO. It builds a new
		// query on each call instead of using the DAO's cached one.
		List<ClsCasePersons_CasesLink> list = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().where
				(ClsCasePersons_CasesLinkDao.Properties.CasePersonCaseSLNO.eq(casePersonCaseSLNO),ClsCasePersons_CasesLinkDao.Properties.IsCasePersonDeleted.eq(false)).orderDesc(ClsCasePersons_CasesLinkDao.Properties.CasePersonUpdatedTimestamp).list();
		daoSession.clear();
		return list;
	}
	
	public int getMaxCasePersonLinkId() {
		// Builds a DaoMaster from the current shared database instead of using the field.
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		// The row with the highest link ID wins. An empty table leaves the result at 0; for
		// example, rows with IDs 4 and 9 give 9.
		ClsCasePersons_CasesLink records = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().orderDesc(ClsCasePersons_CasesLinkDao.Properties.CasePersonCaseLinkID).limit(1).unique();
		int CasePersonLinkId = 0;
		if(records != null) {
			CasePersonLinkId = records.getCasePersonCaseLinkID();
		}
		daoSession.clear();
		return CasePersonLinkId;
	}
	
	public List<ClsCasePersons_CasesLink> getPendingCasePersonCasesLinkFromDB() {
		DaoSession daoSession = daoMaster.newSession();
		// Selects rows flagged for upload whose case and person IDs are both set. notEq(0) also
		// leaves out NULL IDs, since NULL <> 0 is not true in SQL.
		List<ClsCasePersons_CasesLink> list = daoSession.getClsCasePersons_CasesLinkDao().queryBuilder().where
				(ClsCasePersons_CasesLinkDao.Properties.IsCasePersonUploadPending.eq(true),ClsCasePersons_CasesLinkDao.Properties.CasePersonCaseID.notEq(0),
						ClsCasePersons_CasesLinkDao.Properties.CasePersonID.notEq(0)).list();
		daoSession.clear();
		return list;
	}
	
	public void insertCasePersonsCasesLinkListToDB(List<ClsCasePersons_CasesLink> casePersonCasesLinkArray) {
		DaoSession daoSession = daoMaster.newSession();
        // All rows go in within one transaction, and each entity's id receives its new rowid
        // through updateKeyAfterInsert.
        daoSession.getClsCasePersons_CasesLinkDao().insertInTx(casePersonCasesLinkArray);
        daoSession.clear();
        // Empties the caller's list afterwards, so a caller that still needs the entities must
        // keep its own copy.
        casePersonCasesLinkArray.clear();
	}
	
	public void updateCasePersonsCasesLinkListToDB(List<ClsCasePersons_CasesLink> casePersonCasesLinkArray) {
		DaoSession daoSession = daoMaster.newSession();
        // Rows are matched by each entity's id key, all within one transaction.
        daoSession.getClsCasePersons_CasesLinkDao().updateInTx(casePersonCasesLinkArray);
        daoSession.clear();
        // The caller's list is emptied here as well.
        casePersonCasesLinkArray.clear();
	}
}
