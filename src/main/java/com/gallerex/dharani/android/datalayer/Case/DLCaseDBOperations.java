/*
 * Reads and writes case rows in the local greenDAO database. Most methods first make sure the
 * shared handle in SharedVariables exists, creating it through DLLoginScreenOperations when it is
 * null. They then open a fresh DaoSession, run one query or write through clsCaseDao, and clear
 * the session before returning. Listing methods filter by category, deletion flag and the
 * employee's access level, and a category ID of 0 selects every case whose category is not 0.
 * Tag-based lookups first fetch clsCaseTags rows by description, then load each tagged case by its
 * local row key. Two instance fields keep the last query results, so a reused instance can return
 * an earlier list.
 */
package com.gallerex.dharani.android.datalayer.Case;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTags;
import com.gallerex.dharani.android.datalayer.casetags.clsCaseTagsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no database state of its own: every call opens and discards its own DaoSession. Only the
 * two list fields below carry anything from one call to the next on the same instance.
 */
public class DLCaseDBOperations {

    /**
     * Last result of GetCasesForCaseCategory. It is only reassigned when the query runs, so if
     * viewing is not allowed or the query throws, the method returns whatever an earlier call on
     * this instance left here (null at first).
     */
    List<clsCase> caseObjArrayList = null;
    /**
     * Last result of getPendingCasesFromDB, overwritten on every call.
     */
    List<clsCase> pendingCaseObjArrayList = null;

