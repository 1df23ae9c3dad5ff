/*
 * Reads and writes person address rows through a greenDAO DAO taken from a new DaoSession on the
 * shared SharedVariables.legal_plex_db handle. Most methods first check that handle. When it is
 * null they ask DLLoginScreenOperations to create the database, and any exception from that is
 * printed and swallowed. They then open a session, run one query or write, and clear the session
 * before returning. deleteAllRecords and getMaxPersonAddressId open the session without that
 * check, so the handle must already be set when they run. Batch insert and update empty the
 * caller's list after writing. The pending query returns rows flagged for upload whose
 * AddressPersonID is not 0.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no database state between calls: every method builds its own DaoMaster and DaoSession from
 * the shared handle.
 */
public class DLPersonAddressDBOperations {

    /**
     * Replaced by each getPendingPersonAddressesFromDB call, which also returns it.
     */
    List<clsPersonAddress> pendingPersonAddressArrayList =null ;
    ArrayList<clsPersonAddress> personAddressObjArrayList = null;


    /**
     * Returns the newest AddressUpdatedTimestamp as text from
     * BLCommonOperations.convertDateToString. It returns an empty string when the table has no
     * rows or the conversion gives null, so callers never receive null.
     */
    public String GetMaxServerTimeFromPersonAddressDB() {

        String maxServerTimeFromPersonAddressDB = "";
        // Database creation runs only when the handle is null. A failure is printed and execution
        // goes on to the DaoMaster line with whatever handle is set.
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();

        // Sorting newest first and taking one row yields the maximum. With limit(1), unique() sees
        // at most one row and returns null on an empty table.
        clsPersonAddress clsPersonAddressObj = personAddressDao.queryBuilder()
                .orderDesc(clsPersonAddressDao.Properties.AddressUpdatedTimestamp).limit(1).unique();



        if (clsPersonAddressObj != null) {
            maxServerTimeFromPersonAddressDB = new BLCommonOperations().convertDateToString(clsPersonAddressObj.getAddressUpdatedTimestamp());
        }
        // Clearing empties the session's entity cache. The result is already a String, so nothing
        // returned depends on that cache.
        daoSession.clear();

        // Covers a null from convertDateToString, for example when the newest row has no
        // timestamp. The empty-table case already leaves the initial "".
        if(maxServerTimeFromPersonAddressDB==null){
            maxServerTimeFromPersonAddressDB = "";
        }
        return (maxServerTimeFromPersonAddressDB);
    }


    /**
     * Inserts every element in one transaction and then empties the passed list. A caller that
     * reads the list afterwards sees size 0, not the inserted items.
     */
    public void InsertPersonAddressesToDB(ArrayList<clsPersonAddress> personAddressItemArrayList) {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        // insertInTx wraps all inserts in a single transaction, so the rows are written together.
        personAddressDao.insertInTx(personAddressItemArrayList);
        daoSession.clear();
        // Clearing happens only after insertInTx returns, so an exception there leaves the
        // caller's list intact.
        personAddressItemArrayList.clear();
    }

    /**
     * Inserts one entity outside any explicit transaction and leaves the caller's object as it is.
     */
    public void InsertSinglePersonAddressPlaceToDB(clsPersonAddress onePersonAddress) {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        personAddressDao.insert(onePersonAddress);
        daoSession.clear();
    }

    /**
     * Writes each entity back in one transaction and then clears the passed list, like the batch
     * insert. The list must be non-null.
     */
    public void UpdatePersonAddressesInDB(List<clsPersonAddress> personAddressItemArrayList) {

        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        personAddressDao.updateInTx(personAddressItemArrayList);
        daoSession.clear();
        personAddressItemArrayList.clear();
    }

    /**
     * Removes every address row. The handle is used as it is, with no attempt to create the
     * database.
     */
    public void deleteAllRecords() {

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        personAddressDao.deleteAll();
        daoSession.clear();

    }

    /**
     * Returns the largest AddressID, or 0 when the table is empty. For example, with AddressIDs 3,
     * 7 and 12 stored, the descending sort puts 12 first and 12 is returned.
     */
    public int getMaxPersonAddressId(){

        int maxPersonAddressId = 0;

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();

        clsPersonAddress clsPersonAddressObj = personAddressDao.queryBuilder()
                .orderDesc(clsPersonAddressDao.Properties.AddressID).limit(1).unique();

        if (clsPersonAddressObj != null) {
            maxPersonAddressId = clsPersonAddressObj.getAddressID();
        }

        daoSession.clear();
        return maxPersonAddressId;
    }


    /**
     * Collects addresses waiting for upload, stores them in pendingPersonAddressArrayList and
     * returns the same list.
     */
    public List<clsPersonAddress> getPendingPersonAddressesFromDB()
    {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();

        // Only addresses flagged for upload that belong to a person with a non-zero id
        pendingPersonAddressArrayList = personAddressDao.queryBuilder()
                .where( clsPersonAddressDao.Properties.IsPersonAddressUploadPending.eq(true),clsPersonAddressDao.Properties.AddressPersonID.notEq(0))
                .list();
        // list() has already loaded the rows into the returned list before the session is cleared.
        daoSession.clear();

        return pendingPersonAddressArrayList ;
    }


    /**
     * Matches on the AddressID column, not on the Id column that getPersonAddressForSLNO and
     * getidForSLNO use. Returns null when no row matches.
     */
    public clsPersonAddress getPersonAddressByPersonAddressId(long personAddressId){
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        clsPersonAddress personAddressObj = personAddressDao.queryBuilder()
                .where(clsPersonAddressDao.Properties.AddressID.eq(personAddressId )).unique();
        daoSession.clear();
        return (personAddressObj);
    }


    /**
     * in() with a single value acts as an equality test on Id. unique() gives the one match or
     * null.
     */
    public clsPersonAddress  getPersonAddressForSLNO(long personAddressSLNo) {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        clsPersonAddress singlePersonAddress = personAddressDao.queryBuilder()
                .where(clsPersonAddressDao.Properties.Id.in(personAddressSLNo))
                .unique();

        daoSession.clear();

        return singlePersonAddress;
    }

    /**
     * Maps an Id to that row's AddressID, returning 0 when no row has the Id. For example, a row
     * with Id 5 holding AddressID 42 gives 42.
     */
    public int getidForSLNO(long personAddressSLNo) {
        if(SharedVariables.legal_plex_db==null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
        clsPersonAddress singlePersonAddress = personAddressDao.queryBuilder()
                .where(clsPersonAddressDao.Properties.Id.in(personAddressSLNo))
                .unique();
        int personAddressID = 0 ;
        if(singlePersonAddress!=null){
            personAddressID = singlePersonAddress.getAddressID() ;
        }
        daoSession.clear();

        return  personAddressID;
    }


    /**
     * Writes one entity back. Any exception, including one from the DAO update, is printed and
     * swallowed, so the caller gets no failure signal.
     */
    public void updateSinglePersonAddressInDB(clsPersonAddress singlePersonAddressObj) {
        try {
            if(SharedVariables.legal_plex_db==null) {
                try {
                    DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                    oDLLoginScreenOperations.createDatabase();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
            clsPersonAddressDao personAddressDao = daoSession.getClsPersonAddressDao();
            personAddressDao.update(singlePersonAddressObj);
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
