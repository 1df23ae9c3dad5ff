/*
 * Maps invoice item entities to rows of one SQLite table through greenDAO's AbstractDao, with a
 * Long key in the _id column. The static createTable and dropTable create and remove the table.
 * bindValues writes an entity's eighteen fields into a prepared statement, and readKey and the two
 * readEntity methods read them back from a cursor. All of these rely on the column order recorded
 * in Properties. After an insert the generated row id is copied back into the entity, and two
 * synchronized helpers return one invoice's non-deleted items through queries that are built on
 * first use and cached in fields.
 */
package com.gallerex.dharani.android.datalayer.InvoiceItems;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * DAO for table "tblINVOICEITEMS".
 */
public class clsInvoiceItemsDao extends AbstractDao<clsInvoiceItems, Long> {

    /**
     * dropTable uses this constant, but createTable spells the same name inside its SQL, so a
     * rename must change both.
     */
    public static final String TABLENAME = "tblINVOICEITEMS";

    /**
     * Properties of entity clsInvoiceItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the entity property name, a primary-key
         * flag and the column name. The ordinal is the column's offset in readEntity and one less
         * than its bind index, so Id at ordinal 0 binds at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InvoiceItemID = new Property(1, Integer.class, "invoiceItemID", false, "INVOICE_ITEM_ID");
        public final static Property InvoiceItemCreatedByEmployeeID = new Property(2, Integer.class, "invoiceItemCreatedByEmployeeID", false, "INVOICE_ITEM_CREATED_BY_EMPLOYEE_ID");
        public final static Property InvoiceItemName = new Property(3, String.class, "invoiceItemName", false, "INVOICE_ITEM_NAME");
        public final static Property InvoiceItemType = new Property(4, Integer.class, "invoiceItemType", false, "INVOICE_ITEM_TYPE");
        public final static Property InvoiceItemInvoiceID = new Property(5, Integer.class, "invoiceItemInvoiceID", false, "INVOICE_ITEM_INVOICE_ID");
        public final static Property InvoiceItemInvoiceSLNO = new Property(6, Integer.class, "invoiceItemInvoiceSLNO", false, "INVOICE_ITEM_INVOICE_SLNO");
        public final static Property InvoiceItemUnitCost = new Property(7, Double.class, "invoiceItemUnitCost", false, "INVOICE_ITEM_UNIT_COST");
        public final static Property InvoiceItemDescription = new Property(8, String.class, "invoiceItemDescription", false, "INVOICE_ITEM_DESCRIPTION");
        public final static Property InvoiceItemQuantity = new Property(9, Double.class, "invoiceItemQuantity", false, "INVOICE_ITEM_QUANTITY");
        public final static Property InvoiceItemTaxName1 = new Property(10, String.class, "invoiceItemTaxName1", false, "INVOICE_ITEM_TAX_NAME1");
        public final static Property InvoiceItemTaxPercent1 = new Property(11, Double.class, "invoiceItemTaxPercent1", false, "INVOICE_ITEM_TAX_PERCENT1");
        public final static Property InvoiceItemTaxName2 = new Property(12, String.class, "invoiceItemTaxName2", false, "INVOICE_ITEM_TAX_NAME2");
        public final static Property InvoiceItemTaxPercent2 = new Property(13, Double.class, "invoiceItemTaxPercent2", false, "INVOICE_ITEM_TAX_PERCENT2");
        /**
         * Boolean flags live in INTEGER columns as 1 or 0. bindValues writes them and readEntity
         * turns them back, reading any nonzero value as true.
         */
        public final static Property IsInvoiceItemDeleted = new Property(14, Boolean.class, "isInvoiceItemDeleted", false, "IS_INVOICE_ITEM_DELETED");
        public final static Property IsInvoiceItemUploadPending = new Property(15, Boolean.class, "isInvoiceItemUploadPending", false, "IS_INVOICE_ITEM_UPLOAD_PENDING");
        /**
         * Date properties live in INTEGER columns as milliseconds since the epoch, written from
         * Date.getTime and read back through new Date(long).
         */
        public final static Property InvoiceItemAddedTimestamp = new Property(16, Date.class, "invoiceItemAddedTimestamp", false, "INVOICE_ITEM_ADDED_TIMESTAMP");
        public final static Property InvoiceItemUpdatedTimestamp = new Property(17, Date.class, "invoiceItemUpdatedTimestamp", false, "INVOICE_ITEM_UPDATED_TIMESTAMP");
    }

    ;

    /**
     * Cached item-list query, null until the first call of its helper builds it. Later calls only
     * swap its invoice parameter, under the helper's synchronized lock.
     */
    private Query<clsInvoiceItems> clsInvoice_InvoiceItemsValuesQuery;
    /**
     * Cached separately because the PDF helper needs a different ORDER BY, and a built query keeps
     * the ordering it was built with.
     */
    private Query<clsInvoiceItems> clsInvoice_InvoiceItemsValuesForPDFQuery;

    public clsInvoiceItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns must stay in Properties ordinal order, because bindValues binds by position and
        // readEntity reads by offset plus ordinal. AUTOINCREMENT stops SQLite from reusing the _id
        // of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'tblINVOICEITEMS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INVOICE_ITEM_ID' INTEGER," + // 1: invoiceItemID
                "'INVOICE_ITEM_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 2: invoiceItemCreatedByEmployeeID
                "'INVOICE_ITEM_NAME' TEXT," + // 3: invoiceItemName
                "'INVOICE_ITEM_TYPE' INTEGER," + // 4: invoiceItemType
                "'INVOICE_ITEM_INVOICE_ID' INTEGER," + // 5: invoiceItemInvoiceID
                "'INVOICE_ITEM_INVOICE_SLNO' INTEGER," + // 6: invoiceItemInvoiceSLNO
                "'INVOICE_ITEM_UNIT_COST' REAL," + // 7: invoiceItemUnitCost
                "'INVOICE_ITEM_DESCRIPTION' TEXT," + // 8: invoiceItemDescription
                "'INVOICE_ITEM_QUANTITY' REAL," + // 9: invoiceItemQuantity
                "'INVOICE_ITEM_TAX_NAME1' TEXT," + // 10: invoiceItemTaxName1
                "'INVOICE_ITEM_TAX_PERCENT1' REAL," + // 11: invoiceItemTaxPercent1
                "'INVOICE_ITEM_TAX_NAME2' TEXT," + // 12: invoiceItemTaxName2
                "'INVOICE_ITEM_TAX_PERCENT2' REAL," + // 13: invoiceItemTaxPercent2
                "'IS_INVOICE_ITEM_DELETED' INTEGER," + // 14: isInvoiceItemDeleted
                "'IS_INVOICE_ITEM_UPLOAD_PENDING' INTEGER," + // 15: isInvoiceItemUploadPending
                "'INVOICE_ITEM_ADDED_TIMESTAMP' INTEGER," + // 16: invoiceItemAddedTimestamp
                "'INVOICE_ITEM_UPDATED_TIMESTAMP' INTEGER);"); // 17: invoiceItemUpdatedTimestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails inside execSQL; with true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsInvoiceItems entity) {
        // The statement may be reused across entities, and SQLite keeps old bindings until they
        // are cleared. Without this call, a field that is null now would inherit the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        // an id of 0 is left unbound so the row gets an autoincremented key
        Long id = entity.getId();
        if (id != null && id != 0L) {
            stmt.bindLong(1, id);
        }

        // Every field follows the same rule: a null value is not bound, so after clearBindings its
        // column receives NULL. Bind indexes are the ordinal plus one, so invoiceItemID (ordinal
        // 1) goes to index 2.
        Integer invoiceItemID = entity.getInvoiceItemID();
        if (invoiceItemID != null) {
            stmt.bindLong(2, invoiceItemID);
        }

        Integer invoiceItemCreatedByEmployeeID = entity.getInvoiceItemCreatedByEmployeeID();
        if (invoiceItemCreatedByEmployeeID != null) {
            stmt.bindLong(3, invoiceItemCreatedByEmployeeID);
        }

        String invoiceItemName = entity.getInvoiceItemName();
        if (invoiceItemName != null) {
            stmt.bindString(4, invoiceItemName);
        }

        Integer invoiceItemType = entity.getInvoiceItemType();
        if (invoiceItemType != null) {
            stmt.bindLong(5, invoiceItemType);
        }

        Integer invoiceItemInvoiceID = entity.getInvoiceItemInvoiceID();
        if (invoiceItemInvoiceID != null) {
            stmt.bindLong(6, invoiceItemInvoiceID);
        }

        // Both query helpers filter on this column, so an item saved with a null serial number
        // never appears in either list.
        Integer invoiceItemInvoiceSLNO = entity.getInvoiceItemInvoiceSLNO();
        if (invoiceItemInvoiceSLNO != null) {
            stmt.bindLong(7, invoiceItemInvoiceSLNO);
        }

        Double invoiceItemUnitCost = entity.getInvoiceItemUnitCost();
        if (invoiceItemUnitCost != null) {
            stmt.bindDouble(8, invoiceItemUnitCost);
        }

        String invoiceItemDescription = entity.getInvoiceItemDescription();
        if (invoiceItemDescription != null) {
            stmt.bindString(9, invoiceItemDescription);
        }

        Double invoiceItemQuantity = entity.getInvoiceItemQuantity();
        if (invoiceItemQuantity != null) {
            stmt.bindDouble(10, invoiceItemQuantity);
        }

        String invoiceItemTaxName1 = entity.getInvoiceItemTaxName1();
        if (invoiceItemTaxName1 != null) {
            stmt.bindString(11, invoiceItemTaxName1);
        }

        Double invoiceItemTaxPercent1 = entity.getInvoiceItemTaxPercent1();
        if (invoiceItemTaxPercent1 != null) {
            stmt.bindDouble(12, invoiceItemTaxPercent1);
        }

        String invoiceItemTaxName2 = entity.getInvoiceItemTaxName2();
        if (invoiceItemTaxName2 != null) {
            stmt.bindString(13, invoiceItemTaxName2);
        }

        Double invoiceItemTaxPercent2 = entity.getInvoiceItemTaxPercent2();
        if (invoiceItemTaxPercent2 != null) {
            stmt.bindDouble(14, invoiceItemTaxPercent2);
        }

        Boolean isInvoiceItemDeleted = entity.getIsInvoiceItemDeleted();
        if (isInvoiceItemDeleted != null) {
            // A null flag stays NULL in the column, and both helper queries leave such rows out
            // because their deleted condition never matches NULL.
            stmt.bindLong(15, isInvoiceItemDeleted ? 1L : 0L);
        }

        Boolean isInvoiceItemUploadPending = entity.getIsInvoiceItemUploadPending();
        if (isInvoiceItemUploadPending != null) {
            stmt.bindLong(16, isInvoiceItemUploadPending ? 1L : 0L);
        }

        Date invoiceItemAddedTimestamp = entity.getInvoiceItemAddedTimestamp();
        if (invoiceItemAddedTimestamp != null) {
            // Stored as epoch milliseconds, so a Date one second after the epoch binds 1000. The
            // helpers sort on these raw numbers.
            stmt.bindLong(17, invoiceItemAddedTimestamp.getTime());
        }

        Date invoiceItemUpdatedTimestamp = entity.getInvoiceItemUpdatedTimestamp();
        if (invoiceItemUpdatedTimestamp != null) {
            stmt.bindLong(18, invoiceItemUpdatedTimestamp.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id at the start of this entity's column block. The isNull check is the
        // only way to return a null Long, because getLong returns a primitive.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public clsInvoiceItems readEntity(Cursor cursor, int offset) {
        // Field i is read at offset + i, so offset lets the entity start mid-row; at offset 5, for
        // example, the name comes from column 8. The arguments follow the clsInvoiceItems
        // constructor's parameter order, and each isNull check keeps a NULL column as null rather
        // than a primitive default.
        clsInvoiceItems entity = new clsInvoiceItems( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // invoiceItemID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // invoiceItemCreatedByEmployeeID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // invoiceItemName
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // invoiceItemType
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // invoiceItemInvoiceID
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // invoiceItemInvoiceSLNO
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // invoiceItemUnitCost
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // invoiceItemDescription
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // invoiceItemQuantity
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // invoiceItemTaxName1
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // invoiceItemTaxPercent1
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // invoiceItemTaxName2
                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // invoiceItemTaxPercent2
                cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isInvoiceItemDeleted
                cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isInvoiceItemUploadPending
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // invoiceItemAddedTimestamp
                cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)) // invoiceItemUpdatedTimestamp
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, clsInvoiceItems entity, int offset) {
        // Fills an existing entity in place, using the same offsets and conversions as the
        // constructing overload, so the two readEntity methods must change together. Every field
        // is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInvoiceItemID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setInvoiceItemCreatedByEmployeeID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setInvoiceItemName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInvoiceItemType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInvoiceItemInvoiceID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setInvoiceItemInvoiceSLNO(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInvoiceItemUnitCost(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setInvoiceItemDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInvoiceItemQuantity(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setInvoiceItemTaxName1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setInvoiceItemTaxPercent1(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setInvoiceItemTaxName2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setInvoiceItemTaxPercent2(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        // Because the test is != 0, any nonzero stored value reads as true, not only 1.
        entity.setIsInvoiceItemDeleted(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setIsInvoiceItemUploadPending(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setInvoiceItemAddedTimestamp(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setInvoiceItemUpdatedTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(clsInvoiceItems entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value itself. Storing it
        // here gives an entity inserted with a null id the key the insert just generated.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(clsInvoiceItems entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // region QUERY HELPER METHODS

    /**
     * Non-deleted items of one invoice, most recently updated first.
     */
    public synchronized List<clsInvoiceItems> _queryClsInvoices_InvoiceItemValues(long invoiceSLNO) {
        // The first call builds the query with its own invoiceSLNO as parameter 0, and later calls
        // only replace that value. The synchronized lock stops two callers from building the query
        // twice or swapping the parameter while another call is listing.
        if (clsInvoice_InvoiceItemsValuesQuery == null) {
            QueryBuilder<clsInvoiceItems> queryBuilder = queryBuilder();
            // The builder joins both conditions with AND, so rows whose deleted flag is true or
            // NULL are excluded. The descending sort puts rows with a NULL updated timestamp last,
            // since SQLite ranks NULL below every value.
            queryBuilder.where(Properties.InvoiceItemInvoiceSLNO.eq(invoiceSLNO), Properties.IsInvoiceItemDeleted.eq(false))
                    .orderDesc(Properties.InvoiceItemUpdatedTimestamp);
            clsInvoice_InvoiceItemsValuesQuery = queryBuilder.build();
        } else {
            // Index 0 is the invoice condition, the first one passed to where; the deleted=false
            // value stays as it was built.
            clsInvoice_InvoiceItemsValuesQuery.setParameter(0, invoiceSLNO);
        }
        // list() runs the query against the database on each call, so callers see the rows as they
        // are now.
        return clsInvoice_InvoiceItemsValuesQuery.list();
    }

    /**
     * Non-deleted items of one invoice in the order they were added.
     */
    public synchronized List<clsInvoiceItems> _queryClsInvoices_InvoiceItemValuesForPDF(long invoiceSLNO) {
        // Uses the same lazy build and parameter swap as the helper above, on its own cached
        // query.
        if (clsInvoice_InvoiceItemsValuesForPDFQuery == null) {
            QueryBuilder<clsInvoiceItems> queryBuilder = queryBuilder();
            // Ascending order puts rows with a NULL added timestamp first, since SQLite ranks NULL
            // lowest.
            queryBuilder.where(Properties.InvoiceItemInvoiceSLNO.eq(invoiceSLNO), Properties.IsInvoiceItemDeleted.eq(false))
                    .orderAsc(Properties.InvoiceItemAddedTimestamp);
            clsInvoice_InvoiceItemsValuesForPDFQuery = queryBuilder.build();
        } else {
            clsInvoice_InvoiceItemsValuesForPDFQuery.setParameter(0, invoiceSLNO);
        }
        return clsInvoice_InvoiceItemsValuesForPDFQuery.list();
    }

    // endregion
}
