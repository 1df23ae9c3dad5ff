/*
 * Reads and writes fax requests in the app's SQLite database through greenDAO sessions opened on
 * SharedVariables.legal_plex_db, and turns stored requests into display rows for a list.
 * getAllFaxRequestsForDisplayInList and getMaximumServerTime first create the database through
 * DLLoginScreenOperations when that shared handle is null, and then open a fresh session. Most
 * methods call daoSession.clear() after their work, emptying the session's entity cache so the
 * next read loads current rows instead of cached objects. getTotalFaxFilePages runs a raw SUM over
 * the fax-files table, and the list builder calls it once per request.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.database.Cursor;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.faxing.files.ClsFaxFiles;
import com.gallerex.dharani.android.datalayer.faxing.recipentsinfo.ClsFaxRecipientInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Class Description:
 * The class "DLFaxingDBOperations" is to create the object for Data Layer and Business Layer and
 * define the methods for the operations related to DataBase
 */

public class DLFaxingDBOperations {

    /**
     * Both are set in the constructor; some methods replace them later with a new session and its
     * DAO.
     */
    private DaoSession daoSession;
    private ClsFaxRequestsDao dao;


    public DLFaxingDBOperations() {

        // Construction does not check whether legal_plex_db is null; only the two methods that
        // create the database perform that check.
        daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        dao = daoSession.getClsFaxRequestsDao();

    }

    /**
     * @return List<ClsDisplayFaxRequests
     * This method returns list of all the faxes for display in FaxRequestsList using query
     */
    public List<ClsDisplayFaxRequests> getAllFaxRequestsForDisplayInList() {
        List<ClsDisplayFaxRequests> lstClsDisplayFaxes = new ArrayList<>();
        List<ClsFaxRequests> listFaxRequests = null;

        // When the shared handle is null, the database is created first and dao is set to null so
        // the next block rebuilds the session on the new handle; a failure to create it is only
        // printed, and the method carries on.
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
                dao = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dao == null) {
            daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
            dao = daoSession.getClsFaxRequestsDao();
        }

