/*
 * Reads and writes future payment rows in the local database that SharedVariables.legal_plex_db
 * points at. Each method builds its own DaoMaster and DaoSession over that shared handle and then
 * runs one query or write. Lookups cover payments for a given day, rows waiting for upload, single
 * rows by payment ID or by row key, and the newest timestamp and highest payment ID. The handle
 * must already be open, except in the by-date query, which first tries to create the database when
 * the handle is null.
 */
package com.gallerex.dharani.android.datalayer.FuturePayments;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;
import java.util.List;

public class DLFuturePaymentDBOperations
{

	/**
	 * The scheduled date is matched by equality against the parsed Date, so only rows stored with
	 * exactly that value come back. Deleted rows are skipped, and the most recently updated row
	 * comes first.
	 */
	public List<clsFuturePayments> getAllFuturePaymentsScheduledToday(
			String requestDate) {
		// Only this method rebuilds the database when the shared handle is null. A failure here is
		// printed, and the query then runs against whatever handle is set.
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		BLCommonOperations objBLCommonOperations = new BLCommonOperations();
		Date futurePaymentDate = objBLCommonOperations.convertStringToDate(requestDate);
		
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		List<clsFuturePayments> lstFuturePayments = daoSession.getclsFuturePaymentsDao()
		                .queryBuilder()
		                .where(clsFuturePaymentsDao.Properties.FuturePaymentScheduledDate.eq(futurePaymentDate),clsFuturePaymentsDao.Properties.IsFuturePaymentDeleted.eq(false))		                
		                .orderDesc(clsFuturePaymentsDao.Properties.FuturePaymentUpdatedTimestamp)
		                .list();
		
		System.out.println("Date Future Payments  : "+requestDate);
		
		// clear() empties this session's entity cache. Every method here does the same after its
		// work, since each call makes a fresh session.
		daoSession.clear();
		return lstFuturePayments;
		
	}

	

	public void insertAllFuturePaymentsToDB(List<clsFuturePayments> arrayOfFuturePayments) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		// insertInTx writes the whole list in one transaction.
		daoSession.getclsFuturePaymentsDao().insertInTx(arrayOfFuturePayments);
		daoSession.clear();
	}
	
	
	public void updateAllFuturePaymentsToDB(List<clsFuturePayments> arrayOfFuturePayments) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		// Updates match rows by their key, so each entity in the list needs its Id set.
		daoSession.getclsFuturePaymentsDao().updateInTx(arrayOfFuturePayments);
		daoSession.clear();
	}

	public void deleteAllRecords() {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		daoSession.getclsFuturePaymentsDao().deleteAll();
		daoSession.clear();
	}

	/**
	 * Rows flagged for upload but still carrying case ID 0 are held back until they get a real
	 * case ID.
	 */
	public List<clsFuturePayments> getAllPendingFuturePaymentsFromDB() {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		List<clsFuturePayments> lstFuturePayments = daoSession.getclsFuturePaymentsDao()
		                .queryBuilder()
		                .where(clsFuturePaymentsDao.Properties.IsFuturePaymentUploadPending.eq(true),clsFuturePaymentsDao.Properties.FuturePaymentCaseID.notEq(0))		                
		                .list();
		daoSession.clear();
		return lstFuturePayments;
	}

	public void updateFuturePaymentsToDB(clsFuturePayments objFuturePayments) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		daoSession.getclsFuturePaymentsDao().update(objFuturePayments);
		daoSession.clear();		
	}

	/**
	 * unique() returns null when no row has this ID and throws when more than one does.
	 */
	public clsFuturePayments getFuturePaymentById(int futurePaymentID) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsFuturePayments futurePayments = daoSession.getclsFuturePaymentsDao()
		                .queryBuilder()
		                .where(clsFuturePaymentsDao.Properties.FuturePaymentID.eq(futurePaymentID))
		                .unique();
		daoSession.clear();
		return futurePayments;
	}

	public void insertFuturePaymentsToDB(clsFuturePayments objFuturePayments) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		daoSession.getclsFuturePaymentsDao().insert(objFuturePayments);
		daoSession.clear();
	}



	/**
	 * Returns the update timestamp of the newest row as text through convertDateToString, or an
	 * empty string when the table has no rows.
	 */
	public String getMaxDBUpdatedTImeStamp() {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsFuturePayments future = daoSession.getclsFuturePaymentsDao()
		                .queryBuilder()		                
		                .orderDesc(clsFuturePaymentsDao.Properties.FuturePaymentUpdatedTimestamp).limit(1)
		                .unique();		
		

		BLCommonOperations objBLCommon = new BLCommonOperations();
		return (future!=null)?objBLCommon.convertDateToString(future.getFuturePaymentUpdatedTimestamp()):"";
	}



	/**
	 * Returns the highest futurePaymentID, or 0 for an empty table. For example, stored IDs 3, 7
	 * and 5 give 7.
	 */
	public int getMaxFuturePaymentId() {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsFuturePayments futurePayment =  daoSession.getclsFuturePaymentsDao()
                .queryBuilder()
                .orderDesc(clsFuturePaymentsDao.Properties.FuturePaymentID).limit(1)
                .unique();
		daoSession.clear();
		return (futurePayment!=null)?futurePayment.getFuturePaymentID():0;
	}



	/**
	 * Looks up by the row key Id rather than by futurePaymentID.
	 */
	public clsFuturePayments getfuturePaymentBySLNO(long futurePaymentSLNO) {
		DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daoSession = daoMaster.newSession();
		clsFuturePayments futurePayment =  daoSession.getclsFuturePaymentsDao()
                .queryBuilder()
                .where(clsFuturePaymentsDao.Properties.Id.eq(futurePaymentSLNO))                
                .unique();
		daoSession.clear();
		
		return futurePayment;
	}



	


	
}
