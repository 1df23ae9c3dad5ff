/*
 * Maps clsCategory objects onto the tblCategories SQLite table for greenDAO. The Properties
 * ordinals 0 to 4 give the column order, used both when binding statement parameters (ordinal plus
 * one) and when reading cursor columns (offset plus ordinal). Dates are stored as epoch
 * milliseconds in INTEGER columns. The autoincrement _id column is the entity key and is copied
 * back into the object after each insert.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gallerex.dharani.android.datalayer.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class clsCategoryDao extends AbstractDao<clsCategory, Long> 
{

	public static final String TABLENAME = "tblCategories";


	/**
	 * The boolean marks the primary key and the last argument is the column name, which must match
	 * createTable.
	 */
	public static class Properties 
	{

		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property CategoryID = new Property(1, Integer.class, "categoryID", false, "CATEGORY_ID");
		public final static Property CategoryDisplayText = new Property(2, String.class, "categoryDisplayText", false, "CATEGORY_DISPLAY_TEXT");
		public final static Property CategoryAddedTimestamp = new Property(3, java.util.Date.class, "categoryAddedTimestamp", false, "CATEGORY_ADDED_TIME_STAMP");
		public final static Property CategoryUpdatedTimestamp = new Property(4, java.util.Date.class, "categoryUpdatedTimestamp", false, "CATEGORY_UPDATED_TIME_STAMP");
	};


	public clsCategoryDao(DaoConfig config, DaoSession daoSession) 
	{
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) 
	{
		// With ifNotExists true, for example, the statement becomes CREATE TABLE IF NOT EXISTS
		// 'tblCategories' (...), so running it on an existing table does nothing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'tblCategories' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + "'CATEGORY_ID' INTEGER," + "'CATEGORY_DISPLAY_TEXT' TEXT," + "'CATEGORY_ADDED_TIME_STAMP' INTEGER," + "'CATEGORY_UPDATED_TIME_STAMP' INTEGER" + ");");
	}


	public static void dropTable(SQLiteDatabase db, boolean ifExists) 
	{
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
		db.execSQL(sql);
	}


	@Override
	protected void bindValues(SQLiteStatement stmt, clsCategory entity) 
	{
		// Clearing first matters because the statement may be reused; any parameter not bound
		// below then stays NULL instead of keeping the previous entity's value.
		stmt.clearBindings();

		Long id = entity.getId();
		// Leaving _id unbound when id is null or 0 lets AUTOINCREMENT pick the key.
		// getCategoriesResponse builds entities with id 0L, so each such insert gets a new row id.
		if (id != null && id != 0L) 
		{
			stmt.bindLong(1, id);
		}

		Integer categoryID = entity.getCategoryID();
		if (categoryID != null) 
		{
			stmt.bindLong(2, categoryID);
		}

		String categoryDisplayText = entity.getCategoryDisplayText();
		if (categoryDisplayText != null) 
		{
			stmt.bindString(3, categoryDisplayText);
		}

		java.util.Date categoryAddedTimestamp = entity.getCategoryAddedTimestamp();
		if (categoryAddedTimestamp != null) 
		{
			// Stored as getTime() milliseconds; readEntity rebuilds the Date from the same long.
			stmt.bindLong(4, categoryAddedTimestamp.getTime());
		}

		java.util.Date categoryUpdatedTimestamp = entity.getCategoryUpdatedTimestamp();
		if (categoryUpdatedTimestamp != null) 
		{
			stmt.bindLong(5, categoryUpdatedTimestamp.getTime());
		}
	}


	@Override
	public Long readKey(Cursor cursor, int offset) 
	{
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    


	@Override
	public clsCategory readEntity(Cursor cursor, int offset) 
	{
		clsCategory entity = new clsCategory( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // categoryID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryDisplayText
				cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // categoryAddedTimestamp
				cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // categoryUpdatedTimestamp
				);
		return entity;
	}


	/**
	 * Overwrites every field of an existing object in place, with the same null handling as the
	 * constructing version above.
	 */
	@Override
	public void readEntity(Cursor cursor, clsCategory entity, int offset) 
	{
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCategoryID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setCategoryDisplayText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCategoryAddedTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
		entity.setCategoryUpdatedTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
	}


	/**
	 * After insert, rowId is the _id SQLite assigned, so the entity now carries its key for later
	 * updates.
	 */
	@Override
	protected Long updateKeyAfterInsert(clsCategory entity, long rowId) 
	{
		entity.setId(rowId);
		return rowId;
	}


	@Override
	public Long getKey(clsCategory entity) 
	{
		if (entity != null) 
		{
			return entity.getId();
		} 
		else 
		{
			return null;
		}
	}


	@Override
	protected boolean isEntityUpdateable() 
	{
		return true;
	}
}
