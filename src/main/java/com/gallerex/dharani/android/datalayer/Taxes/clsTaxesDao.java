/*
 * greenDAO data-access object mapping clsTaxes to the SQLite table TBLTAXES: an autoincrement _id
 * key, the server tax ID, the name, the percent, and both timestamps stored as epoch milliseconds.
 * bindValues writes an entity into statement slots 1 to 6, and the two readEntity methods read
 * cursor columns offset to offset+5 back. Properties ordinals, createTable column order, bind
 * indexes and cursor offsets must therefore stay aligned. After an insert, updateKeyAfterInsert
 * copies the new row ID into the entity.
 */
package com.gallerex.dharani.android.datalayer.Taxes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class clsTaxesDao extends AbstractDao<clsTaxes, Long> {

	DaoSession daoSession;
	public static final String TABLENAME = "TBLTAXES";

	/**
	 * Properties of the entity clsTaxes.
	 */
	public static class Properties {
		/**
		 * Each ordinal equals the cursor offset and the bind index minus one; query builders such
		 * as TaxID.eq(0) in DLTaxDBOperations use these constants.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property TaxID = new Property(1, Integer.class, "taxID", false, "TAX_ID");
		public final static Property TaxName = new Property(2, String.class, "taxName", false, "TAX_NAME");
		public final static Property TaxPercent = new Property(3, String.class, "taxPercent", false, "TAX_PERCENT");
		public final static Property TaxAddedTimestamp = new Property(4, Date.class, "taxAddedTimestamp", false, "TAX_ADDED_TIMESTAMP");
		public final static Property TaxUpdatedTimestamp = new Property(5, Date.class, "taxUpdatedTimestamp", false, "TAX_UPDATED_TIMESTAMP");
	};
	public clsTaxesDao(DaoConfig config, DaoSession daoSessionPam) {
		super(config, daoSessionPam);
		this.daoSession = daoSessionPam;
	}

	/** Creates the underlying database table */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, the statement does nothing when TBLTAXES already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'TBLTAXES' (" + //
				"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + 
				"'TAX_ID' INTEGER," + 
				"'TAX_NAME' TEXT," +
				"'TAX_PERCENT' TEXT," + 
				"'TAX_ADDED_TIMESTAMP' INTEGER," + 
				"'TAX_UPDATED_TIMESTAMP' INTEGER);"); 
	}

	/** Drops the underlying database table */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TBLTAXES'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, clsTaxes entity) {
		// Clearing first means any field skipped below as null is bound as SQL NULL, rather than
		// keeping a value from an earlier entity on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null or 0 id is left unbound so SQLite assigns the next _id; taxes built by wsGetTaxes
		// carry id 0L, so they insert as new rows.
		if (id != null && id != 0) {
			stmt.bindLong(1, id); 
		}

		Integer taxID = entity.getTaxID();
		if(taxID != null){
			stmt.bindLong(2,taxID);
		}

		String taxName = entity.getTaxName();
		if(taxName != null){
			stmt.bindString(3,taxName);
		}

		Double taxPercent = entity.getTaxPercent();
		if(taxPercent != null){
			stmt.bindDouble(4,taxPercent);
		}

		Date taxAddedTimestamp = entity.getTaxAddedTimestamp();
		if (taxAddedTimestamp != null) {
			// Stored as milliseconds since the epoch; readEntity turns them back into dates with
			// new Date(long).
			stmt.bindLong(5, taxAddedTimestamp.getTime());
		}
		
		Date taxUpdatedTimestamp = entity.getTaxUpdatedTimestamp();
		if (taxUpdatedTimestamp != null) {
			stmt.bindLong(6, taxUpdatedTimestamp.getTime());
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public clsTaxes readEntity(Cursor cursor, int offset) {
		// Cursor columns are passed in the constructor's parameter order, with SQL NULL becoming a
		// Java null.
		clsTaxes entity = new clsTaxes( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // taxID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taxName
				cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // taxPercent
				cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // taxAddedTimestamp
				cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // taxUpdatedTimestamp
				);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, clsTaxes entity, int offset) {
		// Refills an existing entity in place, using the same column mapping as the method above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTaxID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setTaxName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTaxPercent(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
		entity.setTaxAddedTimestamp(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
		entity.setTaxUpdatedTimestamp(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
	}

	@Override
	protected Long updateKeyAfterInsert(clsTaxes entity, long rowId) {
		// rowId is the _id SQLite assigned, written back so later updates and deletes by key find
		// this row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(clsTaxes entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
