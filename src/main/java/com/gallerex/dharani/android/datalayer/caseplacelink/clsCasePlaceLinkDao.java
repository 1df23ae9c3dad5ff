/*
 * Maps clsCasePlaceLink entities to the TblCasePlaceLink SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. Properties fixes each field's column ordinal. bindValues
 * writes fields to statement slots at ordinal+1, and readEntity reads them from cursor columns at
 * offset+ordinal, so both must stay in the column order of createTable. Booleans are stored as 0/1
 * and dates as epoch milliseconds. attachEntity hands loaded entities the DaoSession their lazy
 * place lookup needs, and a cached query lists the undeleted links of one case.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class clsCasePlaceLinkDao extends AbstractDao<clsCasePlaceLink, Long> {
	public static final String TABLENAME = "TblCasePlaceLink";
	/**
	 * Given to each entity in attachEntity.
	 */
	private DaoSession daoSession;

	/**
	 * Built on the first call to _queryClsCase_CasePersonsLinkInfo and reused after that.
	 */
	private Query<clsCasePlaceLink> clsCase_CasePlaceLinkInfoQuery;

	/**
	 * Properties of entity clsCasePlaceLink.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 is the primary key, mapped to the _id column; the true argument marks it as
		 * the key.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property CasePlaceCaseLinkID = new Property(1, Integer.class, "casePlaceCaseLinkID", false, "CASE_PLACE_CASE_LINK_ID");
		public final static Property CasePlaceCaseID = new Property(2, Integer.class, "casePlaceCaseID", false, "CASE_PLACE_CASE_ID");
		public final static Property CasePlaceCaseSLNo = new Property(3, Long.class, "casePlaceCaseSLNo", false, "CASE_PLACE_CASE_SLNO");
		public final static Property CasePlaceID = new Property(4, Integer.class, "casePlaceID", false, "CASE_PLACE_ID");
		public final static Property CasePlaceSLNO = new Property(5, Long.class, "casePlaceSLNO", false, "CASE_PLACE_SLNO");
		public final static Property CasePlaceCaseLinkCreatedByEmployeeID = new Property(6, Integer.class, "casePlaceCaseLinkCreatedByEmployeeID", false, "CASE_PLACE_CASE_LINK_CREATED_BY_EMPLOYEE_ID");
		public final static Property CasePlaceRelationshipID = new Property(7, Integer.class, "casePlaceRelationshipID", false, "CASE_PLACE_RELATIONSHIP_ID");
		/**
		 * Declared Boolean but stored as INTEGER 0/1, as bindValues and readEntity show.
		 */
		public final static Property IsCasePlaceLinkDeleted = new Property(8, Boolean.class, "isCasePlaceLinkDeleted", false, "IS_CASE_PLACE_LINK_DELETED");
		public final static Property IsCasePlaceUploadPending = new Property(9, Boolean.class, "isCasePlaceUploadPending", false, "IS_CASE_PLACE_UPLOAD_PENDING");
		/**
		 * Stored as milliseconds since the epoch, taken from Date.getTime.
		 */
		public final static Property CasePlaceAddedTimestamp = new Property(10, java.util.Date.class, "casePlaceAddedTimestamp", false, "CASE_PLACE_ADDED_TIMESTAMP");
		public final static Property CasePlaceUpdatedTimestamp = new Property(11, java.util.Date.class, "casePlaceUpdatedTimestamp", false, "CASE_PLACE_UPDATED_TIMESTAMP");
	}

	public clsCasePlaceLinkDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
		// an existing database does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'TblCasePlaceLink' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CASE_PLACE_CASE_LINK_ID' INTEGER," + // 1: casePlaceCaseLinkID
				"'CASE_PLACE_CASE_ID' INTEGER," + // 2: casePlaceCaseID
				"'CASE_PLACE_CASE_SLNO' INTEGER," + // 3: casePlaceCaseSLNo
				"'CASE_PLACE_ID' INTEGER," + // 4: casePlaceID
				"'CASE_PLACE_SLNO' INTEGER," + // 5: casePlaceSLNO
				"'CASE_PLACE_CASE_LINK_CREATED_BY_EMPLOYEE_ID' INTEGER," + // 6: casePlaceCaseLinkCreatedByEmployeeID
				"'CASE_PLACE_RELATIONSHIP_ID' INTEGER," + // 7: casePlaceRelationshipID
				"'IS_CASE_PLACE_LINK_DELETED' INTEGER," + // 8: isCasePlaceLinkDeleted
				"'IS_CASE_PLACE_UPLOAD_PENDING' INTEGER," + // 9: isCasePlaceUploadPending
				"'CASE_PLACE_ADDED_TIMESTAMP' INTEGER," + // 10: casePlaceAddedTimestamp
				"'CASE_PLACE_UPDATED_TIMESTAMP' INTEGER);"); // 11: casePlaceUpdatedTimestamp
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists true, dropping a table that is already gone does not raise an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TblCasePlaceLink'";
		db.execSQL(sql);
	}

	/**
	 * Returns the links of one case whose deleted flag is false, newest update first. The first
	 * call builds the query; later calls only replace parameter 0, the case SLNo, so the deleted
	 * condition stays fixed. For example, calls with 10 and then 20 run the same SQL with 10 and
	 * then 20 bound. synchronized guards the one-time build.
	 */
	public synchronized List<clsCasePlaceLink> _queryClsCase_CasePersonsLinkInfo(long casePlaceCaseSLNo) {
		if (clsCase_CasePlaceLinkInfoQuery == null) {
			QueryBuilder<clsCasePlaceLink> queryBuilder = queryBuilder();
			queryBuilder.where(Properties.CasePlaceCaseSLNo.eq(casePlaceCaseSLNo),Properties.IsCasePlaceLinkDeleted.eq(false)).orderDesc(Properties.CasePlaceUpdatedTimestamp);
			clsCase_CasePlaceLinkInfoQuery = queryBuilder.build();
		}
		// forCurrentThread gives this thread its own query instance, so setting the parameter
		// cannot interfere with another thread running the shared query.
		Query<clsCasePlaceLink> query = clsCase_CasePlaceLinkInfoQuery.forCurrentThread();
		query.setParameter(0, casePlaceCaseSLNo);
		return query.list();
	}

    @Override
    protected void attachEntity(clsCasePlaceLink entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its place getter can load without throwing.
        entity.__setDaoSession(daoSession);
    }

    @Override
	protected void bindValues(SQLiteStatement stmt, clsCasePlaceLink entity) {
		// The statement is reused across rows, so old bindings are cleared first. Any slot left
		// unbound below is written as NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null or 0 id stays unbound so SQLite assigns a new rowid. For example, an entity with
		// id 0 stored as row 42 gets id 42 back through updateKeyAfterInsert.
		if (id != null && id != 0) {
			stmt.bindLong(1, id);
		}

		Integer casePlaceCaseLinkID = entity.getCasePlaceCaseLinkID();
		if (casePlaceCaseLinkID != null) {
			stmt.bindLong(2, casePlaceCaseLinkID);
		}

		Integer casePlaceCaseID = entity.getCasePlaceCaseID();
		if (casePlaceCaseID != null) {
			stmt.bindLong(3, casePlaceCaseID);
		}

		Long casePlaceCaseSLNo = entity.getCasePlaceCaseSLNo();
		if (casePlaceCaseSLNo != null) {
			stmt.bindLong(4, casePlaceCaseSLNo);
		}

		Integer casePlaceID = entity.getCasePlaceID();
		if (casePlaceID != null) {
			stmt.bindLong(5, casePlaceID);
		}

		Long casePlaceSLNO = entity.getCasePlaceSLNO();
		if (casePlaceSLNO != null) {
			stmt.bindLong(6, casePlaceSLNO);
		}

		Integer casePlaceCaseLinkCreatedByEmployeeID = entity.getCasePlaceCaseLinkCreatedByEmployeeID();
		if (casePlaceCaseLinkCreatedByEmployeeID != null) {
			stmt.bindLong(7, casePlaceCaseLinkCreatedByEmployeeID);
		}

		Integer casePlaceRelationshipID = entity.getCasePlaceRelationshipID();
		if (casePlaceRelationshipID != null) {
			stmt.bindLong(8, casePlaceRelationshipID);
		}

		Boolean isCasePlaceLinkDeleted = entity.getIsCasePlaceLinkDeleted();
		if (isCasePlaceLinkDeleted != null) {
			// true is stored as 1 and false as 0; readEntity treats any non-zero value as true.
			stmt.bindLong(9, isCasePlaceLinkDeleted ? 1L : 0L);
		}

		Boolean isCasePlaceUploadPending = entity.getIsCasePlaceUploadPending();
		if (isCasePlaceUploadPending != null) {
			stmt.bindLong(10, isCasePlaceUploadPending ? 1L : 0L);
		}

		java.util.Date casePlaceAddedTimestamp = entity.getCasePlaceAddedTimestamp();
		if (casePlaceAddedTimestamp != null) {
			// Stored as epoch milliseconds; for example, one second after the epoch is stored as
			// 1000.
			stmt.bindLong(11, casePlaceAddedTimestamp.getTime());
		}

		java.util.Date casePlaceUpdatedTimestamp = entity.getCasePlaceUpdatedTimestamp();
		if (casePlaceUpdatedTimestamp != null) {
			stmt.bindLong(12, casePlaceUpdatedTimestamp.getTime());
		}
	}

	/** @inheritdoc */
	@Override
	public Long getKey(clsCasePlaceLink entity) {
		// Returns null for a null entity instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public clsCasePlaceLink readEntity(Cursor cursor, int offset) {
		// offset is the cursor column where this entity's columns begin, so rows can be read even
		// when other columns come first. Each NULL column becomes null rather than 0.
		clsCasePlaceLink entity = new clsCasePlaceLink( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // casePlaceCaseLinkID
				cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // casePlaceCaseID
				cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // casePlaceCaseSLNo
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // casePlaceID
				cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // casePlaceSLNO
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // casePlaceCaseLinkCreatedByEmployeeID
				cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // casePlaceRelationshipID
				cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isCasePlaceLinkDeleted
				cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isCasePlaceUploadPending
				cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // casePlaceAddedTimestamp
				cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // casePlaceUpdatedTimestamp
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, clsCasePlaceLink entity, int offset) {
		// Uses the same column mapping as the constructing variant but fills an existing instance,
		// leaving its session untouched.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCasePlaceCaseLinkID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setCasePlaceCaseID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setCasePlaceCaseSLNo(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setCasePlaceID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setCasePlaceSLNO(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setCasePlaceCaseLinkCreatedByEmployeeID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setCasePlaceRelationshipID(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setIsCasePlaceLinkDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
		entity.setIsCasePlaceUploadPending(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
		entity.setCasePlaceAddedTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
		entity.setCasePlaceUpdatedTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset+0, matching Properties.Id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(clsCasePlaceLink entity, long rowId) {
		// Copies the new SQLite row id into the entity so later updates and deletes target that
		// row.
		entity.setId(rowId);
		return rowId;
	}

}
