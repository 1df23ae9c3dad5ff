/*
 * Maps clsActivity objects to rows of the TBLACTIVITIES SQLite table for greenDAO. Each field's
 * position in Properties is also its column position in createTable and its cursor offset in both
 * readEntity methods, and that position plus one is its binding index in bindValues, so all four
 * must change together. Writes go through bindValues and reads go through readEntity or readKey.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity. Booleans are
 * stored as 1 or 0 and dates as epoch milliseconds, both in INTEGER columns.
 */
package com.gallerex.dharani.android.datalayer.Activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "TBLACTIVITIES".
*/
public class clsActivityDao extends AbstractDao<clsActivity, Long> {

    /**
     * Table name used by dropTable; createTable spells the name out in its own SQL text, so a
     * rename must touch both.
     */
    public static final String TABLENAME = "TBLACTIVITIES";

    /**
     * Properties of entity clsActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityID = new Property(1, Integer.class, "activityID", false, "ACTIVITY_ID");
        public final static Property ActivityEntityName = new Property(2, String.class, "activityEntityName", false, "ACTIVITY_ENTITY_NAME");
        public final static Property ActivityType = new Property(3, Integer.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property ActivityEntityID = new Property(4, Integer.class, "activityEntityID", false, "ACTIVITY_ENTITY_ID");
        public final static Property ActivityDescription = new Property(5, String.class, "activityDescription", false, "ACTIVITY_DESCRIPTION");
        public final static Property ActivityDoneByEmployeeID = new Property(6, Integer.class, "activityDoneByEmployeeID", false, "ACTIVITY_DONE_BY_EMPLOYEE_ID");
        public final static Property IsActivityUploadPending = new Property(7, Boolean.class, "isActivityUploadPending", false, "IS_ACTIVITY_UPLOAD_PENDING");
        public final static Property ActivityTimestamp = new Property(8, java.util.Date.class, "activityTimestamp", false, "ACTIVITY_TIMESTAMP");
        public final static Property ActivityServerAddedTimestamp = new Property(9, java.util.Date.class, "activityServerAddedTimestamp", false, "ACTIVITY_SERVER_ADDED_TIMESTAMP");
        /**
         * Unlike its siblings, this Java field name starts lowercase, so code must reference it as
         * Properties.activityEntityCaseID.
         */
        public final static Property activityEntityCaseID = new Property(10, Integer.class, "activityEntityCaseID", false, "ACTIVITY_ENTITY_CASE_ID");
    }

    public clsActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'TBLACTIVITIES'
        // (...), so running it on a database that already has the table changes nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TBLACTIVITIES' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACTIVITY_ID' INTEGER," + // 1: activityID
                "'ACTIVITY_ENTITY_NAME' TEXT," + // 2: activityEntityName
                "'ACTIVITY_TYPE' INTEGER," + // 3: activityType
                "'ACTIVITY_ENTITY_ID' INTEGER," + // 4: activityEntityID
                "'ACTIVITY_DESCRIPTION' TEXT," + // 5: activityDescription
                "'ACTIVITY_DONE_BY_EMPLOYEE_ID' INTEGER," + // 6: activityDoneByEmployeeID
                "'IS_ACTIVITY_UPLOAD_PENDING' INTEGER," + // 7: isActivityUploadPending
                "'ACTIVITY_TIMESTAMP' INTEGER," + // 8: activityTimestamp
                "'ACTIVITY_SERVER_ADDED_TIMESTAMP' INTEGER," + // 9: activityServerAddedTimestamp
                "'ACTIVITY_ENTITY_CASE_ID' INTEGER);"); // 10: activityEntityCaseID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS 'TBLACTIVITIES'; with false, SQLite
        // reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsActivity entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; any
        // field left unbound below is then stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of null or 0 leaves slot 1 unbound, so AUTOINCREMENT assigns the row id on insert;
        // any other value is written as an explicit key.
        if (id != null && id != 0L) {
            stmt.bindLong(1, id);
        }
 
        Integer activityID = entity.getActivityID();
        if (activityID != null) {
            stmt.bindLong(2, activityID);
        }
 
        String activityEntityName = entity.getActivityEntityName();
        if (activityEntityName != null) {
            stmt.bindString(3, activityEntityName);
        }
 
        Integer activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindLong(4, activityType);
        }
 
        Integer activityEntityID = entity.getActivityEntityID();
        if (activityEntityID != null) {
            stmt.bindLong(5, activityEntityID);
        }
 
        String activityDescription = entity.getActivityDescription();
        if (activityDescription != null) {
            stmt.bindString(6, activityDescription);
        }
 
        Integer activityDoneByEmployeeID = entity.getActivityDoneByEmployeeID();
        if (activityDoneByEmployeeID != null) {
            stmt.bindLong(7, activityDoneByEmployeeID);
        }
 
        Boolean isActivityUploadPending = entity.getIsActivityUploadPending();
        if (isActivityUploadPending != null) {
            // true is stored as 1 and false as 0, matching the getShort(...) != 0 test in
            // readEntity.
            stmt.bindLong(8, isActivityUploadPending ? 1L: 0L);
        }
 
        java.util.Date activityTimestamp = entity.getActivityTimestamp();
        if (activityTimestamp != null) {
            // Dates are stored as milliseconds since the epoch and readEntity rebuilds them with
            // new Date(long), so a Date of 1500 ms round-trips as 1500.
            stmt.bindLong(9, activityTimestamp.getTime());
        }
 
        java.util.Date activityServerAddedTimestamp = entity.getActivityServerAddedTimestamp();
        if (activityServerAddedTimestamp != null) {
            stmt.bindLong(10, activityServerAddedTimestamp.getTime());
        }
 
        Integer activityEntityCaseID = entity.getActivityEntityCaseID();
        if (activityEntityCaseID != null) {
            stmt.bindLong(11, activityEntityCaseID);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(clsActivity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on these entities by their key.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public clsActivity readEntity(Cursor cursor, int offset) {
        // Reads this table's columns starting at offset, so the same code works when they sit
        // inside a wider joined cursor; each NULL column becomes a null field.
        clsActivity entity = new clsActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // activityID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityEntityName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // activityType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // activityEntityID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // activityDescription
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // activityDoneByEmployeeID
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isActivityUploadPending
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // activityTimestamp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // activityServerAddedTimestamp
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // activityEntityCaseID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsActivity entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and NULL
        // handling as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setActivityEntityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setActivityEntityID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setActivityDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivityDoneByEmployeeID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Any nonzero stored value reads back as true, so 1 and 5 both mean pending.
        entity.setIsActivityUploadPending(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setActivityTimestamp(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setActivityServerAddedTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setActivityEntityCaseID(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsActivity entity, long rowId) {
        // Keeps the in-memory entity in step with the row SQLite just created, so later update or
        // delete calls can find that row by id.
        entity.setId(rowId);
        return rowId;
    }
}
