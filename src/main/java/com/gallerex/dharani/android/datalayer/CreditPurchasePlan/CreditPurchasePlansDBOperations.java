/*
 * Reads and writes credit purchase plan rows in the local database through one session, built from
 * SharedVariables.legal_plex_db when the object is created. Each query and bulk write clears that
 * session afterwards, so the next call reads rows from the database instead of reusing cached
 * entities. getMaxServerTime opens its own session and returns the newest update timestamp as
 * text, or an empty string when the table has no rows.
 */
package com.gallerex.dharani.android.datalayer.CreditPurchasePlan;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class CreditPurchasePlansDBOperations {

    /**
     * Both fields are set up at construction, so this instance uses whatever database
     * legal_plex_db referred to at that moment.
     */
    private DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
    private clsCreditPurchasePlansDao dao = daoSession.getClsCreditPurchasePlanDao();

    public List<clsCreditPurchasePlans> getAllCreditPurchasePlans() {

        // Rows flagged deleted are left out, and the rest come back with the largest credit count
        // first. For example, counts 100, 1000 and 500 are returned as 1000, 500, 100.
        List<clsCreditPurchasePlans> creditPurchasePlans = dao.queryBuilder().
                where(clsCreditPurchasePlansDao.Properties.IsCreditPurchasePlanDeleted.eq(false))
                .orderDesc(clsCreditPurchasePlansDao.Properties.CreditPurchasePlanCreditsCount).list();

        daoSession.clear();

        return creditPurchasePlans;
    }


    public clsCreditPurchasePlans getCreditPurchasePlanById(int creditPurchasePlanID) {

        clsCreditPurchasePlans creditPurchasePlan = null;

        // unique() gives null when no row has this plan ID.
        creditPurchasePlan = dao.queryBuilder()
                .where(clsCreditPurchasePlansDao.Properties.CreditPurchasePlanID.eq(creditPurchasePlanID)).unique();

        daoSession.clear();
        return creditPurchasePlan;

    }

    public String getMaxServerTime(){

        String strMaxServerTime = "";
        clsCreditPurchasePlans objCreditPurchasePlansMaxServerTime;
        DaoSession ds;

        // When no database is open yet, one is created first. A failure there is only printed, and
        // the method goes on.
        if(SharedVariables.legal_plex_db == null){
            try {

                DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
                objDLLoginScreenOperations.createDatabase();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A fresh session is built here because the field session was made from the database
        // reference held at construction.
        ds = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        // Sorting by update timestamp in descending order and keeping one row yields the most
        // recently updated plan. On an empty table the result is null.
        objCreditPurchasePlansMaxServerTime = ds.getClsCreditPurchasePlanDao().queryBuilder()
                .orderDesc(clsCreditPurchasePlansDao.Properties.CreditPurchasePlanUpdatedTimestamp)
                .limit(1).unique();

        if(objCreditPurchasePlansMaxServerTime != null){

            BLCommonOperations objBLCommonOperations = new BLCommonOperations();
            strMaxServerTime = objBLCommonOperations.convertDateToString(objCreditPurchasePlansMaxServerTime
                    .getCreditPurchasePlanUpdatedTimestamp());

        }

        ds.clear();

        // Keeps the result non-null, so callers always get text, which is empty when nothing was
        // found.
        if(strMaxServerTime == null){
            strMaxServerTime = "";
        }
        return strMaxServerTime;

    }

    public void insertAllCreditPurchasePlan(List<clsCreditPurchasePlans> creditPurchasePlansList) {
        // Inserts the whole list in one transaction. updateAllCreditPurchasePlan does the same for
        // updates, matching rows by each entity's id key.
        dao.insertInTx(creditPurchasePlansList);
        daoSession.clear();
    }

    public void updateAllCreditPurchasePlan(List<clsCreditPurchasePlans> creditPurchasePlanList){
        dao.updateInTx(creditPurchasePlanList);
        daoSession.clear();
    }

}
