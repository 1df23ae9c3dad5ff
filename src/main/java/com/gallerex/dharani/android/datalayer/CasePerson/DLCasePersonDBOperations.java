/*
 * Reads and writes case-person rows in the local database through DAO sessions built on the shared
 * SharedVariables.legal_plex_db handle. Most methods first create the database when that handle is
 * null, then open a fresh DaoSession, run one query or write, and clear the session to drop its
 * cached entities. The two methods that touch the link table wrap their writes in a database
 * transaction, so the rows they write are saved together or rolled back together. The latest
 * pending-upload query result is also kept in an instance field.
 */
package com.gallerex.dharani.android.datalayer.CasePerson;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddress;
import com.gallerex.dharani.android.datalayer.PersonAddress.clsPersonAddressDao;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLink;
import com.gallerex.dharani.android.datalayer.casepersonlink.ClsCasePersons_CasesLinkDao;

import java.util.ArrayList;
import java.util.List;

public class DLCasePersonDBOperations {
	ArrayList<clsCasePerson> casePersonsObjArrayList = null;
	/**
	 * Holds the result of the latest getPendingCasePersonFromDB call; the same list is also
	 * returned to the caller.
	 */
	List<clsCasePerson> pendingCasePersonArrayList = null;

	

	/**
	 * Writes all given rows in one DAO transaction, then empties the caller's list, so callers
	 * must not expect it to keep its contents afterwards.
	 */
	public void UpdateCasePersonsInDB(List<clsCasePerson> updateCasePersonsClsList){
		// Creates the database on first use; a failure here is only printed, not rethrown.
		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession oDaoSession= oDaoMaster.newSession();
		oDaoSession.getClsCasePersonDao().updateInTx(updateCasePersonsClsList);
		oDaoSession.clear();
		updateCasePersonsClsList.clear();
	}

	/**
	 * Removes every case-person row; unlike the other methods it does not create the database
	 * first, so legal_plex_db must already be open.
	 */
	public  void delteAllRecords()
	{
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession oDaoSession= oDaoMaster.newSession();
		oDaoSession.getClsCasePersonDao().deleteAll();
		oDaoSession.clear();
	}

	/**
	 * Collects the PersonID of every stored case person in query order; an empty table gives an
	 * empty list, never null.
	 */
	public ArrayList<Integer> getAllCasePersonIds() {
		ArrayList<Integer> casePersonIdsArryList=new ArrayList<Integer>();

		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		// get current session
		DaoSession oDaoSession= oDaoMaster.newSession();
		List<clsCasePerson> oCasePersonsObjArryList= oDaoSession.getClsCasePersonDao().queryBuilder().list();

		if (oCasePersonsObjArryList!=null){
			for (int i = 0; i < oCasePersonsObjArryList.size(); i++) {
					casePersonIdsArryList.add(oCasePersonsObjArryList.get(i).getPersonID());
			}
		}

		return casePersonIdsArryList;
	}


