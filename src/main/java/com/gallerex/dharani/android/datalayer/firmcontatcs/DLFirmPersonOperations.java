/*
 * Reads and writes clsCasePerson rows for firm contacts through greenDAO, using the shared
 * SharedVariables.legal_plex_db database. The constructor makes sure that database is open and
 * wraps it in a single DaoMaster. Each method then opens a fresh DaoSession from it and runs one
 * insert, update or query on the clsCasePerson DAO. Most methods clear that session afterwards so
 * no entities stay cached in it. The queries cover pending uploads, lookups by local row Id or
 * server PersonID, the list of non-deleted persons, and the newest update timestamp formatted as a
 * string.
 */
package com.gallerex.dharani.android.datalayer.firmcontatcs;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePersonDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLFirmPersonOperations {
    DaoMaster daoMaster;

    /**
     * If the shared database handle is null, DLLoginScreenOperations.createDatabase is asked to
     * open it; a failure there is only printed, and the DaoMaster is still built from whatever the
     * shared handle then holds.
     */
    public DLFirmPersonOperations() {
        if (SharedVariables.legal_plex_db == null) {
            try {
                DLLoginScreenOperations oObj = new DLLoginScreenOperations();
                oObj.createDatabase();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        } else {
            daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        }
    }

    /**
     * Writes all rows in one transaction through updateInTx, then empties the caller's list, so
     * the caller cannot rely on the list's contents after this call.
     */
    public void updateFirmPersonsListToDB(List<clsCasePerson> firmPersonsArray) {
        DaoSession daoSession_insertFirmPersonsListToDB = daoMaster.newSession();
        daoSession_insertFirmPersonsListToDB.getClsCasePersonDao().updateInTx(firmPersonsArray);
        daoSession_insertFirmPersonsListToDB.clear();
        firmPersonsArray.clear();
    }

    /**
     * Inserts all rows in one transaction, then empties the caller's list, just like the update
     * variant.
     */
    public void insertFirmPersonsListToDB(List<clsCasePerson> firmPersonsArray) {
        DaoSession daoSession_insertFirmPersonsListToDB = daoMaster.newSession();
        daoSession_insertFirmPersonsListToDB.getClsCasePersonDao().insertInTx(firmPersonsArray);
        daoSession_insertFirmPersonsListToDB.clear();
        firmPersonsArray.clear();
    }

    /**
     * Single-row update matched on the entity's primary key; unlike the list variants it leaves
     * the caller's object in place.
     */
    public void updateFirmPersonInDB(clsCasePerson firmPerson) {
        DaoSession daoSession_updateFirmPersonInDB = daoMaster.newSession();
        daoSession_updateFirmPersonInDB.getClsCasePersonDao().update(firmPerson);
        daoSession_updateFirmPersonInDB.clear();
    }


    public void insertFirmPersonToDB(clsCasePerson firmPerson) {
        DaoSession daoSession_insetFirmPersonToDB = daoMaster.newSession();
        daoSession_insetFirmPersonToDB.getClsCasePersonDao().insert(firmPerson);
        daoSession_insetFirmPersonToDB.clear();
    }


    /**
     * Returns every row flagged IsCasePersonUploadPending, deleted or not, in no set order, and an
     * empty list when none are pending.
     */
    public List<clsCasePerson> getPendingFirmPersonsFromDB() {
        DaoSession daoSession_getPendingFirmPersonsFromDB = daoMaster.newSession();
        List<clsCasePerson> firmPersons = daoSession_getPendingFirmPersonsFromDB.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.IsCasePersonUploadPending.eq(true)).list();
        daoSession_getPendingFirmPersonsFromDB.clear();
        return firmPersons;
    }

    /**
     * Looks up by the local primary key Id; unique returns null when no row matches and throws if
     * more than one matches. The session is not cleared here.
     */
    public clsCasePerson getFirmPersonsBySLNO(long pPersonSlno) {
        DaoSession daoSession_getFirmPersonsByServerPersonId = daoMaster.newSession();
        clsCasePerson firmPerson = daoSession_getFirmPersonsByServerPersonId.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.Id.eq(pPersonSlno)).unique();
        return firmPerson;
    }

    /**
     * Same lookup as above, but on the server-side PersonID column instead of the local Id.
     */
    public clsCasePerson getFirmPersonsByPersonID(long pServerPersonId) {
        DaoSession daoSession_getFirmPersonsByServerPersonId = daoMaster.newSession();
        clsCasePerson firmPerson = daoSession_getFirmPersonsByServerPersonId.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.PersonID.eq(pServerPersonId)).unique();
        return firmPerson;
    }


    /**
     * Only rows not marked deleted are returned, newest PersonUpdatedTimestamp first.
     */
    public List<clsCasePerson> getFirmPersons() {
        DaoSession daoSession_getFirmPersons = daoMaster.newSession();

        List<clsCasePerson> firmPersons = daoSession_getFirmPersons.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.IsPersonDeleted.eq(false)).orderDesc(clsCasePersonDao.Properties.PersonUpdatedTimestamp).list();
        return firmPersons;
    }


    /**
     * Maps a local Id to the server PersonID and returns 0 when no row has that Id; the stored
     * PersonID is narrowed with intValue, so for example 42 stays 42.
     */
    public int geFirmPersonIdByPersonSlno(long pPersonSlno) {
        DaoSession daoSession_geFirmPersonIdByPersonSlno = daoMaster.newSession();
        clsCasePerson firmPerson = daoSession_geFirmPersonIdByPersonSlno.getClsCasePersonDao().queryBuilder().where(clsCasePersonDao.Properties.Id.eq(pPersonSlno)).unique();
        int firmPersonID = 0;
        if (firmPerson != null) {
            firmPersonID = firmPerson.getPersonID().intValue();
        }
        daoSession_geFirmPersonIdByPersonSlno.clear();
        return firmPersonID;
    }


    /**
     * Takes the single row with the greatest PersonUpdatedTimestamp, deleted rows included, and
     * formats it with BLCommonOperations.convertDateToString; an empty table, or a conversion that
     * yields null, gives an empty string instead.
     */
    public String GetMaxServerTimeFromFirmPersonDB() {
        DaoSession daoSession_GetMaxServerTimeFromFirmPersonDB = daoMaster.newSession();

        clsCasePerson firmPerson = (clsCasePerson) daoSession_GetMaxServerTimeFromFirmPersonDB.getClsCasePersonDao().queryBuilder().orderDesc(clsCasePersonDao.Properties.PersonUpdatedTimestamp).limit(1).unique();
        String serverMaxTime = "";
        if (firmPerson != null) {
            BLCommonOperations commonOpObj = new BLCommonOperations();
            serverMaxTime = commonOpObj.convertDateToString(firmPerson.getPersonUpdatedTimestamp());
        }

        daoSession_GetMaxServerTimeFromFirmPersonDB.clear();

        if (serverMaxTime == null)
            serverMaxTime = "";
        return serverMaxTime;
    }


}
