/*
 * Maps clsEvent to SQLite table tblV1Events through greenDAO's AbstractDao, keyed by the Long row
 * id. Properties gives each field an ordinal equal to its cursor column offset, and bindValues
 * binds each field at ordinal plus one, so createTable, bindValues, both readEntity methods and
 * Properties must keep one column order. Inserted rows get their SQLite row id written back
 * through updateKeyAfterInsert, and entities the base class attaches receive the session through
 * attachEntity. _queryClsCase_CaseEvents lists the non-deleted events of one case, most recently
 * updated first, reusing one cached query.
 */
package com.gallerex.dharani.android.datalayer.Event;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table tblV1Events.
*/
public class clsEventDao extends AbstractDao<clsEvent, Long> {

    public static final String TABLENAME = "tblV1Events";

    /**
     * Properties of entity clsEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column offset read by readEntity, the boolean marks the primary key,
         * and the last argument is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventID = new Property(1, Integer.class, "eventID", false, "EVENT_ID");
        public final static Property EventCaseID = new Property(2, Integer.class, "eventCaseID", false, "EVENT_CASE_ID");
        public final static Property EventCaseSLNO = new Property(3, long.class, "eventCaseSLNO", false, "EVENT_CASE_SLNO");
        public final static Property EventCreatedByEmployeeID = new Property(4, Integer.class, "eventCreatedByEmployeeID", false, "EVENT_CREATED_BY_EMPLOYEE_ID");
        public final static Property EventDate = new Property(5, java.util.Date.class, "eventDate", false, "EVENT_DATE");
        public final static Property EventEndDate = new Property(6, java.util.Date.class, "eventEndDate", false, "EVENT_END_DATE");
        public final static Property EventTitle = new Property(7, String.class, "eventTitle", false, "EVENT_TITLE");
        public final static Property EventMemo = new Property(8, String.class, "eventMemo", false, "EVENT_MEMO");
        public final static Property IsEventDeleted = new Property(9, Boolean.class, "isEventDeleted", false, "IS_EVENT_DELETED");
        public final static Property IsEventUploadPending = new Property(10, Boolean.class, "isEventUploadPending", false, "IS_EVENT_UPLOAD_PENDING");
        public final static Property EventAddedTimestamp = new Property(11, java.util.Date.class, "eventAddedTimestamp", false, "EVENT_ADDED_TIME_STAMP");
        public final static Property EventUpdatedTimestamp = new Property(12, java.util.Date.class, "eventUpdatedTimestamp", false, "EVENT_UPDATED_TIME_STAMP");
        /**
         * Ordinal 13 is the last column, so it is bound at index 14 and read at offset 13.
         */
        public final static Property isEventShowCalendar = new Property(13, Boolean.class, "isEventShowCalendar", false, "IS_EVENT_SHOW_CALENDAR");
    };

    /**
     * Built on the first _queryClsCase_CaseEvents call and reused afterwards, guarded by that
     * method's synchronized lock.
     */
    private Query<clsEvent> clsCase_CaseEventsQuery;
    private DaoSession daoSession;

    public clsEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can hand the session to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, leaving an
        // existing table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder sb = new StringBuilder();
        // Columns follow ordinal order 0 to 13; besides the AUTOINCREMENT key, EVENT_CASE_SLNO is
        // the only NOT NULL column, dates are INTEGER milliseconds and flags INTEGER 0 or 1.
        sb.append("CREATE TABLE ").append(constraint).append("'tblV1Events' (").append((String)
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EVENT_ID' INTEGER," + // 1: eventID
                "'EVENT_CASE_ID' INTEGER," + // 2: eventCaseID
                "'EVENT_CASE_SLNO' INTEGER NOT NULL ," + // 3: eventCaseSLNO
                "'EVENT_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: eventCreatedByEmployeeID
                "'EVENT_DATE' INTEGER," + // 5: eventDate
                "'EVENT_END_DATE' INTEGER," + // 6: eventEndDate
                "'EVENT_TITLE' TEXT," + // 7: eventTitle
                "'EVENT_MEMO' TEXT," + // 8: eventMemo
                "'IS_EVENT_DELETED' INTEGER," + // 9: isEventDeleted
                "'IS_EVENT_UPLOAD_PENDING' INTEGER," + // 10: isEventUploadPending
                "'EVENT_ADDED_TIME_STAMP' INTEGER," + // 11: eventAddedTimestamp
                "'EVENT_UPDATED_TIME_STAMP' INTEGER," + // 12: eventUpdatedTimestamp
                "'IS_EVENT_SHOW_CALENDAR' INTEGER);"); //13: isEventShowCalendar

        sb.append("CREATE INDEX IDX_tblV1Events__id ON tblV1Events (_id);");
        sb.append("CREATE INDEX IDX_tblV1Events_EVENT_ID ON tblV1Events (EVENT_ID);");
        sb.append("CREATE INDEX IDX_tblV1Events_IS_EVENT_DELETED ON tblV1Events (IS_EVENT_DELETED);");
        sb.append("CREATE INDEX IDX_tblV1Events_IS_EVENT_UPLOAD_PENDING ON tblV1Events (IS_EVENT_UPLOAD_PENDING);");
        sb.append("CREATE INDEX IDX_tblV1Events_EVENT_UPDATED_TIME_STAMP ON tblV1Events (EVENT_UPDATED_TIME_STAMP);");

        db.execSQL(sb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1Events'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsEvent entity) {
        // Clearing first matters when a statement is reused: a null field skips its bind and must
        // leave that parameter NULL, not the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // an id of 0 is left unbound so the database assigns one
        if (id != null && id != 0L) {
            stmt.bindLong(1, id);
        }
 
        Integer eventID = entity.getEventID();
        if (eventID != null) {
            stmt.bindLong(2, eventID);
        }
 
        Integer eventCaseID = entity.getEventCaseID();
        if (eventCaseID != null) {
            stmt.bindLong(3, eventCaseID);
        }
        // Always bound, since the field is a primitive long and the column is NOT NULL.
        stmt.bindLong(4, entity.getEventCaseSLNO());
 
        Integer eventCreatedByEmployeeID = entity.getEventCreatedByEmployeeID();
        if (eventCreatedByEmployeeID != null) {
            stmt.bindLong(5, eventCreatedByEmployeeID);
        }
 
        java.util.Date eventDate = entity.getEventDate();
        if (eventDate != null) {
            // Dates are bound as epoch milliseconds from getTime, so a Date 1000 ms after the
            // epoch is stored as 1000.
            stmt.bindLong(6, eventDate.getTime());
        }

        java.util.Date eventEndDate = entity.getEventEndDate();
        if (eventEndDate != null) {
            stmt.bindLong(7, eventEndDate.getTime());
        }
 
        String eventTitle = entity.getEventTitle();
        if (eventTitle != null) {
            stmt.bindString(8, eventTitle);
        }
 
        String eventMemo = entity.getEventMemo();
        if (eventMemo != null) {
            stmt.bindString(9, eventMemo);
        }
 
        Boolean isEventDeleted = entity.getIsEventDeleted();
        if (isEventDeleted != null) {
            // Flags are stored as 1 for true and 0 for false; a null flag leaves the column NULL.
            stmt.bindLong(10, isEventDeleted ? 1l: 0l);
        }
 
        Boolean isEventUploadPending = entity.getIsEventUploadPending();
        if (isEventUploadPending != null) {
            stmt.bindLong(11, isEventUploadPending ? 1l: 0l);
        }
 
        java.util.Date eventAddedTimestamp = entity.getEventAddedTimestamp();
        if (eventAddedTimestamp != null) {
            stmt.bindLong(12, eventAddedTimestamp.getTime());
        }

        java.util.Date eventUpdatedTimestamp = entity.getEventUpdatedTimestamp();
        if (eventUpdatedTimestamp != null) {
            stmt.bindLong(13, eventUpdatedTimestamp.getTime());
        }

        Boolean isEventShowCalendar = entity.getIsEventShowCalendar();
        if(isEventShowCalendar != null){
            // Bound at 14 because isEventShowCalendar has ordinal 13.
            stmt.bindLong(14,isEventShowCalendar? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(clsEvent entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity so the entity's myDao points at this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 relative to offset; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsEvent readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, not column order, so offset 13 for
        // isEventShowCalendar is read between offsets 9 and 10; flags are read as short, any
        // nonzero value giving true.
        clsEvent entity = new clsEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // eventID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // eventCaseID
            cursor.getLong(offset + 3), // eventCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // eventCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // eventDate
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // eventEndDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eventTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // eventMemo
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isEventDeleted
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, //isEventShowCalendar
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isEventUploadPending
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // eventAddedTimestamp
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // eventUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsEvent entity, int offset) {
        // Overwrites every field of the given entity in place from the cursor row, NULL columns
        // becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEventCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEventCaseSLNO(cursor.getLong(offset + 3));
        entity.setEventCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEventDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEventEndDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setEventTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEventMemo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsEventDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsEventUploadPending(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setEventAddedTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setEventUpdatedTimestamp(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setIsEventShowCalendar(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsEvent entity, long rowId) {
        // Stores the SQLite row id back into the entity so later updates and deletes by key find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsEvent entity) {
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
        // True lets the base class update existing rows by key.
        return true;
    }

    /** Internal query to resolve the "events" to-many relationship of clsCase. */
    public synchronized List<clsEvent> _queryClsCase_CaseEvents(long eventCaseSLNO) {
        // The first call builds the query with this eventCaseSLNO as parameter 0 and false for
        // IsEventDeleted as parameter 1; later calls only reset parameter 0, so the deleted filter
        // and the descending EventUpdatedTimestamp order stay fixed. Calling with 5 and then 7
        // builds once for 5, then rebinds parameter 0 to 7.
        if (clsCase_CaseEventsQuery == null) {
            QueryBuilder<clsEvent> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.EventCaseSLNO.eq(eventCaseSLNO),Properties.IsEventDeleted.eq(false)).
                    orderDesc(Properties.EventUpdatedTimestamp);

            clsCase_CaseEventsQuery = queryBuilder.build();
        } else {
            clsCase_CaseEventsQuery.setParameter(0, eventCaseSLNO);
        }
        // Runs the query on every call, returning a fresh list of the matching rows.
        List<clsEvent> list = clsCase_CaseEventsQuery.list();
        return list;
    }

}
