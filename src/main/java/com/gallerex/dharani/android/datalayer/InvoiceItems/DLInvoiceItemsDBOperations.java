/*
 * Reads and writes invoice item rows through the generated DAO. Each method builds a new DaoMaster
 * over SharedVariables.legal_plex_db and opens a fresh session, so no state carries over between
 * calls. Lookups find items still waiting for upload, one item by its item ID or by its local row
 * key, and the newest updated timestamp or highest item ID in the table. Other methods empty the
 * table or insert or update whole lists inside one transaction. Most methods clear the session
 * before returning, which drops its cached entities so returned objects are detached from it.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLInvoiceItemsDBOperations {

	public void deleteAllRecords() {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceDaos = o_Session.getclsInvoiceItemsDao();
		o_clsInvoiceDaos.deleteAll();
		o_Session.clear();
	}
	
	public List<clsInvoiceItems> getAllPendingInvoiceitems() {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		// The two conditions are joined with AND, so a row comes back only when its upload flag is
		// true and its invoice ID is not 0. A pending item with invoice ID 0 is left out.
		List<clsInvoiceItems> o_Results = o_clsInvoiceItemsDao.queryBuilder().where(clsInvoiceItemsDao.Properties.IsInvoiceItemUploadPending.eq(true), clsInvoiceItemsDao.Properties.InvoiceItemInvoiceID.notEq(0)).list();
		o_Session.clear();
		return o_Results;
	}

	public clsInvoiceItems getInvoiceItemById(int masterInvoiceItemId) {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		// unique() returns null when no row has this ID and throws if more than one does.
		clsInvoiceItems o_Result = o_clsInvoiceItemsDao.queryBuilder().where(
				clsInvoiceItemsDao.Properties.InvoiceItemID
						.eq(masterInvoiceItemId)).unique();
		o_Session.clear();
		return o_Result;
	}

	public clsInvoiceItems getInvoiceItemBySLNO(long InvoiceItemSLNO) {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		clsInvoiceItems o_Result = o_clsInvoiceItemsDao.queryBuilder().where(
				clsInvoiceItemsDao.Properties.Id.eq(InvoiceItemSLNO)).unique();
		o_Session.clear();
		return o_Result;
	}

	public String getMaxInvoiceItemUpdatedTimestamp() {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		// Sorting descending and taking one row yields the item with the latest updated timestamp.
		// An empty table gives null here, and the method then returns an empty string.
		clsInvoiceItems o_Result = o_clsInvoiceItemsDao
				.queryBuilder()
				.orderDesc(
						clsInvoiceItemsDao.Properties.InvoiceItemUpdatedTimestamp)
				.limit(1).unique();
		String stringUpdateTS = "";
		if (o_Result != null) {
			stringUpdateTS = new BLCommonOperations()
					.convertDateToString(o_Result
							.getInvoiceItemUpdatedTimestamp());
		}
		return stringUpdateTS;
	}

	public int getMaxInvoiceItemsId() {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_clsInvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		clsInvoiceItems o_Result = o_clsInvoiceItemsDao
				.queryBuilder()
				.orderDesc(clsInvoiceItemsDao.Properties.InvoiceItemID)
				.limit(1).unique();
		// Stays 0 when the table holds no rows.
		int intMaxInvoiceItemID = 0;
		if (o_Result != null) {
			intMaxInvoiceItemID = o_Result.getInvoiceItemID();
		}
		o_Session.clear();
		return intMaxInvoiceItemID;

	}

	public void insertAllItemsToDB(List<clsInvoiceItems> objInvoiceItems) {
		for (clsInvoiceItems invoice : objInvoiceItems) {
			invoice.setId(0l);
		}
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_InvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		// All items go in within one transaction, so a failure part way leaves none of them
		// written.
		o_InvoiceItemsDao.insertInTx(objInvoiceItems);
		o_Session.clear();
	}

	public void updateAllItemsToDB(List<clsInvoiceItems> objInvoiceItems) {
		DaoMaster o_MasterObj = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession o_Session = o_MasterObj.newSession();
		clsInvoiceItemsDao o_InvoiceItemsDao = o_Session
				.getclsInvoiceItemsDao();
		// Rows are matched by their local key, so each item must still carry the Id it was read
		// with.
		o_InvoiceItemsDao.updateInTx(objInvoiceItems);
		o_Session.clear();
	}
}
