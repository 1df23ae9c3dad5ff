/*
 * Maps clsItems to the SQLite table TBLITEMS as a greenDAO AbstractDao keyed by the Long _id.
 * Properties gives each field a column index and name for queries; createTable and dropTable
 * manage the schema. bindValues writes an entity into an insert or update statement, and the
 * readEntity methods and readKey rebuild values from cursor columns in the same order.
 * updateKeyAfterInsert gives an inserted entity its new row id, which DLItemsDBOperations relies
 * on after resetting ids to 0.
 */
package com.gallerex.dharani.android.datalayer.Items;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table TBLITEMS.
*/
public class clsItemsDao extends AbstractDao<clsItems, Long> {

    public static final String TABLENAME = "TBLITEMS";

    /**
     * Properties of entity clsItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal of each property matches the column's position in createTable and the offset
         * used in readEntity, so the three must change together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemID = new Property(1, Integer.class, "itemID", false, "ITEM_ID");
        public final static Property ItemServiceTypeID = new Property(2, Integer.class, "itemServiceTypeID", false, "ITEM_SERVICE_TYPE_ID");
        public final static Property ItemName = new Property(3, String.class, "itemName", false, "ITEM_NAME");
        public final static Property ItemDescription = new Property(4, String.class, "itemDescription", false, "ITEM_DESCRIPTION");
        public final static Property ItemUnitCost = new Property(5, String.class, "itemUnitCost", false, "ITEM_UNIT_COST");
        public final static Property ItemDefaultQuantity = new Property(6, String.class, "itemDefaultQuantity", false, "ITEM_DEFAULT_QUANTITY");
        public final static Property ItemTaxName1 = new Property(7, String.class, "itemTaxName1", false, "ITEM_TAX_NAME1");
        public final static Property ItemTaxPercent1 = new Property(8, String.class, "itemTaxPercent1", false, "ITEM_TAX_PERCENT1");
        public final static Property ItemTaxName2 = new Property(9, String.class, "itemTaxName2", false, "ITEM_TAX_NAME2");
        public final static Property ItemTaxPercent2 = new Property(10, String.class, "itemTaxPercent2", false, "ITEM_TAX_PERCENT2");
        public final static Property IsItemDeleted = new Property(11, Boolean.class, "isItemDeleted", false, "IS_ITEM_DELETED");
        public final static Property IsItemUploadPending = new Property(12, Boolean.class, "isItemUploadPending", false, "IS_ITEM_UPLOAD_PENDING");
        public final static Property ItemAddedTimestamp = new Property(13, Date.class, "itemAddedTimestamp", false, "ITEM_ADDED_TIMESTAMP");
        public final static Property ItemUpdatedTimestamp = new Property(14, Date.class, "itemUpdatedTimestamp", false, "ITEM_UPDATED_TIMESTAMP");
    };


    public clsItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TBLITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ITEM_ID' INTEGER," + // 1: itemID
                "'ITEM_SERVICE_TYPE_ID' INTEGER," + // 2: itemServiceTypeID
                "'ITEM_NAME' TEXT," + // 3: itemName
                "'ITEM_DESCRIPTION' TEXT," + // 4: itemDescription
                "'ITEM_UNIT_COST' REAL," + // 5: itemUnitCost
                "'ITEM_DEFAULT_QUANTITY' REAL," + // 6: itemDefaultQuantity
                "'ITEM_TAX_NAME1' TEXT," + // 7: itemTaxName1
                "'ITEM_TAX_PERCENT1' REAL," + // 8: itemTaxPercent1
                "'ITEM_TAX_NAME2' TEXT," + // 9: itemTaxName2
                "'ITEM_TAX_PERCENT2' REAL," + // 10: itemTaxPercent2
                "'IS_ITEM_DELETED' INTEGER," + // 11: isItemDeleted
                "'IS_ITEM_UPLOAD_PENDING' INTEGER," + // 12: isItemUploadPending
                "'ITEM_ADDED_TIMESTAMP' INTEGER," + // 13: itemAddedTimestamp
                "'ITEM_UPDATED_TIMESTAMP' INTEGER);"); // 14: itemUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not treated as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TBLITEMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsItems entity) {
        // The statement is reused for each entity, so old bindings are cleared first; every
        // parameter not bound below then goes in as NULL.
        stmt.clearBindings();

        // An id of 0 is left unbound so SQLite assigns a new row id
        Long id = entity.getId();
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }

        // SQLite parameters are numbered from 1, so parameter n+1 fills the column at property
        // index n; here 2 is ITEM_ID.
        Integer itemID = entity.getItemID();
        if (itemID != null) {
            stmt.bindLong(2, itemID);
        }
 
        Integer itemServiceTypeID = entity.getItemServiceTypeID();
        if (itemServiceTypeID != null) {
            stmt.bindLong(3, itemServiceTypeID);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(4, itemName);
        }
 
        String itemDescription = entity.getItemDescription();
        if (itemDescription != null) {
            stmt.bindString(5, itemDescription);
        }
 
        Double itemUnitCost = entity.getItemUnitCost();
        if (itemUnitCost != null) {
            stmt.bindDouble(6, itemUnitCost);
        }
 
        Double itemDefaultQuantity = entity.getItemDefaultQuantity();
        if (itemDefaultQuantity != null) {
            stmt.bindDouble(7, itemDefaultQuantity);
        }
 
        String itemTaxName1 = entity.getItemTaxName1();
        if (itemTaxName1 != null) {
            stmt.bindString(8, itemTaxName1);
        }
 
        Double itemTaxPercent1 = entity.getItemTaxPercent1();
        if (itemTaxPercent1 != null) {
            stmt.bindDouble(9, itemTaxPercent1);
        }
 
        String itemTaxName2 = entity.getItemTaxName2();
        if (itemTaxName2 != null) {
            stmt.bindString(10, itemTaxName2);
        }
 
        Double itemTaxPercent2 = entity.getItemTaxPercent2();
        if (itemTaxPercent2 != null) {
            stmt.bindDouble(11, itemTaxPercent2);
        }
 
        Boolean isItemDeleted = entity.getIsItemDeleted();
        if (isItemDeleted != null) {
            // A true flag is stored as 1 and false as 0, and null leaves the column NULL.
            stmt.bindLong(12, isItemDeleted ? 1L: 0L);
        }
 
        Boolean isItemUploadPending = entity.getIsItemUploadPending();
        if (isItemUploadPending != null) {
            stmt.bindLong(13, isItemUploadPending ? 1L: 0L);
        }
 
        Date itemAddedTimestamp = entity.getItemAddedTimestamp();
        if (itemAddedTimestamp != null) {
            // The date is stored as its millisecond value, and readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(14, itemAddedTimestamp.getTime());
        }
 
        Date itemUpdatedTimestamp = entity.getItemUpdatedTimestamp();
        if (itemUpdatedTimestamp != null) {
            stmt.bindLong(15, itemUpdatedTimestamp.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column of the entity's block, which begins at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsItems readEntity(Cursor cursor, int offset) {
        clsItems entity = new clsItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // itemID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // itemServiceTypeID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemDescription
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // itemUnitCost
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // itemDefaultQuantity
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // itemTaxName1
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // itemTaxPercent1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // itemTaxName2
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // itemTaxPercent2
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isItemDeleted
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isItemUploadPending
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // itemAddedTimestamp
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)) // itemUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsItems entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setItemServiceTypeID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setItemName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemUnitCost(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setItemDefaultQuantity(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setItemTaxName1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemTaxPercent1(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setItemTaxName2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemTaxPercent2(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setIsItemDeleted(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsItemUploadPending(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setItemAddedTimestamp(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setItemUpdatedTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsItems entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsItems entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that rows of this table may be updated as well as inserted and deleted.
        return true;
    }
    
}
