/*
 * Data-access helper for the credits-usage table. Each method works through the greenDAO session
 * and DAO opened in the constructor on the shared database handle, except getMaxServerTimeFromDB,
 * which builds its own session. Most methods clear the session afterwards, so later reads load
 * rows from the database rather than reuse cached entities. The constructor binds to whatever
 * shared handle exists when it runs, so that handle must already be set.
 */
package com.gallerex.dharani.android.datalayer.CreditsUsage;

import android.database.Cursor;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLCreditsUsageDBOperations {

    private clsCreditsUsageDao dao;
    private DaoSession daoSession ;

    public DLCreditsUsageDBOperations ()
    {
        daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        dao = daoSession.getClsCreditsUsageDao();
    }

    public List<clsCreditsUsage> getAllClsCreditsUsagesBasedonStatus(){

        // Both conditions must hold: status 401 or 402, and the row is not flagged deleted.
        // Results are ordered newest update first.
        List<clsCreditsUsage> clsCreditsUsages = dao.queryBuilder().where(clsCreditsUsageDao.Properties.CreditUsageStatus.in(401,402),clsCreditsUsageDao.Properties.IsCreditUsageDeleted.eq(false))
                .orderDesc(clsCreditsUsageDao.Properties.CreditsUsageUpdatedTimestamp).list();
        daoSession.clear();

        return clsCreditsUsages;
    }

    public clsCreditsUsage getClsCreditsUsageById(int CreditsUsageID){

        // unique() returns null when no row has this ID.
        clsCreditsUsage clsCreditsUsage = dao.queryBuilder().where(clsCreditsUsageDao.Properties.CreditsUsageID.eq(CreditsUsageID)).unique();
        daoSession.clear();
        return clsCreditsUsage;
    }

    public String getMaxServerTimeFromDB(){

        String strMaxServerTimeFromDB = "";

        // Creates the database when the shared handle is missing, before a session is opened on
        // it. Any exception is printed and execution continues.
        if(SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objDlLoginScreenOperations = new DLLoginScreenOperations();
                objDlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoSession objDaoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        clsCreditsUsageDao objClsCreditsUsageDao = objDaoSession.getClsCreditsUsageDao();

        // select MaX(CreditsUsageUpdatedTimestamp) from TBL_CREDITS_USAGE
        clsCreditsUsage clsCreditsUsage = objClsCreditsUsageDao.queryBuilder().orderDesc(clsCreditsUsageDao.Properties.CreditsUsageUpdatedTimestamp).limit(1).unique();

        if(clsCreditsUsage!= null)
            strMaxServerTimeFromDB = new BLCommonOperations().convertDateToString(clsCreditsUsage.getCreditsUsageUpdatedTimestamp());
        else
            strMaxServerTimeFromDB = "";

        objDaoSession.clear();

        return strMaxServerTimeFromDB == null ? "" : strMaxServerTimeFromDB;
    }

    public Double getTotalCreditsUsedAmount()
    {
        Double TotalCreditsUsedAmount = 0d;
        //select sum(NO_OF_CREDITS_USED) from TBL_CREDITS_USAGE where CREDITS_USAGE_STATUS in (401,402)

        String sql = "SELECT sum(tblCreditUsage."+clsCreditsUsageDao.Properties.NoOfcreditsUsed.columnName+")" +
                " FROM "+clsCreditsUsageDao.TABLENAME+" tblCreditUsage"+
                " WHERE tblCreditUsage."+clsCreditsUsageDao.Properties.CreditUsageStatus.columnName+" IN(401,402)";

        // An aggregate with no GROUP BY yields exactly one row even when nothing matches, so the
        // first branch is the one normally taken. Unlike the list query, rows are not filtered by
        // the deleted flag here.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            TotalCreditsUsedAmount = cursor.getDouble(0);
        }
        else {
            TotalCreditsUsedAmount  = 0d;
            daoSession.clear();
        }

        return TotalCreditsUsedAmount;
    }

    public void insertAllClsCreditsUsages(List<clsCreditsUsage> clsCreditsUsageLst)
    {
        // Inserts the whole list in one transaction. The DAO writes each generated row ID back
        // into its entity.
        dao.insertInTx(clsCreditsUsageLst);
        daoSession.clear();
    }

    public void updateAllClsCreditsUsages(List<clsCreditsUsage> clsCreditsUsageLst)
    {
        // Rows are matched on their id key, so each entity needs the id it was loaded or inserted
        // with.
        dao.updateInTx(clsCreditsUsageLst);
        daoSession.clear();
    }

}
