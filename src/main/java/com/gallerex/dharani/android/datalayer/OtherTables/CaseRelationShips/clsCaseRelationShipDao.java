/*
 * Maps clsCaseRelationShip objects to rows of tblCaseRelationShips through hooks that the greenDAO
 * AbstractDao base class calls during inserts, updates and loads. Column position is the shared
 * contract. The Properties indexes, the CREATE TABLE column order, the 1-based bind indexes in
 * bindValues and the cursor offsets in readEntity all follow one order: id, server ID, display
 * text, type, added timestamp, updated timestamp. Dates are stored as INTEGER epoch milliseconds,
 * and null fields become SQL NULL.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "tblCaseRelationShips".
*/
public class clsCaseRelationShipDao extends AbstractDao<clsCaseRelationShip, Long> {

    public static final String TABLENAME = "tblCaseRelationShips";

    /**
     * Properties of entity clsCaseRelationShip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its column position, Java type, entity field name, primary-key flag
         * and column name. The queries in DLCaseRelationshipsDBOperations build their WHERE
         * clauses from these. Changing an index means changing bindValues and both readEntity
         * methods as well.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CaseRelationShipID = new Property(1, Integer.class, "caseRelationShipID", false, "CASE_RELATION_SHIP_ID");
        public final static Property CaseRelationshipDisplayText = new Property(2, String.class, "caseRelationshipDisplayText", false, "CASE_RELATIONSHIP_DISPLAY_TEXT");
        /**
         * This column name must equal the one written by createTable, since queries on type are
         * built from it.
         */
        public final static Property caseRelationshipType = new Property(3, Integer.class, "caseRelationshipType", false, "CASE_RELATION_SHIP_TYPE");
        public final static Property CaseRelationShipAddedTimestamp = new Property(4, Date.class, "caseRelationShipAddedTimestamp", false, "CASE_RELATION_SHIP_ADDED_TIME_STAMP");
        public final static Property CaseRelationShipUpdatedTimestamp = new Property(5, Date.class, "caseRelationShipUpdatedTimestamp", false, "CASE_RELATION_SHIP_UPDATED_TIME_STAMP");
    };


    public clsCaseRelationShipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'tblCaseRelationShips' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CASE_RELATION_SHIP_ID' INTEGER," + // 1: caseRelationShipID
                "'CASE_RELATIONSHIP_DISPLAY_TEXT' TEXT," + // 2: caseRelationshipDisplayText
                "'CASE_RELATION_SHIP_TYPE' INTEGER," + // 3: caseRelationshipType
                "'CASE_RELATION_SHIP_ADDED_TIME_STAMP' INTEGER," + // 4: caseRelationShipAddedTimestamp
                "'CASE_RELATION_SHIP_UPDATED_TIME_STAMP' INTEGER);"); // 5: caseRelationShipUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsCaseRelationShip entity) {
        // Clearing first means any field skipped below goes in as NULL rather than as a value left
        // over from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of 0 is treated like null and left unbound, so SQLite's AUTOINCREMENT assigns the
        // key. This is how rows parsed with id 0L by getCaseRelationShipsResponse get fresh keys.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer caseRelationShipID = entity.getCaseRelationShipID();
        if (caseRelationShipID != null) {
            stmt.bindLong(2, caseRelationShipID);
        }
 
        String caseRelationshipDisplayText = entity.getCaseRelationshipDisplayText();
        if (caseRelationshipDisplayText != null) {
            stmt.bindString(3, caseRelationshipDisplayText);
        }
 
        Integer caseRelationshipType = entity.getCaseRelationshipType();
        if(caseRelationshipType != null)
        {
            stmt.bindLong(4, caseRelationshipType);
        }
 
        java.util.Date caseRelationShipAddedTimestamp = entity.getCaseRelationShipAddedTimestamp();
        if (caseRelationShipAddedTimestamp != null) {
            // Stored as milliseconds since the epoch via getTime. readEntity reverses this with
            // new Date(long).
            stmt.bindLong(5, caseRelationShipAddedTimestamp.getTime());
        }
 
        java.util.Date caseRelationShipUpdatedTimestamp = entity.getCaseRelationShipUpdatedTimestamp();
        if (caseRelationShipUpdatedTimestamp != null) {
            stmt.bindLong(6, caseRelationShipUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class the entity is mutable, so after an insert it writes
        // the new row id back through updateKeyAfterInsert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of the row at offset. A NULL column gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public clsCaseRelationShip readEntity(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, so table column n is
        // read at offset + n. With offset 0, for example, the type comes from column 3 and the
        // added timestamp from column 4.
        clsCaseRelationShip entity = new clsCaseRelationShip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // caseRelationShipID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // caseRelationshipDisplayText
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),   //caseRelationshipType
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // caseRelationShipAddedTimestamp
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // caseRelationShipUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsCaseRelationShip entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaseRelationShipID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCaseRelationshipDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCaseRelationshipType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCaseRelationShipAddedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCaseRelationShipUpdatedTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsCaseRelationShip entity, long rowId) {
        // Writes the SQLite row id back into the entity, so after insertInTx each inserted object
        // carries its database key instead of 0.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsCaseRelationShip entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
