/*
 * Maps clsCreditsPurchase objects to TBL_CREDITS_PURCHASE for greenDAO's AbstractDao. Property
 * ordinals, the column order in createTable, the bind indexes in bindValues and the cursor offsets
 * in readEntity all follow one order, 0 to 11, so a column that is added or moved must change all
 * four together. On writes, null fields stay SQL NULL, and dates and booleans become integers. On
 * reads, NULL columns become null fields and those integers become Date and Boolean again. After
 * an insert the generated row id is copied into the entity, and later updates use it as the key.
 */
package com.gallerex.dharani.android.datalayer.CreditsPurchase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table TBL_CREDITS_PURCHASE.
 */
public class clsCreditsPurchaseDao extends AbstractDao<clsCreditsPurchase, Long> {

    /**
     * Also used in the raw SQL of CreditsPurchasesDBOperations, so renaming the table changes that
     * query too.
     */
    public static final String TABLENAME = "TBL_CREDITS_PURCHASE";

    /**
     * Properties of entity clsCreditsPurchase.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name; only Id is the key, and it is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreditsPurchaseID = new Property(1, Integer.class, "creditsPurchaseID", false, "CREDITS_PURCHASE_ID");
        public final static Property CreditsPurchasePlanID = new Property(2, Integer.class, "creditsPurchasePlanID", false, "CREDITS_PURCHASE_PLAN_ID");
        public final static Property CreditsPurchaseAmount = new Property(3, String.class, "creditsPurchaseAmount", false, "CREDITS_PURCHASE_AMOUNT");
        public final static Property CreditsPurchaseMode = new Property(4, Integer.class, "creditsPurchaseMode", false, "CREDITS_PURCHASE_MODE");
        /**
         * The raw total query sums this column by its name.
         */
        public final static Property NoOfCreditsPurchased = new Property(5, Integer.class, "noOfCreditsPurchased", false, "NO_OF_CREDITS_PURCHASED");
        public final static Property CreditsPurchasedByEmployeeID = new Property(6, Integer.class, "creditsPurchasedByEmployeeID", false, "CREDITS_PURCHASED_BY_EMPLOYEE_ID");
        public final static Property CreditsReleasedByAdminID = new Property(7, Integer.class, "creditsReleasedByAdminID", false, "CREDITS_RELEASED_BY_ADMIN_ID");
        public final static Property CreditsPurchaseAddedTimestamp = new Property(8, java.util.Date.class, "creditsPurchaseAddedTimestamp", false, "CREDITS_PURCHASE_ADDED_TIMESTAMP");
        public final static Property CreditsPurchaseUpdatedTimestamp = new Property(9, java.util.Date.class, "creditsPurchaseUpdatedTimestamp", false, "CREDITS_PURCHASE_UPDATED_TIMESTAMP");
        public final static Property CreditsPurchaseNotes = new Property(10, String.class, "creditsPurchaseNotes", false, "CREDITS_PURCHASE_NOTES");
        /**
         * Stored as 1 or 0 by bindValues.
         */
        public final static Property IsCreditsPurchaseDeleted = new Property(11, Boolean.class, "isCreditsPurchaseDeleted", false, "IS_CREDITS_PURCHASE_DELETED");
    }


    /**
     * Takes its column and statement setup from the DaoConfig that it is given.
     */
    public clsCreditsPurchaseDao(DaoConfig config) {
        super(config);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched; with false, CREATE fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key lets SQLite assign _id when none is bound; the date and flag
        // columns are INTEGER and hold milliseconds and 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "'TBL_CREDITS_PURCHASE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CREDITS_PURCHASE_ID' INTEGER," + // 1: creditsPurchaseID
                "'CREDITS_PURCHASE_PLAN_ID' INTEGER," + // 2: creditsPurchasePlanID
                "'CREDITS_PURCHASE_AMOUNT' TEXT," + // 3: creditsPurchaseAmount
                "'CREDITS_PURCHASE_MODE' INTEGER," + // 4: creditsPurchaseMode
                "'NO_OF_CREDITS_PURCHASED' INTEGER," + // 5: noOfCreditsPurchased
                "'CREDITS_PURCHASED_BY_EMPLOYEE_ID' INTEGER," + // 6: creditsPurchasedByEmployeeID
                "'CREDITS_RELEASED_BY_ADMIN_ID' INTEGER," + // 7: creditsReleasedByAdminID
                "'CREDITS_PURCHASE_ADDED_TIMESTAMP' INTEGER," + // 8: creditsPurchaseAddedTimestamp
                "'CREDITS_PURCHASE_UPDATED_TIMESTAMP' INTEGER," + // 9: creditsPurchaseUpdatedTimestamp
                "'CREDITS_PURCHASE_NOTES' TEXT," + // 10: creditsPurchaseNotes
                "'IS_CREDITS_PURCHASE_DELETED' INTEGER);"); // 11: isCreditsPurchaseDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCreditsPurchase entity) {
        // The statement is reused for every row of a batch, so clearing it first makes each
        // skipped null field bind as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null or 0 id stays unbound, so the insert gets a new AUTOINCREMENT _id; e.g. an entity
        // with id 0 becomes a new row, not one stored under key 0.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer creditsPurchaseID = entity.getCreditsPurchaseID();
        if (creditsPurchaseID != null) {
            // The bind index is the ordinal plus one: CreditsPurchaseID, ordinal 1, binds at index
            // 2.
            stmt.bindLong(2, creditsPurchaseID);
        }
 
        Integer creditsPurchasePlanID = entity.getCreditsPurchasePlanID();
        if (creditsPurchasePlanID != null) {
            stmt.bindLong(3, creditsPurchasePlanID);
        }
 
        String creditsPurchaseAmount = entity.getCreditsPurchaseAmount();
        if (creditsPurchaseAmount != null) {
            stmt.bindString(4, creditsPurchaseAmount);
        }
 
        Integer creditsPurchaseMode = entity.getCreditsPurchaseMode();
        if (creditsPurchaseMode != null) {
            stmt.bindLong(5, creditsPurchaseMode);
        }
 
        Integer noOfCreditsPurchased = entity.getNoOfCreditsPurchased();
        if (noOfCreditsPurchased != null) {
            stmt.bindLong(6, noOfCreditsPurchased);
        }
 
        Integer creditsPurchasedByEmployeeID = entity.getCreditsPurchasedByEmployeeID();
        if (creditsPurchasedByEmployeeID != null) {
            stmt.bindLong(7, creditsPurchasedByEmployeeID);
        }
 
        Integer creditsReleasedByAdminID = entity.getCreditsReleasedByAdminID();
        if (creditsReleasedByAdminID != null) {
            stmt.bindLong(8, creditsReleasedByAdminID);
        }
 
        java.util.Date creditsPurchaseAddedTimestamp = entity.getCreditsPurchaseAddedTimestamp();
        if (creditsPurchaseAddedTimestamp != null) {
            // Stored as milliseconds since the epoch, the form that readEntity turns back into a
            // Date.
            stmt.bindLong(9, creditsPurchaseAddedTimestamp.getTime());
        }
 
        java.util.Date creditsPurchaseUpdatedTimestamp = entity.getCreditsPurchaseUpdatedTimestamp();
        if (creditsPurchaseUpdatedTimestamp != null) {
            stmt.bindLong(10, creditsPurchaseUpdatedTimestamp.getTime());
        }
 
        String creditsPurchaseNotes = entity.getCreditsPurchaseNotes();
        if (creditsPurchaseNotes != null) {
            stmt.bindString(11, creditsPurchaseNotes);
        }
 
        Boolean isCreditsPurchaseDeleted = entity.getIsCreditsPurchaseDeleted();
        if (isCreditsPurchaseDeleted != null) {
            // true binds 1 and false binds 0; a null flag leaves the column NULL.
            stmt.bindLong(12, isCreditsPurchaseDeleted ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsCreditsPurchase readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, e.g. the credit count at offset + 5.
        // NULL columns become null arguments, and any nonzero flag value reads as true.
        clsCreditsPurchase entity = new clsCreditsPurchase( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // creditsPurchaseID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // creditsPurchasePlanID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creditsPurchaseAmount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // creditsPurchaseMode
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // noOfCreditsPurchased
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // creditsPurchasedByEmployeeID
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // creditsReleasedByAdminID
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // creditsPurchaseAddedTimestamp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // creditsPurchaseUpdatedTimestamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // creditsPurchaseNotes
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // isCreditsPurchaseDeleted
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCreditsPurchase entity, int offset) {
        // Same mapping as the constructor form, but it fills an existing entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreditsPurchaseID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCreditsPurchasePlanID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreditsPurchaseAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreditsPurchaseMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNoOfCreditsPurchased(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreditsPurchasedByEmployeeID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreditsReleasedByAdminID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCreditsPurchaseAddedTimestamp(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setCreditsPurchaseUpdatedTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setCreditsPurchaseNotes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCreditsPurchaseDeleted(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCreditsPurchase entity, long rowId) {
        // Stores the new SQLite row id in the entity so that later updates through updateInTx find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsCreditsPurchase entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO, which updateAllCreditPurchases relies
        // on.
        return true;
    }
    
}
