/*
 * Reads and writes case-tag rows in the local greenDAO database reached through the shared
 * SharedVariables.legal_plex_db handle. Most methods first call createDatabase when that handle is
 * null, then build a new DaoMaster and DaoSession over it. Each runs one query or one batch write
 * through the case-tag DAO and clears the session before returning. getCaseTagsByTagList instead
 * calls getCaseTagByCaseTagSlno once per tag, and getMaxCaseTagId skips the null check. Lookups
 * filter on local case and tag serial numbers, the server case-tag ID, the upload-pending flag or
 * the deleted flag, and both batch writes empty the caller's list when they finish.
 */
package com.gallerex.dharani.android.datalayer.casetags;

import android.database.Cursor;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;
import com.gallerex.dharani.android.datalayer.tags.clsTags;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class DLCaseTagDBOperations  {
	ArrayList<clsCaseTags> tagObjArrayList=null;
	/**
	 * Formats the timestamp returned by GetMaxServerTimeFromTagDB.
	 */
	BLCommonOperations objBlCommonOperations=null;
	public DLCaseTagDBOperations(){
		objBlCommonOperations=new BLCommonOperations();

	}
	/**
	 * Returns the newest CaseTagUpdatedTimestamp in the table as a string by sorting descending
	 * and taking one row, so with rows updated at 10:00 and 11:30 the 11:30 row wins. An empty
	 * table, or a null from the date formatter, yields an empty string rather than null.
	 */
	public String GetMaxServerTimeFromTagDB(){
		String timeStamp = "";	
		clsCaseTags item = null;
		// Opens the shared database on first use; an exception from createDatabase is only printed
		// and not rethrown, and the method carries on.
		if (SharedVariables.legal_plex_db == null) {
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		item= objCaseTagsDao.queryBuilder()
				.orderDesc(clsCaseTagsDao.Properties.CaseTagUpdatedTimestamp).limit(1).unique();
		if(item!=null){
			timeStamp=objBlCommonOperations.convertDateToString(item.getCaseTagUpdatedTimestamp());
		}
		// The session is built fresh for this call, and clearing it drops its cached entities so
		// the next call starts from the database.
		session.clear();
		return timeStamp==null?"":timeStamp;
	}
	/**
	 * Returns every row still flagged IsCaseTagUploadPending, or an empty list when none are.
	 */
	public List<clsCaseTags> getAllPendingCaseTagsFromDB() {
		if (SharedVariables.legal_plex_db == null) {
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objClsCaseTagsOperations=session.getClsCaseTagsDao();
		List<clsCaseTags> pendingDataList =objClsCaseTagsOperations.queryBuilder().where(clsCaseTagsDao.Properties.IsCaseTagUploadPending.eq(true)).list();
		session.clear();
		return pendingDataList;
	}
	/**
	 * In with a single value matches like eq; unique returns null when no row has this server ID
	 * and throws a DaoException if more than one does.
	 */
	public clsCaseTags getCaseTagByCaseTagId(int caseTagID){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();		
		clsCaseTags item=	 objCaseTagsDao.queryBuilder().where(clsCaseTagsDao.Properties.CaseTagID.in(caseTagID)).unique();		
		session.clear();
		return item;
	}
	/**
	 * Filters on the TagSLNo column, so it returns each case-tag row pointing at the given local
	 * tag, deleted rows included; getCaseTagsByTagList passes tag ids here.
	 */
	public List<clsCaseTags> getCaseTagByCaseTagSlno(long caseTagSlno){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		List<clsCaseTags> list= objCaseTagsDao.queryBuilder().where(clsCaseTagsDao.Properties.TagSLNo.in(caseTagSlno)).list();		
		session.clear();
		return list;
	}			
	/**
	 * Resolves the tag by its description through a subquery on tblTags, then keeps the row for
	 * that tag on the given local case. If no tag has the description, the subquery gives NULL,
	 * nothing matches and null is returned.
	 */
	public clsCaseTags getCaseTagByTagDescWithCaseSLno(String tagDesc,long caseSlno){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		String query="SELECT * FROM  tblCaseTags WHERE CASE_SLNO=? AND TAG_SLNO=" +
				"(SELECT _id FROM tblTags WHERE TAG_DESCRIPTION=?)";
		// This cursor is never read and is closed before returning; the returned entity comes from the query builder
		// below.
		Cursor cur=session.getDatabase().rawQuery(query, new String[]{String.valueOf(caseSlno), String.valueOf(tagDesc)});
		clsCaseTags item=objCaseTagsDao
		.queryBuilder()
		.where(new WhereCondition.StringCondition("TAG_SLNO=(SELECT _id FROM tblTags WHERE TAG_DESCRIPTION=?)", String.valueOf(tagDesc)),clsCaseTagsDao.Properties.CaseSLNo.eq(caseSlno)).unique();
		if(cur.moveToFirst()){
			
		}
		cur.close();
		session.clear();
		return item;
	}
	/**
	 * Both the server case-tag ID and the local tag serial number must match, so a row stored as
	 * ID 12 with tag 4 is not found when asked for with tag 5.
	 */
	public clsCaseTags getCaseTagByTagDescWithCaseTagID(long TagSlno,long caseTagID){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		clsCaseTags item=objCaseTagsDao
		.queryBuilder()
		.where(clsCaseTagsDao.Properties.CaseTagID.eq(caseTagID),clsCaseTagsDao.Properties.TagSLNo.eq(TagSlno)
			).unique();
		session.clear();
		return item;
	}
	/**
	 * Same filter as getCaseTagByCaseTagSlno: all rows for one tag, deleted ones included,
	 * possibly empty.
	 */
	public List<clsCaseTags> getCaseTagByTagSLNo(long tagSlno){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		List<clsCaseTags> list= objCaseTagsDao.queryBuilder().where(clsCaseTagsDao.Properties.TagSLNo.in(tagSlno)).list();
		session.clear();
		return list;
	}
	/**
	 * Finds the single link between one tag and one case; unique throws if that pair is stored
	 * twice.
	 */
	public clsCaseTags getCaseTagByTagSLNoAndCaseSLno(long tagSlno,int caseSlno){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		clsCaseTags caseTag= objCaseTagsDao.queryBuilder().where(clsCaseTagsDao.Properties.TagSLNo.eq(tagSlno),clsCaseTagsDao.Properties.CaseSLNo.eq(caseSlno)).unique();
		session.clear();
		return caseTag;
	}
	/**
	 * Returns a case's tags not flagged deleted, with the most recently updated first.
	 */
	public List<clsCaseTags> getCaseTagListByCaseSLNo(long caseSlno){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		List<clsCaseTags> caseTagList= 
				objCaseTagsDao.queryBuilder().where(clsCaseTagsDao.Properties.CaseSLNo.in(caseSlno),
						clsCaseTagsDao.Properties.IsCaseTagDeleted.eq(false))
				.orderDesc(clsCaseTagsDao.Properties.CaseTagUpdatedTimestamp).list();		
		session.clear();
		return caseTagList;
	}
	
	/**
	 * Queries once per tag with the tag's id and appends the results in list order, so a tag given
	 * twice contributes its rows twice. An empty list returns an empty result; the list must not
	 * be null because its size is logged first.
	 */
	public List<clsCaseTags> getCaseTagsByTagList(List<clsTags> tagsList){
		List<clsCaseTags> caseTags=new ArrayList<clsCaseTags>();	
		List<clsCaseTags> tempCaseTagsList=null;
		DLCaseTagDBOperations objDLCase=new DLCaseTagDBOperations();
		Log.e("DLCaseTagDBOperations", "search tags size:"+tagsList.size());
		for(clsTags tags:tagsList){
			Log.e("DLCaseTagDBOperations", "search loop tags slno:"+tags.toString());
			tempCaseTagsList=objDLCase.getCaseTagByCaseTagSlno(tags.getId());
			if(tempCaseTagsList!=null){
				caseTags.addAll(tempCaseTagsList);
			}
			Log.e("DLCaseTagDBOperations", "search loop total caseTagsList size:"+caseTags.size());
		}		
		return caseTags;
	}
	/**
	 * Returns the highest CaseTagID stored, or 0 for an empty table; for IDs 3, 9 and 7 the
	 * descending sort puts 9 first. It expects the shared handle to be open already.
	 */
	public int getMaxCaseTagId(){
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		clsCaseTags caseTag=	objCaseTagsDao
		.queryBuilder()
		.orderDesc(clsCaseTagsDao.Properties.CaseTagID).limit(1).unique();
		int caseTagId=0;		
		if(caseTag!=null){
			caseTagId=caseTag.getCaseTagID();
		}
		session.clear();
		return caseTagId;
	}
	/**
	 * Inserts all rows in one transaction, then empties the caller's list, so callers must not
	 * reuse that list afterwards.
	 */
	public void insertCaseTagsListToDB(List<clsCaseTags> list){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objClsCasesOperations=session.getClsCaseTagsDao();
		objClsCasesOperations.insertInTx(list);
		session.clear();		
		list.clear();
	}		
	/**
	 * Writes every row back by its key in one transaction, then empties the passed list.
	 */
	public void updateCaseTagsListInDB(List<clsCaseTags> caseTagsList){
		if(SharedVariables.legal_plex_db==null){
			try {
				new DLLoginScreenOperations().createDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DaoMaster daoMaster=new DaoMaster(SharedVariables.legal_plex_db);		
		DaoSession session=daoMaster.newSession();
		clsCaseTagsDao objCaseTagsDao=session.getClsCaseTagsDao();
		objCaseTagsDao.updateInTx(caseTagsList);
		session.clear();		
		caseTagsList.clear();
	}
}
