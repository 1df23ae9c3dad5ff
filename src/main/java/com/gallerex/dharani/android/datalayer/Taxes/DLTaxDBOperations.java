package com.gallerex.dharani.android.datalayer.Taxes;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLTaxDBOperations {
	/**
	 * @category Constructor
	 */
	public DLTaxDBOperations(){

	}

	/**
	 * 
	 * @category The following method returs the list of all taxes from the database*/
	public List<clsTaxes> getAllTaxesFromDB(){
		// Each method opens a fresh DaoSession, so entities are not shared between calls.
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession localSession = master.newSession();
		clsTaxesDao clsObjTaxDao = localSession.getclsTaxesDao();

		return clsObjTaxDao.queryBuilder().list();
	}

	/**
	 * 
	 * @category The following method returs the list of pending taxes entries which were made into DB but not sync'd*/
	public List<clsTaxes> getPendingTaxesFromDB(){
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession localSession = master.newSession();
		
		return localSession.getclsTaxesDao().queryBuilder().where(clsTaxesDao.Properties.TaxID.eq(0)).list();
	}

	/**
	 * @category This method return clsTax object for coresponding taxID
	 * @param taxID: Unique ID of the tax
	 * @return clsTaxes
	 * */
	public clsTaxes getTaxById(int taxID){
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession localSession = master.newSession();

		// unique() throws if more than one row shares this taxID, and returns null if none does.
		return localSession.getclsTaxesDao().queryBuilder().where(clsTaxesDao.Properties.TaxID.eq(taxID)).unique();
	}

	/**
	 * 
	 * @category The following method returs the Maximum timestamp of all tax entries*/
	public String getMaxTaxUpdatedTimestamp(){
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession localSession = master.newSession();
		// Sorting descending and taking one row gives the newest TaxUpdatedTimestamp.
		clsTaxes objMaxUpdatedTimestampTaxes = localSession.getclsTaxesDao().queryBuilder().orderDesc(clsTaxesDao.Properties.TaxUpdatedTimestamp).limit(1).unique();

		String timestamp = "";
		if(objMaxUpdatedTimestampTaxes!=null){
			BLCommonOperations BLObjCommonOps = new BLCommonOperations();
			timestamp = BLObjCommonOps.convertDateToString(objMaxUpdatedTimestampTaxes.getTaxUpdatedTimestamp());
		}
		return timestamp;
	}

	/**
	 * 
	 * @category The following method removes all the records present in the db TBLTAXES*/
	public void deleteAllRecords(){
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession localSession = master.newSession();
		localSession.getclsTaxesDao().deleteAll();
		// Clearing the identity scope keeps cached entities from outliving the deleted rows.
		localSession.clear();
	}

	/**
	 * 
	 * @category The following method inserts the given taxes into db
	 * @param objTaxes: List of taxes
	 * */
	public void insertAllTaxesTODB(List<clsTaxes> objTaxes) {
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session = master.newSession();
		clsTaxesDao objClsTaxesDao = session.getclsTaxesDao();      
		// insertInTx writes the whole list in one transaction, so a failure leaves none of the
		// rows inserted.
		objClsTaxesDao.insertInTx(objTaxes);
		session.clear();
	}

	/**
	 * @category This Method updates the tax records into Taxes table 
	 * @param objTaxes
	 * */
	public void updateAllTaxesTODB(List<clsTaxes> objTaxes) {
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session = master.newSession();
		clsTaxesDao objClsTaxesDao = session.getclsTaxesDao();      
		objClsTaxesDao.updateInTx(objTaxes);
		session.clear();
	}

	/**
	 * @category This methos inserts the tax record into the TBLTAXES table
	 * @param objTax Tax object
	 * */
	public void insertTaxTODB(clsTaxes objTax){
		DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session = master.newSession();
		clsTaxesDao objClsTaxesDao = session.getclsTaxesDao();
		// Rounds the percent through twoDFormat before storing; a null percent makes this line
		// throw.
		objTax.setTaxPercent(Double.parseDouble(SharedVariables.twoDFormat.format(objTax.getTaxPercent())));
		
		
		System.out.println("new clsTax: "+ objTax);
		objClsTaxesDao.insert(objTax);
		session.clear();
	}
}
