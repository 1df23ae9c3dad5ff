/*
 * Reads and writes hours spent records in the local greenDAO database held in
 * SharedVariables.legal_plex_db. Most methods first create the database through
 * DLLoginScreenOperations when that shared handle is null. They then open a fresh DaoSession, do
 * one query or write, and usually clear the session's identity cache before returning.
 * deleteAllRecords, getAllHoursSpentIds and getMaxHoursSpentId skip the create step and need the
 * database already open. checkHoursSpentInDB works on a session the caller supplies and returns a
 * two-slot code saying whether a server record is absent locally, should update a local row, or
 * needs nothing.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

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

public class DLHoursSpentDBOperations {

    public DLHoursSpentDBOperations() {
    }

    /**
     * The id of the first record is printed only when the list is not empty.
     */
    public void InsertAllHoursSpentToDB(List<clsHoursSpent> insertionHoursSpentArrayList) {
        if (!insertionHoursSpentArrayList.isEmpty())
            System.out.println("----------id value in insertionHoursSpentArrayList size-------------" + insertionHoursSpentArrayList.get(0).getId());
        System.out.println("-----------insertionHoursSpentArrayList size-------------" + insertionHoursSpentArrayList.size());

        // Creates the database when the shared handle is null; exceptions from that call are
        // printed and not rethrown, and the method carries on.
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        // insertInTx writes the whole list in one transaction.
        clsHoursSpentDao_instance.insertInTx(insertionHoursSpentArrayList);
        daoSession.clear();
        // The caller's list is emptied after the write, so callers that still need the records
        // must copy them first.
        insertionHoursSpentArrayList.clear();
    }

    public void InsertHoursSpentToDB(clsHoursSpent insertionHoursSpent)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        clsHoursSpentDao_instance.insert(insertionHoursSpent);
        // Clearing the session drops its cached entities so later sessions read fresh rows.
        daoSession.clear();
    }

    public void UpdateAllHoursSpentInDB(List<clsHoursSpent> updationHoursSpentArrayList)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        // updateInTx updates every entity in one transaction, locating each row by its local id.
        clsHoursSpentDao_instance.updateInTx(updationHoursSpentArrayList);
        daoSession.clear();
        // As with the bulk insert, the caller's list is emptied afterwards.
        updationHoursSpentArrayList.clear();
    }

    public void UpdateHoursSpentInDB(clsHoursSpent updationHoursSpent)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        // update finds the row by the entity's local id, so that id must be set.
        clsHoursSpentDao_instance.update(updationHoursSpent);
        daoSession.clear();
    }

    /**
     * Use for check if current record is already inserted or not
     * @param jsonHoursSpentID Hours Spent ID from server
     * @param jsonHoursSpentCaseID Hours Spent Case ID
     * @param jsonHoursSpentTimestamp Hours Spent timestamp
     * @return local Id of the hours spent record and its case SLNO as a reference.
     */
    public long[] checkHoursSpentInDB(long jsonHoursSpentID, long jsonHoursSpentCaseID, Date jsonHoursSpentTimestamp, DaoSession daoSession)
    {
        // Uses the caller's session and neither opens nor clears one, so several checks can share
        // it.
        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        // Slot 0 holds the local id to update, -2 when unchanged, or -1 when new. Slot 1 holds the
        // local case row id, -2 when unchanged, or -1 when the case is missing. For example,
        // server id 57 with no local row and case 9 stored as local row 3 yields {-1, 3}.
        long[] hoursSpentID_and_hoursSpentCaseSLNO = new long[2];
        // check if Hours Spent ID in database is available for not.
        clsHoursSpent hoursSpentObj = clsHoursSpentDao_instance.queryBuilder().where(clsHoursSpentDao.Properties.HoursSpentID.in(jsonHoursSpentID)).unique();
        // If exist check id no update is required
        if (hoursSpentObj != null)
        {
            // When compareDates returns true for the server timestamp against the stored updated
            // timestamp, the local id and case SLNO are returned; otherwise both slots are -2.
            BLCommonOperations blCommonOperations = new BLCommonOperations();

            // Compare the updation timestamp
            if (blCommonOperations.compareDates(jsonHoursSpentTimestamp, hoursSpentObj.getHoursSpentUpdatedTimestamp()))
            {
                // Need to update, pass the Id value (Local variable)
                hoursSpentID_and_hoursSpentCaseSLNO[0] = hoursSpentObj.getId();
                hoursSpentID_and_hoursSpentCaseSLNO[1] = hoursSpentObj.getCaseSLNO();
            }
            else
            {
                // neither add nor update
                hoursSpentID_and_hoursSpentCaseSLNO[0] = -2;
                hoursSpentID_and_hoursSpentCaseSLNO[1] = -2;
            }
        }
        else
        {
            // -1 in slot 0 marks a record not yet stored locally; slot 1 then carries the local id
            // of its case so a new row can reference it.
            hoursSpentID_and_hoursSpentCaseSLNO[0] = -1;

            // check if Case ID in database is available for not.
            clsCase caseObj = daoSession.getClsCaseDao().queryBuilder().where(clsCaseDao.Properties.CaseID.in(jsonHoursSpentCaseID)).unique();
            if (caseObj != null)
            {
                // pass the case Id value (Local variable)
                hoursSpentID_and_hoursSpentCaseSLNO[1] = caseObj.getId();
            }
            else
            {
                // When the case is not stored locally, the case SLNO is -1, which no case has.
                hoursSpentID_and_hoursSpentCaseSLNO[1] = -1;
            }
        }

        return hoursSpentID_and_hoursSpentCaseSLNO;
    }

    /**
     * Removes every hours spent row; no create step runs, so the database must already be open.
     */
    public void deleteAllRecords() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        clsHoursSpentDao_instance.deleteAll();
        daoSession.clear();
    }

    public List<Integer> getAllHoursSpentIds() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();

        List<clsHoursSpent> hoursSpentList = clsHoursSpentDao_instance.loadAll();
        List<Integer> hoursSpentIDList = new ArrayList<>();
        // Collects server ids, leaving out rows whose hoursSpentID is null or 0; for example, rows
        // with ids null, 0 and 12 give [12].
        for (clsHoursSpent hoursSpent : hoursSpentList )
        {
            Integer hoursSpentID = hoursSpent.getHoursSpentID();
            if (hoursSpentID != null)
            {
                if (hoursSpentID != 0)
                {
                    hoursSpentIDList.add(hoursSpentID);
                }
            }
        }
        daoSession.clear();

        return hoursSpentIDList;
    }

    /*
    * to get all the local records which are still pending upload and have a case ID
    * */
    public List<clsHoursSpent> getAllUploadPendingHoursSpent()
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        // In SQL a null HoursSpentCaseID also fails notEq(0), so rows without a case id are left
        // out. Unlike the other reads, this session is not cleared.
        return daoSession.getClsHoursSpentDao().queryBuilder().where(clsHoursSpentDao.Properties.IsHoursSpentUploadPending.eq(true), clsHoursSpentDao.Properties.HoursSpentCaseID.notEq(0)).list();
    }

    public clsHoursSpent getHoursSpentForHoursSpentId(int hoursSpentID)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();
        // Matches on the server id; getHoursNotes relies on the null result for unmatched ids to
        // skip notes.
        clsHoursSpent hoursSpent = clsHoursSpentDao_instance.queryBuilder().where(clsHoursSpentDao.Properties.HoursSpentID.in(hoursSpentID)).unique();
        daoSession.clear();
        return hoursSpent;
    }

    public int getHoursSpentForHoursSpentSLNO(long hoursSpentID)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();
        // hoursSpentID is matched against the local Id column, and rows marked deleted are
        // excluded.
        clsHoursSpent hoursSpent = clsHoursSpentDao_instance.queryBuilder().where(clsHoursSpentDao.Properties.Id.eq(hoursSpentID), clsHoursSpentDao.Properties.isHoursSpentDeleted.eq(false)).unique();
        daoSession.clear();

        if (hoursSpent != null && hoursSpent.getHoursSpentID() != null)
        {
            // A matching row with a null server ID falls through to return 0.
            return hoursSpent.getHoursSpentID();
        }
        else
        {
            // Also returned when no undeleted row has this local id, for example when that row is
            // marked deleted.
            return 0;
        }

    }

    public clsHoursSpent getHoursSpentObjectForHoursSpentSLNO(long hoursSpentID)
    {
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();
        // Same filter as getHoursSpentForHoursSpentSLNO, but returns the whole entity, or null
        // when nothing matches.
        clsHoursSpent hoursSpent = clsHoursSpentDao_instance.queryBuilder().where(clsHoursSpentDao.Properties.Id.eq(hoursSpentID), clsHoursSpentDao.Properties.isHoursSpentDeleted.eq(false)).unique();
        daoSession.clear();

        return hoursSpent;
    }

    /**
     * Get the max Hours Spent ID available in Local database
     * @return Max Hours Spent ID from Local Database
     */
    public int getMaxHoursSpentId()
    {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();
        // Sorts by server id descending and keeps the first row; an empty table leaves the result
        // at 0.
        clsHoursSpent hoursSpent = clsHoursSpentDao_instance.queryBuilder().orderDesc(clsHoursSpentDao.Properties.HoursSpentID).limit(1).unique();
        int hoursSpentID = 0;
        if (hoursSpent != null && hoursSpent.getHoursSpentID() != null)
        {
            hoursSpentID = hoursSpent.getHoursSpentID();
        }
        daoSession.clear();

        return hoursSpentID;
    }

    public String getMaxServerUpdatedTimeForHoursSpent()
    {
        String hoursSpentUpdatedTimeStr = "";
        if (SharedVariables.legal_plex_db == null)
        {
            try
            {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsHoursSpentDao clsHoursSpentDao_instance = daoSession.getClsHoursSpentDao();
        // Orders by updated timestamp descending and keeps one row, the most recently updated one.
        clsHoursSpent hoursSpentObj = clsHoursSpentDao_instance.queryBuilder().orderDesc(clsHoursSpentDao.Properties.HoursSpentUpdatedTimestamp).limit(1).unique();

        // convert date to String
        if (hoursSpentObj != null)
        {
            BLCommonOperations blCommonOperations = new BLCommonOperations();
            hoursSpentUpdatedTimeStr = blCommonOperations.convertDateToString(hoursSpentObj.getHoursSpentUpdatedTimestamp());
        }
        daoSession.clear();

        // A null from convertDateToString is turned into an empty string, so this method never
        // returns null; an empty table also yields the empty string.
        if (hoursSpentUpdatedTimeStr == null)
        {
            return "";
        }
        else
        {
            return hoursSpentUpdatedTimeStr;
        }
    }
}
