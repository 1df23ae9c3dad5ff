/*
 * Maps clsHoursNotes to the tblHoursNotes SQLite table for greenDAO. Each column's ordinal in
 * Properties is also its cursor offset in readEntity, and the ordinal plus one is its parameter
 * index in bindValues, so all three must change together. Dates are stored as epoch milliseconds
 * and Booleans as 1 or 0, while null fields stay SQL NULL. createTable and dropTable manage the
 * schema. A cached query serves the to-many link from hours-spent rows, and it keeps only notes
 * whose deleted flag is false.
 */
package com.gallerex.dharani.android.datalayer.HoursNotes;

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
 * DAO for table tblHoursNotes.
 */
public class clsHoursNotesDao extends AbstractDao<clsHoursNotes, Long> {

	public static final String TABLENAME = "tblHoursNotes";

	/**
	 * Properties of entity clsHoursNotes.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key, and the true argument marks it as the key property.
		 */
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property HoursNoteID = new Property(1,
				Integer.class, "hoursNoteID", false, "HOURS_NOTE_ID");
		public final static Property HoursSpentSLNO = new Property(2,
				long.class, "hoursSpentSLNO", false, "HOURS_SPENT_SLNO");
		public final static Property NotesHourSpentID = new Property(3,
				long.class, "notesHourSpentID", false, "NOTES_HOUR_SPENT_ID");
		public final static Property HoursNote = new Property(4, String.class,
				"hoursNote", false, "HOURS_NOTE");
		public final static Property HoursNoteAddedByEmployeeID = new Property(
				5, Integer.class, "hoursNoteAddedByEmployeeID", false,
				"HOURS_NOTE_ADDED_BY_EMPLOYEE_ID");
		public final static Property HoursNoteAddedTimestamp = new Property(6,
				java.util.Date.class, "hoursNoteAddedTimestamp", false,
				"HOURS_NOTE_ADDED_TIMESTAMP");
		public final static Property HoursNoteUpdateTimestamp = new Property(7,
				java.util.Date.class, "hoursNoteUpdateTimestamp", false,
				"HOURS_NOTE_UPDATE_TIMESTAMP");
		public final static Property IsHoursNoteUploadPending = new Property(8,
				Boolean.class, "isHoursNoteUploadPending", false,
				"IS_HOURS_NOTE_UPLOAD_PENDING");
		/**
		 * Unlike the other constants this one starts with a lower-case letter, and the
		 * relationship query refers to it by that name. Its column name must stay identical to the
		 * one in createTable.
		 */
		public final static Property isHoursNoteDeleted = new Property(9,
				Boolean.class, "isHoursNoteDeleted", false,
				"IS_HOURS_NOTES_DELETED");
	}

	/**
	 * Built on first use and reused after that, with only its first parameter changed on later
	 * calls.
	 */
	private Query<clsHoursNotes> clsHoursSpent_HoursNotesSpentValuesQuery;

	public clsHoursNotesDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, clsHoursNotes entity) {
		// Resets every parameter to NULL, so a field skipped below is stored as NULL and does not
		// keep a value bound for an earlier entity on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null or 0 id is left unbound, so SQLite assigns a new autoincrement row id; any other
		// id is written as given.
		if (id != null && id != 0) {
			stmt.bindLong(1, id);
		}

		Integer hoursNoteID = entity.getHoursNoteID();
		if (hoursNoteID != null) {
			stmt.bindLong(2, hoursNoteID);
		}
		// These two fields are primitives and are always bound, matching their NOT NULL columns.
		stmt.bindLong(3, entity.getHoursSpentSLNO());
		stmt.bindLong(4, entity.getNotesHourSpentID());

		String hoursNote = entity.getHoursNote();
		if (hoursNote != null) {
			stmt.bindString(5, hoursNote);
		}

		Integer hoursNoteAddedByEmployeeID = entity
				.getHoursNoteAddedByEmployeeID();
		if (hoursNoteAddedByEmployeeID != null) {
			stmt.bindLong(6, hoursNoteAddedByEmployeeID);
		}

		java.util.Date HoursNoteAddedTimestamp = entity
				.getHoursNoteAddedTimestamp();
		if (HoursNoteAddedTimestamp != null) {
			// Stored as milliseconds since the epoch, and readEntity turns the value back into a
			// Date.
			stmt.bindLong(7, HoursNoteAddedTimestamp.getTime());
		}

		java.util.Date hoursNoteUpdateTimestamp = entity
				.getHoursNoteUpdateTimestamp();
		if (hoursNoteUpdateTimestamp != null) {
			stmt.bindLong(8, hoursNoteUpdateTimestamp.getTime());
		}

		Boolean isHoursNoteUploadPending = entity
				.getIsHoursNoteUploadPending();
		if (isHoursNoteUploadPending != null) {
			// Booleans are stored as 1 for true and 0 for false.
			stmt.bindLong(9, isHoursNoteUploadPending ? 1l : 0l);
		}

		Boolean isHoursNoteDeleted = entity.getIsHoursNoteDeleted();
		if (isHoursNoteDeleted != null) {
			stmt.bindLong(10, isHoursNoteDeleted ? 1l : 0l);
		}
	}

	/** @inheritdoc */
	@Override
	public Long getKey(clsHoursNotes entity) {
		// The local id is the key greenDAO uses for update and delete. It is null for a note that
		// has not been inserted yet.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public clsHoursNotes readEntity(Cursor cursor, int offset) {
		// Offsets 2 and 3 are read without a null check because their columns are NOT NULL. A
		// stored flag reads back as true for any nonzero value.
		clsHoursNotes entity = new clsHoursNotes( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // hoursNoteID
				cursor.getLong(offset + 2), // hoursSpentSLNO
				cursor.getLong(offset + 3), // notesHourSpentID
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hoursNote
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // hoursNoteAddedByEmployeeID
				cursor.isNull(offset + 6) ? null : new java.util.Date(cursor
						.getLong(offset + 6)), // hoursNoteAddedTimestamp
				cursor.isNull(offset + 7) ? null : new java.util.Date(cursor
						.getLong(offset + 7)), // hoursNoteUpdateTimestamp
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isHoursNoteUploadPending
				cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // isHoursNoteDeleted
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, clsHoursNotes entity, int offset) {
		// Uses the same column mapping as the readEntity above, but fills an existing entity in
		// place instead of creating one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setHoursNoteID(cursor.isNull(offset + 1) ? null : cursor
				.getInt(offset + 1));
		entity.setHoursSpentSLNO(cursor.getLong(offset + 2));
		entity.setNotesHourSpentID(cursor.getLong(offset + 3));
		entity.setHoursNote(cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4));
		entity.setHoursNoteAddedByEmployeeID(cursor.isNull(offset + 5) ? null : cursor
				.getInt(offset + 5));
		entity.setHoursNoteAddedTimestamp(cursor.isNull(offset + 6) ? null
				: new java.util.Date(cursor.getLong(offset + 6)));
		entity.setHoursNoteUpdateTimestamp(cursor.isNull(offset + 7) ? null
				: new java.util.Date(cursor.getLong(offset + 7)));
		entity.setIsHoursNoteUploadPending(cursor.isNull(offset + 8) ? null
				: cursor.getShort(offset + 8) != 0);
		entity.setIsHoursNoteDeleted(cursor.isNull(offset + 9) ? null
				: cursor.getShort(offset + 9) != 0);

	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(clsHoursNotes entity, long rowId) {
		// Writes the new row id into the entity so that later updates and deletes by key find this
		// row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** Internal query to resolve the "hoursNotesSpentValues" to-many relationship of clsHoursSpent. */
    public synchronized List<clsHoursNotes> _queryClsHoursSpent_HoursNotesSpentValues(long HoursSpentSLNO ) {
        if (clsHoursSpent_HoursNotesSpentValuesQuery == null) {
            QueryBuilder<clsHoursNotes> queryBuilder = queryBuilder();
            queryBuilder.where(Properties.HoursSpentSLNO.eq(HoursSpentSLNO), Properties.isHoursNoteDeleted.eq(false)).orderDesc(Properties.HoursNoteUpdateTimestamp);
            clsHoursSpent_HoursNotesSpentValuesQuery = queryBuilder.build();
        } else {
            clsHoursSpent_HoursNotesSpentValuesQuery.setParameter(0, HoursSpentSLNO);
        }
        return clsHoursSpent_HoursNotesSpentValuesQuery.list();
    }

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true allows update and updateInTx, which DLHoursNotesDBOperations calls.
		return true;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// The column order follows the Properties ordinals, and _id is an autoincrement primary
		// key.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		String tbableName = "'" + TABLENAME + "'";
		String sql = "CREATE TABLE " + constraint + tbableName
				+ " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "'HOURS_NOTE_ID' INTEGER," + "'HOURS_SPENT_SLNO' INTEGER NOT NULL ,"
				+ "'NOTES_HOUR_SPENT_ID' INTEGER NOT NULL ," + "'HOURS_NOTE' TEXT,"
				+ "'HOURS_NOTE_ADDED_BY_EMPLOYEE_ID' INTEGER,"
				+ "'HOURS_NOTE_ADDED_TIMESTAMP' INTEGER,"
				+ "'HOURS_NOTE_UPDATE_TIMESTAMP' INTEGER,"
				+ "'IS_HOURS_NOTE_UPLOAD_PENDING' INTEGER,"
				+ "'IS_HOURS_NOTES_DELETED' INTEGER);";
		// The index statements are appended to the same string, so the whole schema goes through
		// one execSQL call.
		sql += "CREATE INDEX IDX_" + TABLENAME + "__id ON " + TABLENAME
				+ " (_id);";
		sql += "CREATE INDEX IDX_"+TABLENAME+"_HOURS_NOTE_ID ON "+TABLENAME+" (HOURS_NOTE_ID);";
		sql += "CREATE INDEX IDX_"+TABLENAME+"_HOURS_NOTE_ADDED_TIMESTAMP ON "+TABLENAME+" (HOURS_NOTE_ADDED_TIMESTAMP);";
		db.execSQL(sql + "CREATE INDEX IDX_"+TABLENAME+"_HOURS_NOTE_UPDATE_TIMESTAMP ON "+TABLENAME+" (HOURS_NOTE_UPDATE_TIMESTAMP);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Only the table is named here; SQLite drops its indexes along with it.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

}
