/*
 * Reads and writes case relationship rows in the local SQLite database through greenDAO. Five of
 * the methods first make sure the shared SharedVariables.legal_plex_db handle exists, asking
 * DLLoginScreenOperations to create it when it is null. Each of those five then opens a fresh
 * DaoSession on that handle, runs one query or batch write through clsCaseRelationShipDao, and
 * clears the session before returning. getCaseRelationShipByCaseRelationShipID uses the handle as
 * it is, without either step. The people and place queries filter on the type codes documented in
 * clsCaseRelationShip.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DLCaseRelationshipsDBOperations
{
    /**
     * Looks up the display text for a server-side relationship ID. When no row has that ID it
     * returns an empty string, not null, so callers can show the result directly.
     */
    public String DLgetCaseRelationshipText(int caseRelationShipID)
    {
        String strCaseRelationShipDisplayText = "";
        // Opens the shared database lazily. If creation throws, the stack trace is printed and the
        // method carries on with whatever handle SharedVariables holds.
        if(SharedVariables.legal_plex_db == null)
        {
            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
            try
            {
                objDLLoginScreenOperations.createDatabase();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao caseRelationShipDAO = daoSession.getClsCaseRelationShipDao();
        // in() with a single value matches the same rows as eq(). unique() yields null when
        // nothing matches, which leaves the empty-string default in place.
        clsCaseRelationShip objCaseRelationShip = caseRelationShipDAO.queryBuilder().where(clsCaseRelationShipDao.Properties.CaseRelationShipID.in(caseRelationShipID)).unique();
        if(objCaseRelationShip != null)
        {
            strCaseRelationShipDisplayText = objCaseRelationShip.getCaseRelationshipDisplayText();
        }
        // Drops the entities cached in this session once the text has been copied out.
        daoSession.clear();
        return  strCaseRelationShipDisplayText;
    }

    /**
     * Inserts all given rows in one transaction, then empties the caller's list, so the caller
     * cannot reuse its contents afterwards. Rows built with id 0 get a database-assigned key,
     * because bindValues in clsCaseRelationShipDao leaves a zero id unbound.
     */
    public void InsertCaseRelationshipToDB(List<clsCaseRelationShip> aryRelationships)
    {
        if (SharedVariables.legal_plex_db == null) {
            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();

            try {
                objDLLoginScreenOperations.createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao relationshipDAO = daoSession.getClsCaseRelationShipDao();
        relationshipDAO.insertInTx(aryRelationships);
        daoSession.clear();
        aryRelationships.clear();
    }

    /**
     * Updates each row, matched by its local _id key from getKey, in one transaction, then empties
     * the caller's list in the same way as the insert.
     */
    public void UpdateCaseRelationshipsInDB(final ArrayList<clsCaseRelationShip> aryRelationships)
    {
        if (SharedVariables.legal_plex_db == null) {
            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
            try {

                objDLLoginScreenOperations.createDatabase();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao relationShipsDAO = daoSession.getClsCaseRelationShipDao();
        relationShipsDAO.updateInTx(aryRelationships);
        daoSession.clear();
        aryRelationships.clear();
    }

    /**
     * Returns the relationships that apply to people: type 1 (person) or type 3 (both person and
     * place).
     */
    public List<clsCaseRelationShip> dlGetCaseRelationShipsForPeople()
    {
        if(SharedVariables.legal_plex_db == null)
        {
            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
            try
            {
                objDLLoginScreenOperations.createDatabase();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao caseRelationShipsDAO = daoSession.getClsCaseRelationShipDao();
        caseRelationShipsDAO.loadAll();
        List<clsCaseRelationShip> lRel = caseRelationShipsDAO.queryBuilder().whereOr(clsCaseRelationShipDao.Properties.caseRelationshipType.eq(1),clsCaseRelationShipDao.Properties.caseRelationshipType.eq(3)).list();
        daoSession.clear();
    return lRel;
    }

    /**
     * Works like the people query but keeps type 2 (place) and type 3 (both). Rows of type 0
     * appear in neither list.
     */
    public List<clsCaseRelationShip> dlGetCaseRelationShipsForPlace()
    {
        if(SharedVariables.legal_plex_db == null)
        {
            DLLoginScreenOperations objDLLoginScreenOperations = new DLLoginScreenOperations();
            try
            {
                objDLLoginScreenOperations.createDatabase();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao caseRelationShipsDAO = daoSession.getClsCaseRelationShipDao();
        caseRelationShipsDAO.loadAll();
        List<clsCaseRelationShip> lRel = caseRelationShipsDAO.queryBuilder().whereOr(clsCaseRelationShipDao.Properties.caseRelationshipType.eq(2),clsCaseRelationShipDao.Properties.caseRelationshipType.eq(3)).list();
        daoSession.clear();
        return lRel;
    }

    /**
     * Fetches the full entity for a server relationship ID from SharedVariables.legal_plex_db as
     * it is, and returns null when no row matches.
     */
    public clsCaseRelationShip getCaseRelationShipByCaseRelationShipID(int caseRelationShipID)
    {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession daoSession = daoMaster.newSession();
        clsCaseRelationShipDao relationShipsDAO = daoSession.getClsCaseRelationShipDao();

        clsCaseRelationShip objCaseRelationShip = relationShipsDAO.queryBuilder().where(clsCaseRelationShipDao.Properties.CaseRelationShipID.eq(caseRelationShipID)).unique();

        return objCaseRelationShip;
    }

}
