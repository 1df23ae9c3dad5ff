/*
 * Reads and writes payment rows in the local database through a DAO session built over
 * SharedVariables.legal_plex_db. Every method creates a new DaoMaster and session, runs one query
 * or write on the payment DAO, then clears the session so cached entities do not outlive the call.
 * Most methods first create the database when the shared handle is null; deleteAllRecords,
 * getMaxPaymentId and getPaymentByPaymentId skip that step and need the handle to be set already.
 * The bulk insert and update methods empty the caller's list afterwards.
 */
package com.gallerex.dharani.android.datalayer.Payment;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.Date;
import java.util.List;

public class DLPaymentDBOperations {

	/**
	 * Set by getPendingPaymentsFromDB to the list it returns, so the caller and this field refer
	 * to the same list object; each call replaces it.
	 */
	List<clsPayment> pendingPaymentArrayList = null;

	/**
	 * Returns the latest PaymentUpdatedTimestamp among stored payments as text from
	 * BLCommonOperations.convertDateToString; returns an empty string when there are no payments
	 * or the conversion yields null.
	 */
	public String GetMaxServerTimeFromPaymentDB() {
		Date serverTime = null;
		// If database creation throws, the error is only printed and the DaoMaster below is built
		// on whatever legal_plex_db then holds.
		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		// Sorting descending on the update timestamp and limiting to one row picks the newest
		// payment; unique() gives that row, or null when the table is empty.
		clsPayment objPayment =  daoseession.getClsPaymentDao().queryBuilder()
				.orderDesc(clsPaymentDao.Properties.PaymentUpdatedTimestamp).limit(1).unique();

		if(objPayment!=null){
			BLCommonOperations objBlCommonOperations = new BLCommonOperations();
			serverTime = objPayment.getPaymentUpdatedTimestamp();

			String compareDate = objBlCommonOperations.convertDateToString(serverTime);

			daoseession.clear();
			return compareDate!=null ? compareDate : "";
		}else{
			daoseession.clear();
			return "";
		}
	}


	// Inserts all given payments into the DB and clears the list
	public void InsertAllPaymentsToDB(List<clsPayment> paymentDetailsArrayList) {

		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		// insertInTx writes the whole list in one database transaction rather than one statement
		// per call.
		daoseession.getClsPaymentDao().insertInTx(paymentDetailsArrayList);
		
		daoseession.clear();
		// The caller's list is emptied after the insert, so callers cannot reuse it expecting the
		// payments to still be there.
		paymentDetailsArrayList.clear();
	}

	// Inserts a single payment into the DB
	public void InsertSinglePaymentToDB(clsPayment objPayment) {

		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		daoseession.getClsPaymentDao().insert(objPayment);
		
		daoseession.clear();
	}

	// Updates all given payments in the DB and clears the list
	public void updateAllPaymentsInDB(List<clsPayment> paymentDetailsArrayList) {

		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		// Rows are matched by the entity key, so each payment in the list needs its key set for
		// the update to reach its row.
		daoseession.getClsPaymentDao().updateInTx(paymentDetailsArrayList);
		
		daoseession.clear();
		// As with the bulk insert, the caller's list is empty on return.
		paymentDetailsArrayList.clear();
	}

	// Updates a single payment in the DB
	public void updateSinglePaymentInDB(clsPayment objPayment) {

		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		daoseession.getClsPaymentDao().update(objPayment);
		
		daoseession.clear();
	}


	// Deletes all local payments
	public void deleteAllRecords() {

		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);

		DaoSession daoseession = daomaster.newSession();

		// Removes every payment row, including rows still flagged for upload.
		daoseession.getClsPaymentDao().deleteAll();
		
		daoseession.clear();
	}


	// Returns the highest paymentID, or 0 if there are no payments
	public int getMaxPaymentId(){

		// Sorting by PaymentID descending and taking one row gives the maximum; e.g. stored IDs 3,
		// 7 and 5 give 7.
		DaoMaster deptdaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession deptseession = deptdaomaster.newSession();
		clsPayment objlclPayment = deptseession.getClsPaymentDao().queryBuilder()
				.orderDesc(clsPaymentDao.Properties.PaymentID).limit(1).unique();
		
		int maxID = 0;
		if (objlclPayment != null) {
			maxID = objlclPayment.getPaymentID();
		}
		
		deptseession.clear();
		return maxID;
	}

	/**
	 * in() with one value acts as an equality test on PaymentID; unique() returns null when no row
	 * matches.
	 */
	public clsPayment getPaymentByPaymentId(int paymentID){
		DaoMaster deptdaomaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession deptseession = deptdaomaster.newSession();
		clsPayment objlclPayment = deptseession.getClsPaymentDao().queryBuilder().where(
				clsPaymentDao.Properties.PaymentID.in(paymentID)).unique();
		deptseession.clear();
		
		return objlclPayment;
	}

	// Gets the payment for the given payment slno
	public clsPayment getPaymentForPaymentSlno(long paymentSlno){
		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Initializing DaoMaster object
		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);
		// Initializing DaoSession object
		DaoSession daoseession = daomaster.newSession();
		// Matches the local Id column, unlike getPaymentByPaymentId which matches PaymentID;
		// returns null when no row has that Id.
		clsPayment objlclPayment = daoseession.getClsPaymentDao().queryBuilder().where(
				clsPaymentDao.Properties.Id.in(paymentSlno)).unique();
		daoseession.clear();
		
		return objlclPayment;
	}

	// Gets all payments which are not yet synced to server 
	public List<clsPayment> getPendingPaymentsFromDB() {

		if (SharedVariables.legal_plex_db == null) {
			// Creation of DB Logic
			try {
				DLLoginScreenOperations objloginScreenOperations = new DLLoginScreenOperations();
				objloginScreenOperations.createDatabase();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// Initializing DaoMaster object
		DaoMaster daomaster = new DaoMaster(SharedVariables.legal_plex_db);
		// Initializing DaoSession object
		DaoSession daoseession = daomaster.newSession();

		// The three conditions passed to where are combined with AND: a payment is pending only if
		// its upload flag is true and both its case ID and invoice ID are non-zero, so a flagged
		// payment with invoice ID 0 is left out.
		pendingPaymentArrayList = daoseession.getClsPaymentDao()
				.queryBuilder()
				.where(clsPaymentDao.Properties.IsPaymentUploadPending.eq(true), clsPaymentDao.Properties.PaymentCaseID.notEq(0), clsPaymentDao.Properties.PaymentInvoiceID.notEq(0)).list();
		daoseession.clear();
		return pendingPaymentArrayList;
	}

}
