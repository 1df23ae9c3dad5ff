/*
 * Maps clsCaseTags entities to rows of the SQLite table tblCaseTags through greenDAO's
 * AbstractDao, keyed by a Long held in column _id. bindValues writes an entity's fields into a
 * statement by position, and both readEntity methods rebuild them from a cursor in the same column
 * order. The Properties ordinals, the CREATE TABLE column list, the cursor offsets and the bind
 * positions (always one higher) must therefore move together. Booleans are stored as 0/1 integers
 * and dates as epoch milliseconds. On top of the generated mapping, it queries a case's undeleted
 * tags newest first, and loads case tags joined to their tblTags row so each entity gets its tag
 * set.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class clsCaseTagsDao extends AbstractDao<clsCaseTags, Long> {

	public static final String TABLENAME = "tblCaseTags";

	/**
	 * Properties of entity clsCaseTags.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal here is the column's position in a row read by readEntity (0 to 10); the
		 * true flag marks Id as the primary key, stored in SQLite's _id column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true,
				"_id");
		public final static Property CaseTagID = new Property(1, Integer.class, "caseTagID", false,
				"CASE_TAG_ID");
		public final static Property CaseTagCaseID = new Property(2, Integer.class, "caseTagCaseID", false,
				"CASE_TAG_CASE_ID");
		public final static Property CaseTagTagID = new Property(3, Integer.class, "caseTagTagID", false,
				"CASE_TAG_TAG_ID");
		public final static Property CaseTagAddedByEmployeeID = new Property(4, Integer.class, "caseTagAddedByEmployeeID", false,
				"CASE_TAG_ADDED_BY_EMPLOYEE_ID");
		public final static Property CaseSLNo = new Property(5, Integer.class, "caseSLNo", false,
				"CASE_SLNO");
		public final static Property TagSLNo = new Property(6, Integer.class, "tagSLNo", false,
				"TAG_SLNO");
		public final static Property IsCaseTagDeleted = new Property(7, Boolean.class, "isCaseTagDeleted", false,
				"IS_CASE_TAG_DELETED");
		public final static Property IsCaseTagUploadPending = new Property(8, Boolean.class, "isCaseTagUploadPending", false,
				"IS_CASE_TAG_UPLOAD_PENDING");
		public final static Property CaseTagAddedTimestamp = new Property(9, Date.class, "caseTagAddedTimestamp", false,
				"CASE_TAG_ADDED_TIMESTAMP");
		public final static Property CaseTagUpdatedTimestamp = new Property(10, Date.class, "caseTagUpdatedTimestamp", false,
				"CASE_TAG_UPDATED_TIMESTAMP");
	}

	;

	/**
	 * Kept so that attachEntity can give the session to each entity and loadCurrentDeep can reach
	 * the tags DAO.
	 */
	private DaoSession daoSession;

	/**
	 * Built on the first call to _queryClsCaseTags_CaseTagValues and reused afterwards; parameter
	 * 0 is the caseSLNo value.
	 */
	private Query<clsCaseTags> clsCase_TagValuesQuery;

	public clsCaseTagsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with no
		// id gets a new number, which updateKeyAfterInsert copies back into the entity.
		db.execSQL("CREATE TABLE " + constraint + "'tblCaseTags' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'CASE_TAG_ID' INTEGER," + // 1: caseTagID
				"'CASE_TAG_CASE_ID' INTEGER," + // 2: caseTagCaseID
				"'CASE_TAG_TAG_ID' INTEGER," + // 3: caseTagTagID
				"'CASE_TAG_ADDED_BY_EMPLOYEE_ID' INTEGER," + // 4: caseTagAddedByEmployeeID
				"'CASE_SLNO' INTEGER," + // 5: caseSLNo
				"'TAG_SLNO' INTEGER," + // 6: tagSLNo
				"'IS_CASE_TAG_DELETED' INTEGER," + // 7: isCaseTagDeleted
				"'IS_CASE_TAG_UPLOAD_PENDING' INTEGER," + // 8: isCaseTagUploadPending
				"'CASE_TAG_ADDED_TIMESTAMP' INTEGER," + // 9: caseTagAddedTimestamp
				"'CASE_TAG_UPDATED_TIMESTAMP' INTEGER);"); // 10: caseTagUpdatedTimestamp
	}

	/**
	 * Drops the underlying database table.
	 */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'tblCaseTags'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, clsCaseTags entity) {
		// The statement is reused across entities and null fields are skipped below, so without
		// clearing, a null field would keep the previous entity's value instead of binding NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// An id that is null or 0 is left unbound, so SQLite assigns the next row id; an entity
		// with id 0 is therefore inserted as a new row, not at _id 0.
		if (id != null && id != 0) {
			stmt.bindLong(1, id);
		}

		Integer caseTagID = entity.getCaseTagID();
		if (caseTagID != null) {
			stmt.bindLong(2, caseTagID);
		}

		Integer caseTagCaseID = entity.getCaseTagCaseID();
		if (caseTagCaseID != null) {
			stmt.bindLong(3, caseTagCaseID);
		}

		Integer caseTagTagID = entity.getCaseTagTagID();
		if (caseTagTagID != null) {
			stmt.bindLong(4, caseTagTagID);
		}

		Integer caseTagAddedByEmployeeID = entity.getCaseTagAddedByEmployeeID();
		if (caseTagAddedByEmployeeID != null) {
			stmt.bindLong(5, caseTagAddedByEmployeeID);
		}

		Integer caseSLNo = entity.getCaseSLNo();
		if (caseSLNo != null) {
			stmt.bindLong(6, caseSLNo);
		}

		Integer tagSLNo = entity.getTagSLNo();
		if (tagSLNo != null) {
			stmt.bindLong(7, tagSLNo);
		}

		Boolean isCaseTagDeleted=entity.getIsCaseTagDeleted();
		if (isCaseTagDeleted != null) {
			// Stored as 1 or 0; a null Boolean leaves the column NULL, which readEntity turns back
			// into null rather than false.
			stmt.bindLong(8, isCaseTagDeleted ? 1l: 0l);
		}

		Boolean isCaseTagUploadPending = entity.getIsCaseTagUploadPending();
		if (isCaseTagUploadPending != null) {
			stmt.bindLong(9, isCaseTagUploadPending ? 1l: 0l);
		}

		Date caseTagAddedTimestamp = entity.getCaseTagAddedTimestamp();
		if (caseTagAddedTimestamp != null) {
			// Stored as milliseconds from getTime(); readEntity rebuilds the Date with new
			// Date(long).
			stmt.bindLong(10, caseTagAddedTimestamp.getTime());
		}

		Date caseTagUpdatedTimestamp = entity.getCaseTagUpdatedTimestamp();
		if (caseTagUpdatedTimestamp != null) {
			stmt.bindLong(11, caseTagUpdatedTimestamp.getTime());
		}
	}

	@Override
	protected void attachEntity(clsCaseTags entity) {
		super.attachEntity(entity);
		// The base class registers the entity first; the entity then receives this DAO's session.
		entity.__setDaoSession(daoSession);
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {

		// The key is the first column of this entity's block in the row, so a joined query that
		// passes a non-zero offset still reads the right column.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset
				+ 0);
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public clsCaseTags readEntity(Cursor cursor, int offset) {
		// The offset lets this table's columns start partway through a wider row; any non-zero
		// stored value in the boolean columns reads as true.
		clsCaseTags entity = new clsCaseTags( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // caseTagID
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // caseTagCaseID
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // caseTagTagID
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // caseTagAddedByEmployeeID
				cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // caseSLNo
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tagSLNo
				cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isCaseTagDeleted
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isCaseTagUploadPending
				cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // caseTagAddedTimestamp
				cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // caseTagUpdatedTimestamp
		);
		return entity;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public void readEntity(Cursor cursor, clsCaseTags entity, int offset) {
		// Refreshes an existing entity in place with the same column order as the constructor call
		// above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCaseTagID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setCaseTagCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setCaseTagTagID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setCaseTagAddedByEmployeeID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setCaseSLNo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setTagSLNo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setIsCaseTagDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
		entity.setIsCaseTagUploadPending(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setCaseTagAddedTimestamp(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
		entity.setCaseTagUpdatedTimestamp(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected Long updateKeyAfterInsert(clsCaseTags entity, long rowId) {
		// Writes the SQLite row id back, so later updates and deletes of this entity target the
		// inserted row.
		entity.setId(rowId);
		return rowId;
	}

	/**
	 * @inheritdoc
	 */
	@Override
	public Long getKey(clsCaseTags entity) {
		// A null entity gives a null key instead of throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * @inheritdoc
	 */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Internal query to resolve the "clsCase_TagValues" to-many relationship of clsCases.
	 */
	public synchronized List<clsCaseTags> _queryClsCaseTags_CaseTagValues(long caseSLNo) {
		// The first call builds the query with its caseSLNo and the fixed filter IsCaseTagDeleted
		// = false, ordered by CaseTagUpdatedTimestamp descending. Later calls only replace
		// parameter 0. For example, a call with 5 followed by a call with 7 builds once, then
		// rebinds 7. Synchronized because every caller shares the one cached Query.
		if (clsCase_TagValuesQuery == null) {
			QueryBuilder<clsCaseTags> queryBuilder = queryBuilder();
			queryBuilder.where(Properties.CaseSLNo.eq(caseSLNo),Properties.IsCaseTagDeleted.eq(false))
					.orderDesc(Properties.CaseTagUpdatedTimestamp);
			clsCase_TagValuesQuery = queryBuilder.build();
		} else {
			clsCase_TagValuesQuery.setParameter(0,  caseSLNo);
		}
		return clsCase_TagValuesQuery.list();
	}

	/**
	 * An empty cursor returns an empty list without touching the identity scope. Otherwise the
	 * scope is locked once for the whole loop and room is reserved for every row, which is why
	 * loadCurrentDeep is called with lock false; the finally block unlocks it even if a row fails
	 * to load.
	 */
	public List<clsCaseTags> loadAllDeepFromCursor(Cursor cursor) {
		int count = cursor.getCount();
		List<clsCaseTags> list = new ArrayList<clsCaseTags>(count);
		
		if (cursor.moveToFirst()) {
			if (identityScope != null) {
				identityScope.lock();
				identityScope.reserveRoom(count);
			}
			try {
				do {
					list.add(loadCurrentDeep(cursor, false));
				} while (cursor.moveToNext());
			} finally {
				if (identityScope != null) {
					identityScope.unlock();
				}
			}
		}
		return list;
	}
	
	protected clsCaseTags loadCurrentDeep(Cursor cursor, boolean lock) {
		clsCaseTags entity = loadCurrent(cursor, 0, lock);
		// The joined tblTags columns follow this table's own columns; with the 11 columns here
		// they start at offset 11, matching the T.*, T0.* order of the SELECT.
		int offset = getAllColumns().length;

		entity.setTag(loadCurrentOther(daoSession.getClsTagsDao(), cursor, offset));

		return entity;    
	}

	/**
	 * The cursor is closed in the finally block, so it is released whether loading succeeds or
	 * throws.
	 */
	protected List<clsCaseTags> loadDeepAllAndCloseCursor(Cursor cursor) {
		try {
			return loadAllDeepFromCursor(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the case tags whose TAG_SLNO equals the _id of a tblTags row whose TAG_DESCRIPTION
	 * matches the argument with LIKE, each with its tag attached. The argument is bound as a
	 * parameter, but % and _ in it still act as LIKE wildcards. If no tag matches, the subquery
	 * yields NULL, the equality is never true, and the list is empty.
	 */
	public List<clsCaseTags> queryDeepByTagDesc(String tagDesc) {
		Log.e("Daoclass", "casetag description dao1:" + tagDesc);

		String replace="'";

		String tagDescription=tagDesc.replaceAll(replace,"'");

		Log.e("Daoclass", "casetag description dao3:" + tagDescription);

		// SQLite uses the first row of a scalar subquery, so when several descriptions match, only
		// one tag's rows are returned.
		return loadDeepAllAndCloseCursor(db.rawQuery(
				"SELECT T.*, T0.* FROM tblCaseTags T LEFT JOIN tblTags T0 ON T.TAG_SLNO=T0._id WHERE T.TAG_SLNO=(SELECT _id FROM tblTags WHERE TAG_DESCRIPTION LIKE ? ) ",
				new String[]{tagDescription}));
	}
}