    /**
     * Returns every visible, not-deleted case for one category, newest ChildEntityUpdatedTimestamp
     * first, with no paging. Unlike the paged variant, it checks the in-memory
     * SharedVariables.ifUserCanViewCases flag rather than the stored preference.
     */
    public List<clsCase> GetCasesForCaseCategory(int caseCatID) {

        // Opens or creates the database when no handle is set yet. A failure there is only
        // printed, and the DaoMaster below then receives whatever the handle still holds.
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        // A new session per call means no entities are cached between calls, and clear() at the
        // end drops the ones loaded here.
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();
        // The access level comes from shared preferences and defaults to 0 when the key has never
        // been written, which then admits only cases at level 0 or lower.
        int employeeAccessLevelid = ((SharedVariables.sharedPrefDate)).getInt("empaccesslevelid", 0);

        try {
            if (SharedVariables.ifUserCanViewCases) {

                // Category 0 acts as "all": notEq(0) matches every case whose category is not 0.
                // The where conditions and the whereOr group are ANDed, so with an access level of
                // 3 a case at level 2 or 3 is returned and one at level 4 is not.
                if (caseCatID == 0) {
                    caseObjArrayList = caseObjDao.queryBuilder().
                            where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                            clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                            orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                            list();
                } else {
                    caseObjArrayList = caseObjDao.queryBuilder().
                            where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                            clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                            orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                            list();
                }
                // Runs only when the query ran without throwing, because it sits inside the try
                // after the assignment.
                System.out.println("New CaseObjArrayList Count : " + caseObjArrayList.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught query failure, so the session is cleared on every path before
        // returning.
        daoSession.clear();
        return caseObjArrayList;

    }

    /**
     * Returns one page of visible cases for a category, newest first. With a non-blank tag
     * description, it instead gathers the cases linked to matching, not-deleted tags and sorts
     * them in memory. It returns null when the stored canViewCases preference is false or when no
     * tag matches.
     */
    public List<clsCase> GetCasesToDisplayForCaseCategory(int caseCatID, int count, int offset, String tagDescription) {

        List<clsCase> caseObjList = null;
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();
        clsCaseTagsDao caseTagsObjDao=daoSession.getClsCaseTagsDao();

        int employeeAccessLevelid = ((SharedVariables.sharedPrefDate)).getInt("empaccesslevelid", 0);
        // Viewing permission is read from preferences here and defaults to false, so when no value
        // has been stored the try block is skipped and null is returned.
        boolean ifUserCanViewCases=((SharedVariables.sharedPrefDate)).getBoolean("canViewCases",false);
        Log.e("DLCaseDBOperations","canView cases:"+ifUserCanViewCases);


        if (ifUserCanViewCases) {
            try {

                if(StringUtils.isNotBlank(tagDescription))
                {
                    // Tags are looked up by description first. Each tag's CaseSLNo is the local
                    // row key (Id) of its case, which the per-tag queries below match on.
                    List<clsCaseTags> caseTagList= caseTagsObjDao.queryDeepByTagDesc(tagDescription);
                    Log.e("DLCaseDBOperations","casetags list based on description:");

                    if(caseTagList != null && caseTagList.size()>0){

                        Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());

                        // One query runs per tag, and each non-deleted tag adds its case. A case
                        // linked by two matching tags therefore appears twice in the result.
                        if(caseCatID==0){
                            caseObjList=new ArrayList<>();
                            for(clsCaseTags item:caseTagList)
                            {
                                Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());
                                if(!item.getIsCaseTagDeleted())
                                {
                                    // Matching on Id allows at most one row, so unique() returns
                                    // that case, or null when its category, deletion flag or
                                    // access level rules it out.
                                    clsCase caseObj=caseObjDao.queryBuilder().
                                            where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                                    clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                            whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                                    clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                            orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                            limit(count).offset(offset).unique();
                                    if(caseObj!=null)
                                    {
                                        Log.e("DLCaseDBOperations","casetags list based case not null:"+caseObj.getId());
                                        caseObjList.add(caseObj);
                                    }

                                }
                            }


                        }else{
                            // The same per-tag lookup, but restricted to exactly the requested
                            // category instead of every category other than 0.
                            caseObjList=new ArrayList<>();
                            for(clsCaseTags item:caseTagList)
                            {
                                Log.e("DLCaseDBOperations","casetags list based else case on description else case:"+item.toString());
                                Log.e("DLCaseDBOperations","casetags list based else case on description else case categoeryID:"+caseCatID);
                                if(!item.getIsCaseTagDeleted())
                                {
                                    clsCase caseObj=caseObjDao.queryBuilder().
                                            where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                                    clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                            whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                                    clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                            orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                            limit(count).offset(offset).unique();
                                    if(caseObj!=null)
                                    {
                                        caseObjList.add(caseObj);
                                    }

                                }
                            }

                        }
                    }
                    // caseObjList stays null when no tag matched, so the sort is skipped and null
                    // is returned. Otherwise the per-tag results, which came from separate
                    // queries, are put in descending ChildEntityUpdatedTimestamp order here.
                    if(caseObjList!=null){
                        Collections.sort(caseObjList, new Comparator<clsCase>() {
                            @Override
                            public int compare(clsCase case1, clsCase case2) {
                                // The arguments are swapped (case2 compared against case1) to get
                                // newest first.
                                return ((case2.getChildEntityUpdatedTimestamp().compareTo(case1.getChildEntityUpdatedTimestamp())));
                            }
                        });
                    }


                }else{
                    Log.e("DLCaseDBOperations","canView cases else:"+ifUserCanViewCases);
                    // Without a tag, the database does the paging: limit(count) and offset(offset)
                    // apply after the descending sort. For example, offset 20 with count 10 yields
                    // the 21st to 30th newest visible cases.
                    if (caseCatID == 0) {
                        caseObjList = caseObjDao.queryBuilder().
                                where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                        clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                limit(count).offset(offset).
                                list();
                    } else {
                        caseObjList = caseObjDao.queryBuilder().
                                where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                        clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                limit(count).offset(offset).
                                list();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared on every path, including when viewing is not allowed and no query ran.
        daoSession.clear();

        return caseObjList;

    }


    /**
     * Returns a case update time as a string, or an empty string when the table is empty or the
     * conversion yields null. Deleted cases take part in the search.
     */
    public String GetMaxServerTimeFromCaseDB() {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        // Sorting descending and taking one row gives the row with the latest
        // ChildEntityUpdatedTimestamp. The value read below is that row's CaseUpdatedTimestamp,
        // not the sort column.
        clsCase caseObj = caseObjDao.queryBuilder().
                orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                limit(1).
                unique();


        String maxCaseUpdatedTimeStamp = "";

        if (caseObj != null) {
            maxCaseUpdatedTimeStamp = new BLCommonOperations().convertDateToString(caseObj.getCaseUpdatedTimestamp());
        }

        daoSession.clear();
        // Covers convertDateToString returning null, so callers always receive a non-null string.
        if (maxCaseUpdatedTimeStamp == null) {
            maxCaseUpdatedTimeStamp = "";
        }

        return maxCaseUpdatedTimeStamp;

    }

    /**
     * Inserts one case and returns the row key greenDAO assigns. That key is the value other
     * methods here call the SLNo and match against Id.
     */
    public long InsertCaseToDB(clsCase caseObj) {


        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        long caseSLNo = caseObjDao.insert(caseObj);
        daoSession.clear();

        return caseSLNo;

    }

    /**
     * Inserts the whole list in one transaction, then empties the caller's list, so the caller
     * must not rely on its contents afterwards. The parameter shadows the field of the same name,
     * and the field is left untouched.
     */
    public void InsertCasesToDB(List<clsCase> caseObjArrayList) {


        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        caseObjDao.insertInTx(caseObjArrayList);

        daoSession.clear();

        caseObjArrayList.clear();
    }

    /**
     * Writes the given entity back by its key, so the entity must already carry an Id from an
     * earlier insert or query.
     */
    public void UpdateCaseInDB(clsCase caseObj) {


        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        caseObjDao.update(caseObj);

        daoSession.clear();
    }

    /**
     * Updates all given cases in one transaction, then empties the caller's list, as
     * InsertCasesToDB does.
     */
    public void UpdateCasesInDB(List<clsCase> caseObjArrayList) {


        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        caseObjDao.updateInTx(caseObjArrayList);

        daoSession.clear();
        caseObjArrayList.clear();
    }

    /**
     * Deletes every case row regardless of category or deletion flag. Unlike the other methods, it
     * does not create the database first and relies on the handle already being set.
     */
    public void deleteAllRecords() {

        DaoMaster mMaster;
        DaoSession mSession;
        {
            mMaster = new DaoMaster(SharedVariables.legal_plex_db);
            mSession = mMaster.newSession();
            clsCaseDao qrObjDao = mSession.getClsCaseDao();
            qrObjDao.deleteAll();
            mSession.clear();
        }
    }

    /**
     * Returns the server CaseID of every row, deleted ones included, ordered by
     * CaseUpdatedTimestamp newest first. The result is an empty list, not null, when the table is
     * empty.
     */
    public List<Integer> getAllCaseIdsFromDB() {

        List<Integer> caseIdsArrayList = null;
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster mMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession mSession = mMaster.newSession();

        clsCaseDao caseObjDao = mSession.getClsCaseDao();
        List<clsCase> caseObjArrayList = caseObjDao.queryBuilder().
                orderDesc(clsCaseDao.Properties.CaseUpdatedTimestamp).
                list();

        caseIdsArrayList = new ArrayList<>();
        if (caseObjArrayList != null) {

            for (int i = 0; i < caseObjArrayList.size(); i++) {
                caseIdsArrayList.add(caseObjArrayList.get(i).getCaseID());
            }
            // Only the temporary entity list is cleared; the ID list filled from it holds its own
            // values.
            caseObjArrayList.clear();
        }

        return caseIdsArrayList;
    }

    /**
     * Returns at most 25 cases of one category, newest ChildEntityUpdatedTimestamp first. The
     * access level comes from SharedVariables.employeeAccessLevelId rather than preferences, and
     * no deletion filter is applied. Category 0 is matched literally here rather than meaning
     * every category.
     */
    public List<clsCase> getAllCasesForCategoryID(int caseCatID) {

        List<clsCase> caseObjList = null;
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();
        caseObjList = caseObjDao.
                queryBuilder().
                where(clsCaseDao.Properties.CaseCategoryID.in(caseCatID),
                        clsCaseDao.Properties.CaseAccessLevelID.le(SharedVariables.employeeAccessLevelId)).
                orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                limit(25).
                list();

        daoSession.clear();

        return caseObjList;

    }

    /**
     * Finds a case by its server CaseID with no access or deletion filter. Any failure, including
     * unique() finding more than one row, is printed and yields null.
     */
    public clsCase getCaseForCaseId(int caseID) {

        clsCase caseObj = null;
        try {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
            DaoSession daoSession = daoMaster.newSession();
            clsCaseDao caseObjDao = daoSession.getClsCaseDao();

            // in() with a single value acts as an equality test on CaseID.
            caseObj = caseObjDao.queryBuilder().
                    where(clsCaseDao.Properties.CaseID.in(caseID)).
                    unique();
            daoSession.clear();

        } catch (Exception e) {
            e.printStackTrace();
            caseObj = null;
        }
        return caseObj;

    }

    /**
     * The same lookup by CaseID, but it returns the case only when its access level is at or below
     * SharedVariables.employeeAccessLevelId, and null otherwise.
     */
    public clsCase getCaseForCaseIdForTodayData(int caseID) {

        clsCase caseObj = null;
        try {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
            DaoSession daoSession = daoMaster.newSession();
            clsCaseDao caseObjDao = daoSession.getClsCaseDao();
            System.out.println("Emp Access Level Id : " + SharedVariables.employeeId);
            caseObj = caseObjDao.queryBuilder().
                    where(clsCaseDao.Properties.CaseID.in(caseID)
                    , clsCaseDao.Properties.CaseAccessLevelID.le(SharedVariables.employeeAccessLevelId)).
                    unique();
            daoSession.clear();

        } catch (Exception e) {
            e.printStackTrace();
            caseObj = null;
        }
        return caseObj;

    }

    /**
     * Looks up a case by its local row key (Id), deleted cases included. Errors are not caught
     * here and reach the caller.
     */
    public clsCase getCaseForCaseSLNO(long caseSLno) {
        clsCase caseObj = null;

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        caseObj = caseObjDao.queryBuilder().
                where(clsCaseDao.Properties.Id.in(caseSLno)).
                unique();
        daoSession.clear();

        return caseObj;

    }

    /**
     * Like getCaseForCaseSLNO, but hides deleted cases and turns any failure into null.
     */
    public clsCase getCaseForCaseSlno(long caseSLno) {
        clsCase caseObj = null;
        try {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
            DaoSession daoSession = daoMaster.newSession();

            clsCaseDao caseObjDao = daoSession.getClsCaseDao();

            caseObj = caseObjDao.queryBuilder().
                    where(clsCaseDao.Properties.Id.in(caseSLno),
                            clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                    unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
            caseObj = null;
        }
        return caseObj;

    }

    /**
     * Maps a local row key to the server CaseID, returning 0 when no row has that key.
     */
    public int getCaseIdForCaseSLNO(long caseSLno) {

        int caseID = 0;
        clsCase caseObj = null;

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();

        caseObj = caseObjDao.queryBuilder().
                where(clsCaseDao.Properties.Id.in(caseSLno)).
                unique();
        daoSession.clear();

        if (caseObj != null) {
            caseID = caseObj.getCaseID();
        } else {
            caseID = 0;
        }

        return caseID;

    }

    /**
     * Maps a server CaseID to the local row key, returning 0 when no row matches or the lookup
     * fails.
     */
    public long getCaseSLNoForCaseId(int caseID) {

        long caseSLNo = 0;

        try {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
            DaoSession daoSession = daoMaster.newSession();
            clsCaseDao caseObjDao = daoSession.getClsCaseDao();

            clsCase caseObj = caseObjDao.queryBuilder().
                    where(clsCaseDao.Properties.CaseID.in(caseID)).
                    unique();
            daoSession.clear();

            if (caseObj != null) {
                caseSLNo = caseObj.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return caseSLNo;
    }

    /**
     * Counts cases for a category and an optional tag description. A negative category returns 0
     * without opening a session or touching the database. No canViewCases check is made here.
     */
    public int getCasesCountForCategoryID(int caseCatID, String tagDescription) {

        int casesCount = 0;
        List<clsCase> caseObjArrayList = null;

        if (caseCatID >= 0) {
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
            DaoSession daoSession = daoMaster.newSession();

            clsCaseDao caseObjDao = daoSession.getClsCaseDao();
            clsCaseTagsDao caseTagsObjDao=daoSession.getClsCaseTagsDao();

            // With a tag, the count is the number of matching, not-deleted tags whose case passes
            // the category and deletion filters, so a case counts once per matching tag.
            if (StringUtils.isNotBlank(tagDescription)) {
                List<clsCaseTags> caseTagList = caseTagsObjDao.queryDeepByTagDesc(tagDescription);
                Log.e("DLCaseDBOperations","casetags list based on description:");

                if (caseTagList != null && caseTagList.size() > 0) {

                    Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());

                    if (caseCatID == 0) {
                        caseObjArrayList=new ArrayList<>();
                        for (clsCaseTags item : caseTagList) {
                            Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());
                            if (!item.getIsCaseTagDeleted()) {
                                // No access-level condition is applied in this branch, so a tagged
                                // case above the employee's level is still counted.
                                clsCase caseObj = caseObjDao.queryBuilder().
                                        where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                                clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                        orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                        unique();
                                if (caseObj != null) {
                                    Log.e("DLCaseDBOperations","casetags list based case not null:"+caseObj.getId());
                                    caseObjArrayList.add(caseObj);
                                }
                            }
                        }
                    } else {
                        caseObjArrayList=new ArrayList<>();
                        for (clsCaseTags item : caseTagList) {
                            Log.e("DLCaseDBOperations","casetags list based else case on description else case:"+item.toString());
                            Log.e("DLCaseDBOperations","casetags list based else case on description else case categoeryID:"+caseCatID);
                            if (!item.getIsCaseTagDeleted()) {
                                clsCase caseObj = caseObjDao.queryBuilder().
                                        where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                                clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                        unique();
                                if (caseObj != null) {
                                    caseObjArrayList.add(caseObj);
                                }
                            }
                        }
                    }
                }
                // A null list (no tag matched) and an empty list both give 0.
                if (caseObjArrayList != null && caseObjArrayList.size() > 0) {
                    casesCount = caseObjArrayList.size();
                } else {
                    casesCount = 0;
                }

            } else {
                // Without a tag, the count applies the same category, not-deleted and access-level
                // filters as the paged query. The other branch loads whole rows just to count them.
                int employeeAccessLevelid = ((SharedVariables.sharedPrefDate)).getInt("empaccesslevelid", 0);
                if (caseCatID == 0) {
                    // count() lets the database return only the number. With category 0, this
                    // counts every case outside category 0 that passes the deletion and
                    // access-level filters.
                    casesCount = (int) caseObjDao.queryBuilder().
                            where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                            clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                            count();
                } else {
                    caseObjArrayList = caseObjDao.queryBuilder()
                            .where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                    clsCaseDao.Properties.IsCaseDeleted.eq(false)).whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                            clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid))
                            .list();
                    casesCount = caseObjArrayList.size();
                }
            }

            // The session is cleared only inside the category guard, because with a negative
            // category none was opened.
            daoSession.clear();
            Log.e("DLCaseDBOperations","case categoryID:"+casesCount+",Tag description:"+tagDescription);
            Log.e("DLCaseDBOperations","case total count:"+casesCount);
        }

        return casesCount;

    }

    /**
     * Returns all visible cases linked to not-deleted tags matching the description, unpaged and
     * newest first, gated by the in-memory SharedVariables.ifUserCanViewCases flag. It returns
     * null when viewing is not allowed or no tag matches. The description is passed to the tag
     * query as is, without a blank check.
     */
    public List<clsCase> getCasesForCaseCategoryAndTagDesc(int caseCatID, String tagDescription) {

        List<clsCase> caseObjList = null;
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao caseObjDao = daoSession.getClsCaseDao();
        clsCaseTagsDao caseTagsObjDao=daoSession.getClsCaseTagsDao();

        clsCase caseObj=null;
        int employeeAccessLevelid = ((SharedVariables.sharedPrefDate)).getInt("empaccesslevelid", 0);

        try {
            if (SharedVariables.ifUserCanViewCases) {


                List<clsCaseTags> caseTagList = caseTagsObjDao.queryDeepByTagDesc(tagDescription);
                Log.e("DLCaseDBOperations","casetags list based on description:");

                if (caseTagList != null && caseTagList.size() > 0) {

                    Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());
                    caseObjList=new ArrayList<>();
                    for(clsCaseTags item:caseTagList)
                    {
                        Log.e("DLCaseDBOperations","casetags list based on description if case:"+caseTagList.size());
                        if(!item.getIsCaseTagDeleted())
                        {
                            // Category 0 again means every category other than 0; any other value
                            // requires exactly that category.
                            if(caseCatID==0){
                                caseObj=caseObjDao.queryBuilder().
                                        where(clsCaseDao.Properties.CaseCategoryID.notEq(caseCatID),
                                                clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                        whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                                clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                        orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                        unique();

                            }else{
                                caseObj=caseObjDao.queryBuilder().
                                        where(clsCaseDao.Properties.CaseCategoryID.eq(caseCatID),
                                                clsCaseDao.Properties.Id.eq(item.getCaseSLNo()),
                                                clsCaseDao.Properties.IsCaseDeleted.eq(false)).
                                        whereOr(clsCaseDao.Properties.CaseAccessLevelID.le(employeeAccessLevelid),
                                                clsCaseDao.Properties.CaseAccessLevelID.eq(employeeAccessLevelid)).
                                        orderDesc(clsCaseDao.Properties.ChildEntityUpdatedTimestamp).
                                        unique();

                            }

                            // caseObj is reassigned on each pass through this block, so null here
                            // means this tag's case was filtered out by category, deletion or
                            // access level.
                            if (caseObj != null) {
                                Log.e("DLCaseDBOperations","casetags list based case not null:"+caseObj.getId());
                                caseObjList.add(caseObj);
                            }
                        }
                    }

                    // Always true at this point, since the list was created above once any tag
                    // matched. The per-tag results are then sorted newest
                    // ChildEntityUpdatedTimestamp first.
                    if(caseObjList!=null){
                        Collections.sort(caseObjList, new Comparator<clsCase>() {
                            @Override
                            public int compare(clsCase case1, clsCase case2) {
                                return ((case2.getChildEntityUpdatedTimestamp().compareTo(case1.getChildEntityUpdatedTimestamp())));
                            }
                        });
                    }


                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        daoSession.clear();
        return caseObjList;

    }

    /**
     * Returns the highest server CaseID stored, deleted cases included, or 0 for an empty table.
     */
    public int getMaxCaseIdFromDB() {

        int maxCaseID = 0;

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseDao qrObjDao = daoSession.getClsCaseDao();
        clsCase qrObj = qrObjDao.queryBuilder().
                orderDesc(clsCaseDao.Properties.CaseID).
                limit(1).
                unique();
        daoSession.clear();

        if (qrObj != null) {
            maxCaseID = qrObj.getCaseID();
        } else {
            maxCaseID = 0;
        }
        return maxCaseID;
    }

    /**
     * Returns not-deleted cases still flagged for upload, with no ordering applied. The result is
     * also kept in pendingCaseObjArrayList until the next call.
     */
    public List<clsCase> getPendingCasesFromDB() {

        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();

        clsCaseDao caseObjDao = daoSession.getClsCaseDao();
        pendingCaseObjArrayList = caseObjDao.queryBuilder()
                .where(clsCaseDao.Properties.IsCaseUploadPending.eq(true), clsCaseDao.Properties.IsCaseDeleted.eq(false))
                .list();
        daoSession.clear();

        return pendingCaseObjArrayList;

    }

}
