/*
 * Maps ClsFaxRecipientInfo objects to the tblFaxRecipientInfo SQLite table through the greenDAO
 * AbstractDao. createTable and dropTable manage the table. bindValues writes an entity's ten
 * fields into an insert or update statement, and the two readEntity methods and readKey read them
 * back from a cursor. The CREATE statement, the Properties ordinals and the cursor offsets share
 * the same column positions, so a column change must be made in all of them. Entities get the
 * DaoSession in attachEntity, and one cached query lists the recipients of a given fax request.
 */
package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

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

public class ClsFaxRecipientInfoDao extends AbstractDao<ClsFaxRecipientInfo, Long> {
    public static final String TABLENAME = "tblFaxRecipientInfo";
    /**
     * Kept so that attachEntity can hand this same session to each entity.
     */
    private DaoSession daoSession;
    /**
     * Built on the first call of _queryFaxRequest_FaxRecipents and reused afterwards with a new
     * parameter.
     */
    private Query<ClsFaxRecipientInfo> clsFaxRequest_RecipientsQuery;

    public ClsFaxRecipientInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // 'tblFaxRecipientInfo' (...). Calling it when the table exists then does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'FAX_RECIPIENT_ID' INTEGER PRIMARY KEY ," + // 0: faxRecipientID
                "'FAX_RECIPIENT_FAX_REQUEST_ID' INTEGER," + // 1: faxRecipientFaxRequestID
                "'FAX_RECIPIENT_PAGE_COUNT_DEDUCTED_PLAN_ID' TEXT," + // 2: faxRecipientPageCountDeductedPlanID
                "'FAX_RECIPIENT_NAME' TEXT," + // 3: faxRecipientName
                "'FAX_RECIPIENT_NUMBER' TEXT," + // 4: faxRecipientNumber
                "'FAX_RECIPIENT_APIJOB_ID' INTEGER," + // 5: faxRecipientAPIJobID
                "'FAX_RECIPIENT_STATUS' INTEGER," + // 6: faxRecipientStatus
                "'FAX_RECIPIENT_STATUS_NOTES' TEXT," + // 7: faxRecipientStatusNotes
                "'FAX_RECIPIENT_ADDED_TIMESTAMP' INTEGER," + // 8: faxRecipientAddedTimestamp
                "'FAX_RECIPIENT_UPDATED_TIMESTAMP' INTEGER);"); // 9: faxRecipientUpdatedTimestamp
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClsFaxRecipientInfo entity) {
        // Statements are reused, so earlier bindings are cleared first. Any field left unbound
        // below is then written as NULL rather than as a value from the previous entity.
        stmt.clearBindings();

        Long faxRecipientID = entity.getFaxRecipientID();
        if (faxRecipientID != null) {
            // Bind indexes are 1-based, so column ordinal 0 uses index 1. A null ID is left
            // unbound, which lets SQLite assign the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, faxRecipientID);
        }

        Long faxRecipientFaxRequestID = entity.getFaxRecipientFaxRequestID();
        if (faxRecipientFaxRequestID != null) {
            stmt.bindLong(2, faxRecipientFaxRequestID);
        }

        String faxRecipientPageCountDeductedPlanID = entity.getFaxRecipientPageCountDeductedPlanID();
        if (faxRecipientPageCountDeductedPlanID != null) {
            stmt.bindString(3, faxRecipientPageCountDeductedPlanID);
        }

        String faxRecipientName = entity.getFaxRecipientName();
        if (faxRecipientName != null) {
            stmt.bindString(4, faxRecipientName);
        }

        String faxRecipientNumber = entity.getFaxRecipientNumber();
        if (faxRecipientNumber != null) {
            stmt.bindString(5, faxRecipientNumber);
        }

        Integer faxRecipientAPIJobID = entity.getFaxRecipientAPIJobID();
        if (faxRecipientAPIJobID != null) {
            // Integer values are widened to long for binding and read back with getInt.
            stmt.bindLong(6, faxRecipientAPIJobID);
        }

        Integer faxRecipientStatus = entity.getFaxRecipientStatus();
        if (faxRecipientStatus != null) {
            stmt.bindLong(7, faxRecipientStatus);
        }

        String faxRecipientStatusNotes = entity.getFaxRecipientStatusNotes();
        if (faxRecipientStatusNotes != null) {
            stmt.bindString(8, faxRecipientStatusNotes);
        }

        Date faxRecipientAddedTimestamp = entity.getFaxRecipientAddedTimestamp();
        if (faxRecipientAddedTimestamp != null) {
            // Dates are stored as milliseconds since the epoch. For example, a Date whose
            // getTime() is 1000 is stored as 1000 and read back as new Date(1000).
            stmt.bindLong(9, faxRecipientAddedTimestamp.getTime());
        }

        Date faxRecipientUpdatedTimestamp = entity.getFaxRecipientUpdatedTimestamp();
        if (faxRecipientUpdatedTimestamp != null) {
            stmt.bindLong(10, faxRecipientUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected Long updateKeyAfterInsert(ClsFaxRecipientInfo entity, long rowId) {
        // Copies the row ID that SQLite returned for the insert into the entity, so the object can
        // be updated or deleted by key afterwards.
        entity.setFaxRecipientID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClsFaxRecipientInfo entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if (entity != null) {
            return entity.getFaxRecipientID();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public ClsFaxRecipientInfo readEntity(Cursor cursor, int offset) {
        // offset lets this entity's ten columns start anywhere in a wider cursor row. Each column
        // is checked with isNull, so SQL NULL becomes a Java null rather than 0 or an empty value.
        ClsFaxRecipientInfo entity = new ClsFaxRecipientInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // faxRecipientID
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // faxRecipientFaxRequestID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faxRecipientPageCountDeductedPlanID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faxRecipientName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faxRecipientNumber
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // faxRecipientAPIJobID
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // faxRecipientStatus
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faxRecipientStatusNotes
                cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // faxRecipientAddedTimestamp
                cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // faxRecipientUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClsFaxRecipientInfo entity, int offset) {
        // Refills an existing object in the same column order as the other readEntity, overwriting
        // every field including the key.
        entity.setFaxRecipientID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaxRecipientFaxRequestID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFaxRecipientPageCountDeductedPlanID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaxRecipientName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaxRecipientNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFaxRecipientAPIJobID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFaxRecipientStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFaxRecipientStatusNotes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFaxRecipientAddedTimestamp(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setFaxRecipientUpdatedTimestamp(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0, the primary key, using the same offset rule as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Query for entity to-many relations given a fax request.
     */
    public synchronized List<ClsFaxRecipientInfo> _queryFaxRequest_FaxRecipents(Long faxRecipientFaxRequestID) {
        // The first call builds the query with this ID. Later calls only replace parameter 0, so
        // the where clause and the ordering by newest update stay as first built. synchronized
        // stops two threads from changing the shared parameter while a list is being read.
        if (clsFaxRequest_RecipientsQuery == null) {
            QueryBuilder<ClsFaxRecipientInfo> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.FaxRecipientFaxRequestID.eq(faxRecipientFaxRequestID))
                    .orderDesc(Properties.FaxRecipientUpdatedTimestamp);

            clsFaxRequest_RecipientsQuery = queryBuilder.build();
        } else {
            clsFaxRequest_RecipientsQuery.setParameter(0, faxRecipientFaxRequestID);
        }
        // Returns the rows whose request ID equals the argument, most recently updated first.
        return clsFaxRequest_RecipientsQuery.list();
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(ClsFaxRecipientInfo entity) {
        // After the base hook runs, the entity receives this DAO's session, which also sets its
        // myDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Properties of entity ClsFaxRecipientInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, primary key flag and
         * column name. The ordinal must match the column's position in createTable and the cursor
         * offsets in readEntity. Only FaxRecipientID is marked as the primary key.
         */
        public final static Property FaxRecipientID = new Property(0, Long.class, "faxRecipientID", true, "FAX_RECIPIENT_ID");
        public final static Property FaxRecipientFaxRequestID = new Property(1, Long.class, "faxRecipientFaxRequestID", false, "FAX_RECIPIENT_FAX_REQUEST_ID");
        public final static Property FaxRecipientPageCountDeductedPlanID = new Property(2, String.class, "faxRecipientPageCountDeductedPlanID", false, "FAX_RECIPIENT_PAGE_COUNT_DEDUCTED_PLAN_ID");
        public final static Property FaxRecipientName = new Property(3, String.class, "faxRecipientName", false, "FAX_RECIPIENT_NAME");
        public final static Property FaxRecipientNumber = new Property(4, String.class, "faxRecipientNumber", false, "FAX_RECIPIENT_NUMBER");
        public final static Property FaxRecipientAPIJobID = new Property(5, Integer.class, "faxRecipientAPIJobID", false, "FAX_RECIPIENT_APIJOB_ID");
        public final static Property FaxRecipientStatus = new Property(6, Integer.class, "faxRecipientStatus", false, "FAX_RECIPIENT_STATUS");
        public final static Property FaxRecipientStatusNotes = new Property(7, String.class, "faxRecipientStatusNotes", false, "FAX_RECIPIENT_STATUS_NOTES");
        public final static Property FaxRecipientAddedTimestamp = new Property(8, Date.class, "faxRecipientAddedTimestamp", false, "FAX_RECIPIENT_ADDED_TIMESTAMP");
        /**
         * Queries on this property compare the stored millisecond values, which is what orderDesc
         * on the updated timestamp sorts by.
         */
        public final static Property FaxRecipientUpdatedTimestamp = new Property(9, Date.class, "faxRecipientUpdatedTimestamp", false, "FAX_RECIPIENT_UPDATED_TIMESTAMP");
    }

}
