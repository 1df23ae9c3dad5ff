/*
 * Maps clsEmployee objects to rows of the SQLite table tblV1Employees through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into a prepared statement, and the two readEntity methods build or refill entities from cursor
 * rows. readKey, getKey and updateKeyAfterInsert handle the Long primary key. Four things must
 * agree position by position: the Properties ordinals, the column order in createTable, the bind
 * indexes (ordinal + 1) and the cursor offsets. Adding or moving a column means changing all four.
 * Null wrapper values become SQL NULL, Booleans are stored as 0/1 integers and Dates as epoch
 * milliseconds.
 */
package com.gallerex.dharani.android.datalayer.Employee;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsEmployeeDao extends AbstractDao<clsEmployee, Long> {

    /**
     * The table name used by createTable and dropTable. The index names inside createTable spell
     * the table name out literally, so renaming this constant does not rename them.
     */
    public static final String TABLENAME = "tblV1Employees";

    /**
     * Column metadata for greenDAO queries. In each Property, the first argument is the column
     * position, the third is the entity field name and the last is the SQL column name. Only Id
     * passes true, which marks it as the primary key. A property's position is also its cursor
     * offset in readEntity and one less than its bind index in bindValues.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EmployeeID = new Property(1, Integer.class, "employeeID", false, "EMPLOYEE_ID");
        public final static Property EmployeeFirmID = new Property(2, Integer.class, "employeeFirmID", false, "EMPLOYEE_FIRM_ID");
        public final static Property EmployeAccessLevelID = new Property(3, Integer.class, "employeAccessLevelID", false, "EMPLOYE_ACCESS_LEVEL_ID");
        public final static Property EmployeeCreatedbyEmployeeID = new Property(4, Integer.class, "employeeCreatedbyEmployeeID", false, "EMPLOYEE_CREATEDBY_EMPLOYEE_ID");
        public final static Property EmployeeFirstName = new Property(5, String.class, "employeeFirstName", false, "EMPLOYEE_FIRST_NAME");
        public final static Property EmployeeLastName = new Property(6, String.class, "employeeLastName", false, "EMPLOYEE_LAST_NAME");
        public final static Property EmployeeTitle = new Property(7, String.class, "employeeTitle", false, "EMPLOYEE_TITLE");
        public final static Property EmployeeSex = new Property(8, String.class, "employeeSex", false, "EMPLOYEE_SEX");
        public final static Property EmployeeDOB = new Property(9, Date.class, "employeeDOB", false, "EMPLOYEE_DOB");
        public final static Property EmployeeMemo = new Property(10, String.class, "employeeMemo", false, "EMPLOYEE_MEMO");
        public final static Property IsEmployeeAttorney = new Property(11, Boolean.class, "isEmployeeAttorney", false, "IS_EMPLOYEE_ATTORNEY");
        public final static Property EmployeeEmailAddress = new Property(12, String.class, "employeeEmailAddress", false, "EMPLOYEE_EMAIL_ADDRESS");
        public final static Property EmployeePassword = new Property(13, String.class, "employeePassword", false, "EMPLOYEE_PASSWORD");
        public final static Property EmployeeAddedTimestamp = new Property(14, Date.class, "employeeAddedTimestamp", false, "EMPLOYEE_ADDED_TIME_STAMP");
        public final static Property EmployeeUpdatedTimestamp = new Property(15, Date.class, "employeeUpdatedTimestamp", false, "EMPLOYEE_UPDATED_TIME_STAMP");
        public final static Property EmployeeTimezone = new Property(16, String.class, "employeeTimeZone", false, "EMPLOYEE_TIME_ZONE");
        public final static Property EmployeeCanSearch = new Property(17, Boolean.class, "canSearch", false, "IS_EMPLOYEE_CAN_SEARCH");
        public final static Property EmployeeCanReport = new Property(18, Boolean.class, "canReport", false, "IS_EMPLOYEE_CAN_REPORT");
        public final static Property EmployeeCanTakePayments = new Property(19, Boolean.class, "canTakePayments", false, "IS_EMPLOYEE_CAN_TAKE_PAYMENTS");
        public final static Property EmployeeCanEditCases = new Property(20, Boolean.class, "canEditCases", false, "IS_EMPLOYEE_CAN_EDIT_CASES");
        public final static Property EmployeeCanViewCases = new Property(21, Boolean.class, "canViewCases", false, "IS_EMPLOYEE_CAN_VIEW_CASES");
        public final static Property EmployeeCanAccessCalendar = new Property(22, Boolean.class, "canAccessCalendar", false, "IS_EMPLOYEE_CAN_ACCESS_CALENDAR");
        public final static Property EmployeeCanAccessLeads = new Property(23, Boolean.class, "canAccessLeads", false, "IS_EMPLOYEE_CAN_ACCESS_LEADS");
        public final static Property EmployeeIsAdmin = new Property(24, Boolean.class, "isAdmin", false, "IS_EMPLOYEE_ADMIN");
        public final static Property EmployeeAccountStatus = new Property(25, Integer.class, "employeeAccountStatus", false, "EMPLOYEE_ACCOUNT_STATUS");
        public final static Property EmployeeImageStoredFileID = new Property(26, Integer.class, "employeeImageStoredFileID", false, "EMPLOYEE_IMAGE_STORED_FILEID");
        public final static Property EmployeeImageName = new Property(27, Integer.class, "employeeImageName", false, "EMPLOYEE_IMAGE_NAME");
    };

    /**
     * Both arguments are handed straight to AbstractDao, which builds and caches the statements
     * that bindValues fills.
     */
    public clsEmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this against a database that already has the table does
        // not raise an error. With false, SQLite rejects the CREATE when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that readEntity reads, for example
        // EMPLOYEE_DOB is column 9. _id is AUTOINCREMENT, so a row inserted with _id unbound
        // (NULL) receives a new id from SQLite. Date columns are INTEGER (milliseconds) and
        // Boolean columns are INTEGER (0 or 1). The same string also carries CREATE INDEX
        // statements on _id, EMPLOYEE_ID and EMPLOYEE_UPDATED_TIME_STAMP.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'EMPLOYEE_ID' INTEGER," + // 1: employeeID
                "'EMPLOYEE_FIRM_ID' INTEGER," + // 2: employeeFirmID
                "'EMPLOYE_ACCESS_LEVEL_ID' INTEGER," + // 3: employeAccessLevelID
                "'EMPLOYEE_CREATEDBY_EMPLOYEE_ID' INTEGER," + // 4: employeeCreatedbyEmployeeID
                "'EMPLOYEE_FIRST_NAME' TEXT," + // 5: employeeFirstName
                "'EMPLOYEE_LAST_NAME' TEXT," + // 6: employeeLastName
                "'EMPLOYEE_TITLE' TEXT," + // 7: employeeTitle
                "'EMPLOYEE_SEX' TEXT," + // 8: employeeSex
                "'EMPLOYEE_DOB' INTEGER," + // 9: employeeDOB
                "'EMPLOYEE_MEMO' TEXT," + // 10: employeeMemo
                "'IS_EMPLOYEE_ATTORNEY' INTEGER," + // 11: isEmployeeAttorney
                "'EMPLOYEE_EMAIL_ADDRESS' TEXT," + // 12: employeeEmailAddress
                "'EMPLOYEE_PASSWORD' TEXT," + // 13: employeePassword
                "'EMPLOYEE_ADDED_TIME_STAMP' INTEGER," + // 14: employeeAddedTimestamp
                "'EMPLOYEE_UPDATED_TIME_STAMP' INTEGER," + // 15: employeeUpdatedTimestamp
                "'EMPLOYEE_TIME_ZONE' TEXT," + // 16: employeeTimeZone
                "'IS_EMPLOYEE_CAN_SEARCH' INTEGER," + // 17: canSearch
                "'IS_EMPLOYEE_CAN_REPORT' INTEGER," + // 18: canReport
                "'IS_EMPLOYEE_CAN_TAKE_PAYMENTS' INTEGER," + // 19: canTakePayments
                "'IS_EMPLOYEE_CAN_EDIT_CASES' INTEGER," + // 20: canEditCases
                "'IS_EMPLOYEE_CAN_VIEW_CASES' INTEGER," + // 21: canViewCases
                "'IS_EMPLOYEE_CAN_ACCESS_CALENDAR' INTEGER," + // 22: canAccessCalendar
                "'IS_EMPLOYEE_CAN_ACCESS_LEADS' INTEGER," + // 23: canAccessLeads
                "'IS_EMPLOYEE_ADMIN' INTEGER," + // 24: isAdmin
                "'EMPLOYEE_ACCOUNT_STATUS' INTEGER," + // 25: employeeAccountStatus
                "'EMPLOYEE_IMAGE_STORED_FILEID' INTEGER," + // 26: employeeImageStoredFileID
                "'EMPLOYEE_IMAGE_NAME' TEXT);" + // 27: employeeImageName
                // Add Indexes
                "CREATE INDEX IDX_tblV1Employees__id" +
                " ON " + TABLENAME + " (" +
                "_id);" +
                "CREATE INDEX IDX_tblV1Employees_EMPLOYEE_ID" +
                " ON " + TABLENAME + " (" +
                "EMPLOYEE_ID);" +
                "CREATE INDEX IDX_tblV1Employees_EMPLOYEE_UPDATED_TIME_STAMP" +
                " ON " + TABLENAME + " (" +
                "EMPLOYEE_UPDATED_TIME_STAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, clsEmployee entity) {
        // AbstractDao reuses the same statement for each entity, and null fields below are skipped
        // rather than bound. Clearing first makes every skipped parameter NULL. Without it, a
        // value left over from the previous entity would be written into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An id of null or 0 is left unbound, so it reaches SQLite as NULL and AUTOINCREMENT
        // assigns a fresh key. For example, an entity with id 0 is inserted as a new row instead
        // of row 0.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        // Integer fields are widened to long for bindLong. The index is the Property ordinal plus
        // one, so employeeID (ordinal 1) goes to parameter 2.
        Integer employeeID = entity.getEmployeeID();
        if (employeeID != null) {
            stmt.bindLong(2, employeeID);
        }
 
        Integer employeeFirmID = entity.getEmployeeFirmID();
        if (employeeFirmID != null) {
            stmt.bindLong(3, employeeFirmID);
        }
 
        Integer employeAccessLevelID = entity.getEmployeAccessLevelID();
        if (employeAccessLevelID != null) {
            stmt.bindLong(4, employeAccessLevelID);
        }
 
        Integer employeeCreatedbyEmployeeID = entity.getEmployeeCreatedbyEmployeeID();
        if (employeeCreatedbyEmployeeID != null) {
            stmt.bindLong(5, employeeCreatedbyEmployeeID);
        }
 
        String employeeFirstName = entity.getEmployeeFirstName();
        if (employeeFirstName != null) {
            stmt.bindString(6, employeeFirstName);
        }
 
        String employeeLastName = entity.getEmployeeLastName();
        if (employeeLastName != null) {
            stmt.bindString(7, employeeLastName);
        }
 
        String employeeTitle = entity.getEmployeeTitle();
        if (employeeTitle != null) {
            stmt.bindString(8, employeeTitle);
        }
 
        String employeeSex = entity.getEmployeeSex();
        if (employeeSex != null) {
            stmt.bindString(9, employeeSex);
        }
 
        // Dates are stored as Date.getTime() milliseconds and rebuilt in readEntity with new
        // Date(long). Only the instant survives, not any time zone.
        java.util.Date employeeDOB = entity.getEmployeeDOB();
        if (employeeDOB != null) {
            stmt.bindLong(10, employeeDOB.getTime());
        }
 
        String employeeMemo = entity.getEmployeeMemo();
        if (employeeMemo != null) {
            stmt.bindString(11, employeeMemo);
        }
 
        // Booleans are written as 1 or 0. readEntity turns any non-zero value back into true, so a
        // stored 5 would also read as true.
        Boolean isEmployeeAttorney = entity.getIsEmployeeAttorney();
        if (isEmployeeAttorney != null) {
            stmt.bindLong(12, isEmployeeAttorney ? 1L: 0L);
        }
 
        String employeeEmailAddress = entity.getEmployeeEmailAddress();
        if (employeeEmailAddress != null) {
            stmt.bindString(13, employeeEmailAddress);
        }
 
        String employeePassword = entity.getEmployeePassword();
        if (employeePassword != null) {
            stmt.bindString(14, employeePassword);
        }
 
        java.util.Date employeeAddedTimestamp = entity.getEmployeeAddedTimestamp();
        if (employeeAddedTimestamp != null) {
            stmt.bindLong(15, employeeAddedTimestamp.getTime());
        }
 
        java.util.Date employeeUpdatedTimestamp = entity.getEmployeeUpdatedTimestamp();
        if (employeeUpdatedTimestamp != null) {
            stmt.bindLong(16, employeeUpdatedTimestamp.getTime());
        }
 
        String employeeTimeZone = entity.getEmployeeTimeZone();
        if (employeeTimeZone != null) {
            stmt.bindString(17, employeeTimeZone);
        }
 
        Boolean canSearch = entity.getCanSearch();
        if (canSearch != null) {
            stmt.bindLong(18, canSearch ? 1L: 0L);
        }
 
        Boolean canReport = entity.getCanReport();
        if (canReport != null) {
            stmt.bindLong(19, canReport ? 1L: 0L);
        }
 
        Boolean canTakePayments = entity.getCanTakePayments();
        if (canTakePayments != null) {
            stmt.bindLong(20, canTakePayments ? 1L: 0L);
        }
 
        Boolean canEditCases = entity.getCanEditCases();
        if (canEditCases != null) {
            stmt.bindLong(21, canEditCases ? 1L: 0L);
        }
 
        Boolean canViewCases = entity.getCanViewCases();
        if (canViewCases != null) {
            stmt.bindLong(22, canViewCases ? 1L: 0L);
        }
 
        Boolean canAccessCalendar = entity.getCanAccessCalendar();
        if (canAccessCalendar != null) {
            stmt.bindLong(23, canAccessCalendar ? 1L: 0L);
        }
 
        Boolean canAccessLeads = entity.getCanAccessLeads();
        if (canAccessLeads != null) {
            stmt.bindLong(24, canAccessLeads ? 1L: 0L);
        }
 
        Boolean isAdmin = entity.getIsAdmin();
        if (isAdmin != null) {
            stmt.bindLong(25, isAdmin ? 1L: 0L);
        }
 
        Integer employeeAccountStatus = entity.getEmployeeAccountStatus();
        if (employeeAccountStatus != null) {
            stmt.bindLong(26, employeeAccountStatus);
        }
 
        Integer employeeImageStoredFileID = entity.getEmployeeImageStoredFileID();
        if (employeeImageStoredFileID != null) {
            stmt.bindLong(27, employeeImageStoredFileID);
        }
 
        // The last parameter, 28, matches the last column, EMPLOYEE_IMAGE_NAME (position 27),
        // which is bound and read as text.
        String employeeImageName = entity.getEmployeeImageName();
        if (employeeImageName != null) {
            stmt.bindString(28, employeeImageName);
        }
    }

    /**
     * Returning true tells AbstractDao that entities accept key changes, so after an insert it
     * writes the new row id back through updateKeyAfterInsert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is 0 for a plain query
        // on this table and larger when these columns follow another table's columns in a joined
        // row. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public clsEmployee readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor row, passing one value per column in table order.
        // For each column, SQL NULL becomes null. Boolean columns become getShort != 0, and Date
        // columns are rebuilt from their stored milliseconds.
        clsEmployee entity = new clsEmployee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // employeeID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // employeeFirmID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // employeAccessLevelID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // employeeCreatedbyEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // employeeFirstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // employeeLastName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // employeeTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // employeeSex
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // employeeDOB
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // employeeMemo
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isEmployeeAttorney
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // employeeEmailAddress
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // employeePassword
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // employeeAddedTimestamp
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // employeeUpdatedTimestamp
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // employeeTimeZone
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // canSearch
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // canReport
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // canTakePayments
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // canEditCases
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // canViewCases
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // canAccessCalendar
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // canAccessLeads
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isAdmin
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // employeeAccountStatus
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // employeeImageStoredFileID
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // employeeImageName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, clsEmployee entity, int offset) {
        // Refills an existing instance instead of creating one. Every field is overwritten,
        // including with null where the column is NULL, so no value from the instance's earlier
        // state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeeID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEmployeeFirmID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEmployeAccessLevelID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setEmployeeCreatedbyEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEmployeeFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmployeeLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmployeeTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmployeeSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmployeeDOB(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setEmployeeMemo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsEmployeeAttorney(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setEmployeeEmailAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEmployeePassword(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmployeeAddedTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setEmployeeUpdatedTimestamp(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setEmployeeTimeZone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCanSearch(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCanReport(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCanTakePayments(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setCanEditCases(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setCanViewCases(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setCanAccessCalendar(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setCanAccessLeads(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setIsAdmin(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setEmployeeAccountStatus(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setEmployeeImageStoredFileID(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setEmployeeImageName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    protected Long updateKeyAfterInsert(clsEmployee entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so that getKey and later updates see
        // it. For example, an entity inserted with a null id that SQLite places at row 42 comes
        // back with getId() == 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(clsEmployee entity) {
        // A null entity yields a null key instead of throwing. An entity that has not been
        // inserted yet also yields null, through its own null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
