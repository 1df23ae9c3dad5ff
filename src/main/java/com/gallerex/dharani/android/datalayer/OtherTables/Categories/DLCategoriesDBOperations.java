/*
 * Reads and writes category rows in the local greenDAO database held in
 * SharedVariables.legal_plex_db. Each method builds a fresh DaoMaster and DaoSession over that
 * shared database, runs one query or batch through clsCategoryDao, and clears the session before
 * returning. All but getCategoriesByCategoryID first create the database when the shared field is
 * still null.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.Categories;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.List;

public class DLCategoriesDBOperations 
{
	
	/**
	 * Returns every stored category sorted by CategoryID ascending; an empty table gives an empty
	 * list.
	 */
	public List<clsCategory> DLgetCategories()
	{
		// If createDatabase fails, the exception is only printed and the DaoMaster below is built
		// from whatever the shared field then holds.
		if(SharedVariables.legal_plex_db == null)
		{
			try
			{
				new DLLoginScreenOperations().createDatabase();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		List<clsCategory> arrayOfCategories = (List<clsCategory>)objDaoSession.getClsCategoryDao().queryBuilder().orderAsc(clsCategoryDao.Properties.CategoryID).list();
		objDaoSession.clear();
		return arrayOfCategories;
	}

	public String DLgetCategoriesText(int categoryID)
	{
		if(SharedVariables.legal_plex_db == null)
		{
			try
			{
				new DLLoginScreenOperations().createDatabase();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		// in() with one value acts as equality; unique() yields null when no row matches, which
		// the check below turns into an empty string.
		clsCategory objCategory = (clsCategory)objDaoSession.getClsCategoryDao().queryBuilder().where(clsCategoryDao.Properties.CategoryID.in(categoryID)).unique();
		objDaoSession.clear();
		if(objCategory == null){
			return "";
		}else{
			return objCategory.getCategoryDisplayText();
		}
	}

	public void InsertCategoriesToDB(List<clsCategory> arrayOfCategories) 
	{
		if(SharedVariables.legal_plex_db == null)
		{
			try
			{
				new DLLoginScreenOperations().createDatabase();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		objDaoSession.getClsCategoryDao().insertInTx(arrayOfCategories);
		objDaoSession.clear();
		// Empties the caller's list after the batch insert, so callers cannot reuse it for the
		// same rows.
		arrayOfCategories.clear();
	}

	public void UpdateCategoriesInDB(List<clsCategory> arrayOfCategories) 
	{
		if(SharedVariables.legal_plex_db == null)
		{
			try
			{
				new DLLoginScreenOperations().createDatabase();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		objDaoSession.getClsCategoryDao().updateInTx(arrayOfCategories);
		objDaoSession.clear();
		arrayOfCategories.clear();
	}

	/**
	 * Needs legal_plex_db to be set already, since no creation is attempted here; returns null
	 * when no row has this CategoryID.
	 */
	public clsCategory getCategoriesByCategoryID(int CategoryID) 
	{
		DaoMaster objDaoMaster = new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession objDaoSession = objDaoMaster.newSession();
		return (objDaoSession.getClsCategoryDao().queryBuilder().where(clsCategoryDao.Properties.CategoryID.eq(CategoryID)).unique());
	}
}
