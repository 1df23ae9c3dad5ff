/*
 * Stores and reads credit records in the local database through generated DAO classes. Every
 * method builds its own DaoMaster over the shared SharedVariables.legal_plex_db handle and opens a
 * new DaoSession, so nothing carries between calls, and that handle must be open before any call.
 * Write methods clear their session once the write returns. Records can be found either by the
 * local row key (Id) or by CreditID. The pending query selects the rows still waiting to upload.
 */
package com.gallerex.dharani.android.datalayer.Credits;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLCreditDBOperations {
    public void insertCreditToDB(clsCredit objCredit) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        // Writes one row; a batch should go through insertAllCreditsToDB, which wraps all rows in
        // a single transaction.
        daoSession.getClsCreditsDao().insert(objCredit);
        daoSession.clear();
    }

    public void updateCreditToDB(clsCredit objCredit) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getClsCreditsDao().update(objCredit);
        daoSession.clear();
    }

    public void insertAllCreditsToDB(List<clsCredit> creditsList) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // insertInTx writes the whole list inside one transaction, so the rows are committed
        // together.
        daoSession.getClsCreditsDao().insertInTx(creditsList);
        daoSession.clear();
    }

    public void updateAllCreditsToDB(List<clsCredit> creditsList) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getClsCreditsDao().updateInTx(creditsList);
        daoSession.clear();
    }

    /**
     * Matches the local Id column, a long, unlike getCreditByCreditId, which matches CreditID;
     * unique() expects at most one matching row.
     */
    public clsCredit getCreditByCreditslno(long creditId) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getClsCreditsDao().queryBuilder().where(clsCreditDao.Properties.Id.eq(creditId)).unique();
    }

    public void deleteAllRecords() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getClsCreditsDao().deleteAll();
        daoSession.clear();
    }

    public clsCredit getCreditByCreditId(int creditId) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getClsCreditsDao().queryBuilder().where(clsCreditDao.Properties.CreditID.eq(creditId)).unique();
    }

    public String getMaxCreditUpdatedTimestamp() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // Sorting by CreditUpdatedTimestamp in descending order and keeping one row yields the
        // newest timestamp. With no rows, the method returns an empty string instead of a date.
        clsCredit objCredit = daoSession.getClsCreditsDao().queryBuilder().orderDesc(clsCreditDao.Properties.CreditUpdatedTimestamp).limit(1).unique();

        if (objCredit != null)
            return new BLCommonOperations().convertDateToString(objCredit.getCreditUpdatedTimestamp());
        return "";
    }

    public int getMaxCreditId() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // Uses the same top-one pattern on CreditID: stored IDs 3, 7 and 5 give 7, and an empty
        // table gives 0.
        clsCredit objCredit = daoSession.getClsCreditsDao().queryBuilder().orderDesc(clsCreditDao.Properties.CreditID).limit(1).unique();
        int maxVal = 0;
        if (objCredit != null) {
            maxVal = objCredit.getCreditID().intValue();
        }
        daoSession.clear();
        return maxVal;
    }

    public List<clsCredit> getAllPendingCreditsFromDB() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // Both conditions must hold: the row is still flagged for upload, and its CreditCaseID is
        // not 0. Pending rows with case ID 0 are therefore left out.
        return daoSession.getClsCreditsDao().queryBuilder().where(clsCreditDao.Properties.IsCreditUploadPending.eq(true), clsCreditDao.Properties.CreditCaseID.notEq(0)).list();
    }
}
