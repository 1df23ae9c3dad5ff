/*
 * Maps clsMemo to the tblV1Memos SQLite table through greenDAO's AbstractDao. It creates and drops
 * the table and binds entity fields to statement parameters 1 to 11. It also reads cursor columns
 * back in the same order and keeps the generated row id on the entity after an insert. The
 * Properties ordinals, the createTable column order, the bindValues parameter indices and the
 * readEntity offsets all describe the same layout and must change together.
 * _queryClsCase_CaseMemos reuses one cached Query to list a case's visible, undeleted memos,
 * newest update first. It then decrypts each memo's text in place.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/** 
 * DAO for table "tblV1Memos".
*/
public class clsMemoDao extends AbstractDao<clsMemo, Long> {

    /**
     * Name used in the CREATE, DROP and INDEX statements and passed to greenDAO as the table name.
     */
    public static final String TABLENAME = "tblV1Memos";

    /**
     * Properties of entity clsMemo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: bindValues uses ordinal + 1 as its
         * parameter index, and readEntity uses offset + ordinal. For example, MemoText has ordinal
         * 6, parameter 7 and cursor column offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemoID = new Property(1, Integer.class, "memoID", false, "MEMO_ID");
        public final static Property MemoCaseID = new Property(2, Integer.class, "memoCaseID", false, "MEMO_CASE_ID");
        public final static Property MemoCaseSLNO = new Property(3, long.class, "memoCaseSLNO", false, "MEMO_CASE_SLNO");
        public final static Property MemoCreatedByEmployeeID = new Property(4, Integer.class, "memoCreatedByEmployeeID", false, "MEMO_CREATED_BY_EMPLOYEE_ID");
        public final static Property MemoAccessLevelID = new Property(5, Integer.class, "memoAccessLevelID", false, "MEMO_ACCESS_LEVEL_ID");
        public final static Property MemoText = new Property(6, String.class, "memoText", false, "MEMO_TEXT");
        public final static Property IsMemoDeleted = new Property(7, Boolean.class, "isMemoDeleted", false, "IS_MEMO_DELETED");
        public final static Property IsMemoUploadPending = new Property(8, Boolean.class, "isMemoUploadPending", false, "IS_MEMO_UPLOAD_PENDING");
        public final static Property MemoAddedTimestamp = new Property(9, Date.class, "memoAddedTimestamp", false, "MEMO_ADDED_TIME_STAMP");
        public final static Property MemoUpdatedTimestamp = new Property(10, Date.class, "memoUpdatedTimestamp", false, "MEMO_UPDATED_TIME_STAMP");
    };

    /**
     * Session given at construction. attachEntity passes it on to each attached clsMemo.
     */
    private DaoSession daoSession;


