/*
 * Wraps greenDAO access to the local table of payment-gateway payflow records held in
 * SharedVariables.legal_plex_db. Each method builds a fresh DaoMaster and DaoSession over that
 * shared database and does one load, query, bulk insert or bulk update through
 * clsPaymentGateWayPayFlowIDsDao. Most of these methods then clear their session so entities are
 * not held in its cache between calls. The load-all, insert and update methods first call
 * checkDatabase, so the shared database is created on demand if nothing has opened it yet.
 */
package com.gallerex.dharani.android.datalayer.PaymentGateWayPayFlow;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

//Data layer class for payment gateway payflow IDs db operations
public class DLPaymentGateWayPayFlowDBOperations {

    // create the database if it is not open yet
    private void checkDatabase() {
        // Creation failures are printed and swallowed, so the caller continues whether or not
        // legal_plex_db was created.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations oDLLoginScreenOperations = new DLLoginScreenOperations();
                oDLLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // delete All Records
    public void deleteAllRecords() {
        // No checkDatabase call here, so legal_plex_db must already be open before this runs.
        DaoMaster oDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession oDaoSession = oDaoMaster.newSession();
        clsPaymentGateWayPayFlowIDsDao oclsPaymentGateWayPayFlowIDsDao = oDaoSession
                .getClsPaymentGateWayPayFlowIDsDao();
        oclsPaymentGateWayPayFlowIDsDao.deleteAll();
        oDaoSession.clear();
    }

    public List<clsPaymentGateWayPayFlowIDs> getAllPaymentGateWayPayFlowIDs() {
        checkDatabase();
        List<clsPaymentGateWayPayFlowIDs> arrayOfPaymentGateWayPayFlowIDs;
        DaoMaster oDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession oDaoSession = oDaoMaster.newSession();
        clsPaymentGateWayPayFlowIDsDao oclsPaymentGateWayPayFlowIDsDao = oDaoSession
                .getClsPaymentGateWayPayFlowIDsDao();
        // loadAll returns every row, or an empty list for an empty table; clearing the session
        // afterwards empties its cache while the returned entities stay usable.
        arrayOfPaymentGateWayPayFlowIDs = oclsPaymentGateWayPayFlowIDsDao
                .loadAll();
        oDaoSession.clear();
        return arrayOfPaymentGateWayPayFlowIDs;
    }

    public clsPaymentGateWayPayFlowIDs getPayflowByPayFlowID(
            int payFlowIDOFSync) {
        DaoSession oDaoSession = new DaoMaster(SharedVariables.legal_plex_db)
                .newSession();
        clsPaymentGateWayPayFlowIDsDao oClsPaymentGateWayPayFlowIDsDao = oDaoSession
                .getClsPaymentGateWayPayFlowIDsDao();
        // unique() returns null when no row has this payflow ID and throws when more than one row
        // matches.
        return oClsPaymentGateWayPayFlowIDsDao
                .queryBuilder()
                .where(clsPaymentGateWayPayFlowIDsDao.Properties.PayFlowID
                        .eq(payFlowIDOFSync)).unique();
    }

    // insert payflow IDs to local db
    public void insertAllPaymentGateWayPayFlowIDs(
            ArrayList<clsPaymentGateWayPayFlowIDs> arrayOfPaymentIDs) {
        checkDatabase();
        DaoSession oDaoSession = new DaoMaster(SharedVariables.legal_plex_db)
                .newSession();
        clsPaymentGateWayPayFlowIDsDao oclsPaymentGateWayPayFlowIDsDao = oDaoSession
                .getClsPaymentGateWayPayFlowIDsDao();
        // insertInTx writes the whole list in one transaction, and through the DAO's
        // updateKeyAfterInsert each entity receives its new row ID.
        oclsPaymentGateWayPayFlowIDsDao.insertInTx(arrayOfPaymentIDs);
        oDaoSession.clear();
        // The caller's list is emptied after the insert, so callers must not expect it to still
        // hold the records.
        arrayOfPaymentIDs.clear();
    }

    // update payflow IDs in local db
    public void updateAllPaymentGateWayPayFlowIDs(
            ArrayList<clsPaymentGateWayPayFlowIDs> arrayOfPaymentIDs) {
        checkDatabase();
        DaoSession oDaoSession = new DaoMaster(SharedVariables.legal_plex_db)
                .newSession();
        clsPaymentGateWayPayFlowIDsDao oclsPaymentGateWayPayFlowIDsDao = oDaoSession
                .getClsPaymentGateWayPayFlowIDsDao();
        // updateInTx matches rows by the _id key, so each entity must carry the ID assigned on
        // insert or loaded from the table.
        oclsPaymentGateWayPayFlowIDsDao.updateInTx(arrayOfPaymentIDs);
        oDaoSession.clear();
        // As with the insert, the caller's list is emptied afterwards.
        arrayOfPaymentIDs.clear();
    }

}
