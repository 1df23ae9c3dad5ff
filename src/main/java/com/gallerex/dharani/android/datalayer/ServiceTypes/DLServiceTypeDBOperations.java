/*
 * Reads and writes service type rows in the shared greenDAO database held in
 * SharedVariables.legal_plex_db. Every method opens its own DaoMaster and session, so no entity
 * cache is shared between calls. After each write, the session is cleared to release the entities
 * it cached.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class DLServiceTypeDBOperations
{

    public void insertAllServiceTypestoDB(List<clsServiceTypes> clsServiceTypesList)
    {
        DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = master.newSession();
        // All rows are inserted in one transaction. An empty list inserts nothing.
        session.getclsServiceTypesDao().insertInTx(clsServiceTypesList);
        session.clear();
    }

    public void updateAllServiceTypestoDB(List<clsServiceTypes> clsServiceTypesList)
    {
        DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = master.newSession();
        // updateInTx matches each row by its id key, so the entities must carry the local row ids,
        // not just serviceTypeID.
        session.getclsServiceTypesDao().updateInTx(clsServiceTypesList);
        session.clear();
    }

    public clsServiceTypes getServiceTypeByServiceTypeId(int serviceId)
    {
        DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = master.newSession();
        Query <clsServiceTypes> query2 = session.getclsServiceTypesDao().queryBuilder().where(com.gallerex.dharani.android.datalayer.ServiceTypes.clsServiceTypesDao.Properties.ServiceTypeID.eq(serviceId)).build();
        // unique() returns null when no row matches, and throws if more than one row has this
        // serviceTypeID.
        return query2.unique();
    }

    public void deleteAllRecords()
    {
        DaoMaster master = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = master.newSession();
        // Removes every row of the table, not just those marked deleted.
        session.getclsServiceTypesDao().deleteAll();
        session.clear();
    }

}
