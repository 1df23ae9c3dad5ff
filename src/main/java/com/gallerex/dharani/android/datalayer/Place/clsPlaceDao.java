/*
 * Maps clsPlace entities to rows of the SQLite table tblV1Places for greenDAO's AbstractDao, which
 * calls the overridden hooks here to insert, load and update places. Each Property ordinal is a
 * column position, and all three places that touch columns must agree on it: createTable declares
 * the columns in ordinal order, bindValues binds parameter ordinal+1, and readEntity reads cursor
 * column offset+ordinal. A null field is left unbound on write, stored as NULL and read back as
 * null. Booleans are stored as 0/1 integers and dates as epoch milliseconds. Each attached entity
 * is handed the DaoSession the DAO was built with.
 */
package com.gallerex.dharani.android.datalayer.Place;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table tblV1Places.
*/
public class clsPlaceDao extends AbstractDao<clsPlace, Long> {

    /**
     * The same name is also written literally inside the createTable and dropTable SQL, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "tblV1Places";

    /**
     * Properties of entity clsPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property; its column is "_id", the name Android cursor
         * adapters expect for a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first Property argument is the column's position: readEntity reads cursor column
         * offset+1 and bindValues binds parameter 2 for this property.
         */
        public final static Property PlaceID = new Property(1, Integer.class, "placeID", false, "PLACE_ID");
        public final static Property PlaceCaseID = new Property(2, Integer.class, "placeCaseID", false, "PLACE_CASE_ID");
        /**
         * The only field typed as a primitive: the column is NOT NULL, bindValues always binds it,
         * and readEntity reads it with no null check.
         */
        public final static Property PlaceCaseSLNO = new Property(3, long.class, "placeCaseSLNO", false, "PLACE_CASE_SLNO");
        public final static Property PlaceCreatedByEmployeeID = new Property(4, Integer.class, "placeCreatedByEmployeeID", false, "PLACE_CREATED_BY_EMPLOYEE_ID");
        public final static Property PlaceTitle = new Property(5, String.class, "placeTitle", false, "PLACE_TITLE");
        public final static Property PlaceMemo = new Property(6, String.class, "placeMemo", false, "PLACE_MEMO");
        public final static Property PlaceName = new Property(7, String.class, "placeName", false, "PLACE_NAME");
        public final static Property PlaceBusinessName = new Property(8, String.class, "placeBusinessName", false, "PLACE_BUSINESS_NAME");
        public final static Property PlaceWorkPhone = new Property(9, String.class, "placeWorkPhone", false, "PLACE_WORK_PHONE");
        public final static Property PlaceHomePhone = new Property(10, String.class, "placeHomePhone", false, "PLACE_HOME_PHONE");
        public final static Property PlaceMobilePhone = new Property(11, String.class, "placeMobilePhone", false, "PLACE_MOBILE_PHONE");
        public final static Property PlaceAddressLine1 = new Property(12, String.class, "placeAddressLine1", false, "PLACE_ADDRESS_LINE1");
        public final static Property PlaceAddressLine2 = new Property(13, String.class, "placeAddressLine2", false, "PLACE_ADDRESS_LINE2");
        public final static Property PlaceCity = new Property(14, String.class, "placeCity", false, "PLACE_CITY");
        public final static Property PlaceState = new Property(15, String.class, "placeState", false, "PLACE_STATE");
        public final static Property PlaceZip = new Property(16, String.class, "placeZip", false, "PLACE_ZIP");
        public final static Property PlaceCountry = new Property(17, String.class, "placeCountry", false, "PLACE_COUNTRY");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the entity holds null, so the flag has three
         * states.
         */
        public final static Property IsCourtPlace = new Property(18, Boolean.class, "isCourtPlace", false, "IS_COURT_PLACE");
        public final static Property IsPlaceDeleted = new Property(19, Boolean.class, "isPlaceDeleted", false, "IS_PLACE_DELETED");
        public final static Property IsPlaceUploadPending = new Property(20, Boolean.class, "isPlaceUploadPending", false, "IS_PLACE_UPLOAD_PENDING");
        /**
         * Stored as epoch milliseconds. The column name spells TIME_STAMP while the property says
         * Timestamp; raw SQL must use the column name.
         */
        public final static Property PlaceAddedTimestamp = new Property(21, java.util.Date.class, "placeAddedTimestamp", false, "PLACE_ADDED_TIME_STAMP");
        public final static Property PlaceUpdatedTimestamp = new Property(22, java.util.Date.class, "placeUpdatedTimestamp", false, "PLACE_UPDATED_TIME_STAMP");
        public final static Property PlaceRelationShipID = new Property(23, Integer.class, "placeRelationShipID", false, "PLACE_RELATION_SHIP_ID");
    };

    /**
     * Kept only so attachEntity can pass it on to each entity this DAO loads or saves.
     */
    private DaoSession daoSession;

    public clsPlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order, and readEntity depends on that order: for
        // example PLACE_CITY is the 15th column, ordinal 14, read at offset+14.
        db.execSQL("CREATE TABLE " + constraint + "'tblV1Places' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'PLACE_ID' INTEGER," + // 1: placeID
                "'PLACE_CASE_ID' INTEGER," + // 2: placeCaseID
                "'PLACE_CASE_SLNO' INTEGER NOT NULL ," + // 3: placeCaseSLNO
                "'PLACE_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: placeCreatedByEmployeeID
                "'PLACE_TITLE' TEXT," + // 5: placeTitle
                "'PLACE_MEMO' TEXT," + // 6: placeMemo
                "'PLACE_NAME' TEXT," + // 7: placeName
                "'PLACE_BUSINESS_NAME' TEXT," + // 8: placeBusinessName
                "'PLACE_WORK_PHONE' TEXT," + // 9: placeWorkPhone
                "'PLACE_HOME_PHONE' TEXT," + // 10: placeHomePhone
                "'PLACE_MOBILE_PHONE' TEXT," + // 11: placeMobilePhone
                "'PLACE_ADDRESS_LINE1' TEXT," + // 12: placeAddressLine1
                "'PLACE_ADDRESS_LINE2' TEXT," + // 13: placeAddressLine2
                "'PLACE_CITY' TEXT," + // 14: placeCity
                "'PLACE_STATE' TEXT," + // 15: placeState
                "'PLACE_ZIP' TEXT," + // 16: placeZip
                "'PLACE_COUNTRY' TEXT," + // 17: placeCountry
                "'IS_COURT_PLACE' INTEGER," + // 18: isCourtPlace
                "'IS_PLACE_DELETED' INTEGER," + // 19: isPlaceDeleted
                "'IS_PLACE_UPLOAD_PENDING' INTEGER," + // 20: isPlaceUploadPending
                "'PLACE_ADDED_TIME_STAMP' INTEGER," + // 21: placeAddedTimestamp
                "'PLACE_UPDATED_TIME_STAMP' INTEGER," + // 22: placeUpdatedTimestamp
                "'PLACE_RELATION_SHIP_ID' INTEGER);"); // 23: placeRelationShipID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1Places'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsPlace entity) {
        // The statement is reused for every entity, so clearing first resets all parameters to
        // NULL; without it a null field would keep the previous entity's bound value.
        stmt.clearBindings();
 
        // Parameter 1 is the _id column. When it stays unbound, the AUTOINCREMENT key lets SQLite
        // choose the row id.
        Long id = entity.getId();
        // An id of 0 is left unbound like null, so SQLite assigns a new row id.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable field is bound only when non-null; skipping it leaves the parameter NULL
        // after clearBindings.
        Integer placeID = entity.getPlaceID();
        if (placeID != null) {
            stmt.bindLong(2, placeID);
        }
 
        Integer placeCaseID = entity.getPlaceCaseID();
        if (placeCaseID != null) {
            stmt.bindLong(3, placeCaseID);
        }
        // Bound unconditionally because the getter returns a primitive long, matching the NOT NULL
        // column.
        stmt.bindLong(4, entity.getPlaceCaseSLNO());
 
        Integer placeCreatedByEmployeeID = entity.getPlaceCreatedByEmployeeID();
        if (placeCreatedByEmployeeID != null) {
            stmt.bindLong(5, placeCreatedByEmployeeID);
        }
 
        String placeTitle = entity.getPlaceTitle();
        if (placeTitle != null) {
            stmt.bindString(6, placeTitle);
        }
 
        String placeMemo = entity.getPlaceMemo();
        if (placeMemo != null) {
            stmt.bindString(7, placeMemo);
        }
 
        String placeName = entity.getPlaceName();
        if (placeName != null) {
            stmt.bindString(8, placeName);
        }
 
        String placeBusinessName = entity.getPlaceBusinessName();
        if (placeBusinessName != null) {
            stmt.bindString(9, placeBusinessName);
        }
 
        String placeWorkPhone = entity.getPlaceWorkPhone();
        if (placeWorkPhone != null) {
            stmt.bindString(10, placeWorkPhone);
        }
 
        String placeHomePhone = entity.getPlaceHomePhone();
        if (placeHomePhone != null) {
            stmt.bindString(11, placeHomePhone);
        }
 
        String placeMobilePhone = entity.getPlaceMobilePhone();
        if (placeMobilePhone != null) {
            stmt.bindString(12, placeMobilePhone);
        }
 
        String placeAddressLine1 = entity.getPlaceAddressLine1();
        if (placeAddressLine1 != null) {
            stmt.bindString(13, placeAddressLine1);
        }
 
        String placeAddressLine2 = entity.getPlaceAddressLine2();
        if (placeAddressLine2 != null) {
            stmt.bindString(14, placeAddressLine2);
        }
 
        String placeCity = entity.getPlaceCity();
        if (placeCity != null) {
            stmt.bindString(15, placeCity);
        }
 
        String placeState = entity.getPlaceState();
        if (placeState != null) {
            stmt.bindString(16, placeState);
        }
 
        String placeZip = entity.getPlaceZip();
        if (placeZip != null) {
            stmt.bindString(17, placeZip);
        }
 
        String placeCountry = entity.getPlaceCountry();
        if (placeCountry != null) {
            stmt.bindString(18, placeCountry);
        }
 
        Boolean isCourtPlace = entity.getIsCourtPlace();
        if (isCourtPlace != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(19, isCourtPlace ? 1l: 0l);
        }
 
        Boolean isPlaceDeleted = entity.getIsPlaceDeleted();
        if (isPlaceDeleted != null) {
            stmt.bindLong(20, isPlaceDeleted ? 1l: 0l);
        }
 
        Boolean isPlaceUploadPending = entity.getIsPlaceUploadPending();
        if (isPlaceUploadPending != null) {
            stmt.bindLong(21, isPlaceUploadPending ? 1l: 0l);
        }
 
        java.util.Date placeAddedTimestamp = entity.getPlaceAddedTimestamp();
        if (placeAddedTimestamp != null) {
            // getTime gives milliseconds since the epoch; readEntity rebuilds the Date from that
            // same number.
            stmt.bindLong(22, placeAddedTimestamp.getTime());
        }
 
        java.util.Date placeUpdatedTimestamp = entity.getPlaceUpdatedTimestamp();
        if (placeUpdatedTimestamp != null) {
            stmt.bindLong(23, placeUpdatedTimestamp.getTime());
        }
 
        Integer placeRelationShipID = entity.getPlaceRelationShipID();
        if (placeRelationShipID != null) {
            // The last parameter, 24, is ordinal 23 plus one; a new column must take the next
            // number here and the next ordinal in Properties.
            stmt.bindLong(24, placeRelationShipID);
        }
    }

    @Override
    protected void attachEntity(clsPlace entity) {
        // After the base class's own handling, the entity receives the session this DAO was built
        // with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain query
        // and larger when the row also carries other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsPlace readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 24 columns starting at offset. For example, at offset 0 a
        // value of 1 in column 18 gives isCourtPlace true, and NULL gives null.
        clsPlace entity = new clsPlace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // placeID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // placeCaseID
            cursor.getLong(offset + 3), // placeCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // placeCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // placeTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // placeMemo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // placeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // placeBusinessName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // placeWorkPhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // placeHomePhone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // placeMobilePhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // placeAddressLine1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // placeAddressLine2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // placeCity
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // placeState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // placeZip
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // placeCountry
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isCourtPlace
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isPlaceDeleted
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isPlaceUploadPending
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // placeAddedTimestamp
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // placeUpdatedTimestamp
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23) // placeRelationShipID
        );
        // readEntity attaches no session to the entity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsPlace entity, int offset) {
        // Refills an existing instance in place, using the same column positions and conversions
        // as the constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlaceID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPlaceCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // No null check, as in the other overload, because the column is declared NOT NULL.
        entity.setPlaceCaseSLNO(cursor.getLong(offset + 3));
        entity.setPlaceCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPlaceTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlaceMemo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlaceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlaceBusinessName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlaceWorkPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPlaceHomePhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlaceMobilePhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPlaceAddressLine1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlaceAddressLine2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPlaceCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPlaceState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlaceZip(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPlaceCountry(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Read as a short and compared with 0, so any nonzero stored value counts as true.
        entity.setIsCourtPlace(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setIsPlaceDeleted(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setIsPlaceUploadPending(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setPlaceAddedTimestamp(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setPlaceUpdatedTimestamp(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        entity.setPlaceRelationShipID(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsPlace entity, long rowId) {
        // Writes the row id SQLite assigned on insert back into the entity, so later updates and
        // deletes by key find the row; without it a new entity would keep a null id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsPlace entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this table.
        return true;
    }
    
}
