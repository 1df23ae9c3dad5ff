/*
 * Maps ClsFaxFiles to the SQLite table tblFaxFiles through greenDAO's AbstractDao with a Long key.
 * The Properties ordinals, the column order in createTable, the bind positions in bindValues and
 * the cursor offsets in readEntity all follow the same order from 0 to 10, so all four must change
 * together. Dates are stored as INTEGER epoch milliseconds and nulls map to SQL NULL both ways.
 * Loaded entities are given the DAO's session on attach, and _queryFaxRequest_FaxFiles keeps one
 * cached query that each call rebinds to a new request ID.
 */
package com.gallerex.dharani.android.datalayer.faxing.files;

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
 * DAO for table "tblFaxFiles".
*/
public class ClsFaxFilesDao extends AbstractDao<ClsFaxFiles, Long> {

    /**
     * Table name used by the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "tblFaxFiles";

    /**
     * Properties of entity ClsFaxFiles.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property marked as the primary key.
         */
        public final static Property FaxFileID = new Property(0, Long.class, "faxFileID", true, "FAX_FILE_ID");
        public final static Property FaxFileFaxRequestID = new Property(1, Long.class, "faxFileFaxRequestID", false, "FAX_FILE_FAX_REQUEST_ID");
        public final static Property FaxFileName = new Property(2, String.class, "faxFileName", false, "FAX_FILE_NAME");
        public final static Property FaxFileType = new Property(3, String.class, "faxFileType", false, "FAX_FILE_TYPE");
        public final static Property FaxFilePagesCount = new Property(4, Integer.class, "faxFilePagesCount", false, "FAX_FILE_PAGES_COUNT");
        /**
         * Column is spelled FAX_PDFFILE_PAGES_COUNT here and in createTable; the two must stay
         * identical.
         */
        public final static Property FaxPDFFilePagesCount = new Property(5, Integer.class, "faxPDFFilePagesCount", false, "FAX_PDFFILE_PAGES_COUNT");
        public final static Property FaxFileSize = new Property(6, String.class, "faxFileSize", false, "FAX_FILE_SIZE");
        public final static Property FaxFileS3Key = new Property(7, String.class, "faxFileS3Key", false, "FAX_FILE_S3_KEY");
        public final static Property FaxFileStatus = new Property(8, Integer.class, "faxFileStatus", false, "FAX_FILE_STATUS");
        public final static Property FaxFileAddedTimestamp = new Property(9, java.util.Date.class, "faxFileAddedTimestamp", false, "FAX_FILE_ADDED_TIMESTAMP");
        public final static Property FaxFileUpdatedTimestamp = new Property(10, java.util.Date.class, "faxFileUpdatedTimestamp", false, "FAX_FILE_UPDATED_TIMESTAMP");
    };

    /**
     * Kept so every entity attached by this DAO receives the same session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily by the first call to _queryFaxRequest_FaxFiles and reused by later calls.
     */
    private Query<ClsFaxFiles> clsFaxRequest_FilesQuery;
    
    public ClsFaxFilesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // createTable(db, true) runs "CREATE TABLE IF NOT EXISTS 'tblFaxFiles' (...)", which does
        // nothing when the table exists; with false the statement fails if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FAX_FILE_ID is an INTEGER PRIMARY KEY, so SQLite allows at most one row per ID.
        db.execSQL("CREATE TABLE " + constraint + "'tblFaxFiles' (" + //
                "'FAX_FILE_ID' INTEGER PRIMARY KEY ," + // 0: faxFileID
                "'FAX_FILE_FAX_REQUEST_ID' INTEGER," + // 1: faxFileFaxRequestID
                "'FAX_FILE_NAME' TEXT," + // 2: faxFileName
                "'FAX_FILE_TYPE' TEXT," + // 3: faxFileType
                "'FAX_FILE_PAGES_COUNT' INTEGER," + // 4: faxFilePagesCount
                "'FAX_PDFFILE_PAGES_COUNT' INTEGER," + // 5: faxPDFFilePagesCount
                "'FAX_FILE_SIZE' TEXT," + // 6: faxFileSize
                "'FAX_FILE_S3_KEY' TEXT," + // 7: faxFileS3Key
                "'FAX_FILE_STATUS' INTEGER," + // 8: faxFileStatus
                "'FAX_FILE_ADDED_TIMESTAMP' INTEGER," + // 9: faxFileAddedTimestamp
                "'FAX_FILE_UPDATED_TIMESTAMP' INTEGER);"); // 10: faxFileUpdatedTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error; with false it is.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblFaxFiles'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ClsFaxFiles entity) {
        // The compiled statement is reused across rows, so old bindings are cleared first;
        // otherwise a null field would keep the previous row's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long faxFileID = entity.getFaxFileID();
        // Bind position is the property ordinal plus one, because SQLite parameters start at 1; a
        // skipped null leaves the slot unbound, which SQLite stores as NULL.
        if (faxFileID != null) {
            stmt.bindLong(1, faxFileID);
        }
 
        Long faxFileFaxRequestID = entity.getFaxFileFaxRequestID();
        if (faxFileFaxRequestID != null) {
            stmt.bindLong(2, faxFileFaxRequestID);
        }
 
        String faxFileName = entity.getFaxFileName();
        if (faxFileName != null) {
            stmt.bindString(3, faxFileName);
        }
 
        String faxFileType = entity.getFaxFileType();
        if (faxFileType != null) {
            stmt.bindString(4, faxFileType);
        }
 
        Integer faxFilePagesCount = entity.getFaxFilePagesCount();
        if (faxFilePagesCount != null) {
            stmt.bindLong(5, faxFilePagesCount);
        }
 
        Integer faxPDFFilePagesCount = entity.getFaxPDFFilePagesCount();
        if (faxPDFFilePagesCount != null) {
            stmt.bindLong(6, faxPDFFilePagesCount);
        }
 
        String faxFileSize = entity.getFaxFileSize();
        if (faxFileSize != null) {
            stmt.bindString(7, faxFileSize);
        }
 
        String faxFileS3Key = entity.getFaxFileS3Key();
        if (faxFileS3Key != null) {
            stmt.bindString(8, faxFileS3Key);
        }
 
        Integer faxFileStatus = entity.getFaxFileStatus();
        if (faxFileStatus != null) {
            stmt.bindLong(9, faxFileStatus);
        }
 
        java.util.Date faxFileAddedTimestamp = entity.getFaxFileAddedTimestamp();
        if (faxFileAddedTimestamp != null) {
            // A Date is stored as epoch milliseconds, matching the INTEGER column and the new
            // Date(long) used when reading.
            stmt.bindLong(10, faxFileAddedTimestamp.getTime());
        }
 
        java.util.Date faxFileUpdatedTimestamp = entity.getFaxFileUpdatedTimestamp();
        if (faxFileUpdatedTimestamp != null) {
            stmt.bindLong(11, faxFileUpdatedTimestamp.getTime());
        }
    }

    @Override
    protected void attachEntity(ClsFaxFiles entity) {
        // The base class attaches the entity first; the session is then passed on so the entity
        // holds its session and DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first column of the row, read from the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClsFaxFiles readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, so a NULL page count stays null rather
        // than becoming 0.
        ClsFaxFiles entity = new ClsFaxFiles( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // faxFileID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // faxFileFaxRequestID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faxFileName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // faxFileType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // faxFilePagesCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // faxPDFFilePagesCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // faxFileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faxFileS3Key
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // faxFileStatus
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // faxFileAddedTimestamp
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // faxFileUpdatedTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClsFaxFiles entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructor-based readEntity.
        entity.setFaxFileID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaxFileFaxRequestID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFaxFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaxFileType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaxFilePagesCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFaxPDFFilePagesCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFaxFileSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFaxFileS3Key(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFaxFileStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFaxFileAddedTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setFaxFileUpdatedTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ClsFaxFiles entity, long rowId) {
        // Returns the entity's own ID and ignores rowId, so the key after insert is whatever the
        // caller set beforehand.
        return entity.getFaxFileID();
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClsFaxFiles entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFaxFileID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows the base class to update rows, which DLFaxFileDBOperations.updateTagsListInDB
        // relies on through updateInTx.
        return true;
    }

    /**
     * Returns every file row whose request ID matches, newest updated timestamp first. It is
     * synchronized so two threads cannot both build the cached query at once.
     */
    public synchronized List<ClsFaxFiles> _queryFaxRequest_FaxFiles(Long faxRequestID)
    {
        // The query is built once with the first caller's ID as its parameter; later calls only
        // replace that parameter.
        if (clsFaxRequest_FilesQuery == null) {
            QueryBuilder<ClsFaxFiles> queryBuilder = queryBuilder();
            // Sorting on the updated timestamp puts rows with the latest
            // FAX_FILE_UPDATED_TIMESTAMP first.
            queryBuilder.where(Properties.FaxFileFaxRequestID.eq(faxRequestID)).orderDesc(Properties.FaxFileUpdatedTimestamp);


            clsFaxRequest_FilesQuery = queryBuilder.build();
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not race with other threads using the shared query.
        Query<ClsFaxFiles> query = clsFaxRequest_FilesQuery.forCurrentThread();
        // Parameter 0 is the request ID from the where clause; without this line every call would
        // reuse the ID from the first build.
        query.setParameter(0, faxRequestID);
        return query.list();
    }

}
