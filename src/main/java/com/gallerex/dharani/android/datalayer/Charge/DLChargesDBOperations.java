/*
 * Stores, reads and updates charge rows in the local greenDAO database that
 * SharedVariables.legal_plex_db holds. Most methods first create that database through
 * DLLoginScreenOperations when the handle is null. They then build a fresh DaoMaster and
 * DaoSession, run one query or write, and clear the session before returning. deleteAllRecords and
 * getMaxChargesId skip the null check, so they expect the database to be open already.
 * checkChargeInDB instead works on a session the caller passes in and leaves that session
 * uncleared. It reports local row ids so a sync step can choose between insert, update and skip.
 */
package com.gallerex.dharani.android.datalayer.Charge;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Case.clsCase;
import com.gallerex.dharani.android.datalayer.Case.clsCaseDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLChargesDBOperations {


    ArrayList<clsCharge> chargesObjArrayList= null;
    /**
     * Holds the list from the most recent getPendingChargesFromDB call on this instance, so a
     * later call replaces it.
     */
    List<clsCharge> pendingChargeArrayList = null;



    /**
     * If createDatabase throws, the exception is only printed, and the DaoMaster below is built
     * from whatever legal_plex_db still holds.
     */
    public void InsertChargesToDB(ArrayList<clsCharge> chargesArrayList){



        DaoSession daoSession;

        if(SharedVariables.legal_plex_db == null){
            try {
                new DLLoginScreenOperations().createDatabase();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        daoSession = daoMaster.newSession();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        // Inserts the whole batch in one transaction, so a chargeID already in the table breaks
        // the unique index declared on clsCharge and no row of the batch is kept.
        chargeDao.insertInTx(chargesArrayList);
        // Clearing the session's identity scope keeps cached entities from outliving this
        // short-lived session.
        daoSession.clear();
        // Empties the caller's own list, so callers must not read it again after this call.
        chargesArrayList.clear();

    }

    public void InsertSingleChargeToDB(clsCharge objCharge) {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        // greenDAO writes the new autoincrement row id back into objCharge's id after the insert.
        chargeDao.insert(objCharge);
        daoSession.clear();
    }

    public void UpdateChargesInDB(List<clsCharge> chargesArrayList) {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        // Rows are matched by the id primary key, and all updates run in one transaction; the
        // caller's list is emptied afterwards.
        chargeDao.updateInTx(chargesArrayList);
        daoSession.clear();
        chargesArrayList.clear();
    }

    // Returns {local charge SLNO, case SLNO}; -2 means the local copy is not older, -1 means the charge is not stored yet.
    public long[] checkChargeInDB(long ChargeID, long caseID, Date serverUpdateTimeStamp, DaoSession daoSession) {
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        clsCharge chargeObj;

        long[] idParameters = new long[2];
        // unique() would fail on several matches, but the unique index on chargeID allows at most
        // one row.
        chargeObj = chargeDao.queryBuilder().where(clsChargeDao.Properties.ChargeID.in(ChargeID)).unique();

        if (chargeObj != null) {

            BLCommonOperations oBLCommonOperations = new BLCommonOperations();
            boolean result = oBLCommonOperations.compareDates(serverUpdateTimeStamp, chargeObj.getChargeUpdatedTimestamp());

            // Example: a stored charge with row id 7 and case SLNO 3 gives {7, 3} when
            // compareDates returns true, and {-2, -2} otherwise.
            if (result == true) {
                idParameters[0] = chargeObj.getId();
                idParameters[1] = chargeObj.getChargeCaseSLNO();
            } else {

                idParameters[0] = -2;
                idParameters[1] = -2;
            }

        } else {
            idParameters[0] = -1;
            // With the charge missing, the second slot still gives the local case row id for
            // caseID, so the caller can attach a new charge; {-1, -1} means neither the charge nor
            // its case is stored.
            clsCase caseObj = daoSession.getClsCaseDao().queryBuilder().where(clsCaseDao.Properties.CaseID.in(caseID)).unique();
            if (caseObj != null) {
                idParameters[1] = caseObj.getId();

            } else {
                idParameters[1] = -1;

            }

        }
        return idParameters;
    }


    public void deleteAllRecords(){
        DaoSession daoSession;
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        daoSession = daoMaster.newSession();
        clsChargeDao chargeDaoObj = daoSession.getClsChargeDao();
        chargeDaoObj.deleteAll();
        daoSession.clear();
    }

    /**
     * Looks up by the local primary key and returns null when no row has that id.
     */
    public clsCharge getChargeForSLNO(long chargeSLNO){
        clsCharge chargeObj;

        if(SharedVariables.legal_plex_db == null){
            try {
                new DLLoginScreenOperations().createDatabase();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        chargeObj = chargeDao.queryBuilder().where(clsChargeDao.Properties.Id.in(chargeSLNO)).unique();
        daoSession.clear();
        return chargeObj;
    }

    public int getChargeIDForSLNO(long chargeSLNO){
        int receivedChargeID;


        clsCharge ChargeObj;

        if(SharedVariables.legal_plex_db == null){
            try {
                new DLLoginScreenOperations().createDatabase();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao ChargeDao = daoSession.getClsChargeDao();
        ChargeObj = ChargeDao.queryBuilder().where(clsChargeDao.Properties.Id.in(chargeSLNO)).unique();
        if(ChargeObj != null){
            receivedChargeID = ChargeObj.getChargeID();
        }else{
            // 0 stands for a missing row.
            receivedChargeID = 0;
        }

        daoSession.clear();
        return receivedChargeID;
    }

    public int getMaxChargesId(){
        DaoSession daoSession;
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        daoSession = daoMaster.newSession();
        clsChargeDao chargeDaoObj = daoSession.getClsChargeDao();
        // Example: stored chargeIDs 12, 40 and 7 give 40; an empty table gives 0.
        clsCharge MaxChargeObj = chargeDaoObj.queryBuilder().orderDesc(clsChargeDao.Properties.ChargeID).limit(1).unique();
        int maxchargeID;
        if (MaxChargeObj != null) {
            maxchargeID = MaxChargeObj.getChargeID();
        } else {
            maxchargeID = 0;
        }
        daoSession.clear();


        return maxchargeID;

    }

    public List<clsCharge> getPendingChargesFromDB() {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsChargeDao chargeDao = daoSession.getClsChargeDao();

        // Only charges flagged for upload whose case already has a nonzero case ID are returned,
        // so charges whose case still has case ID 0 wait.
        pendingChargeArrayList = chargeDao.queryBuilder().where(clsChargeDao.Properties.IsChargeUploadPending.eq(true),
                clsChargeDao.Properties.ChargeCaseID.notEq(0)).list();
        daoSession.clear();
        return pendingChargeArrayList;
    }

    public void updateSingleChargeToDB(clsCharge objCharge) {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao chargeDao = daoSession.getClsChargeDao();
        System.out.println(objCharge.getChargeMemo());
        System.out.println(objCharge.getId());
        // update matches on objCharge's id, so the entity must carry the local row id.
        chargeDao.update(objCharge);
        daoSession.clear();
    }

    public String GetMaxServerTimeFromChargeDB(){
        String strMaxServerTime;

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsChargeDao chargeDaoObj = daoSession.getClsChargeDao();
        // SQLite sorts NULL timestamps last in descending order, so a row with a timestamp is
        // chosen whenever one exists.
        clsCharge MaxChargeObj = chargeDaoObj.queryBuilder().orderDesc(clsChargeDao.Properties.ChargeUpdatedTimestamp).limit(1).unique();

        if(MaxChargeObj != null){
            strMaxServerTime = new BLCommonOperations().convertDateToString(MaxChargeObj.getChargeUpdatedTimestamp());
        }else{
            strMaxServerTime = "";
        }
        daoSession.clear();

        // Covers convertDateToString returning null, so callers always get a string and "" means
        // no usable timestamp.
        if(strMaxServerTime == null){
            strMaxServerTime = "";
        }
        return strMaxServerTime;

    }
}
