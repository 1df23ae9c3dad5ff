/*
 * Reads and writes credit purchase rows in the local SQLite database through greenDAO. The
 * constructor opens one session on the shared database and keeps its DAO, and each query or batch
 * write then clears that session's cache so later calls load fresh objects from the database.
 * Listing and summing skip rows whose deleted flag is set, while the newest-timestamp lookup reads
 * every row.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class CreditsPurchasesDBOperations {

    private DaoSession daoSession;

    private clsCreditsPurchaseDao dao;

    /**
     * Needs SharedVariables.legal_plex_db to be set already; only getMaximumUpdatedTimeStamp
     * creates the database when it is null.
     */
    public CreditsPurchasesDBOperations() {
        daoSession = (new DaoMaster(SharedVariables.legal_plex_db)).newSession();
        dao = daoSession.getClsCreditsPurchaseDao();
    }

    public List<clsCreditsPurchase> getAllCreditPurchases() {

        // Rows whose flag column is NULL also fail eq(false), so only rows stored as 0 are listed,
        // with the most recently updated first.
        List<clsCreditsPurchase> creditsPurchaseList = dao.queryBuilder().where(clsCreditsPurchaseDao.Properties.IsCreditsPurchaseDeleted.eq(false))
                .orderDesc(clsCreditsPurchaseDao.Properties.CreditsPurchaseUpdatedTimestamp).list();

        daoSession.clear();

        return creditsPurchaseList;

    }

    public clsCreditsPurchase getCreditPurchaseById(int id) {

        // unique() expects at most one row with this ID and yields null when none matches.
        clsCreditsPurchase clsCreditsPurchase = dao.queryBuilder().where(clsCreditsPurchaseDao.Properties.CreditsPurchaseID.eq(id)).unique();

        daoSession.clear();

        return clsCreditsPurchase;

    }

    public String getMaximumUpdatedTimeStamp() {

        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objOperation = new DLLoginScreenOperations();
                objOperation.createDatabase();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Uses a new session on the possibly just-created database and does not filter out deleted
        // rows; on an empty table the result stays an empty string.
        DaoSession session = (new DaoMaster(SharedVariables.legal_plex_db)).newSession();

        clsCreditsPurchase clsCreditsPurchase = session.getClsCreditsPurchaseDao().queryBuilder()
                .orderDesc(clsCreditsPurchaseDao.Properties.CreditsPurchaseUpdatedTimestamp)
                .limit(1)
                .unique();

        String maxTimeStamp = "";

        if (clsCreditsPurchase != null)
            maxTimeStamp = new BLCommonOperations().convertDateToString(clsCreditsPurchase.getCreditsPurchaseUpdatedTimestamp());

        daoSession.clear();

        // Keeps the returned value non-null even if the date conversion yields null.
        if (maxTimeStamp == null)
            maxTimeStamp = "";

        return maxTimeStamp;

    }

    public Double getTotalCreditsPurchaseAmount() {

        Double totalNoOfCredits = 0d;

        SQLiteDatabase database = daoSession.getDatabase();

        // Sums the credit counts of the non-deleted rows, e.g. rows with 5, 10 and a deleted 3
        // give 15.0.
        Cursor cursor = database.rawQuery("SELECT sum(tblCreditsPurchase.NO_OF_CREDITS_PURCHASED) FROM " + clsCreditsPurchaseDao.TABLENAME + " tblCreditsPurchase " +
                "WHERE tblCreditsPurchase.IS_CREDITS_PURCHASE_DELETED=0", null);

        if (cursor.moveToFirst()) {

            totalNoOfCredits = cursor.getDouble(0);

        } else {

            daoSession.clear();

        }

        return totalNoOfCredits;

    }

    public void insertAllCreditPurchases(List<clsCreditsPurchase> creditPurchasesList) {
        // All inserts run in one transaction; rows with a null or 0 id get a new _id, which is
        // written back into each entity.
        dao.insertInTx(creditPurchasesList);
        daoSession.clear();
    }

    public void updateAllCreditPurchases(List<clsCreditsPurchase> creditPurchasesList) {
        // Updates match rows by _id, so each entity needs the id it got when it was inserted or
        // read.
        dao.updateInTx(creditPurchasesList);
        daoSession.clear();
    }
}
