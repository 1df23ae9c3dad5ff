/*
 * Reads, bulk-inserts and resets the tblDataSets table through a greenDAO session built on the
 * shared handle SharedVariables.legal_plex_db. Each method first opens that handle through
 * DLLoginScreenOperations.createDatabase when it is still null; any exception from that call is
 * only printed and the method carries on. Reads return only enabled rows, inserts write a whole
 * list in one transaction, and the reset drops and recreates the table empty.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLDatasetDBOperations {
	/**
	 * Returns enabled rows sorted by DataSetID ascending; for example, stored IDs 3, 1 and 2 with
	 * 2 disabled come back as 1, 3.
	 */
	public List<clsDataSet> DLgetDatasets() {
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objOperations = new DLLoginScreenOperations();
				objOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsDataSetDao dataSet_dao = daoSession.getClsDataSetDao();
		List<clsDataSet> listDatasets = dataSet_dao.queryBuilder()
				.where(clsDataSetDao.Properties.IsDataSetEnabled.eq(true))
				.orderAsc(clsDataSetDao.Properties.DataSetID).list();
		// Clearing the session drops its cached entities; the returned list was already fully
		// loaded by list().
		daoSession.clear();
		return listDatasets;
	}

	public void InsertDatasetsToDB(List<clsDataSet> listDataSets) {
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objOperations = new DLLoginScreenOperations();
				objOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		
		clsDataSetDao dataSetDao = daoSession.getClsDataSetDao();
		dataSetDao.insertInTx(listDataSets);
		daoSession.clear();
		// The caller's list is emptied after the insert, so the caller cannot reuse its contents.
		listDataSets.clear();
	}
	public void deleteDatasetTable() {
		if (SharedVariables.legal_plex_db == null) {
			try {
				DLLoginScreenOperations objOperations = new DLLoginScreenOperations();
				objOperations.createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clsDataSetDao
				.dropTable(SharedVariables.legal_plex_db,
						true);
		clsDataSetDao.createTable(SharedVariables.legal_plex_db,
				true);
	}
	
}
