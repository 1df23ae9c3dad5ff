/*
 * Reads and writes case status rows through greenDAO sessions opened on the shared database handle
 * SharedVariables.legal_plex_db. Every data method except getCaseStatusByCaseStatusId first asks
 * DLLoginScreenOperations to create the database when that handle is null. It then opens a fresh
 * DaoSession, runs one query or batch, and clears the session's cache. The insert and update
 * methods empty the caller's list after writing, so callers cannot reuse that list afterwards.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseStatus;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DLCaseStatusDBOperations {

	public DLCaseStatusDBOperations() {
	}
	
	

	/**
	 * Method takes the CaseStatusID and returns the caseStatusDisplayText from the database
	 * @param CaseStatusID
	 */
		public String DLgetCaseStatusText(int CaseStatusID) {

			// If createDatabase throws, the error is only printed and execution still goes on to
			// build the DaoMaster below on the current handle.
			if (SharedVariables.legal_plex_db==null)
			{
				DLLoginScreenOperations obj = new DLLoginScreenOperations();
				try {
					obj.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			
			// in() with a single value acts as an equality test. unique() returns null when no row
			// matches and throws when several rows share the ID.
			clsCaseStatus clsCaseStatus = daoSession.getClsCaseStatusDao().queryBuilder().where(clsCaseStatusDao.Properties.CaseStatusID.in(CaseStatusID)).unique();
			
			daoSession.clear();
			// A missing status yields an empty string rather than null, so an ID such as 7 with no
			// row returns "".
			if (clsCaseStatus==null)
			{
				return "";
			}else{
				return clsCaseStatus.getCaseStatusDisplayText();	
			}
			
		}	
		
		
		/**
		 * Method to Insert Case Status To DB
		 */
		public void InsertCaseStatusToDB(List<clsCaseStatus> listCaseStatus)
		{
			if (SharedVariables.legal_plex_db==null)
			{
				DLLoginScreenOperations obj = new DLLoginScreenOperations();
				try {
					obj.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			
			// All entities are written in one transaction. The DAO's updateKeyAfterInsert then
			// copies each new row id into the matching entity.
			daoSession.getClsCaseStatusDao().insertInTx(listCaseStatus);
			
			daoSession.clear();
			// The list is emptied even though the entities are now stored, so the caller ends up
			// holding an empty list.
			listCaseStatus.clear();
			
		}	

		public void UpdateCaseStatusInDB(ArrayList<clsCaseStatus> listCaseStatus)
		{
			if (SharedVariables.legal_plex_db==null)
			{
				DLLoginScreenOperations obj = new DLLoginScreenOperations();
				try {
					obj.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			
			// Rows are matched by each entity's _id key, so the entities must carry ids read from
			// this table; entities holding 0 or null ids do not point at stored rows.
			daoSession.getClsCaseStatusDao().updateInTx(listCaseStatus);
			
			daoSession.clear();
			listCaseStatus.clear();
			
		}		
		
		
		public List<clsCaseStatus> dLgetCaseStatus()
		{
			if (SharedVariables.legal_plex_db==null)
			{
				DLLoginScreenOperations obj = new DLLoginScreenOperations();
				try {
					obj.createDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			
			List<clsCaseStatus> listClsCaseStatuss = daoSession.getClsCaseStatusDao().loadAll();	
			
			// Clearing the session only drops its identity cache; the returned entities stay
			// usable as plain objects.
			daoSession.clear();
			
			return listClsCaseStatuss;
			
		}
		
		
		/**
		 * Method returns and object of CaseStatus class for a CaseStatusID
		 * @param CaseStatusID
		 */
		public clsCaseStatus getCaseStatusByCaseStatusId(int CaseStatusID)
		{
			// Unlike the other methods, this one neither checks the database handle for null nor
			// clears the session afterwards.
			DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession daoSession = daoMaster.newSession();
			
			clsCaseStatus objCaseStatus = daoSession.getClsCaseStatusDao().queryBuilder().where(clsCaseStatusDao.Properties.CaseStatusID.eq(CaseStatusID)).unique();
			
			return objCaseStatus;
		}
	
}