	/**
	 * Looks up by PersonID rather than by the local row Id; unique() returns null when no row
	 * matches.
	 */
	public clsCasePerson getCasePersonByCasePersonId(int pcasePersonId ) {

		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		// get current session
		DaoSession oDaoSession= oDaoMaster.newSession();
		clsCasePerson oClsCasePerson=	oDaoSession.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.PersonID.eq(pcasePersonId)).unique();
		// clear session
		oDaoSession.clear();
		return oClsCasePerson;

	}

	//get CasePerson object by SLNO
	public clsCasePerson getCasePersonByCasePersonSLNO(long pCasePersonSLNO ) {

		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		// get current session
		DaoSession oDaoSession= oDaoMaster.newSession();
		// Matches on the local row Id, the same value the link table stores as CasePersonSLNO, not
		// on PersonID.
		clsCasePerson oClsCasePerson=	oDaoSession.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.Id.eq(pCasePersonSLNO)).unique();
		// clear session
		oDaoSession.clear();
		return oClsCasePerson;

	}
	/**
	 * Maps a local row Id to its PersonID and returns 0 when no row matches, so a stored PersonID
	 * of 0 looks the same to the caller.
	 */
	public int getCasePersonIdForCasepersonSLNO(long pCasePersonSLNO) {
		int mCasePersonId = 0;
		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		// get current session
		DaoSession oDaoSession= oDaoMaster.newSession();
		clsCasePerson oClsCasePerson=	oDaoSession.getClsCasePersonDao().queryBuilder().
							where(clsCasePersonDao.Properties.Id.eq(pCasePersonSLNO)).unique();
		if (oClsCasePerson!=null) {
			mCasePersonId = oClsCasePerson.getPersonID();
		}

		oDaoSession.clear();
		return mCasePersonId ;
	}


	/**
	 * Returns case persons flagged IsCasePersonUploadPending whose CasePersonCaseID is not 0, so
	 * persons with a case ID of 0 are left out.
	 */
	public List<clsCasePerson> getPendingCasePersonFromDB() {

		if (SharedVariables.legal_plex_db==null) {
			try{
				DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster oDaoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		// get current session
		DaoSession oDaoSession= oDaoMaster.newSession();
		pendingCasePersonArrayList=	oDaoSession.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.IsCasePersonUploadPending.eq(true),
				clsCasePersonDao.Properties.CasePersonCaseID.notEq(0)).list();
		oDaoSession.clear();

		return pendingCasePersonArrayList;
	}

/// To Insert Data to clsCasePerson. This method also adds the address if it has one
	public void insertCasePersonWithLinkTableToDB(final ClsCasePersons_CasesLink newClsObj,final clsPersonAddress address, final int pOperationType){
			 

		// Stays 0 unless the switch assigns it, so a null case person or an operation type other
		// than 0, 1 or 2 links the record to row 0.
		long inserted_row_id = 0;
		try{
			if(SharedVariables.legal_plex_db == null) {
				DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
				oDLLoginScreenOperations.createDatabase();
			}
			// Everything up to setTransactionSuccessful forms one transaction: if any write
			// throws, the catch skips that call and endTransaction in finally rolls all of them
			// back.
			SharedVariables.legal_plex_db.beginTransaction(); // begin database transaction to handle exceptions
			DaoMaster oDaoMaster= new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession oDaoSession=oDaoMaster.newSession();
			clsCasePersonDao objiClsCasePersonDao = oDaoSession.getClsCasePersonDao();
			clsPersonAddressDao objclsPersonAddressDao = oDaoSession.getClsPersonAddressDao();
			ClsCasePersons_CasesLinkDao oClsCasePersons_CasesLinkDao = oDaoSession.getClsCasePersons_CasesLinkDao();
			clsCasePerson newCasePerson = 	newClsObj.getCasePersonSLNoRefProperty();
			if (newCasePerson!=null){

				// Type 1 inserts and takes the new row id from insert(), type 2 updates and reuses
				// the entity's existing Id, and type 0 writes nothing and reuses the Id of a
				// person already stored.
				switch (pOperationType) {
					case 1: // insert
							inserted_row_id =   objiClsCasePersonDao.insert(newClsObj.getCasePersonSLNoRefProperty()); // Insert to db will return the rowId of the inserted row in db
						break;
					case 2:  // update
						objiClsCasePersonDao.update(newClsObj.getCasePersonSLNoRefProperty());
						inserted_row_id = newCasePerson.getId(); // since there dont need to get ID from db when updating
						break;
					case 0: inserted_row_id = newCasePerson.getId();  // person already stored, reuse its row id
						break;
				}
				// if case person has address, then insert the address after getting caseperson insert status
				if (address!=null) { // if address exist, then link it with rowID of current CasePerson added
					// The address is tied to the person's local row id, so it must follow the
					// person write above; an address whose Id is above 0 is updated, otherwise it
					// is inserted.
					address.setAddressPersonCasePersonSLNO(inserted_row_id);
					if (address.getId()>0) {
						objclsPersonAddressDao.update(address);
					}  else{
						objclsPersonAddressDao.insert(address);
					}
				}
			}

			// The link is inserted as a new row for every operation type; for example, updating
			// person row 7 still adds a fresh link pointing at 7.
			newClsObj.setCasePersonSLNO(inserted_row_id); // set row id of casePerson to linking table

			oClsCasePersons_CasesLinkDao.insert(newClsObj); // insert link object in DB

			SharedVariables.legal_plex_db.setTransactionSuccessful();
			oDaoSession.clear();

		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			SharedVariables.legal_plex_db.endTransaction();  // end database transaction
		}
	}
	/**
	 * To Update CasePerson with link table
	 */
	public void updateCasePersonWithLinkTableInDB(ClsCasePersons_CasesLink newClsObj , clsCasePerson newCasePerson){
		// Updates the person, when one is given, and its link row in one transaction; unlike the
		// insert path, no address is touched and the link is updated rather than inserted.
		try{
			if(SharedVariables.legal_plex_db == null) {
				try{
					DLLoginScreenOperations oDLLoginScreenOperations=new DLLoginScreenOperations();
					oDLLoginScreenOperations.createDatabase();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			SharedVariables.legal_plex_db.beginTransaction(); // begin database transaction to handle exceptions
			DaoMaster oDaoMaster= new DaoMaster(SharedVariables.legal_plex_db);
			DaoSession oDaoSession=oDaoMaster.newSession();
			clsCasePersonDao objiClsCasePersonDao = oDaoSession.getClsCasePersonDao();
			ClsCasePersons_CasesLinkDao objClsCasePersons_CasesLinkDao = oDaoSession.getClsCasePersons_CasesLinkDao();
			if (newCasePerson!=null){
				objiClsCasePersonDao.update(newCasePerson);
			}
			// The link is updated by its key, so it must already be stored; if this or the person
			// update throws, both are rolled back.
			objClsCasePersons_CasesLinkDao.update(newClsObj); 
			SharedVariables.legal_plex_db.setTransactionSuccessful();
			oDaoSession.clear();

		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			SharedVariables.legal_plex_db.endTransaction();  // end database transaction
		}
	}
	
}
