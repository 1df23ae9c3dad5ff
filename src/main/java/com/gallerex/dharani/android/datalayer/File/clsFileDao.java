/*
 * Maps clsFile objects to the tblV1Files SQLite table using greenDAO's AbstractDao, keyed by the
 * Long id. Each Properties ordinal is the column's position: createTable uses that position,
 * bindValues binds at ordinal plus 1, and both readEntity methods read at offset plus ordinal, so
 * all four must change together. On insert, bindValues fills the statement and
 * updateKeyAfterInsert stores the new row ID in the entity. Loaded or inserted entities are linked
 * back to the shared DaoSession through attachEntity. _queryClsCase_CaseFiles keeps one built
 * query in a field and reuses it, using the employee access level in SharedVariables to decide
 * which of a case's files are returned.
 */
package com.gallerex.dharani.android.datalayer.File;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

// KEEP INCLUDES further include your own imports here 
// KEEP INCLUDES END
/**
 * DAO for table "tblV1Files".
*/
public class clsFileDao extends AbstractDao<clsFile, Long> {

    /**
     * The table name used by dropTable. createTable spells the same name out by hand.
     */
    public static final String TABLENAME = "tblV1Files";

    /**
     * Properties of entity clsFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key, so readKey and readEntity find the key at offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileID = new Property(1, Integer.class, "fileID", false, "FILE_ID");
        public final static Property FileCaseID = new Property(2, Integer.class, "fileCaseID", false, "FILE_CASE_ID");
        /**
         * Declared as primitive long, so this column is NOT NULL and is always bound.
         */
        public final static Property FileCaseSLNO = new Property(3, long.class, "fileCaseSLNO", false, "FILE_CASE_SLNO");
        public final static Property FileCreatedByEmployeeID = new Property(4, Integer.class, "fileCreatedByEmployeeID", false, "FILE_CREATED_BY_EMPLOYEE_ID");
        public final static Property FileAccessLevelID = new Property(5, Integer.class, "fileAccessLevelID", false, "FILE_ACCESS_LEVEL_ID");
        public final static Property FileStoragePath = new Property(6, String.class, "fileStoragePath", false, "FILE_STORAGE_PATH");
        public final static Property FileLocalURLPath = new Property(7, String.class, "fileLocalURLPath", false, "FILE_LOCAL_URLPATH");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as true for any nonzero
         * value.
         */
        public final static Property IsFileDeleted = new Property(9, Boolean.class, "isFileDeleted", false, "IS_FILE_DELETED");
        public final static Property IsFileDataUploadPending = new Property(10, Boolean.class, "isFileDataUploadPending", false, "IS_FILE_DATA_UPLOAD_PENDING");
        public final static Property IsFileUploadPending = new Property(11, Boolean.class, "isFileUploadPending", false, "IS_FILE_UPLOAD_PENDING");
        public final static Property IsFileDownloadPending = new Property(12, Boolean.class, "isFileDownloadPending", false, "IS_FILE_DOWNLOAD_PENDING");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, using Date.getTime.
         */
        public final static Property FileAddedTimestamp = new Property(13, Date.class, "fileAddedTimestamp", false, "FILE_ADDED_TIME_STAMP");
        public final static Property FileUpdatedTimestamp = new Property(14, Date.class, "fileUpdatedTimestamp", false, "FILE_UPDATED_TIME_STAMP");
        public final static Property IsFileUploadedToDropBox = new Property(15, Boolean.class, "isFileUploadedToDropBox", false, "IS_FILE_UPLOADED_TO_DROPBOX");
        public final static Property IsFileUploadedToGoogleDocs = new Property(16, Boolean.class, "isFileUploadedToGoogleDocs", false, "IS_FILE_UPLOADED_TO_GOOGLE_DOCS");
    };

    /**
     * Passed to each attached entity, so entity.__setDaoSession can get this DAO back through
     * getClsFileDao.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClsCase_CaseFiles, then only its parameters are replaced.
     * It lives as long as this DAO instance does.
     */
    private Query<clsFile> clsCase_CaseFilesQuery;
    
    /**
     * The superclass takes the table and column setup from config. The session is kept here as
     * well so attachEntity can pass it on.
     */
    public clsFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because binding and reading go
        // by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'tblV1Files' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'FILE_ID' INTEGER," + // 1: fileID
                "'FILE_CASE_ID' INTEGER," + // 2: fileCaseID
                "'FILE_CASE_SLNO' INTEGER NOT NULL ," + // 3: fileCaseSLNO
                "'FILE_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 4: fileCreatedByEmployeeID
                "'FILE_ACCESS_LEVEL_ID' INTEGER," + // 5: fileAccessLevelID
                "'FILE_STORAGE_PATH' TEXT," + // 6: fileStoragePath
                "'FILE_LOCAL_URLPATH' TEXT," + // 7: fileLocalURLPath
                "'FILE_NAME' TEXT," + // 8: fileName
                "'IS_FILE_DELETED' INTEGER," + // 9: isFileDeleted
                "'IS_FILE_DATA_UPLOAD_PENDING' INTEGER," + // 10: isFileDataUploadPending
                "'IS_FILE_UPLOAD_PENDING' INTEGER," + // 11: isFileUploadPending
                "'IS_FILE_DOWNLOAD_PENDING' INTEGER," + // 12: isFileDownloadPending
                "'FILE_ADDED_TIME_STAMP' INTEGER," + // 13: fileAddedTimestamp
                "'FILE_UPDATED_TIME_STAMP' INTEGER," + // 14: fileUpdatedTimestamp
                "'IS_FILE_UPLOADED_TO_DROPBOX' INTEGER," + // 15: isFileUploadedToDropBox
                "'IS_FILE_UPLOADED_TO_GOOGLE_DOCS' INTEGER);" + // 16: isFileUploadedToGoogleDocs
                "CREATE INDEX IDX_tblV1Files__id ON tblV1Files" +
                " (_id);" +
                "CREATE INDEX IDX_tblV1Files_FILE_ID ON tblV1Files" +
                " (FILE_ID);" +
                "CREATE INDEX IDX_tblV1Files_IS_FILE_DELETED ON tblV1Files" +
                " (IS_FILE_DELETED);" +
                "CREATE INDEX IDX_tblV1Files_IS_FILE_DATA_UPLOAD_PENDING ON tblV1Files" +
                " (IS_FILE_DATA_UPLOAD_PENDING);" +
                "CREATE INDEX IDX_tblV1Files_IS_FILE_UPLOAD_PENDING ON tblV1Files" +
                " (IS_FILE_UPLOAD_PENDING);" +
                "CREATE INDEX IDX_tblV1Files_IS_FILE_DOWNLOAD_PENDING ON tblV1Files" +
                " (IS_FILE_DOWNLOAD_PENDING);" +
                "CREATE INDEX IDX_tblV1Files_FILE_UPDATED_TIME_STAMP ON tblV1Files" +
                " (FILE_UPDATED_TIME_STAMP);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblV1Files'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, clsFile entity) {
        // The statement is reused across entities. Clearing it makes every field skipped below
        // bind as NULL, not as a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null or 0 ID is left unbound, so it is NULL. SQLite then gives this INTEGER PRIMARY
        // KEY AUTOINCREMENT column a new row ID, and updateKeyAfterInsert copies that ID back.
        if (id != null && id != 0) {
            stmt.bindLong(1, id);
        }
 
        Integer fileID = entity.getFileID();
        if (fileID != null) {
            // SQLite parameters are 1-based, so property ordinal 1 binds at index 2.
            stmt.bindLong(2, fileID);
        }
 
        Integer fileCaseID = entity.getFileCaseID();
        if (fileCaseID != null) {
            stmt.bindLong(3, fileCaseID);
        }
        // No null check is needed because the field is a primitive long, and the NOT NULL column
        // requires a value.
        stmt.bindLong(4, entity.getFileCaseSLNO());
 
        Integer fileCreatedByEmployeeID = entity.getFileCreatedByEmployeeID();
        if (fileCreatedByEmployeeID != null) {
            stmt.bindLong(5, fileCreatedByEmployeeID);
        }
 
        Integer fileAccessLevelID = entity.getFileAccessLevelID();
        if (fileAccessLevelID != null) {
            stmt.bindLong(6, fileAccessLevelID);
        }
 
        String fileStoragePath = entity.getFileStoragePath();
        if (fileStoragePath != null) {
            stmt.bindString(7, fileStoragePath);
        }
 
        String fileLocalURLPath = entity.getFileLocalURLPath();
        if (fileLocalURLPath != null) {
            stmt.bindString(8, fileLocalURLPath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(9, fileName);
        }
 
        Boolean isFileDeleted = entity.getIsFileDeleted();
        if (isFileDeleted != null) {
            // Stored as 1 or 0. A null flag stays NULL, which the flag filters in
            // _queryClsCase_CaseFiles do not match.
            stmt.bindLong(10, isFileDeleted ? 1L: 0L);
        }
 
        Boolean isFileDataUploadPending = entity.getIsFileDataUploadPending();
        if (isFileDataUploadPending != null) {
            stmt.bindLong(11, isFileDataUploadPending ? 1L: 0L);
        }
 
        Boolean isFileUploadPending = entity.getIsFileUploadPending();
        if (isFileUploadPending != null) {
            stmt.bindLong(12, isFileUploadPending ? 1L: 0L);
        }
 
        Boolean isFileDownloadPending = entity.getIsFileDownloadPending();
        if (isFileDownloadPending != null) {
            stmt.bindLong(13, isFileDownloadPending ? 1L: 0L);
        }
 
        Date fileAddedTimestamp = entity.getFileAddedTimestamp();
        if (fileAddedTimestamp != null) {
            // Stored as epoch milliseconds. For example, a Date one second after the epoch is
            // stored as 1000.
            stmt.bindLong(14, fileAddedTimestamp.getTime());
        }
 
        Date fileUpdatedTimestamp = entity.getFileUpdatedTimestamp();
        if (fileUpdatedTimestamp != null) {
            stmt.bindLong(15, fileUpdatedTimestamp.getTime());
        }
 
        Boolean isFileUploadedToDropBox = entity.getIsFileUploadedToDropBox();
        if (isFileUploadedToDropBox != null) {
            stmt.bindLong(16, isFileUploadedToDropBox ? 1L: 0L);
        }
 
        Boolean isFileUploadedToGoogleDocs = entity.getIsFileUploadedToGoogleDocs();
        if (isFileUploadedToGoogleDocs != null) {
            // Index 17 is the last of the 17 columns, ordinal 16.
            stmt.bindLong(17, isFileUploadedToGoogleDocs ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(clsFile entity) {
        // The superclass registers the entity first, then the session is given to it so the
        // entity's own DAO reference works.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor. offset lets the cursor
        // carry other columns ahead of this table's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public clsFile readEntity(Cursor cursor, int offset) {
        // Arguments are read in column order to match the clsFile constructor. Every nullable
        // column is checked with isNull, so NULL becomes a Java null and not 0 or false.
        clsFile entity = new clsFile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // fileID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // fileCaseID
            cursor.getLong(offset + 3), // fileCaseSLNO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // fileCreatedByEmployeeID
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // fileAccessLevelID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileStoragePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileLocalURLPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileName
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isFileDeleted
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isFileDataUploadPending
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isFileUploadPending
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isFileDownloadPending
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // fileAddedTimestamp
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // fileUpdatedTimestamp
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isFileUploadedToDropBox
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0 // isFileUploadedToGoogleDocs
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, clsFile entity, int offset) {
        // Fills an existing instance from a row instead of making a new one. The positions and
        // null handling match the readEntity that creates a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFileCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Read directly, like the non-null column it comes from.
        entity.setFileCaseSLNO(cursor.getLong(offset + 3));
        entity.setFileCreatedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFileAccessLevelID(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFileStoragePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileLocalURLPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsFileDeleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFileDataUploadPending(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsFileUploadPending(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsFileDownloadPending(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setFileAddedTimestamp(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setFileUpdatedTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setIsFileUploadedToDropBox(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsFileUploadedToGoogleDocs(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
    }
    
    /** @inheritdoc */
    @SuppressWarnings("unused")
	@Override
    protected Long updateKeyAfterInsert(clsFile entity, long rowId) {
        // Stores SQLite's new row ID in the entity so the object and its row share a key from now
        // on. The return value gives the same ID to the superclass.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(clsFile entity) {
        // Returns null for a null entity. An entity that has not been inserted has a null id and
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the superclass run update and refresh on these entities.
        return true;
    }
    
    /** Internal query to resolve the "clsCase_CaseFiles" to-many relationship of clsCase. */
    public synchronized List<clsFile> _queryClsCase_CaseFiles(long fileCaseSLNO) {
    	// Defaults to 0, so only files at level 0 or below pass the filter until SharedVariables
    	// holds a nonzero level.
    	int employeeAccessLevelId = 0;
    	// Any exception while reading the shared level is printed, and the level stays at its
    	// default of 0.
    	try{
    		if(SharedVariables.employeeAccessLevelId!= 0)
    			employeeAccessLevelId = SharedVariables.employeeAccessLevelId;
    	}
    	catch(Exception ex){
    		ex.printStackTrace();
    	}
    	
    	// The query is built once and cached. Later calls replace parameter 0 (the case SLNO)
    	// and parameters 2 and 3 (the access level), so only the deleted flag stays as built.
    	if (clsCase_CaseFilesQuery == null) {
            // The greenDAO QueryBuilder for this table. build() below turns it into the cached
            // query.
            QueryBuilder<clsFile> queryBuilder = queryBuilder();
            // The where conditions are ANDed and the whereOr pair becomes one ORed group that is
            // ANDed with them. This gives parameters 0 and 1, then 2 and 3, in that order.
            queryBuilder.where(Properties.FileCaseSLNO.eq(fileCaseSLNO),Properties.IsFileDeleted.eq(false)).
            whereOr(Properties.FileAccessLevelID.le(employeeAccessLevelId),Properties.FileAccessLevelID.eq(employeeAccessLevelId)).
            orderDesc(Properties.FileUpdatedTimestamp);
            clsCase_CaseFilesQuery = queryBuilder.build();
        } else {
            clsCase_CaseFilesQuery.setParameter(0, fileCaseSLNO);
            clsCase_CaseFilesQuery.setParameter(2, employeeAccessLevelId);
            clsCase_CaseFilesQuery.setParameter(3, employeeAccessLevelId);
        }
        // Runs the query each time, with the parameters set on this call.
        return clsCase_CaseFilesQuery.list();
    }

    // KEEP METHODS - put your custom methods here
  
    // KEEP METHODS END

}
