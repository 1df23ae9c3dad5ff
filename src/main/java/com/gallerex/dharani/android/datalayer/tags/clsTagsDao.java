/*
 * greenDAO data access object for the tblTags table holding clsTags entities. Properties gives
 * ordinals and column names for queries. createTable and dropTable manage the schema. bindValues
 * writes an entity into a statement, and readEntity rebuilds one from a cursor. Booleans are
 * stored as 0/1 integers and dates as epoch milliseconds. The local row id is the key, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package com.gallerex.dharani.android.datalayer.tags;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class clsTagsDao extends AbstractDao<clsTags, Long> {

	public static final String TABLENAME = "tblTags";

	/**
	 * Properties of entity clsTags.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * A Property's ordinal is its column position in cursors, read as offset plus ordinal, and
		 * one less than its statement bind index.
		 */
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property TagID = new Property(1, Integer.class,
				"tagID", false, "TAG_ID");
		public final static Property TagDescription = new Property(2,
				String.class, "tagDescription", false, "TAG_DESCRIPTION");
		public final static Property TagAddedByEmployeeID = new Property(3,
				Integer.class, "tagAddedByEmployeeID", false,
				"TAG_ADDED_BY_EMPLOYEE_ID");
		/**
		 * This name and column name include a trailing space, and createTable declares the same
		 * quoted column, so any edit must keep the two character-for-character identical.
		 */
		public final static Property IsTagUploadPending = new Property(4,
				Boolean.class, "isTagUploadPending ", false,
				"IS_TAG_UPLOAD_PENDING ");
		public final static Property TagAddedTimestamp = new Property(5,
				java.util.Date.class, "tagAddedTimestamp", false,
				"TAG_ADDED_TIMESTAMP");
		public final static Property TagUpdatedTimestamp = new Property(6,
				java.util.Date.class, "tagUpdatedTimestamp", false,
				"TAG_UPDATED_TIMESTAMP");
	};

	public clsTagsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order must match the Property ordinals, because readEntity reads columns by
		// position; ifNotExists adds IF NOT EXISTS so that repeated creation does not fail.
		db.execSQL("CREATE TABLE " + constraint + "'"
				+ TABLENAME
				+ "' ("
				+ "'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'TAG_ID' INTEGER," + // 1: tagID
				"'TAG_DESCRIPTION' TEXT," + // 2: tagDescription
				"'TAG_ADDED_BY_EMPLOYEE_ID' INTEGER," + // 3:
														// tagAddedByEmployeeID
				"'IS_TAG_UPLOAD_PENDING ' INTEGER," + // 4: isTagUploadPending 
				"'TAG_ADDED_TIMESTAMP' INTEGER," + // 5: tagAddedTimestamp
				"'TAG_UPDATED_TIMESTAMP' INTEGER" + // 6: tagUpdatedTimestamp
				");");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, clsTags entity) {
		// The statement is reused across entities, and null fields are left unbound (so they
		// become NULL), so clearing first stops one entity's values from carrying over to the
		// next.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null or zero id is left unbound, so the INTEGER PRIMARY KEY column gets NULL and
		// SQLite assigns a new rowid; for example, inserting a tag with id 0 takes the next free
		// row.
		if (id != null && id != 0) {
			stmt.bindLong(1, id);
		}

		Integer tagID = entity.getTagID();
		if (tagID != null) {
			stmt.bindLong(2, tagID);
		}

		String tagDescription = entity.getTagDescription();
		if (tagDescription != null) {
			stmt.bindString(3, tagDescription);
		}

		Integer tagAddedByEmployeeID = entity.getTagAddedByEmployeeID();
		if (tagAddedByEmployeeID != null) {
			stmt.bindLong(4, tagAddedByEmployeeID);
		}

		Boolean isTagUploadPending = entity.getIsTagUploadPending();
		if (isTagUploadPending != null) {
			// Bind index is ordinal plus one: the pending flag, ordinal 4, goes to index 5 as 1 or
			// 0.
			stmt.bindLong(5, isTagUploadPending ? 1l : 0l);
		}

		java.util.Date tagAddedTimestamp = entity.getTagAddedTimestamp();
		if (tagAddedTimestamp != null) {
			// Dates are stored as epoch milliseconds and are read back with new Date(long).
			stmt.bindLong(6, tagAddedTimestamp.getTime());
		}

		java.util.Date tagUpdatedTimestamp = entity.getTagUpdatedTimestamp();
		if (tagUpdatedTimestamp != null) {
			stmt.bindLong(7, tagUpdatedTimestamp.getTime());
		}
	}

	@Override
	protected Long updateKeyAfterInsert(clsTags entity, long rowId) {
		// Copies the SQLite rowid into the entity so that later updates and equals use the stored
		// key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public clsTags readEntity(Cursor cursor, int offset) {
		// Each column is read at offset plus its ordinal, and a NULL column becomes a null field;
		// the pending flag is true for any nonzero stored value.
		clsTags entity = new clsTags(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tagID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tagDescription
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tagAddedByEmployeeID
				cursor.isNull(offset + 4) ? null
						: cursor.getShort(offset + 4) != 0, // isTagUploadPending
				cursor.isNull(offset + 5) ? null : new java.util.Date(
						cursor.getLong(offset + 5)), // tagAddedTimestamp
				cursor.isNull(offset + 6) ? null : new java.util.Date(
						cursor.getLong(offset + 6)) // tagUpdatedTimestamp
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, clsTags entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTagID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setTagDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTagAddedByEmployeeID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setIsTagUploadPending(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
		entity.setTagAddedTimestamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
		entity.setTagUpdatedTimestamp(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public Long getKey(clsTags entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

}