    public clsMemoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table and its indexes in a single SQL string. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS 'tblV1Memos' (".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder sb = new StringBuilder();
        // Columns are listed in Property ordinal order. Booleans and dates are stored as INTEGER:
        // 1/0 for flags and epoch milliseconds for timestamps.
        sb.append("CREATE TABLE ").append(constraint).append("'").append(TABLENAME).append("' (").append(
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'MEMO_ID' INTEGER," + // 1: memoID
                "'MEMO_CASE_ID' INTEGER," + // 2: memoCaseID
                "'MEMO_CASE_SLNO' INTEGER NOT NULL ," + // 3: memoCaseSLNO
                "'MEMO_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: memoCreatedByEmployeeID
                "'MEMO_ACCESS_LEVEL_ID' INTEGER," + // 5: memoAccessLevelID
                "'MEMO_TEXT' TEXT," + // 6: memoText
                "'IS_MEMO_DELETED' INTEGER," + // 7: isMemoDeleted
                "'IS_MEMO_UPLOAD_PENDING' INTEGER," + // 8: isMemoUploadPending
                "'MEMO_ADDED_TIME_STAMP' INTEGER," + // 9: memoAddedTimestamp
                "'MEMO_UPDATED_TIME_STAMP' INTEGER);"); // 10: memoUpdatedTimestamp
        // Add Indexes
        sb.append("CREATE INDEX IDX_tblV1Memos__id ON ");
        sb.append(TABLENAME).append(" (");
        sb.append("_id").append(");");
        sb.append("CREATE INDEX IDX_tblV1Memos_MEMO_ID ON ");
        sb.append(TABLENAME).append(" (");
        sb.append("MEMO_ID").append(");");
        sb.append("CREATE INDEX IDX_tblV1Memos_IS_MEMO_DELETED ON ");
        sb.append(TABLENAME).append(" (");
        sb.append("IS_MEMO_DELETED").append(");");
        sb.append("CREATE INDEX IDX_tblV1Memos_IS_MEMO_UPLOAD_PENDING ON ");
        sb.append(TABLENAME).append(" (");
        sb.append("IS_MEMO_UPLOAD_PENDING").append(");");
        sb.append("CREATE INDEX IDX_tblV1Memos_MEMO_UPDATED_TIME_STAMP ON ");
        sb.append(TABLENAME).append(" (");
        sb.append("MEMO_UPDATED_TIME_STAMP").append(");");
        // The table definition and the five CREATE INDEX statements are sent together as one
        // string joined by semicolons.
        db.execSQL(sb.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsMemo entity) {
        // Clears bindings left on the reused statement. Any parameter not bound below for a null
        // field is then NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the key unbound when it is null or 0 lets SQLite's AUTOINCREMENT choose the row
        // id.
        if (id != null && id != 0L) {
            stmt.bindLong(1, id);
        }
 
        Integer memoID = entity.getMemoID();
        if (memoID != null) {
            stmt.bindLong(2, memoID);
        }
 
        Integer memoCaseID = entity.getMemoCaseID();
        if (memoCaseID != null) {
            stmt.bindLong(3, memoCaseID);
        }
        // Always bound because the column is NOT NULL and the field is a primitive long.
        stmt.bindLong(4, entity.getMemoCaseSLNO());
 
        Integer memoCreatedByEmployeeID = entity.getMemoCreatedByEmployeeID();
        if (memoCreatedByEmployeeID != null) {
            stmt.bindLong(5, memoCreatedByEmployeeID);
        }
 
        Integer memoAccessLevelID = entity.getMemoAccessLevelID();
        if (memoAccessLevelID != null) {
            stmt.bindLong(6, memoAccessLevelID);
        }
 
        String memoText = entity.getMemoText();
        if (memoText != null) {
            stmt.bindString(7, memoText);
        }
 
        Boolean isMemoDeleted = entity.getIsMemoDeleted();
        if (isMemoDeleted != null) {
            // true is stored as 1 and false as 0. readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(8, isMemoDeleted ? 1L: 0L);
        }
 
        Boolean isMemoUploadPending = entity.getIsMemoUploadPending();
        if (isMemoUploadPending != null) {
            stmt.bindLong(9, isMemoUploadPending ? 1L: 0L);
        }
 
        Date memoAddedTimestamp = entity.getMemoAddedTimestamp();
        if (memoAddedTimestamp != null) {
            // Stored as Date.getTime(), in milliseconds since the epoch. readEntity rebuilds the
            // Date from that number.
            stmt.bindLong(10, memoAddedTimestamp.getTime());
        }
 
        Date memoUpdatedTimestamp = entity.getMemoUpdatedTimestamp();
        if (memoUpdatedTimestamp != null) {
            stmt.bindLong(11, memoUpdatedTimestamp.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in the first column of the entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsMemo readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before it is read, except memoCaseSLNO. That column is NOT
        // NULL and maps to a primitive.
        clsMemo entity = new clsMemo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memoID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // memoCaseID
            cursor.getLong(offset + 3), // memoCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // memoCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // memoAccessLevelID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // memoText
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isMemoDeleted
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isMemoUploadPending
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // memoAddedTimestamp
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // memoUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsMemo entity, int offset) {
        // Fills an existing entity in place. Fields follow the same column-to-ordinal mapping as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemoID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMemoCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMemoCaseSLNO(cursor.getLong(offset + 3));
        entity.setMemoCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMemoAccessLevelID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMemoText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsMemoDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsMemoUploadPending(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMemoAddedTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setMemoUpdatedTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(clsMemo entity, long rowId) {
        // Stores the SQLite row id on the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsMemo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells greenDAO that existing rows of this entity may be updated.
        return true;
    }

    /** Query for the to-many relation _queryClsCase_CaseMemos. */
    public synchronized List<clsMemo> _queryClsCase_CaseMemos(long memoCaseSLNO)
    {
        // Access level used in the filter. It stays 0 unless SharedVariables holds a nonzero
        // level.
        int employeeAccessLevelId = 0;

        try {
            if(SharedVariables.employeeAccessLevelId != 0)
            {
                employeeAccessLevelId = SharedVariables.employeeAccessLevelId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (clsCase_CaseMemosQuery == null) {
            QueryBuilder<clsMemo> queryBuilder = queryBuilder();
            // Conditions 0 and 1 restrict the query to this case and to undeleted memos.
            // Conditions 2 and 3 keep memos whose access level is at or below the employee's
            // level. Results are sorted by update time, newest first.
            queryBuilder.where(Properties.MemoCaseSLNO.eq(memoCaseSLNO),Properties.IsMemoDeleted.eq(false))
                    .whereOr(Properties.MemoAccessLevelID.le(employeeAccessLevelId),Properties.MemoAccessLevelID.eq(employeeAccessLevelId))
                        .orderDesc(Properties.MemoUpdatedTimestamp);
            clsCase_CaseMemosQuery = queryBuilder.build();
        } else {
            // Parameter 0 is the memoCaseSLNO condition; parameters 2 and 3 are the access-level
            // conditions and are rebound to the current employee's level.
            clsCase_CaseMemosQuery.setParameter(0, memoCaseSLNO);
            clsCase_CaseMemosQuery.setParameter(2, employeeAccessLevelId);
            clsCase_CaseMemosQuery.setParameter(3, employeeAccessLevelId);
        }

        // The method is synchronized so the parameter rebinding above and this list call on the
        // shared cached query cannot interleave between threads.
        List<clsMemo> myMemos = clsCase_CaseMemosQuery.list();

        String strEncryptedMemoText, strDecryptedMemoText;

        BLCommonOperations objBLCommonOperations = new BLCommonOperations();

        // The stored text is treated as encrypted. Each returned memo's text is replaced with the
        // output of BLCommonOperations.decrypt.
        if(myMemos != null) {
            for (int i = 0; i < myMemos.size(); i++) {
                strEncryptedMemoText = myMemos.get(i).getMemoText();
                try {
                    strDecryptedMemoText = objBLCommonOperations.decrypt(strEncryptedMemoText);
                    myMemos.get(i).setMemoText(strDecryptedMemoText);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return myMemos;
    }

    /**
     * Built on the first call to _queryClsCase_CaseMemos and reused afterwards with only
     * parameters 0, 2 and 3 rebound. Parameter 1, the isMemoDeleted condition, keeps the value it
     * was built with.
     */
    private Query<clsMemo> clsCase_CaseMemosQuery;

    /** @inheritdoc */
    @Override
    protected void attachEntity(clsMemo entity) {
        super.attachEntity(entity);
        // Gives each entity greenDAO attaches a reference to the session, which also sets its
        // myDao.
        entity.__setDaoSession(daoSession);
    }

}
