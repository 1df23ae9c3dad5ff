package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

/**
 * Database helpers for fax recipients; each method opens a new DaoSession and clears it
 * afterwards, so no entity is cached between calls.
 */
public class DLFaxRecipientsDBOperations {
    // objects required for class operations
    BLCommonOperations objBlCommonOperations = null;

    //----------------------------------------------------------------------------------------------------
    // constructors of the class
    public DLFaxRecipientsDBOperations() {
        objBlCommonOperations = new BLCommonOperations();
    }

    //----------------------------------------------------------------------------------------------------

    //gets the latest db updated timestamp from the DB
    public String GetMaxTagServerTimeFromDB() {
        // check if db is initialized or not, if not then initialize
        if (SharedVariables.legal_plex_db == null) {
            // If opening the database fails, the error is only printed, and the DaoMaster below
            // receives whatever legal_plex_db holds.
            try {
                DLLoginScreenOperations objDataLayer = new DLLoginScreenOperations();
                objDataLayer.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Create objects for dao session
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // An empty string is returned when the table is empty or the newest row has no updated
        // timestamp.
        String str = "";
        // limit(1) with unique returns the single newest row by updated timestamp, or null when
        // there are none.
        ClsFaxRecipientInfo objBaseClass = daoSession.getClsFaxRecipientInfoDao().queryBuilder()
                .orderDesc(ClsFaxRecipientInfoDao.Properties.FaxRecipientUpdatedTimestamp).limit(1)
                .unique();
        if (objBaseClass != null) {
            BLCommonOperations objBlCommonOperations = new BLCommonOperations();
            str = objBlCommonOperations.convertDateToString(objBaseClass.getFaxRecipientUpdatedTimestamp());
        }
        daoSession.clear();
        if (str == null) {
            str = "";
        }
        return str;
    }

    //gets the fax recipient object using the given id as identifier
    public ClsFaxRecipientInfo getFaxFilesByFaxFileId(int faxFileId) {
        // check if db is initialized or not, if not then initialize
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objDataLayer = new DLLoginScreenOperations();
                objDataLayer.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Create objects for dao session
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // The int argument is compared against the recipient primary key; null is returned when no
        // row matches.
        ClsFaxRecipientInfo objBaseClass = daoSession.getClsFaxRecipientInfoDao().queryBuilder()
                .where(ClsFaxRecipientInfoDao.Properties.FaxRecipientID.eq(faxFileId))
                .unique();
        daoSession.clear();
        return objBaseClass;
    }

    /**
     * This function inserts all the fax recipients into DB, it will take list of objects as arguments
     *
     * @param listFaxFiles list of fax recipients to insert
     */
    public void insertTagsListToDB(List<ClsFaxRecipientInfo> listFaxFiles) {
        // check if db is initialized or not, if not then initialize
        if (SharedVariables.legal_plex_db == null) {
            try {
                // Create objects for database operations
                DLLoginScreenOperations objDataLayer = new DLLoginScreenOperations();
                objDataLayer.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Create objects for dao session
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // Insert the whole list in single shot to DB
        daoSession.getClsFaxRecipientInfoDao().insertInTx(listFaxFiles);
        daoSession.clear();
        // Clears the caller's list after writing, so callers must not reuse it expecting the
        // inserted objects.
        listFaxFiles.clear();
    }

    /**
     * this function updates the list of fax recipients in DB
     *
     * @param listFaxFilesonInfo list of fax recipients to update
     */
    public void updateTagsListInDB(List<ClsFaxRecipientInfo> listFaxFilesonInfo) {
        // check if db is initialized or not, if not then initialize
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations objDataLayer = new DLLoginScreenOperations();
                objDataLayer.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Create objects for dao session
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        // Rows are matched by recipient ID, so every entity needs a non-null key.
        daoSession.getClsFaxRecipientInfoDao().updateInTx(listFaxFilesonInfo);
        daoSession.clear();
        // The caller's list is emptied after the update, the same as after insert.
        listFaxFilesonInfo.clear();
    }
}
