/*
 * Maps clsEntityStatus to the TBLENTITYSTATUS SQLite table for greenDAO. It creates and drops the
 * table, binds entity fields into insert and update statements, and rebuilds entities from
 * cursors. Four places share the column positions and must stay in step: the Properties ordinals,
 * the CREATE TABLE column list, the 1-based bind indexes in bindValues and the 0-based cursor
 * offsets in readEntity. Dates are stored in INTEGER columns as milliseconds since the epoch.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.EntityStatus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**   
 * GreenDAO DAO for TBLENTITYSTATUS.
 * clsEntityStatus is the entity (bean) that holds a row of TBLENTITYSTATUS.
 */
public class clsEntityStatusDao extends AbstractDao<clsEntityStatus, Long> {

    public static final String TABLENAME = "TBLENTITYSTATUS";

    /**
     * Properties of entity clsEntityStatus.<br/>
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make "_id" the key column greenDAO uses for
         * updates and for lookups by key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityStatusID = new Property(1, Integer.class, "entityStatusID", false, "ENTITY_STATUS_ID");
        public final static Property EntityStatusDescription = new Property(2, String.class, "entityStatusDescription", false, "ENTITY_STATUS_DESCRIPTION");
        public final static Property EntityStatusAddedTimestamp = new Property(3, Date.class, "entityStatusAddedTimestamp", false, "ENTITY_STATUS_ADDED_TIME_STAMP");
        public final static Property EntityStatusUpdatedTimestamp = new Property(4, Date.class, "entityStatusUpdatedTimestamp", false, "ENTITY_STATUS_UPDATED_TIME_STAMP");
       
    }


    public clsEntityStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite pick the _id whenever bindValues leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint 
        + "'" + TABLENAME + "' (" 
        + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," 
        + "'ENTITY_STATUS_ID' INTEGER,"
        + "'ENTITY_STATUS_DESCRIPTION' TEXT," 
        + "'ENTITY_STATUS_ADDED_TIME_STAMP' INTEGER,"
        + "'ENTITY_STATUS_UPDATED_TIME_STAMP' INTEGER);");
        
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsEntityStatus entity) {
        // The statement is reused, and a null field skips its bind. Clearing first makes that
        // column NULL instead of repeating the value bound for the previous entity.
        stmt.clearBindings();
        
        
        System.out.println("Entiy status object : " + entity);
        Long id = entity.getId();
        // An id of 0 is treated like null. Entities built with id 0L, as the JSON parser builds
        // them, therefore get a new key on insert instead of all landing on _id 0.
        if (id != null && id != 0L) {
            stmt.bindLong(1, id);
        }
 
        Integer entityStatusID = entity.getEntityStatusID();
        if (entityStatusID != null) {
            stmt.bindLong(2, entityStatusID);
        }
 
        String entityStatusDescription = entity.getEntityStatusDescription();
        if (entityStatusDescription != null) {
            stmt.bindString(3, entityStatusDescription);
        }
 
        java.util.Date entityStatusAddedTimestamp = entity.getEntityStatusAddedTimestamp();
        if (entityStatusAddedTimestamp != null) {
            // The Date is stored as epoch milliseconds; readEntity wraps the same number back into
            // a Date.
            stmt.bindLong(4, entityStatusAddedTimestamp.getTime());
        }
 
        java.util.Date entityStatusUpdatedTimestamp = entity.getEntityStatusUpdatedTimestamp();
        if (entityStatusUpdatedTimestamp != null) {
            stmt.bindLong(5, entityStatusUpdatedTimestamp.getTime());
        }
   }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public clsEntityStatus readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals, and a NULL column gives a null field. For
        // example, a NULL at offset + 3 leaves the added timestamp null.
        clsEntityStatus entity = new clsEntityStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // entityStatusID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // entityStatusDescription
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // entityStatusAddedTimestamp
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // entityStatusUpdatedTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsEntityStatus entity, int offset) {
        // Uses the same mapping as the method above but refreshes an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEntityStatusID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEntityStatusDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntityStatusAddedTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEntityStatusUpdatedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsEntityStatus entity, long rowId) {
        // Copies the row ID that SQLite assigned into the entity, so the entity can later be
        // updated by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsEntityStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
