/*
 * Maps fax-request entities to rows of a SQLite table for greenDAO, with the Properties ordinals,
 * the column order in createTable and the cursor offsets in readEntity all using the same
 * positions, so an index means the same column everywhere. On insert or update the base DAO calls
 * bindValues to fill a prepared statement. On query it calls readKey and readEntity to turn each
 * cursor row back into an entity. After an insert it calls updateKeyAfterInsert so the entity
 * receives its assigned row ID. Booleans are stored as 1 or 0, dates as epoch milliseconds, and a
 * null field stays SQL NULL in both directions.
 */
package com.gallerex.dharani.android.datalayer.faxing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * DAO for table "tblFaxRequests".
 */
public class ClsFaxRequestsDao extends AbstractDao<ClsFaxRequests, Long> {

    /**
     * The same table name is also written out literally inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "tblFaxRequests";

    /**
     * Properties of entity ClsFaxRequests.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal (column position and cursor offset), Java type, entity
         * field name, a primary-key flag and the SQL column name; only FaxRequestID has the key
         * flag set.
         */
        public final static Property FaxRequestID = new Property(0, Long.class, "faxRequestID", true, "FAX_REQUEST_ID");
        public final static Property FaxRequestFaxAccountID = new Property(1, Integer.class, "faxRequestFaxAccountID", false, "FAX_REQUEST_FAX_ACCOUNT_ID");
        public final static Property FaxRequestedByEmployeeID = new Property(2, Integer.class, "faxRequestedByEmployeeID", false, "FAX_REQUESTED_BY_EMPLOYEE_ID");
        public final static Property FaxRequestedByFirmID = new Property(3, Integer.class, "faxRequestedByFirmID", false, "FAX_REQUESTED_BY_FIRM_ID");
        public final static Property FaxRequestedPagesCount = new Property(4, Integer.class, "faxRequestedPagesCount", false, "FAX_REQUESTED_PAGES_COUNT");
        public final static Property FaxRequestSuccessfulPagesCount = new Property(5, Integer.class, "faxRequestSuccessfulPagesCount", false, "FAX_REQUEST_SUCCESSFUL_PAGES_COUNT");
        public final static Property FaxRequestStatus = new Property(6, Integer.class, "faxRequestStatus", false, "FAX_REQUEST_STATUS");
        public final static Property FaxRequestStatusNotes = new Property(7, String.class, "faxRequestStatusNotes", false, "FAX_REQUEST_STATUS_NOTES");
        /**
         * Stored in an INTEGER column as 1 for true and 0 for false, because SQLite has no boolean
         * type.
         */
        public final static Property IsFaxRequestCover = new Property(8, Boolean.class, "isFaxRequestCover", false, "IS_FAX_REQUEST_COVER");
        public final static Property FaxRequestCoverNotes = new Property(9, String.class, "faxRequestCoverNotes", false, "FAX_REQUEST_COVER_NOTES");
        /**
         * Date properties live in INTEGER columns as milliseconds since the epoch, from
         * Date.getTime().
         */
        public final static Property FaxRequestSendDate = new Property(10, java.util.Date.class, "faxRequestSendDate", false, "FAX_REQUEST_SEND_DATE");
        public final static Property FaxRequestCreditsUsageID = new Property(11, Integer.class, "faxRequestCreditsUsageID", false, "FAX_REQUEST_CREDITS_USAGE_ID");
        public final static Property FaxRequestAddedTimestamp = new Property(12, java.util.Date.class, "faxRequestAddedTimestamp", false, "FAX_REQUEST_ADDED_TIMESTAMP");
        public final static Property FaxRequestUpdatedTimestamp = new Property(13, java.util.Date.class, "faxRequestUpdatedTimestamp", false, "FAX_REQUEST_UPDATED_TIMESTAMP");
        public final static Property FaxRecipientFaxRequestID = new Property(14, Integer.class, "faxRecipientFaxRequestID", false, "FAX_RECIPIENT_FAX_REQUEST_ID");
        public final static Property FaxFileFaxRequestID = new Property(15, Integer.class, "faxFileFaxRequestID", false, "FAX_FILE_FAX_REQUEST_ID");
    };


    /**
     * Both arguments go straight to AbstractDao, which takes the table metadata and statements
     * from the config.
     */
    public ClsFaxRequestsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FAX_REQUEST_ID declared as INTEGER PRIMARY KEY becomes SQLite's rowid alias, so leaving
        // it NULL on insert makes SQLite pick the next row ID, usually one above the current
        // highest.
        db.execSQL("CREATE TABLE " + constraint + "'tblFaxRequests' (" + //
                "'FAX_REQUEST_ID' INTEGER PRIMARY KEY ," + // 0: faxRequestID
                "'FAX_REQUEST_FAX_ACCOUNT_ID' INTEGER," + // 1: faxRequestFaxAccountID
                "'FAX_REQUESTED_BY_EMPLOYEE_ID' INTEGER," + // 2: faxRequestedByEmployeeID
                "'FAX_REQUESTED_BY_FIRM_ID' INTEGER," + // 3: faxRequestedByFirmID
                "'FAX_REQUESTED_PAGES_COUNT' INTEGER," + // 4: faxRequestedPagesCount
                "'FAX_REQUEST_SUCCESSFUL_PAGES_COUNT' INTEGER," + // 5: faxRequestSuccessfulPagesCount
                "'FAX_REQUEST_STATUS' INTEGER," + // 6: faxRequestStatus
                "'FAX_REQUEST_STATUS_NOTES' TEXT," + // 7: faxRequestStatusNotes
                "'IS_FAX_REQUEST_COVER' INTEGER," + // 8: isFaxRequestCover
                "'FAX_REQUEST_COVER_NOTES' TEXT," + // 9: faxRequestCoverNotes
                "'FAX_REQUEST_SEND_DATE' INTEGER," + // 10: faxRequestSendDate
                "'FAX_REQUEST_CREDITS_USAGE_ID' INTEGER," + // 11: faxRequestCreditsUsageID
                "'FAX_REQUEST_ADDED_TIMESTAMP' INTEGER," + // 12: faxRequestAddedTimestamp
                "'FAX_REQUEST_UPDATED_TIMESTAMP' INTEGER," + // 13: faxRequestUpdatedTimestamp
                "'FAX_RECIPIENT_FAX_REQUEST_ID' INTEGER," + // 14: faxRecipientFaxRequestID
                "'FAX_FILE_FAX_REQUEST_ID' INTEGER);"); // 15: faxFileFaxRequestID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent; dropping the table deletes every
        // stored fax request with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblFaxRequests'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClsFaxRequests entity) {
        // The base DAO reuses its prepared statements, so clearing first stops a value bound for
        // the previous entity from staying in a parameter this entity leaves null.
        stmt.clearBindings();
 
        Long faxRequestID = entity.getFaxRequestID();
        // An ID of 0 is treated like null and left unbound, so SQLite assigns a new row ID; for
        // example, with 6 as the highest existing ID, the entity is stored as row 7 and
        // updateKeyAfterInsert sets its ID to 7.
        if (faxRequestID != null && faxRequestID != 0) {
            // Statement parameters are 1-based, so each field binds at its property ordinal plus
            // one.
            stmt.bindLong(1, faxRequestID);
        }
 
        Integer faxRequestFaxAccountID = entity.getFaxRequestFaxAccountID();
        // Each nullable field is bound only when it is non-null; a skipped parameter stays NULL
        // because of clearBindings above.
        if (faxRequestFaxAccountID != null) {
            stmt.bindLong(2, faxRequestFaxAccountID);
        }
 
        Integer faxRequestedByEmployeeID = entity.getFaxRequestedByEmployeeID();
        if (faxRequestedByEmployeeID != null) {
            stmt.bindLong(3, faxRequestedByEmployeeID);
        }
 
        Integer faxRequestedByFirmID = entity.getFaxRequestedByFirmID();
        if (faxRequestedByFirmID != null) {
            stmt.bindLong(4, faxRequestedByFirmID);
        }
 
        Integer faxRequestedPagesCount = entity.getFaxRequestedPagesCount();
        if (faxRequestedPagesCount != null) {
            stmt.bindLong(5, faxRequestedPagesCount);
        }
 
        Integer faxRequestSuccessfulPagesCount = entity.getFaxRequestSuccessfulPagesCount();
        if (faxRequestSuccessfulPagesCount != null) {
            stmt.bindLong(6, faxRequestSuccessfulPagesCount);
        }
 
        Integer faxRequestStatus = entity.getFaxRequestStatus();
        if (faxRequestStatus != null) {
            stmt.bindLong(7, faxRequestStatus);
        }
 
        String faxRequestStatusNotes = entity.getFaxRequestStatusNotes();
        if (faxRequestStatusNotes != null) {
            stmt.bindString(8, faxRequestStatusNotes);
        }
 
        Boolean isFaxRequestCover = entity.getIsFaxRequestCover();
        if (isFaxRequestCover != null) {
            // true is bound as 1 and false as 0, matching the getShort(...) != 0 test in
            // readEntity.
            stmt.bindLong(9, isFaxRequestCover ? 1l: 0l);
        }
 
        String faxRequestCoverNotes = entity.getFaxRequestCoverNotes();
        if (faxRequestCoverNotes != null) {
            stmt.bindString(10, faxRequestCoverNotes);
        }
 
        java.util.Date faxRequestSendDate = entity.getFaxRequestSendDate();
        if (faxRequestSendDate != null) {
            // Bound as epoch milliseconds, which readEntity turns back into an equal Date.
            stmt.bindLong(11, faxRequestSendDate.getTime());
        }
 
        Integer faxRequestCreditsUsageID = entity.getFaxRequestCreditsUsageID();
        if (faxRequestCreditsUsageID != null) {
            stmt.bindLong(12, faxRequestCreditsUsageID);
        }
 
        java.util.Date faxRequestAddedTimestamp = entity.getFaxRequestAddedTimestamp();
        if (faxRequestAddedTimestamp != null) {
            stmt.bindLong(13, faxRequestAddedTimestamp.getTime());
        }
 
        java.util.Date faxRequestUpdatedTimestamp = entity.getFaxRequestUpdatedTimestamp();
        if (faxRequestUpdatedTimestamp != null) {
            stmt.bindLong(14, faxRequestUpdatedTimestamp.getTime());
        }
 
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code also reads
        // rows whose columns do not start at 0; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClsFaxRequests readEntity(Cursor cursor, int offset) {
        // Builds the entity through its constructor in column order, checking isNull before each
        // read because getInt and getLong return primitives and cannot report NULL.
        ClsFaxRequests entity = new ClsFaxRequests( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // faxRequestID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // faxRequestFaxAccountID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // faxRequestedByEmployeeID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // faxRequestedByFirmID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // faxRequestedPagesCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // faxRequestSuccessfulPagesCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // faxRequestStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faxRequestStatusNotes
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isFaxRequestCover
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // faxRequestCoverNotes
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // faxRequestSendDate
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // faxRequestCreditsUsageID
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // faxRequestAddedTimestamp
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)) // faxRequestUpdatedTimestamp
        );
        // The entity is a new object, separate from any instance the caller already holds.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClsFaxRequests entity, int offset) {
        // Overwrites the fields of an existing instance from the row, including its ID, so a
        // caller can refresh an object in place instead of replacing it.
        entity.setFaxRequestID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaxRequestFaxAccountID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFaxRequestedByEmployeeID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFaxRequestedByFirmID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFaxRequestedPagesCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFaxRequestSuccessfulPagesCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFaxRequestStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFaxRequestStatusNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true, for example 1.
        entity.setIsFaxRequestCover(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFaxRequestCoverNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Rebuilds the Date from the stored milliseconds.
        entity.setFaxRequestSendDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setFaxRequestCreditsUsageID(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFaxRequestAddedTimestamp(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setFaxRequestUpdatedTimestamp(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClsFaxRequests entity, long rowId) {
        // rowId is the SQLite row ID of the new row, which equals FAX_REQUEST_ID because that
        // column is the rowid alias, and writing it back lets later updates and deletes find the
        // row.
        entity.setFaxRequestID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClsFaxRequests entity) {
        // Returns null both for a null entity and for an entity whose ID is not set yet.
        if(entity != null) {
            return entity.getFaxRequestID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class change entities it handles, such as writing the new
        // key back through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
