/*
 * Stores and reads item rows in the local SQLite items table through greenDAO. Every method builds
 * a new DaoMaster over SharedVariables.legal_plex_db, opens a new DaoSession, takes its
 * clsItemsDao and runs one operation, so calls share no state except the database itself. The
 * insert methods reset each id to 0 first, because clsItemsDao.bindValues leaves an id of 0
 * unbound and SQLite then assigns a fresh row id. The read methods filter on the deleted flag, the
 * upload-pending flag or the server item id, or take the newest updated timestamp.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DLItemsDBOperations {

    public void deleteAllRecords() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao clsItemsDao = session.getclsItemsDao();
        clsItemsDao.deleteAll();
        // Clearing the session empties its identity cache, so entities loaded here are not kept
        // after the method returns.
        session.clear();
    }

    public void insertAllItemsToDB(List<clsItems> items) {
        for (clsItems item : items) {
            // Any row id the item carried, for example one copied from the server, is dropped so
            // the insert adds a new row and does not clash with an existing _id;
            // updateKeyAfterInsert then writes the new row id back into the item.
            item.setId((long)0);
        }

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao clsItemsDao = session.getclsItemsDao();
        // All items go in within one transaction, so a failure part way stops the whole batch from
        // being committed.
        clsItemsDao.insertInTx(items);
        session.clear();
    }

    public void insertItemToDB(clsItems item) {
        item.setId((long)0);

        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao clsItemsDao = session.getclsItemsDao();

        clsItemsDao.insert(item);
        session.clear();
    }

    public String getMaxItemUpdatedTimestamp() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao itemsDao = session.getclsItemsDao();
        QueryBuilder<clsItems> qb = itemsDao.queryBuilder();
        // Sorting by updated timestamp, newest first, and keeping one row lets unique() return the
        // single latest item, or null when the table is empty.
        qb.orderDesc(clsItemsDao.Properties.ItemUpdatedTimestamp).limit(1);
        clsItems tempItems = qb.unique();

        // An empty table yields the empty string instead of a formatted date.
        String strItemUpdatedDate = "";
        if (tempItems != null) {
            BLCommonOperations bl = new BLCommonOperations();
            strItemUpdatedDate = bl.convertDateToStringNormal(tempItems.getItemUpdatedTimestamp());
        }

        return strItemUpdatedDate;
    }

    public List<clsItems> getAllItemsFroDB() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao itemsDao = session.getclsItemsDao();

        QueryBuilder<clsItems> qb = itemsDao.queryBuilder();
        // Under SQL comparison rules a row whose IS_ITEM_DELETED is NULL does not equal false, so
        // such a row is left out along with the deleted ones.
        qb.where(clsItemsDao.Properties.IsItemDeleted.eq(false));
        return qb.list();
    }

    public List<clsItems> getAllPendingItemsFromDB() {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao itemsDao = session.getclsItemsDao();

        QueryBuilder<clsItems> qb = itemsDao.queryBuilder();
        qb.where(clsItemsDao.Properties.IsItemUploadPending.eq(true));
        return qb.list();
    }

    public void updateAllItemsToDB(List<clsItems> items) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao clsItemsDao = session.getclsItemsDao();
        // greenDAO matches each update on the primary key, so every item must carry the local row
        // id it was read with.
        clsItemsDao.updateInTx(items);
        session.clear();
    }

    public clsItems getItemById(int itemId) {
        DaoMaster daoMaster = new DaoMaster(SharedVariables.legal_plex_db);
        DaoSession session = daoMaster.newSession();
        clsItemsDao itemsDao = session.getclsItemsDao();

        QueryBuilder<clsItems> qb = itemsDao.queryBuilder();
        // This matches the server item id, not the local _id; unique() returns null when nothing
        // matches and throws when more than one row matches.
        qb.where(clsItemsDao.Properties.ItemID.eq(itemId));
        return qb.unique();
    }
}
