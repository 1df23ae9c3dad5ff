/*
 * Stores, queries and clears activity rows in the local database through the generated
 * clsActivityDao. Each method opens a fresh DaoMaster and DaoSession on
 * SharedVariables.legal_plex_db, so no state is kept between calls. The read methods build a
 * query, sort by local activity timestamp newest first, and return the list. Two of them also keep
 * only the first row per entity ID. getCaseActivitiesFromDB turns the screen's date and entity
 * selections into filters through BLCommonOperations.
 */
package com.gallerex.dharani.android.datalayer.Activities;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DLActivityDBOperations {

    public static final String TAG = "DLActivityDBOperations";

    /**
     * Inserts the whole list in one transaction, then clears the session's identity scope so the
     * inserted entities are not kept cached in it.
     */
    public void insertAllActivitiesToDB(List<clsActivity> pActivitiesList){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao activitiesDao = daoSession.getclsActivitiesDao();
        activitiesDao.insertInTx(pActivitiesList);
        daoSession.clear();
    }

    /**
     * Returns "case" activities timestamped strictly after pDate, newest first, keeping only one
     * activity per entity ID.
     */
    public List<clsActivity> getTodayCaseActivities(Date pDate){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao dao = daoSession.getclsActivitiesDao();
        List<clsActivity> todayActivitiesList = dao.queryBuilder().where(clsActivityDao.Properties.ActivityEntityName.eq("case"),
                clsActivityDao.Properties.ActivityTimestamp.gt(pDate)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();

        // Because the query is ordered newest first, the first row seen for an entity ID is its
        // latest, and later rows for that ID are dropped. Example: A (entity 7, 10:05), C (entity
        // 3, 09:30) and B (entity 7, 09:00) give [A, C]. Each row is checked against every kept
        // row, so the cost grows with the square of the row count.
        List<clsActivity> finalActivityList = new ArrayList<clsActivity>();
        if(todayActivitiesList!=null) {

            for (int i = 0; i < todayActivitiesList.size(); i++) {
                boolean isAlreadyAdded = false;
                for (int j = 0; j < finalActivityList.size(); j++) {
                    if(todayActivitiesList.get(i).getActivityEntityID().equals(finalActivityList.get(j).getActivityEntityID())){
                        isAlreadyAdded = true;
                        break;
                    }
                }
                if(!isAlreadyAdded) {
                    finalActivityList.add(todayActivitiesList.get(i));
                }
            }
        }

        return finalActivityList;
    }

    /**
     * Follows the same steps as getTodayCaseActivities, but for "paymentcollected" activities:
     * strictly after pDate, newest first, and only the latest per entity ID.
     */
    public List<clsActivity> getTodayPaymentsCollectedActivities(Date pDate){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao dao = daoSession.getclsActivitiesDao();
        List<clsActivity> todayActivitiesList = dao.queryBuilder().where(clsActivityDao.Properties.ActivityEntityName.eq("paymentcollected"),
                clsActivityDao.Properties.ActivityTimestamp.gt(pDate)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();

        List<clsActivity> finalActivityList = new ArrayList<clsActivity>();
        if(todayActivitiesList!=null) {

            for (int i = 0; i < todayActivitiesList.size(); i++) {
                boolean isAlreadyAdded = false;
                for (int j = 0; j < finalActivityList.size(); j++) {
                    if(todayActivitiesList.get(i).getActivityEntityID().equals(finalActivityList.get(j).getActivityEntityID())){
                        isAlreadyAdded = true;
                        break;
                    }
                }
                if(!isAlreadyAdded) {
                    finalActivityList.add(todayActivitiesList.get(i));
                }
            }
        }

        return finalActivityList;
    }

    /**
     * Returns at most the 50 activities with the newest local timestamps, whatever their entity or
     * case.
     */
    public List<clsActivity> getAllActivitiesFromDB(){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao dao = daoSession.getclsActivitiesDao();
        List<clsActivity> caseLst = dao.queryBuilder().orderDesc(clsActivityDao.Properties.ActivityTimestamp).limit(50).list();
        return caseLst;
    }

    /**
     * Removes every activity row and then clears the session cache.
     */
    public void deleteAllActivities(){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getclsActivitiesDao().deleteAll();
        daoSession.clear();
    }

    /**
     * Finds the newest server-added timestamp by sorting on it in descending order and taking one
     * row. It returns an empty string when the table has no rows; otherwise it returns the date
     * formatted by BLCommonOperations.
     */
    public String getMaxActivityUpdatedTimeStamp(){
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao dao = daoSession.getclsActivitiesDao();
        clsActivity objActivity = dao.queryBuilder().orderDesc(clsActivityDao.Properties.ActivityServerAddedTimestamp).limit(1).unique();
        String maxUpdatedTimeStamp = "";
        if(objActivity!=null){
            BLCommonOperations objBLCommonOperations = new BLCommonOperations();
            maxUpdatedTimeStamp =  objBLCommonOperations.convertDateToString(objActivity.getActivityServerAddedTimestamp());
        }
        return maxUpdatedTimeStamp;
    }

    /**
     * Returns a case's activities, newest first. A blank date selection defaults to the "today"
     * string resource and a blank entity selection defaults to the "all" resource. The date
     * selection is turned into a lower-bound date, and the entity selection is mapped to a stored
     * entity name. A blank name means no entity filter.
     */
    public List<clsActivity> getCaseActivitiesFromDB(Integer pCaseId,String pSelectedDateStr, String pActivityEntityStr){
        List<clsActivity> caseLst;
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsActivityDao dao = daoSession.getclsActivitiesDao();
        BLCommonOperations objBLCommonOperations = new BLCommonOperations();
        if (StringUtils.isBlank(pSelectedDateStr))
            pSelectedDateStr = SharedVariables.globalContext.getResources().getString(R.string.dateSearchToday);
        if(StringUtils.isBlank(pActivityEntityStr))
            pActivityEntityStr = SharedVariables.globalContext.getResources().getString(R.string.activityEntityAll);
        Date gteActivityTimestamp = objBLCommonOperations.getDateBasedOnGivenSearchStringDate(pSelectedDateStr);
        // The date is logged only when BLCommonOperations returns one, because calling toString on
        // null would throw.
        if(gteActivityTimestamp!=null){
            Log.e(TAG,"final date str:" + gteActivityTimestamp.toString());
        }
        String activityEntityName = objBLCommonOperations.getEntityNameBasedOnGivenEntityStr(pActivityEntityStr);

        Log.e(TAG,"getCaseActivitiesFromDB entityTableName:" + activityEntityName);

        DateFormat dateFormatTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // Compares the selection, ignoring case, with the localized "today" and "all" strings; any
        // other value falls into the last branch.
        if(pSelectedDateStr.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.dateSearchToday))){
            if(StringUtils.isBlank(activityEntityName)){
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId),
                        clsActivityDao.Properties.ActivityTimestamp.ge(gteActivityTimestamp)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }else{
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId),
                        clsActivityDao.Properties.ActivityEntityName.eq(activityEntityName),
                        clsActivityDao.Properties.ActivityTimestamp.ge(gteActivityTimestamp)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }
        }else if(pSelectedDateStr.equalsIgnoreCase(SharedVariables.globalContext.getResources().getString(R.string.dateSearchAll))){
            // The "all" selection filters only by case, plus entity when one is named, and ignores
            // the computed lower-bound date.
            if(StringUtils.isBlank(activityEntityName)){
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }else{
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId),
                        clsActivityDao.Properties.ActivityEntityName.eq(activityEntityName)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }
        }else {
            // Other selections keep activities at or after the computed date (ge, inclusive). The
            // "today" methods above use a strict gt.
            if(StringUtils.isBlank(activityEntityName)){
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId),
                        clsActivityDao.Properties.ActivityTimestamp.ge(gteActivityTimestamp)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }else{
                caseLst = dao.queryBuilder().where(clsActivityDao.Properties.activityEntityCaseID.eq(pCaseId),
                        clsActivityDao.Properties.ActivityEntityName.eq(activityEntityName),
                        clsActivityDao.Properties.ActivityTimestamp.ge(gteActivityTimestamp)).orderDesc(clsActivityDao.Properties.ActivityTimestamp).list();
            }
        }
        return caseLst;
    }

}
