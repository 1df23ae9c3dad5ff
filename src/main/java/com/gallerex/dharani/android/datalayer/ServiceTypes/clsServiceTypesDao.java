/*
 * Maps clsServiceTypes to the SQLite table TBLSERVICETYPES through greenDAO's AbstractDao. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets all
 * follow one order: id, serviceTypeID, name, deleted flag, added timestamp, updated timestamp.
 * Changing a column means changing it in all four places together. Booleans are stored as 1 or 0,
 * and dates as epoch milliseconds.
 */
package com.gallerex.dharani.android.datalayer.ServiceTypes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsServiceTypesDao extends AbstractDao<clsServiceTypes, Long> {

    public static final String TABLENAME = "TBLSERVICETYPES";

    /**
     * Properties of entity clsServiceTypes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset. The true flag on Id
         * marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServiceTypeID = new Property(1, Integer.class, "serviceTypeID", false, "SERVICE_TYPE_ID");
        public final static Property ServiceTypeName = new Property(2, String.class, "serviceTypeName", false, "SERVICE_TYPE_NAME");
        public final static Property IsServiceDeleted = new Property(3, Boolean.class, "isServiceDeleted", false, "IS_SERVICE_DELETED");
        public final static Property ServiceAddedTimestamp = new Property(4, java.util.Date.class, "serviceAddedTimestamp", false, "SERVICE_ADDED_TIMESTAMP");
        public final static Property ServiceUpdatedTimestamp = new Property(5, java.util.Date.class, "serviceUpdatedTimestamp", false, "SERVICE_UPDATED_TIMESTAMP");
    }

    public clsServiceTypesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running createTable on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an AUTOINCREMENT primary key. Every other column is nullable, and booleans and
        // dates share the INTEGER type.
        db.execSQL("CREATE TABLE " + constraint + "'TBLSERVICETYPES' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SERVICE_TYPE_ID' INTEGER," + // 1: serviceTypeID
                "'SERVICE_TYPE_NAME' TEXT," + // 2: serviceTypeName
                "'IS_SERVICE_DELETED' INTEGER," + // 3: isServiceDeleted
                "'SERVICE_ADDED_TIMESTAMP' INTEGER," + // 4: serviceAddedTimestamp
                "'SERVICE_UPDATED_TIMESTAMP' INTEGER);"); // 5: serviceUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that does not exist does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TBLSERVICETYPES'";
        db.execSQL(sql);
    }

    @
            Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @
            Override
    protected void bindValues(SQLiteStatement stmt, clsServiceTypes entity) {
        // Null fields are skipped rather than bound. Clearing first ensures values left over from
        // a previously bound entity do not leak into this statement as stale data.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indexes start at 1, so each index is the property ordinal plus one.
            stmt.bindLong(1, id);
        }

        Integer serviceTypeID = entity.getServiceTypeID();
        if (serviceTypeID != null) {
            stmt.bindLong(2, serviceTypeID);
        }

        String serviceTypeName = entity.getServiceTypeName();
        if (serviceTypeName != null) {
            stmt.bindString(3, serviceTypeName);
        }

        Boolean isServiceDeleted = entity.getIsServiceDeleted();
        if (isServiceDeleted != null) {
            // true is written as 1 and false as 0.
            stmt.bindLong(4, isServiceDeleted ? 1L: 0L);
        }

        Date serviceAddedTimestamp = entity.getServiceAddedTimestamp();
        if (serviceAddedTimestamp != null) {
            // getTime gives milliseconds since the epoch. readEntity rebuilds the Date from that
            // same number.
            stmt.bindLong(5, serviceAddedTimestamp.getTime());
        }

        Date serviceUpdatedTimestamp = entity.getServiceUpdatedTimestamp();
        if (serviceUpdatedTimestamp != null) {
            stmt.bindLong(6, serviceUpdatedTimestamp.getTime());
        }
    }

    @
            Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor. The key is always at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @
            Override
    public clsServiceTypes readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so absent values come back as null instead of 0
        // or an empty value.
        clsServiceTypes entity = new clsServiceTypes( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // serviceTypeID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceTypeName
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isServiceDeleted
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // serviceAddedTimestamp
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // serviceUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsServiceTypes entity, int offset) {
        // Refills an existing entity in place, reading the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceTypeID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setServiceTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsServiceDeleted(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setServiceAddedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setServiceUpdatedTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }

    @
            Override
    protected Long updateKeyAfterInsert(clsServiceTypes entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates can find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @
            Override
    public Long getKey(clsServiceTypes entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
}
