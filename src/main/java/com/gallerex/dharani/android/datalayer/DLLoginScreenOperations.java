/*
 * Keeps the login fields in a private SharedPreferences file and clears different sets of its keys
 * for a new login, a logout-style reset or a database upgrade. It also rebuilds the local database
 * and deletes cached images. Each preferences method first reloads the file into the shared static
 * field. The password is encrypted when written and decrypted when read, but only if the
 * isEncrypted flag is set. createDatabase lazily fills the shared helper and database fields, and
 * DLremoveDatabaseTabels relies on it before it drops and recreates every table through DaoMaster.
 */
package com.gallerex.dharani.android.datalayer;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;

import java.io.File;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Reads and writes login data in the "GalleRexPreferences" file, and resets the local database
 * and cached images.
 */
public class DLLoginScreenOperations {

	/**
	 * Returns six strings in a fixed order: username, password, the remember flag as "true" or
	 * "false", firm id, access level id and employee id. Missing keys give "", "false" and "0",
	 * and any failure while reading gives null.
	 */
	public String[] DLgetLoginCredintialFromSharedPreferences(){
		BLCommonOperations blCommonOpe=new BLCommonOperations();
		String[] loginCredentialsArray = null;
		try{
			loginCredentialsArray=new String[6];
			SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
			loginCredentialsArray[0]=SharedVariables.sharedPrefDate.getString("username", "");
			loginCredentialsArray[1]=SharedVariables.sharedPrefDate.getString("password", "");
			loginCredentialsArray[2]=""+SharedVariables.sharedPrefDate.getBoolean("rememberpassword", false);
			loginCredentialsArray[3]=""+SharedVariables.sharedPrefDate.getInt("empfirmid", 0);
			loginCredentialsArray[4]=""+SharedVariables.sharedPrefDate.getInt("empaccesslevelid", 0);
			loginCredentialsArray[5]=""+SharedVariables.sharedPrefDate.getInt("empID", 0);
			// A failed decryption is only logged, so slot 1 keeps the stored value and the rest of
			// the array is still returned.
			try{
				boolean isEncrypted = SharedVariables.sharedPrefDate.getBoolean("isEncrypted", false);
				// An empty password, or one stored without the isEncrypted flag, is returned as it
				// was stored.
				if(loginCredentialsArray[1].length() >0 && isEncrypted){
					loginCredentialsArray[1]=blCommonOpe.decrypt(loginCredentialsArray[1]);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
			loginCredentialsArray=null;
		}

		return loginCredentialsArray;
	}


	public void DLrememberLoginRequiredFields(String username,String password,boolean rememberPass,int firmId,int accessLevelId, int employeeId)
	{
		BLCommonOperations blCommonOpe=new BLCommonOperations();
		SharedVariables.sharedPrefDate = SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		Editor sharedPrefEditor=SharedVariables.sharedPrefDate.edit();
		boolean isEncrypted = false ;
		// If encryption throws, the password is saved as passed and isEncrypted is not written.
		try{
			password = blCommonOpe.encrypt(password);
			isEncrypted = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		sharedPrefEditor.putString("username", username);
		sharedPrefEditor.putString("password", password);
		if(isEncrypted==true)
			sharedPrefEditor.putBoolean("isEncrypted", true);
		sharedPrefEditor.putBoolean("rememberpassword", rememberPass);
		sharedPrefEditor.putInt("empfirmid", firmId);
		sharedPrefEditor.putInt("empaccesslevelid", accessLevelId);
		Log.e("DLLoginOpe", "empID:"+employeeId);
		sharedPrefEditor.putInt("empID", employeeId);
		Log.e("DLLoginOpe", "empID after:"+SharedVariables.sharedPrefDate.getInt("empID", 0));
		// commit writes every put in one synchronous batch.
		sharedPrefEditor.commit();

	}
	/**
	 * Makes sure the shared database is open, then drops and recreates every table and deletes the
	 * cached images.
	 */
	public void DLremoveDatabaseTabels()
	{

		if(SharedVariables.legal_plex_db==null)
		{
			System.out.println("Legal Plex DB Null So Creating New Instance");
			createDatabase();
		}
		System.out.println("Sharedvariables.gallerex db : "+SharedVariables.legal_plex_db);
		try
		{
			// A failure partway through dropping is logged and ignored.
			DaoMaster.dropAllTables(SharedVariables.legal_plex_db, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// ifNotExists is true, so tables that survived a failed drop do not make creation throw.
		DaoMaster.createAllTables(SharedVariables.legal_plex_db, true);
		deleteOldImages();
	}

	public void SharedPrefrenceNewEmpMethod(boolean flag)
	{
		SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		Editor sharePrefEditor=SharedVariables.sharedPrefDate.edit();
		sharePrefEditor.putBoolean("newempflag", flag);
		sharePrefEditor.commit();
	}

	/**
	 * Clears every key in the file and zeroes the static employee id and access level.
	 */
	public void clearALlPreferencesWHenNewUserLogin()
	{
		SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		SharedVariables.sharedPrefDate.edit().clear().commit();

		SharedVariables.employeeAccessLevelId=0;
		SharedVariables.employeeId=0;

	}

	/**
	 * Removes the employee, firm, time zone and sync keys but keeps username, password,
	 * rememberpassword and newempflag. Each remove(...).commit() writes at once, and the removals
	 * made later in the loops are written by the final commit.
	 */
	public void clearAllpreferencesExceptLoginDetails()
	{
		SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		Editor sharePrefEditor1=SharedVariables.sharedPrefDate.edit();
		sharePrefEditor1.remove("TimeZoneId").commit();
		sharePrefEditor1.remove("empID").commit();
		sharePrefEditor1.remove("isGalleRexVersionUpdatedForEvents").commit();
		sharePrefEditor1.remove("empaccesslevelid").commit();
		sharePrefEditor1.remove("empfirmid").commit();
		sharePrefEditor1.remove("firmName").commit();
		sharePrefEditor1.remove("LastSyncDoneTimestamp").commit();
		SharedVariables.employeeAccessLevelId=0;
		SharedVariables.employeeId=0;
		String caseKey="case_";
		// The key set is read after the earlier commits, so it holds only the keys that remain. It
		// is scanned for keys beginning with "case_".
		Set<String> prefsMap = SharedVariables.sharedPrefDate.getAll().keySet();
		// Every constant name of the table enum in BLPreferencesOperations is removed as a
		// preference key.
		for(BLPreferencesOperations.GalleRexTable currLegTab: BLPreferencesOperations.GalleRexTable.values()){
			String key = currLegTab.name();
			sharePrefEditor1.remove(key);
		}
		for(String key : prefsMap){
			if(key.startsWith(caseKey)){
				sharePrefEditor1.remove(key);
			}
		}
		sharePrefEditor1.remove("firstSyncComplete");
		sharePrefEditor1.remove("LastSyncDoneTimestamp");
		sharePrefEditor1.remove("FirstSyncTimeStamp");
		sharePrefEditor1.commit();

	}
	/**
	 * Does the same as clearAllpreferencesExceptLoginDetails, and also removes the login keys,
	 * newempflag and the IS_LAST_FIRST_NAME_SELECTED key. Keys not named here, and not matched by
	 * the enum or the "case_" prefix, remain.
	 */
	public void clearPreferencesExceptPassCodeData()
	{
		SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		Editor sharePrefEditor1=SharedVariables.sharedPrefDate.edit();
		sharePrefEditor1.remove("TimeZoneId").commit();
		sharePrefEditor1.remove("empID").commit();
		sharePrefEditor1.remove("isGalleRexVersionUpdatedForEvents").commit();
		sharePrefEditor1.remove("password").commit();
		sharePrefEditor1.remove("empaccesslevelid").commit();
		sharePrefEditor1.remove("username").commit();
		sharePrefEditor1.remove("newempflag").commit();
		sharePrefEditor1.remove("rememberpassword").commit();
		sharePrefEditor1.remove("empfirmid").commit();
		sharePrefEditor1.remove("firmName").commit();
		sharePrefEditor1.remove("LastSyncDoneTimestamp").commit();
		SharedVariables.employeeAccessLevelId=0;
		SharedVariables.employeeId=0;
		String caseKey="case_";
		Set<String> prefsMap = SharedVariables.sharedPrefDate.getAll().keySet();
		for(BLPreferencesOperations.GalleRexTable currLegTab: BLPreferencesOperations.GalleRexTable.values()){
			String key = currLegTab.name();
			sharePrefEditor1.remove(key);
		}
		for(String key : prefsMap){
			if(key.startsWith(caseKey)){
				sharePrefEditor1.remove(key);
			}
		}
		sharePrefEditor1.remove("firstSyncComplete");
		sharePrefEditor1.remove("LastSyncDoneTimestamp");
		sharePrefEditor1.remove("FirstSyncTimeStamp");
		sharePrefEditor1.remove(SharedVariables.IS_LAST_FIRST_NAME_SELECTED);
		sharePrefEditor1.commit();

	}
	/**
	 * Removes only sync state: the table-enum keys, the "case_" keys and the three sync timestamp
	 * and flag keys. DaoMaster.DevOpenHelper.onUpgrade calls this.
	 */
	public void clearSyncPreferencesWhenDbUpgrade()
	{
		SharedVariables.sharedPrefDate=SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences",Context.MODE_PRIVATE);
		Editor sharePrefEditor1=SharedVariables.sharedPrefDate.edit();
		String caseKey="case_";
		Set<String> prefsMap = SharedVariables.sharedPrefDate.getAll().keySet();
		for(BLPreferencesOperations.GalleRexTable currLegTab: BLPreferencesOperations.GalleRexTable.values()){
			String key = currLegTab.name();
			sharePrefEditor1.remove(key);
		}
		for(String key : prefsMap){
			if(key.startsWith(caseKey)){
				sharePrefEditor1.remove(key);
			}
		}
		sharePrefEditor1.remove("firstSyncComplete");
		sharePrefEditor1.remove("LastSyncDoneTimestamp");
		sharePrefEditor1.remove("FirstSyncTimeStamp");
		sharePrefEditor1.commit();

	}

	/**
	 * Creates the open helper only once, and reopens the writable database when it is null or
	 * closed. The first getWritableDatabase call can run the helper's onCreate or onUpgrade.
	 */
	public void createDatabase(){
		if(SharedVariables.legal_plex_database_helper_obj==null)
		{
			SharedVariables.legal_plex_database_helper_obj=new DaoMaster.DevOpenHelper(SharedVariables.globalContext, "Legal_plex_DB.sqlite", null);
		}
		if((SharedVariables.legal_plex_db==null)||(!SharedVariables.legal_plex_db.isOpen()))
		{
			SharedVariables.legal_plex_db=SharedVariables.legal_plex_database_helper_obj.getWritableDatabase();
		}
		// A new session is built over the shared database and its identity scope is cleared at
		// once.
		DaoMaster daomaster_pojo=new DaoMaster(SharedVariables.legal_plex_db);
		DaoSession daosession_obj=daomaster_pojo.newSession();
		daosession_obj.clear();
	}
	/**
	 * Deletes the firm logo file and the image folder under the external storage path; any
	 * exception is only logged.
	 */
	public void deleteOldImages(){

		try{
			File fileDir = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/GalleRex");
			File logo = new File(SharedVariables.imagesExternalStroageLocationFilePath + "/PdfIcons/firm_logo.png");
			System.out.println("logo dir exists : "+fileDir.exists());
			System.out.println("Logo file exists : "+logo.exists());
			// The firm logo and the GalleRex image folder are deleted on their own, so a missing
			// one does not stop the other.
			if(logo!=null && logo.exists()){
				System.out.println("logo Deleted : "+logo.delete());
			}
			if(fileDir!=null && fileDir.exists() && fileDir.isDirectory()){			
				// FileUtils.deleteDirectory removes the folder and everything under it.
				FileUtils.deleteDirectory(fileDir);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
