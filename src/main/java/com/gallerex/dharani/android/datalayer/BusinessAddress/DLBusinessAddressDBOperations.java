/*
 * Reads and writes locally stored business addresses through the DaoMaster/DaoSession data-access
 * layer on the shared SharedVariables.legal_plex_db database. Most methods first open the database
 * through DLLoginScreenOperations.createDatabase when it is still null. They then open a fresh
 * session, run one query or write, and clear the session so no cached entities outlive the call.
 * Rows carry a local Id and a server BusinessAddressID, along with an update timestamp and an
 * upload-pending flag. The query methods look rows up by either key, find the newest timestamp or
 * the highest server ID, and list rows still waiting to be uploaded.
 */
package com.gallerex.dharani.android.datalayer.BusinessAddress;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DLBusinessAddressDBOperations {

    /**
     * Holds the list returned by the most recent getPendingbusinessAddressesFromDB call.
     */
    List<clsBusinessAddresses> pendingbusinessAddressArrayList = null;
    ArrayList<clsBusinessAddresses> businessAddressObjArrayList = null;

    public String GetMaxServerTimeFrombusinessAddressDB() {

        // The database is created lazily here. A failure is only printed, and the session below is
        // then built on whatever legal_plex_db holds.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        clsBusinessAddresses busiAddresses;

        DaoSession newSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        // Sorting newest-first with limit(1) selects the single most recently updated row, and
        // unique() returns null when the table is empty.
        busiAddresses = newSession.getClsBusinessAddressesDao().queryBuilder()
                .orderDesc(clsBusinessAddressesDao.Properties.BusinessAddressUpdatedTimestamp).limit(1).unique();

        // The empty string stands for no rows. The null check below also maps a null conversion
        // result to an empty string, so this method never returns null.
        String maximumBusinessAddressUpdatedTimestamp = "";


        if (busiAddresses != null) {
            maximumBusinessAddressUpdatedTimestamp = new BLCommonOperations().convertDateToString(busiAddresses.getBusinessAddressUpdatedTimestamp());
        }

        newSession.clear();
        if(maximumBusinessAddressUpdatedTimestamp ==null)
        {
            maximumBusinessAddressUpdatedTimestamp="";
        }
        return maximumBusinessAddressUpdatedTimestamp;
    }

    /**
     * Single-row counterpart of InsertbusinessAddressesToDB; unlike that method, it does not clear
     * the caller's data after the write.
     */
    public void InsertSinglebusinessAddressPlaceToDB(clsBusinessAddresses InsertbusinessAddressesObjectToDB) {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession session = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsBusinessAddressesDao b = session.getClsBusinessAddressesDao();
        b.insert(InsertbusinessAddressesObjectToDB);
        session.clear();
    }
    public void InsertbusinessAddressesToDB(ArrayList<clsBusinessAddresses> InsertbusinessAddressesObjectToDB) {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession session = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsBusinessAddressesDao b = session.getClsBusinessAddressesDao();
        // insertInTx writes the whole list in one transaction. The caller's list is then emptied,
        // so callers must not rely on its contents afterwards.
        b.insertInTx(InsertbusinessAddressesObjectToDB);
        session.clear();
        InsertbusinessAddressesObjectToDB.clear();

    }

    public void UpdatebusinessAddressesInDB(List<clsBusinessAddresses> updateBusiAddressObject) {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession session = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsBusinessAddressesDao b = session.getClsBusinessAddressesDao();
        // updateInTx applies all the updates in one transaction. As with the inserts, the passed
        // list is cleared once the write is done.
        b.updateInTx(updateBusiAddressObject);
        session.clear();
        updateBusiAddressObject.clear();

    }


    public clsBusinessAddresses getBusinessAddressByBusinessAddressId(long valBusinessAddressId) {

        clsBusinessAddresses busiAdd = null;

        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession newSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();

        // Matches on the server BusinessAddressID, not the local Id, and returns null when no row
        // has that ID.
        busiAdd = newSession.getClsBusinessAddressesDao().queryBuilder().where(clsBusinessAddressesDao.Properties.BusinessAddressID.eq(valBusinessAddressId)).unique();


        newSession.clear();

        return busiAdd;
    }

    /**
     * Returns the largest server BusinessAddressID stored, or 0 when the table is empty. It relies
     * on legal_plex_db already being open.
     */
    public long getMaxbusinessAddressId() {
        clsBusinessAddresses businessAddressObject;
        long businessAddressIdax = 0;
        DaoSession newSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        businessAddressObject = newSession.getClsBusinessAddressesDao().queryBuilder()
                .orderDesc(clsBusinessAddressesDao.Properties.BusinessAddressID).limit(1).unique();


        if (businessAddressObject != null) {
            businessAddressIdax = businessAddressObject.getBusinessAddressID();
        }

        newSession.clear();

        return businessAddressIdax;
    }

    public List<clsBusinessAddresses> getPendingbusinessAddressesFromDB() {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // Both conditions must hold: the row is marked upload-pending and its
        // BusinessAddressPlaceID is not 0. A pending row with place ID 0 is left out.
        pendingbusinessAddressArrayList = daoSession.getClsBusinessAddressesDao()
                .queryBuilder()
                .where(clsBusinessAddressesDao.Properties.IsBusinessAddressUploadPending.eq(true), clsBusinessAddressesDao.Properties.BusinessAddressPlaceID.notEq(0))
                .list();
        daoSession.clear();
        return pendingbusinessAddressArrayList;
    }

    /**
     * Looks a row up by its local Id. in() with one value matches exactly that Id, and the result
     * is null when no such row exists.
     */
    public clsBusinessAddresses getbusinessAddressForSLNO(long slno) {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoSession newSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsBusinessAddresses addressObjNew = newSession.getClsBusinessAddressesDao().queryBuilder().where(clsBusinessAddressesDao.Properties.Id.in(slno)).unique();
        newSession.clear();
        return addressObjNew;
    }

    /**
     * Translates a local Id into the row's server BusinessAddressID, giving 0 when no row has that
     * Id.
     */
    public long getidForSLNO(long slno) {

        long businessAddressID = 0;
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoSession newSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsBusinessAddresses addressObjNew = newSession.getClsBusinessAddressesDao().queryBuilder().where(clsBusinessAddressesDao.Properties.Id.in(slno)).unique();
        newSession.clear();

        if (addressObjNew != null) {
            businessAddressID = addressObjNew.getBusinessAddressID();
        }

        return businessAddressID;
    }

    public void updateSinglebusinessAddressInDB(clsBusinessAddresses objAddress) {
        // Any failure, including a failed update, is caught and printed, so callers get no signal
        // that the write did not happen.
        try {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                    dlLoginScreenOperations.createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoSession session = new DaoMaster(SharedVariables.legal_plex_db).newSession();
            clsBusinessAddressesDao b = session.getClsBusinessAddressesDao();
            b.update(objAddress);
            session.clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
