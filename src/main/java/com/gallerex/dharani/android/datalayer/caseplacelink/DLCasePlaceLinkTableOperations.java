/*
 * Reads and writes case-place link rows, and the places they point to, in the local database held
 * in SharedVariables.legal_plex_db, creating that database through DLLoginScreenOperations when it
 * is still null. The constructor builds one DaoMaster that the list and query methods reuse. Each
 * of those methods opens a fresh DaoSession and clears it after list queries so cached entities do
 * not outlive the call. The two combined write methods open their own session inside an explicit
 * transaction, so place, business address and link rows are saved together or not at all.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddresses;
import com.gallerex.dharani.android.datalayer.BusinessAddress.clsBusinessAddressesDao;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;
import com.gallerex.dharani.android.datalayer.Place.clsPlaceDao;

import java.util.List;

public class DLCasePlaceLinkTableOperations {
    /**
     * Built once in the constructor over the database that existed then. The methods that use it
     * do not check SharedVariables.legal_plex_db again.
     */
    DaoMaster daoMaster;
    public DLCasePlaceLinkTableOperations(){
        // Creates the shared database on first use so the DaoMaster below has a database to wrap.
        // A creation failure is printed, not thrown.
        if (SharedVariables.legal_plex_db == null) {
            try {
                new DLLoginScreenOperations().createDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
    }

    public void updateCasePlaceWithLinkTableInDB(clsCasePlaceLink objCasePlaceLink, clsPlace objPlace){
        try{
            if (SharedVariables.legal_plex_db == null) {
                try {
                    new DLLoginScreenOperations().createDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // beginTransaction here pairs with endTransaction in finally. setTransactionSuccessful
            // is reached only after both updates, so an exception in either rolls both back.
            SharedVariables.legal_plex_db.beginTransaction();
            DaoSession daoSession = (new DaoMaster(SharedVariables.legal_plex_db)).newSession();
            clsPlaceDao placeDao = daoSession.getClsPlaceDao();
            clsCasePlaceLinkDao clsCasePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
            // A null place skips the place update, so only the link row changes.
            if(objPlace !=null){
                placeDao.update(objPlace);
            }
            clsCasePlaceLinkDao.update(objCasePlaceLink);
            SharedVariables.legal_plex_db.setTransactionSuccessful();
            daoSession.clear();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            SharedVariables.legal_plex_db.endTransaction();
        }
    }

    /**
     * operation chooses how the link's own place is stored. 0 reuses the place's existing ID, 1
     * inserts it and takes the generated row ID, 2 updates it and reuses its ID; any other value
     * leaves the ID at 0. Example: with operation 1 and an insert returning 42, the business
     * address and the link both get place SLNO 42.
     */
    public void insertPlaceWithLinkToDB(clsCasePlaceLink objClsCasePlaceLink, clsBusinessAddresses objBusinessAddress, int operation){
        try {
            if (SharedVariables.legal_plex_db == null) {
                // Unlike the update method, a creation failure here is not caught locally and
                // reaches the outer catch before any row is written.
                new DLLoginScreenOperations().createDatabase();
            }
            SharedVariables.legal_plex_db.beginTransaction();

            DaoSession daoSession = (new DaoMaster(SharedVariables.legal_plex_db)).newSession();
            clsPlaceDao placeDao = daoSession.getClsPlaceDao();
            clsBusinessAddressesDao businessAddressesDao = daoSession.getClsBusinessAddressesDao();
            clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
            long lngPlaceID =0;
            // The place comes from the link itself. When it is null, no place or business address
            // is written and the link is stored with place SLNO 0.
            clsPlace objclsPlace = objClsCasePlaceLink.getCasePlaceSLNoRefProperty();
            if(objclsPlace !=null) {
                switch (operation){
                    case 0:
                        lngPlaceID = objclsPlace.getId();
                        break;
                    case 1:
                        lngPlaceID=placeDao.insert(objclsPlace);
                        break;
                    case 2:
                        placeDao.update(objclsPlace);
                        lngPlaceID = objclsPlace.getId();
                        break;
                }

                // The address is tied to the place ID just resolved. It is updated when it already
                // has a positive row ID and inserted otherwise.
                if(objBusinessAddress !=null){
                    objBusinessAddress.setBusinessAddressPlaceIDSLNO(lngPlaceID);
                    if(objBusinessAddress.getId()>0){
                        businessAddressesDao.update(objBusinessAddress);
                    }
                    else{
                        businessAddressesDao.insert(objBusinessAddress);
                    }
                }
            }
            objClsCasePlaceLink.setCasePlaceSLNO(lngPlaceID);
            casePlaceLinkDao.insert(objClsCasePlaceLink);
            SharedVariables.legal_plex_db.setTransactionSuccessful();
            daoSession.clear();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            SharedVariables.legal_plex_db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction and then empties the caller's list, so the caller
     * cannot reuse its contents afterwards.
     */
    public void insertCasePlaceCasesLinkListToDB(List<clsCasePlaceLink> listCasePlaceCasesLink){
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao clsCasePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        clsCasePlaceLinkDao.insertInTx(listCasePlaceCasesLink);
        daoSession.clear();
        listCasePlaceCasesLink.clear();
    }
    /**
     * Works like the list insert but updates existing rows matched by their key. The caller's list
     * is emptied afterwards.
     */
    public void updateCasePlaceCasesLinkListToDB(List<clsCasePlaceLink> listCasePlaceCasesLink){
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao clsCasePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        clsCasePlaceLinkDao.updateInTx(listCasePlaceCasesLink);
        daoSession.clear();
        listCasePlaceCasesLink.clear();
    }

    /**
     * Returns the non-deleted links that point at one local place row, newest update first.
     */
    public List<clsCasePlaceLink> getPlaceLinkListByPlaceSlno(long lngCasePlaceSLNO){
        List<clsCasePlaceLink> listClsCasePlaceLink=null;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        listClsCasePlaceLink = casePlaceLinkDao.queryBuilder()
                .where(clsCasePlaceLinkDao.Properties.CasePlaceSLNO.eq(lngCasePlaceSLNO),
                        clsCasePlaceLinkDao.Properties.IsCasePlaceLinkDeleted.eq(false))
                .orderDesc(clsCasePlaceLinkDao.Properties.CasePlaceUpdatedTimestamp)
                .list();
        daoSession.clear();
        return listClsCasePlaceLink;
    }

    /**
     * Uses the same filtering and order as the place lookup, keyed by the local case row instead.
     */
    public List<clsCasePlaceLink> getPlaceLinkListByCaseSlno(long lngCasePlaceCaseSLNo){
        List<clsCasePlaceLink> listClsCasePlaceLink=null;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        listClsCasePlaceLink = casePlaceLinkDao.queryBuilder()
                .where(clsCasePlaceLinkDao.Properties.CasePlaceCaseSLNo.eq(lngCasePlaceCaseSLNo),
                        clsCasePlaceLinkDao.Properties.IsCasePlaceLinkDeleted.eq(false))
                .orderDesc(clsCasePlaceLinkDao.Properties.CasePlaceUpdatedTimestamp)
                .list();
        daoSession.clear();
        return listClsCasePlaceLink;
    }
    /**
     * Selects links still flagged for upload whose case ID and place ID are both nonzero. Deleted
     * rows are not filtered out, so pending deletions are included.
     */
    public List<clsCasePlaceLink> getPendingPlaceLinksFromDB(){

        List<clsCasePlaceLink> listClsCasePlaceLink=null;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        listClsCasePlaceLink = casePlaceLinkDao.queryBuilder()
                .where(clsCasePlaceLinkDao.Properties.IsCasePlaceUploadPending.eq(true),
                        clsCasePlaceLinkDao.Properties.CasePlaceCaseID.notEq(0),
                        clsCasePlaceLinkDao.Properties.CasePlaceID.notEq(0))
                .list();
        daoSession.clear();
        return listClsCasePlaceLink;
    }
    /**
     * Matches on CasePlaceCaseLinkID. unique() returns null when no row matches and throws when
     * more than one does.
     */
    public clsCasePlaceLink getCasePlaceLinkByCasePersonLinkID(long objPlaceCaseLinkID){
        clsCasePlaceLink objPlaceLink=null;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        objPlaceLink = casePlaceLinkDao.queryBuilder()
                .where(clsCasePlaceLinkDao.Properties.CasePlaceCaseLinkID.eq(objPlaceCaseLinkID))
                .unique();
        return objPlaceLink;
    }
    /**
     * Looks up a link by its local primary key and returns null when it is absent.
     */
    public clsCasePlaceLink getCasePlaceLinkByLinkSlno(long lngLinkSLNo){
        clsCasePlaceLink objPlaceLink=null;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLinkDao casePlaceLinkDao = daoSession.getClsCasePlaceLinkDao();
        objPlaceLink = casePlaceLinkDao.queryBuilder()
                .where(clsCasePlaceLinkDao.Properties.Id.eq(lngLinkSLNo))
                .unique();
        return objPlaceLink;
    }
    /**
     * Returns the newest CasePlaceUpdatedTimestamp across all rows, deleted or not, as a string.
     * An empty table, or a conversion that returns null, yields "".
     */
    public String GetMaxServerTimeFromCasePlace_CasesLinkDB() {
        String dateInString = "";
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLink objCasePlaceLink = daoSession.getClsCasePlaceLinkDao().queryBuilder().orderDesc(clsCasePlaceLinkDao.Properties.CasePlaceUpdatedTimestamp).limit(1).unique();
        if (objCasePlaceLink != null) {
            dateInString = new BLCommonOperations().convertDateToString(objCasePlaceLink.getCasePlaceUpdatedTimestamp());
        }
        daoSession.clear();
        if (dateInString == null) {
            dateInString = "";
        }
        return dateInString;
    }
    /**
     * Returns the highest CasePlaceCaseLinkID, or 0 for an empty table. The stored long is
     * narrowed to int with intValue.
     */
    public int getMaxCasePlaceLinkId(){
        int MaxCasePlaceCase=0;
        DaoSession daoSession = daoMaster.newSession();
        clsCasePlaceLink objCasePersonLink = daoSession.getClsCasePlaceLinkDao().queryBuilder().orderDesc(clsCasePlaceLinkDao.Properties.CasePlaceCaseLinkID).limit(1).unique();
        if (objCasePersonLink != null) {
            MaxCasePlaceCase = objCasePersonLink.getCasePlaceCaseLinkID().intValue();
        }
        daoSession.clear();
        return MaxCasePlaceCase;
    }
}
