/*
 * Maps clsCreditsUsage objects to rows of TBL_CREDITS_USAGE for greenDAO. AbstractDao calls
 * bindValues to fill insert and update statements, readEntity to build or refill an entity from a
 * query cursor, and updateKeyAfterInsert to copy the new row ID back. The Properties ordinals, the
 * column order in createTable, the statement bind indexes and the cursor offsets all follow one
 * sequence, so adding or moving a column means changing all four together. Dates are stored as
 * epoch milliseconds and Booleans as 0 or 1.
 */
package com.gallerex.dharani.android.datalayer.CreditsUsage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "TBL_CREDITS_USAGE".
 */
public class clsCreditsUsageDao extends AbstractDao<clsCreditsUsage, Long> {

    /**
     * The raw SQL in DLCreditsUsageDBOperations also uses this name, so renaming the table affects
     * that query too.
     */
    public static final String TABLENAME = "TBL_CREDITS_USAGE";

    /**
     * Properties of entity clsCreditsUsage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, a primary-key flag and the
         * column name. Only Id is flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreditsUsageID = new Property(1, Integer.class, "creditsUsageID", false, "CREDITS_USAGE_ID");
        public final static Property NoOfcreditsUsed = new Property(2, Double.class, "noOfcreditsUsed", false, "NO_OF_CREDITS_USED");
        public final static Property CreditsUsageServiceType = new Property(3, String.class, "creditsUsageServiceType", false, "CREDITS_USAGE_SERVICE_TYPE");
        public final static Property CreditsUsageServiceUnits = new Property(4, Double.class, "creditsUsageServiceUnits", false, "CREDITS_USAGE_SERVICE_UNITS");
        public final static Property CreditsUsedByEmployeeID = new Property(5, Integer.class, "creditsUsedByEmployeeID", false, "CREDITS_USED_BY_EMPLOYEE_ID");
        public final static Property CreditsUsageAddedTimestamp = new Property(6, Date.class, "creditsUsageAddedTimestamp", false, "CREDITS_USAGE_ADDED_TIMESTAMP");
        public final static Property CreditsUsageUpdatedTimestamp = new Property(7, Date.class, "creditsUsageUpdatedTimestamp", false, "CREDITS_USAGE_UPDATED_TIMESTAMP");
        public final static Property CreditsUsageNotes = new Property(8, String.class, "creditsUsageNotes", false, "CREDITS_USAGE_NOTES");
        public final static Property IsCreditUsageDeleted = new Property(9, Boolean.class, "isCreditUsageDeleted", false, "IS_CREDIT_USAGE_DELETED");
        /**
         * The Java name and the column name differ here. Queries built from this property use the
         * column CREDITS_USAGE_STATUS.
         */
        public final static Property CreditUsageStatus = new Property(10, Integer.class, "creditUsageStatus", false, "CREDITS_USAGE_STATUS");
    };


    public clsCreditsUsageDao(DaoConfig config) {
        super(config);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, calling this on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign _id when an insert leaves that value NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TBL_CREDITS_USAGE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CREDITS_USAGE_ID' INTEGER," + // 1: creditsUsageID
                "'NO_OF_CREDITS_USED' REAL," + // 2: noOfcreditsUsed
                "'CREDITS_USAGE_SERVICE_TYPE' TEXT," + // 3: creditsUsageServiceType
                "'CREDITS_USAGE_SERVICE_UNITS' REAL," + // 4: creditsUsageServiceUnits
                "'CREDITS_USED_BY_EMPLOYEE_ID' INTEGER," + // 5: creditsUsedByEmployeeID
                "'CREDITS_USAGE_ADDED_TIMESTAMP' INTEGER," + // 6: creditsUsageAddedTimestamp
                "'CREDITS_USAGE_UPDATED_TIMESTAMP' INTEGER," + // 7: creditsUsageUpdatedTimestamp
                "'CREDITS_USAGE_NOTES' TEXT," + // 8: creditsUsageNotes
                "'IS_CREDIT_USAGE_DELETED' INTEGER," + // 9: isCreditUsageDeleted
                "'CREDITS_USAGE_STATUS' INTEGER);"); // 10: creditUsageStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, no error is raised when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, clsCreditsUsage entity) {
        // The statement is reused across entities, so it is cleared first. Any field left unbound
        // below is then NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null or zero id stays unbound, so SQLite generates the key. For example, inserting an
        // entity with id 0 when the highest _id ever used is 7 yields row 8, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer creditsUsageID = entity.getCreditsUsageID();
        if (creditsUsageID != null) {
            // Bind indexes are one-based, so the property with ordinal n binds at index n + 1.
            stmt.bindLong(2, creditsUsageID);
        }
 
        Double noOfcreditsUsed = entity.getNoOfcreditsUsed();
        if (noOfcreditsUsed != null) {
            stmt.bindDouble(3, noOfcreditsUsed);
        }
 
        String creditsUsageServiceType = entity.getCreditsUsageServiceType();
        if (creditsUsageServiceType != null) {
            stmt.bindString(4, creditsUsageServiceType);
        }
 
        Double creditsUsageServiceUnits = entity.getCreditsUsageServiceUnits();
        if (creditsUsageServiceUnits != null) {
            stmt.bindDouble(5, creditsUsageServiceUnits);
        }
 
        Integer creditsUsedByEmployeeID = entity.getCreditsUsedByEmployeeID();
        if (creditsUsedByEmployeeID != null) {
            stmt.bindLong(6, creditsUsedByEmployeeID);
        }
 
        java.util.Date creditsUsageAddedTimestamp = entity.getCreditsUsageAddedTimestamp();
        if (creditsUsageAddedTimestamp != null) {
            // Stored as milliseconds since the epoch, matching the INTEGER column and the new
            // Date(long) in readEntity.
            stmt.bindLong(7, creditsUsageAddedTimestamp.getTime());
        }
 
        java.util.Date creditsUsageUpdatedTimestamp = entity.getCreditsUsageUpdatedTimestamp();
        if (creditsUsageUpdatedTimestamp != null) {
            stmt.bindLong(8, creditsUsageUpdatedTimestamp.getTime());
        }
 
        String creditsUsageNotes = entity.getCreditsUsageNotes();
        if (creditsUsageNotes != null) {
            stmt.bindString(9, creditsUsageNotes);
        }
 
        Boolean isCreditUsageDeleted = entity.getIsCreditUsageDeleted();
        if (isCreditUsageDeleted != null) {
            // Stored as 1 or 0. readEntity treats any nonzero value as true.
            stmt.bindLong(10, isCreditUsageDeleted ? 1l: 0l);
        }
 
        Integer creditUsageStatus = entity.getCreditUsageStatus();
        if (creditUsageStatus != null) {
            stmt.bindLong(11, creditUsageStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(clsCreditsUsage entity) {
        // Returns null for a null entity or for an entity whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update and updateInTx run for this entity type.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public clsCreditsUsage readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, so entity columns that start later in a
        // row still map correctly. Each isNull check turns SQL NULL into a null wrapper instead of
        // 0 or false.
        clsCreditsUsage entity = new clsCreditsUsage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // creditsUsageID
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // noOfcreditsUsed
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creditsUsageServiceType
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // creditsUsageServiceUnits
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // creditsUsedByEmployeeID
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // creditsUsageAddedTimestamp
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // creditsUsageUpdatedTimestamp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creditsUsageNotes
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCreditUsageDeleted
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // creditUsageStatus
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCreditsUsage entity, int offset) {
        // Refills an existing instance using the same mapping as the constructing form above, so
        // callers keep the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreditsUsageID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNoOfcreditsUsed(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCreditsUsageServiceType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreditsUsageServiceUnits(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCreditsUsedByEmployeeID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreditsUsageAddedTimestamp(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setCreditsUsageUpdatedTimestamp(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setCreditsUsageNotes(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCreditUsageDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCreditUsageStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCreditsUsage entity, long rowId) {
        // Receives the row ID SQLite assigned on insert, so the entity can later be updated or
        // found by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
