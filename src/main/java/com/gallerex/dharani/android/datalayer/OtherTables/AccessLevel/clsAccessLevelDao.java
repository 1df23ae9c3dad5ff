/*
 * greenDAO data-access object that maps clsAccessLevel to the tblAccessLevels SQLite table. The
 * Properties indexes 0 to 5 give each column's position. bindValues relies on them when writing,
 * shifted by one for SQLite's 1-based parameters, and readEntity relies on them when reading.
 * createTable and dropTable manage the schema. The key hooks tie the _id column to the entity's
 * id, so inserts write the new row id back.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.AccessLevel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "tblAccessLevels".
*/
public class clsAccessLevelDao extends AbstractDao<clsAccessLevel, Long> {

    /**
     * Must match the table name written literally in createTable.
     */
    public static final String TABLENAME = "tblAccessLevels";

    /**
     * Properties of entity clsAccessLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only Id sets it to true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessLevelID = new Property(1, Integer.class, "accessLevelID", false, "ACCESS_LEVEL_ID");
        public final static Property AccessLevelDisplayText = new Property(2, String.class, "accessLevelDisplayText", false, "ACCESS_LEVEL_DISPLAY_TEXT");
        public final static Property AccessLevelAltText = new Property(3, String.class, "accessLevelAltText", false, "ACCESS_LEVEL_ALT_TEXT");
        /**
         * Date properties map to INTEGER columns holding epoch milliseconds.
         */
        public final static Property AccessLevelAddedTimestamp = new Property(4, java.util.Date.class, "accessLevelAddedTimestamp", false, "ACCESS_LEVEL_ADDED_TIME_STAMP");
        public final static Property AccessLevelUpdatedTimestamp = new Property(5, java.util.Date.class, "accessLevelUpdatedTimestamp", false, "ACCESS_LEVEL_UPDATED_TIME_STAMP");
    };


    public clsAccessLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'tblAccessLevels' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCESS_LEVEL_ID' INTEGER," + // 1: accessLevelID
                "'ACCESS_LEVEL_DISPLAY_TEXT' TEXT," + // 2: accessLevelDisplayText
                "'ACCESS_LEVEL_ALT_TEXT' TEXT," + // 3: accessLevelAltText
                "'ACCESS_LEVEL_ADDED_TIME_STAMP' INTEGER," + // 4: accessLevelAddedTimestamp
                "'ACCESS_LEVEL_UPDATED_TIME_STAMP' INTEGER);"); // 5: accessLevelUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS 'tblAccessLevels'.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, clsAccessLevel entity) {
        // The statement is reused across entities, so old bindings are cleared and any field
        // skipped below is inserted as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is treated like null, leaving parameter 1 unbound so AUTOINCREMENT chooses
        // the key. getAccessLevelsResponse sets id 0 on parsed rows for this reason.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer accessLevelID = entity.getAccessLevelID();
        if (accessLevelID != null) {
            stmt.bindLong(2, accessLevelID);
        }
 
        String accessLevelDisplayText = entity.getAccessLevelDisplayText();
        if (accessLevelDisplayText != null) {
            stmt.bindString(3, accessLevelDisplayText);
        }
 
        String accessLevelAltText = entity.getAccessLevelAltText();
        if (accessLevelAltText != null) {
            stmt.bindString(4, accessLevelAltText);
        }
 
        java.util.Date accessLevelAddedTimestamp = entity.getAccessLevelAddedTimestamp();
        if (accessLevelAddedTimestamp != null) {
            // For example, a Date of 1500 ms after the epoch is stored as 1500.
            stmt.bindLong(5, accessLevelAddedTimestamp.getTime());
        }
 
        java.util.Date accessLevelUpdatedTimestamp = entity.getAccessLevelUpdatedTimestamp();
        if (accessLevelUpdatedTimestamp != null) {
            stmt.bindLong(6, accessLevelUpdatedTimestamp.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so offset + 0 is the _id
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsAccessLevel readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because Cursor.getLong and getInt return primitives
        // and cannot report NULL.
        clsAccessLevel entity = new clsAccessLevel(//
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // accessLevelID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessLevelDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accessLevelAltText
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // accessLevelAddedTimestamp
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // accessLevelUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsAccessLevel entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessLevelID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAccessLevelDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccessLevelAltText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccessLevelAddedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setAccessLevelUpdatedTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsAccessLevel entity, long rowId) {
        // The SQLite row id becomes the entity's id, so a batch inserted with id 0 ends up
        // carrying real keys.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsAccessLevel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls, which UpdateAccessLevelInDB relies on through
        // updateInTx.
        return true;
    }
}