        QueryBuilder<ClsFaxRequests> query_builder = dao.queryBuilder();
        if (query_builder != null) {
            Log.e("DLFaxingDBOperations", "query builderg333:" + query_builder);
            // Requests are ordered by send date, newest first; SQLite treats NULL as smaller than
            // any value, so requests without a send date come last.
            if (query_builder.orderDesc(ClsFaxRequestsDao.Properties.FaxRequestSendDate) != null) {
                listFaxRequests = query_builder.orderDesc(ClsFaxRequestsDao.Properties.FaxRequestSendDate).list();
            } else {
                listFaxRequests = null;
            }


            if (listFaxRequests != null && listFaxRequests.size() > 0) {

                // Builds one display row per request by counting recipients and files and summing
                // file pages with a separate SQL query for each request.
                for (ClsFaxRequests faxRequests : listFaxRequests) {
                    int recipientCount = 0;
                    int faxFilesCount = 0;
                    int faxFilesTotalPagesCount = 0;
                    String recipientsName = "";
                    String attachmentsName = "";

                    List<ClsFaxFiles> faxFiles = faxRequests.getFaxFiles();
                    List<ClsFaxRecipientInfo> faxRecipents = faxRequests.getFaxRecipents();
                    if (faxRecipents != null && faxRecipents.size() > 0) {
                        recipientCount = faxRecipents.size();
                    }
                    if (faxFiles != null && faxFiles.size() > 0) {
                        faxFilesCount = faxFiles.size();
                    }

                    faxFilesTotalPagesCount = getTotalFaxFilePages(faxRequests.getFaxRequestID());

                    // The label names only the first recipient: with three recipients it is that
                    // name followed by " & 2 more", with one it is just the name, and with none it
                    // stays empty.
                    if (recipientCount > 0) {
                        if (recipientCount > 1) {
                            recipientsName = faxRecipents.get(0).getFaxRecipientName()
                                    + " & " + (recipientCount - 1) + " more";
                        } else {
                            recipientsName = faxRecipents.get(0).getFaxRecipientName();
                        }
                    }
                    // File names are joined with commas and no spaces, so files a.pdf, b.pdf and
                    // c.pdf give a.pdf,b.pdf,c.pdf; a single file adds no comma, and no files
                    // leave the string empty.
                    if (faxFiles != null && faxFiles.size() > 0) {
                        int count = 0;
                        for (ClsFaxFiles files : faxFiles) {
                            count += 1;
                            if (faxFiles.size() == 1) {
                                attachmentsName += files.getFaxFileName();
                            } else if (count == faxFiles.size()) {
                                attachmentsName += files.getFaxFileName();
                            } else {
                                attachmentsName += files.getFaxFileName() + ",";
                            }
                        }
                    }

                    // The row carries the file count and summed pages together with the request's
                    // send date, cover flag, status and updated timestamp; the recipient count
                    // appears only inside recipientsName.
                    ClsDisplayFaxRequests clsDisplayFaxRequests = new ClsDisplayFaxRequests(faxRequests.getFaxRequestID(), recipientsName, attachmentsName, faxFilesCount, faxFilesTotalPagesCount, faxRequests.getFaxRequestSendDate(), faxRequests.getIsFaxRequestCover(), faxRequests.getFaxRequestStatus(), faxRequests.getFaxRequestUpdatedTimestamp());
                    lstClsDisplayFaxes.add(clsDisplayFaxRequests);

                }


            } else {
                // With no stored requests the caller gets an empty list, never null.
                lstClsDisplayFaxes = new ArrayList<>();
            }
        } else {
            lstClsDisplayFaxes = new ArrayList<>();
        }
        // Clearing here stops the request, file and recipient objects loaded above from being
        // reused by later queries on this session.
        daoSession.clear();
        return lstClsDisplayFaxes;

    }


    /**
     * @param FaxRequestId
     * @return ClsFaxRequests
     * This method returns the corresponding fax data for a fax request id
     */
    public ClsFaxRequests getFaxRequestByFaxRequestId(long FaxRequestId) {
        // unique() returns null when no row has this ID; FAX_REQUEST_ID is the primary key, so at
        // most one row can match.
        ClsFaxRequests clsFaxRequests = dao.queryBuilder()
                .where(ClsFaxRequestsDao.Properties.FaxRequestID.eq(FaxRequestId))
                .unique();
        daoSession.clear();

        return clsFaxRequests;
    }

    /**
     * @return String
     * This method returns the Fax Request Updated timestamp based on query
     */
    public String getMaximumServerTime() {

        // The result is the newest updated timestamp as a BLCommonOperations string, or an empty
        // string when the table is empty or the conversion yields null, so callers never receive
        // null.
        String strServerTime = "";
        if (SharedVariables.legal_plex_db == null) {
            DLLoginScreenOperations dlLoginScreenOperations = null;
            try {
                dlLoginScreenOperations = new DLLoginScreenOperations();
                dlLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This local session shadows the field, and the dao field is replaced with the DAO from
        // it.
        DaoSession daoSession = new DaoMaster(SharedVariables.legal_plex_db).newSession();
        dao = daoSession.getClsFaxRequestsDao();

        // Descending order with limit(1) keeps only the latest timestamp; because NULL sorts last,
        // a request without one is chosen only when no request has a timestamp.
        ClsFaxRequests clsFaxRequests = dao.queryBuilder()
                .orderDesc(ClsFaxRequestsDao.Properties.FaxRequestUpdatedTimestamp)
                .limit(1)
                .unique();

        if (clsFaxRequests != null) {
            strServerTime = new BLCommonOperations().convertDateToString(clsFaxRequests.getFaxRequestUpdatedTimestamp());
        } else {
            strServerTime = "";
        }


        if (strServerTime == null) {
            strServerTime = "";
        }
        return strServerTime;
    }

    /**
     * @param clsFaxRequests
     * This method inserts the FaxRequestList in the DB table
     */
    public void insertFaxRequestsList(List<ClsFaxRequests> clsFaxRequests) {
        // All inserts run in one transaction; entities with a null or 0 ID get their new row IDs
        // written back, and a duplicate explicit ID makes the insert fail.
        dao.insertInTx(clsFaxRequests);
        daoSession.clear();
    }

    /**
     * @param clsFaxRequests
     * This method updates the FaxRequestList in the DB
     */
    public void updateFaxRequestsList(List<ClsFaxRequests> clsFaxRequests) {
        // Rows are matched by FaxRequestID, so each entity must carry the key it was stored under;
        // the whole list is written in one transaction.
        dao.updateInTx(clsFaxRequests);
        daoSession.clear();
    }

    /**
     * @param FaxRequestID
     * @return int
     * This fetches the total pages of the fax files from ClsFaxFiles
     * Doesnt Include the Cover page
     */
    public int getTotalFaxFilePages(long FaxRequestID) {
        int pagesCount = 0;


        // Adds up the page counts of all files linked to the request, for example files of 3 and 5
        // pages give 8; when no files are linked, SQLite's SUM yields NULL.
        String selectQuery = "SELECT sum(FAX_FILE_PAGES_COUNT)" + " FROM " + "tblFaxFiles" + " WHERE " +
                "FAX_FILE_FAX_REQUEST_ID" + "=" + FaxRequestID;

        // An aggregate query without GROUP BY always returns exactly one row.
        Cursor c = daoSession.getDatabase().rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                pagesCount = c.getInt(0);
            } else {
                daoSession.clear();
            }
        } finally {
            // Closing in finally releases the cursor even when reading the value throws.
            c.close();
        }
        return pagesCount;

    }


}
