/*
 * Wraps greenDAO queries and writes on the invoice table, with every method building a new
 * DaoMaster and DaoSession over the shared database SharedVariables.legal_plex_db. Lookups go by
 * server invoice ID (InvoiceID), by the local row key (Id) or by upload state. The max-ID and
 * max-timestamp queries sort descending and keep a single row. No state is kept between calls, so
 * methods can be used in any order.
 */
package com.gallerex.dharani.android.datalayer.Invoices;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

public class DLInvoicesDBOperations {

	/**
	 * Returns the highest InvoiceID by sorting descending with limit 1, or 0 when the table has no
	 * rows.
	 */
	public int getMaxInvoicesId() {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		
		QueryBuilder<clsInvoices> qb = objInvoiceDao.queryBuilder();
		qb.orderDesc(clsInvoicesDao.Properties.InvoiceID).limit(1);
		clsInvoices objInvoices = qb.unique();
		int invoiceId = 0;
		if(objInvoices != null){
			invoiceId = objInvoices.getInvoiceID();
		}
		
		daoSession.clear();
		return invoiceId;
	}

	/**
	 * Inserts the whole list in one transaction through insertInTx, so the rows are written
	 * together.
	 */
	public void insertAllInvoicesToDB(List<clsInvoices> arrayOfInvoices) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		objInvoiceDao.insertInTx(arrayOfInvoices);
		daoSession.clear();
	}

	public void insertInvoiceToDB(clsInvoices objInvoice) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		objInvoiceDao.insert(objInvoice);
		daoSession.clear();
	}

	/**
	 * Looks up by the local primary key Id; in with a single value acts as equality, and unique
	 * returns null when no row matches.
	 */
	public clsInvoices getInvoiceByInvoiceSLNO(long invoiceSLNO) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		clsInvoices objInvoice = objInvoiceDao.queryBuilder().
				where(clsInvoicesDao.Properties.Id.in(invoiceSLNO)).unique();
		daoSession.clear();
		return objInvoice;
	}

	/** Method to return all pending invoice from database for uploading to WS **/

	public List<clsInvoices> getPendingInvoicesFromDB() {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		// Both conditions must hold: the upload is still pending and the case ID is not 0, so
		// pending invoices whose case ID is 0 are held back from upload.
		List<clsInvoices> arrayOfInvoices = objInvoiceDao.queryBuilder()
				.where(clsInvoicesDao.Properties.IsInvoiceUploadPending.eq(true),
						clsInvoicesDao.Properties.InvoiceCaseID.notEq(0)).list();
		daoSession.clear();
		return arrayOfInvoices;
	}

	/**
	 * The entity must already carry its key, since update matches the row by primary key.
	 */
	public void updateInvoiceToDB(clsInvoices objInvoice) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		objInvoiceDao.update(objInvoice);
		daoSession.clear();
	}

	/**
	 * Returns the newest InvoiceUpdatedTimestamp as text through BLCommonOperations, or an empty
	 * string when the table has no rows.
	 */
	public String getMaximumUpdatedTimestampFromDB() {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		
		QueryBuilder<clsInvoices> qb = objInvoiceDao.queryBuilder();
		qb.orderDesc(clsInvoicesDao.Properties.InvoiceUpdatedTimestamp).limit(1);
		clsInvoices objInvoice = qb.unique();
		Date invoiceTimeStamp;
		String invoiceTimeStampString = "";
		if(objInvoice != null){
			invoiceTimeStamp = objInvoice.getInvoiceUpdatedTimestamp();
			invoiceTimeStampString = new BLCommonOperations().convertDateToString(invoiceTimeStamp);
		}
		return invoiceTimeStampString;
	}

	/**
	 * Collects server invoice IDs from all rows, skipping null and 0; for example, rows with IDs
	 * 5, 0, null and 9 give [5, 9].
	 */
	public List<Integer> getAllInvoiceIds() {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		List<clsInvoices> arrayOfInvoices = objInvoiceDao.loadAll();
		List<Integer> arrayOfInvoiceIds = new ArrayList<Integer>();
		for (clsInvoices invoice : arrayOfInvoices) {
			Integer invoiceId = invoice.getInvoiceID();
			if (invoiceId != null && invoiceId != 0) {
				arrayOfInvoiceIds.add(invoiceId);
			}
		}
		daoSession.clear();
		return arrayOfInvoiceIds;
	}
	
	/**
	 * Updates the whole list in one transaction through updateInTx.
	 */
	public void updateAllInvoicesToDB(List<clsInvoices> arrayOfInvoices) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		objInvoiceDao.updateInTx(arrayOfInvoices);
		daoSession.clear();
	}

	/**
	 * Looks up by server InvoiceID; unique returns null with no match and throws if more than one
	 * row shares the ID.
	 */
	public clsInvoices getInvoiceByInvoiceId(int invoiceId) {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		clsInvoices objInvoice = objInvoiceDao.queryBuilder().
				where(clsInvoicesDao.Properties.InvoiceID.in(invoiceId)).unique();
		daoSession.clear();
		return objInvoice;
	}
	/**
	 * Removes every row from the invoice table.
	 */
	public void deleteAllRecords() {
		DaoMaster daoMasetr = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMasetr.newSession();
		clsInvoicesDao objInvoiceDao = daoSession.getclsInvoicesDao();
		objInvoiceDao.deleteAll();
		daoSession.clear();
	}
}
