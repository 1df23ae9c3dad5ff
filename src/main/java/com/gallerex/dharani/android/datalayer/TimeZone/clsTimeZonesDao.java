/*
 * Maps clsTimeZone objects to the tblTimeZones SQLite table for a greenDAO session. The Properties
 * ordinals, the column order in createTable, the bind indexes in bindValues (ordinal plus one) and
 * the cursor offsets in both readEntity methods all follow one eight-column order, so a new column
 * must be added the same way in all four places. The time zone ID is both the primary key and the
 * entity key.
 */
package com.gallerex.dharani.android.datalayer.TimeZone;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class clsTimeZonesDao extends AbstractDao<clsTimeZone, Long> {

    /**
     * Table name used in the create and drop statements, where it is wrapped in single quotes.
     */
    public static final String TABLENAME = "tblTimeZones";

    /**
     * Properties of entity clsTimeZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * The true flag marks TimeZoneID as the primary key, and the last argument is the column
         * name that query builders use, such as the one in DLTimeZoneDBOperations.
         */
        public final static Property TimeZoneID = new Property(0, Integer.class, "timeZoneID", true, "TIME_ZONE_ID");
        public final static Property TimeZoneShortForm = new Property(1, String.class, "timeZoneShortForm", false, "TIME_ZONE_SHORT_FORM");
        public final static Property TimeZoneDisplayText = new Property(2, String.class, "timeZoneDisplayText", false, "TIME_ZONE_DISPLAY_TEXT");
        public final static Property TimeZoneMobileName = new Property(3, String.class, "timeZoneMobileName", false, "TIME_ZONE_MOBILE_NAME");
        public final static Property TimeZoneMinutes = new Property(4, String.class, "timeZoneMinutes", false, "TIME_ZONE_MINUTES");
        public final static Property TimeZoneAddedTimestamp = new Property(5, String.class, "timeZoneAddedTimestamp", false, "TIME_ZONE_ADDED_TIME_STAMP");
        public final static Property TimeZoneUpdatedTimestamp = new Property(6, String.class, "timeZoneUpdatedTimestamp", false, "TIME_ZONE_UPDATED_TIME_STAMP");
        public final static Property DayLightSavingOffset = new Property(7, Integer.class, "dayLightSavingOffset", false, "DAY_LIGHT_SAVING_OFFSET");

    }

    public clsTimeZonesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'tblTimeZones',
        // so it can run when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME_ZONE_ID is INTEGER PRIMARY KEY, so SQLite treats it as the rowid; the minutes and
        // timestamps are stored as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'TIME_ZONE_ID' INTEGER PRIMARY KEY," + // 0: timeZoneID
                "'TIME_ZONE_SHORT_FORM' TEXT," + // 1: timeZoneShortForm
                "'TIME_ZONE_DISPLAY_TEXT' TEXT," + // 2: timeZoneDisplayText
                "'TIME_ZONE_MOBILE_NAME' TEXT," + // 3: timeZoneMobileName
                "'TIME_ZONE_MINUTES' TEXT," + // 4: timeZoneMinutes
                "'TIME_ZONE_ADDED_TIME_STAMP' TEXT," + // 5: timeZoneAddedTimestamp
                "'TIME_ZONE_UPDATED_TIME_STAMP' TEXT," + // 6: timeZoneUpdatedTimestamp
                "'DAY_LIGHT_SAVING_OFFSET' INTEGER);"); // 7: dayLightSavingOffset
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsTimeZone entity) {
        // Clearing first matters because greenDAO reuses compiled statements: a column skipped
        // below as null is then bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // The int getter is boxed into an Integer, so this value is never null and the ID is
        // always bound.
        Integer timeZoneID = entity.getTimeZoneID();
        if (timeZoneID != null) {
            // bindLong widens the int ID; index 1 is the first placeholder of the insert or update
            // statement.
            stmt.bindLong(1, timeZoneID);
        }

        // Strings are bound only when non-null, and an unbound parameter stores NULL.
        String timeZoneShortForm = entity.getTimeZoneShortForm();
        if (timeZoneShortForm != null) {
            stmt.bindString(2, timeZoneShortForm);
        }

        String timeZoneDisplayText = entity.getTimeZoneDisplayText();
        if (timeZoneDisplayText != null) {
            stmt.bindString(3, timeZoneDisplayText);
        }

        String timeZoneMobileName = entity.getTimeZoneMobileName();
        if (timeZoneMobileName != null) {
            stmt.bindString(4, timeZoneMobileName);
        }

        String timeZoneMinutes = entity.getTimeZoneMinutes();
        if (timeZoneMinutes != null) {
            stmt.bindString(5, timeZoneMinutes);
        }

        String timeZoneAddedTimestamp = entity.getTimeZoneAddedTimestamp();
        if (timeZoneAddedTimestamp != null) {
            stmt.bindString(6, timeZoneAddedTimestamp);
        }

        String timeZoneUpdatedTimestamp = entity.getTimeZoneUpdatedTimestamp();
        if (timeZoneUpdatedTimestamp != null) {
            stmt.bindString(7, timeZoneUpdatedTimestamp);
        }

        Integer dayLightSavingOffset = entity.getDayLightSavingOffset();
        if (dayLightSavingOffset != null) {
            stmt.bindLong(8, dayLightSavingOffset);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(clsTimeZone entity) {
        // Returns the ID widened to Long, so 42 becomes 42L; a null entity yields a null key.
        if (entity != null) {
            return Long.valueOf(entity.getTimeZoneID());
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public clsTimeZone readEntity(Cursor cursor, int offset) {
        // Columns are read from offset + 0 through offset + 7, so offset lets the row start at any
        // column of a joined cursor.
        clsTimeZone entity = new clsTimeZone(
                (cursor.isNull(offset + 0) ? null :cursor.getInt(offset + 0)), // timeZoneID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeZoneShortForm
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timeZoneDisplayText
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timeZoneMobileName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeZoneMinutes
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeZoneAddedTimestamp
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timeZoneUpdatedTimestamp
                (cursor.isNull(offset + 7) ? null :cursor.getInt(offset + 7)) // dayLightSavingOffset
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, clsTimeZone entity, int offset) {
        // Refreshing an existing entity copies every column from the cursor.
        entity.setTimeZoneID(cursor.isNull(offset + 0) ? null :cursor.getInt(offset + 0));
        entity.setTimeZoneShortForm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeZoneDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeZoneMobileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeZoneMinutes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeZoneAddedTimestamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeZoneUpdatedTimestamp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDayLightSavingOffset(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(clsTimeZone entity, long rowId) {
        // SQLite returns the new rowid, which equals TIME_ZONE_ID for this table; it is narrowed
        // to int and written back into the entity.
        entity.setTimeZoneID((int)rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a long from the row's first column, matching the Long type that getKey
        // returns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true permits update calls such as updateInTx in DLTimeZoneDBOperations.
        return true;
    }

}
