/*
 * Maps clsDataSet to the SQLite table tblDataSets for greenDAO. It holds the column metadata, the
 * DDL that creates and drops the table, and the conversions between entity fields and statement
 * parameters or cursor columns. Dates are stored as epoch milliseconds and Booleans as 1 or 0 in
 * INTEGER columns, and a null field leaves its column NULL. AbstractDao calls bindValues on
 * insert, readKey and readEntity on queries, and updateKeyAfterInsert once SQLite has assigned a
 * row id.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsDataSetDao extends AbstractDao<clsDataSet, Long> {
    public static final String TABLENAME = "tblDataSets";
	/**
	 * Ordinals match the column order in createTable and the cursor offsets read below. The last
	 * argument is the column name used in queries, such as the IS_DATA_SET_ENABLED filter in
	 * DLgetDatasets.
	 */
	public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataSetID = new Property(1, Integer.class, "dataSetID", false, "DATA_SET_ID");
        public final static Property DataSetDisplayText = new Property(2, String.class, "dataSetDisplayText", false, "DATA_SET_DISPLAY_TEXT");
        public final static Property DataSetHelpText = new Property(3, String.class, "dataSetHelpText", false, "DATA_SET_HELP_TEXT");
        public final static Property DataSetAddedTimestamp = new Property(4, Date.class, "dataSetAddedTimestamp", false, "DATA_SET_ADDED_TIME_STAMP");
        public final static Property DataSetUpdatedTimestamp = new Property(5, Date.class, "dataSetUpdatedTimestamp", false, "DATA_SET_UPDATED_TIME_STAMP");
        public final static Property IsDataSetEnabled = new Property(6, Boolean.class, "isDataSetEnabled", false, "IS_DATA_SET_ENABLED");
    };

    public clsDataSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing;
        // deleteDatasetTable passes true right after dropping the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_SET_ID' INTEGER," + // 1: dataSetID
                "'DATA_SET_DISPLAY_TEXT' TEXT," + // 2: dataSetDisplayText
                "'DATA_SET_HELP_TEXT' TEXT," + // 3: dataSetHelpText
                "'DATA_SET_ADDED_TIME_STAMP' INTEGER," + // 4: dataSetAddedTimestamp
                "'DATA_SET_UPDATED_TIME_STAMP' INTEGER," + // 5: dataSetUpdatedTimestamp
                "'IS_DATA_SET_ENABLED' INTEGER);");
    }
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }
    @Override
    protected void bindValues(SQLiteStatement stmt, clsDataSet entity) {
        // The compiled statement is reused across entities, so clearing it first makes every field
        // skipped below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is treated like null. Entities that getDataSetsResponse builds with id 0
        // therefore get fresh AUTOINCREMENT keys instead of all using key 0.
        if (id != null && id!=0) {
            stmt.bindLong(1, id);
        }
 
        Integer dataSetID = entity.getDataSetID();
        if (dataSetID != null) {
            stmt.bindLong(2, dataSetID);
        }
 
        String dataSetDisplayText = entity.getDataSetDisplayText();
        if (dataSetDisplayText != null) {
            stmt.bindString(3, dataSetDisplayText);
        }
 
        String dataSetHelpText = entity.getDataSetHelpText();
        if (dataSetHelpText != null) {
            stmt.bindString(4, dataSetHelpText);
        }
 
        java.util.Date dataSetAddedTimestamp = entity.getDataSetAddedTimestamp();
        if (dataSetAddedTimestamp != null) {
            // Stored as milliseconds since the epoch; for example, a Date one second after the
            // epoch binds 1000.
            stmt.bindLong(5, dataSetAddedTimestamp.getTime());
        }
 
        java.util.Date dataSetUpdatedTimestamp = entity.getDataSetUpdatedTimestamp();
        if (dataSetUpdatedTimestamp != null) {
            stmt.bindLong(6, dataSetUpdatedTimestamp.getTime());
        }
 
        Boolean isDataSetEnabled = entity.getIsDataSetEnabled();
        if (isDataSetEnabled != null) {
            stmt.bindLong(7, isDataSetEnabled ? 1l: 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public clsDataSet readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the same code works when
        // they follow other columns; each NULL column becomes a null field.
        clsDataSet entity = new clsDataSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataSetID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataSetDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataSetHelpText
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // dataSetAddedTimestamp
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // dataSetUpdatedTimestamp
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // isDataSetEnabled
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsDataSet entity, int offset) {
        // Refills an existing entity in place, using the same column conversions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataSetID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDataSetDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataSetHelpText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataSetAddedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDataSetUpdatedTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setIsDataSetEnabled(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsDataSet entity, long rowId) {
        // Writes the SQLite row id back into the entity, so after insertInTx each inserted
        // clsDataSet carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsDataSet entity) {
        // A null entity gives a null key rather than an exception.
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
