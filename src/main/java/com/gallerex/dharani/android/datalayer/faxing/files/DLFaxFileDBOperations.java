/*
 * Reads and writes fax file rows for sync, using the shared database handle in SharedVariables.
 * Each method first tries to create the database if the handle is null, and ignores any error from
 * that attempt. It then opens a fresh DaoMaster and session, runs one query or batch through
 * ClsFaxFilesDao, and clears the session so no entities stay cached between calls. The insert and
 * update methods also empty the list they were given.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DLFaxFileDBOperations 
{
    /**
     * Assigned in the constructor.
     */
    BLCommonOperations objBlCommonOperations = null;
    public DLFaxFileDBOperations() 
    {
        objBlCommonOperations = new BLCommonOperations();
    }
    /**
     * Returns the latest updated timestamp among all fax file rows as a string, or "" when the
     * table is empty or the conversion gives null.
     */
    public String GetMaxTagServerTimeFromDB() 
    {
        if(SharedVariables.legal_plex_db == null)
        {
            try 
            {
                new DLLoginScreenOperations().createDatabase();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        ClsFaxFilesDao clsFaxFilesDao = session.getClsFaxFilesDao();
        QueryBuilder<ClsFaxFiles> qb = clsFaxFilesDao.queryBuilder();
        // unique() throws when more than one row matches, so the limit of 1 is what lets it be
        // used on an ordered query over the whole table.
        qb.orderDesc(ClsFaxFilesDao.Properties.FaxFileUpdatedTimestamp).limit(1); // only the most recently updated row
        ClsFaxFiles clsFaxFiles = qb.unique();
        String maxTagServerTime="";
        if(clsFaxFiles!=null)
        {
            BLCommonOperations objBlCommonOperations = new BLCommonOperations();
            maxTagServerTime = objBlCommonOperations.convertDateToString(clsFaxFiles.getFaxFileUpdatedTimestamp());
        }
        // Clears the session's entity cache so the next call reads fresh rows.
        session.clear();
        if(maxTagServerTime==null)
        {
            maxTagServerTime = "";
        }
        return maxTagServerTime;
    }
    
    /**
     * The int ID is widened to match the Long key; unique() returns null when no row has that ID,
     * and the primary key allows at most one match.
     */
    public ClsFaxFiles getFaxFilesByFaxFileId(int faxFileID) 
    {
        if(SharedVariables.legal_plex_db == null)
        {
            try 
            {
                new DLLoginScreenOperations().createDatabase();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        ClsFaxFilesDao clsFaxFilesDao = session.getClsFaxFilesDao();
        QueryBuilder<ClsFaxFiles> qb = clsFaxFilesDao.queryBuilder();
        qb.where(ClsFaxFilesDao.Properties.FaxFileID.eq(faxFileID));
        ClsFaxFiles fileObj = qb.unique();
        session.clear();
        return fileObj; 
    }
    
    /**
     * Inserts all entities in one transaction, so a failure leaves none of them written, then
     * empties the caller's list. An entity whose ID already exists violates the primary key.
     */
    public void insertTagsListToDB(List<ClsFaxFiles> lstFaxFiles) 
    {
        if(SharedVariables.legal_plex_db == null)
        {
            try 
            {
                new DLLoginScreenOperations().createDatabase();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        ClsFaxFilesDao clsFaxFilesDao = session.getClsFaxFilesDao();
        clsFaxFilesDao.insertInTx(lstFaxFiles);
        session.clear();
        // The caller's list is emptied after the insert, so callers must not expect to reuse its
        // contents.
        lstFaxFiles.clear();
    }
    
    /**
     * Updates each entity's row, matched by its ID, in one transaction, then empties the caller's
     * list.
     */
    public void updateTagsListInDB(List<ClsFaxFiles> lstFaxFiles) 
    {
        if(SharedVariables.legal_plex_db == null)
        {

            try 
            {
                new DLLoginScreenOperations().createDatabase();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        ClsFaxFilesDao clsFaxFilesDao = session.getClsFaxFilesDao();
        clsFaxFilesDao.updateInTx(lstFaxFiles);
        session.clear();
        lstFaxFiles.clear();
    }
}
