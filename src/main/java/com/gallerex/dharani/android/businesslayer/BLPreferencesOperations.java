/*
 * Wraps the app's private shared-preferences store in typed getters and setters, so login, sync,
 * firm, security and display settings are all read and written through one object. The passcode
 * and the failed-attempt count pass through BLCommonOperations encrypt and decrypt. A separate
 * boolean records whether the stored passcode was encrypted, so the reader knows whether to
 * decrypt it. Download flags for each table are keyed by GalleRexTable constant names and are
 * removed once first sync is marked complete. Every setter writes with commit(), which saves to
 * disk before returning, and the permission check combines the stored employee id with that
 * employee's database row.
 */
package com.gallerex.dharani.android.businesslayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.Employee.DLEmployeeDBOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;

import java.util.HashMap;

public class BLPreferencesOperations {
	
	/**
	 * Opened once in the constructor; every accessor below reads and writes through this same
	 * instance.
	 */
	private SharedPreferences preferences;
	/**
	 * Supplies the encrypt and decrypt used for the passcode, its enabled flag and the
	 * failed-attempt count.
	 */
	private BLCommonOperations commonOperations;
	
	/**
	 * A null context fails at once with a NullPointerException, rather than later on the first
	 * preference read.
	 */
	public BLPreferencesOperations(Context context){
		if(context ==  null)
			throw new NullPointerException("context in BLPreferencesOperations is null");
		// Mode 0 is Context.MODE_PRIVATE; the file name fixes which store holds every key used in
		// this class.
		this.preferences = context.getSharedPreferences("GalleRexPreferences", 0);
		this.refresh();
		this.commonOperations = new BLCommonOperations();
	}	
		
	/**
	 * Falls back to 0 when decryption throws, when the decrypted text is null or blank, or when it
	 * is not an integer (NumberFormatException is caught), so a real zero and a failed read look
	 * the same to callers. Example: a stored encrypt("3") decrypts to "3" and returns 3.
	 */
	public int decryptAndgetFailCountFromPreferences() {
		int failCount = 0;
		this.refresh();
		try {
			String failCountFromPreferences = this.preferences.getString("failCount", "");
			failCountFromPreferences = this.commonOperations.decrypt(failCountFromPreferences);
			if (failCountFromPreferences != null && failCountFromPreferences.trim().length() >0) {
				failCount = Integer.parseInt(failCountFromPreferences);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return failCount;
	}
	
	/**
	 * The count is stored as its decimal text in encrypted form; if encryption throws, nothing is
	 * put, and the commit leaves the previously stored value in place.
	 */
	public void encryptAndSaveFailCountToPreferences(int failCount){
		SharedPreferences.Editor editor = preferences.edit();
		try {
			String failCountString = failCount+"";
			
			failCountString = this.commonOperations.encrypt(failCountString);
			
			editor.putString("failCount", failCountString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		editor.commit();
	}
	
	public void encryptAndSavePasscodeToPreferences(String encryptMePassCode){
		this.refresh();
		SharedPreferences.Editor editor = preferences.edit();
		//If flow goes to Catch block then it will store PassCode in plain(non-encrypted) text.
		try {
			// If this first encrypt throws, the enabled flag is never written, and the catch
			// branch stores only the plain passcode and a false encryption flag.
			editor.putString("isPassCodeEnabled", this.commonOperations.encrypt("true"));//PassCode Enabled - Encrypted
			String encryptedPassCode = this.commonOperations.encrypt(encryptMePassCode);
			editor.putString("PassCode", encryptedPassCode);//PassCode - Encrypted
			editor.putBoolean("isPassCodeEncrypted", true);//PassCode Encrypted Key
		} catch (Exception e) {
			//If flow comes to here, when the entered PassCode encryption fails then it will store the PassCode in non-encrypted format.
			e.printStackTrace();
			editor.putString("PassCode", encryptMePassCode);//PassCode - Not Encrypted
			editor.putBoolean("isPassCodeEncrypted", false);//PassCode Encrypted Key
		}finally{
			// The commit runs on both paths. The fail count is then reset to 0 in a second,
			// separate commit, so a newly saved passcode starts with a clean counter.
			editor.commit();	
			this.encryptAndSaveFailCountToPreferences(0);	
		}
	}
	
	/**
	 * Returns 0 when no value was ever stored.
	 */
	public Long getAvailaBleFirmCreditsFromPreferences() {
		this.refresh();
		Long AvailaBleFirmCredits = preferences.getLong("AvailaBleFirmCredits",0);
		return AvailaBleFirmCredits;
	}
	
	/**
	 * The isPassCodeEncrypted flag decides whether to decrypt, not the stored text. When no flag
	 * is stored, its default of false returns the raw PassCode value as it is, or "" if that key
	 * is absent too.
	 */
	public String getDecryptedPassCodeFromPreferences() {
		this.refresh();
		String passCode = "";
		boolean isPassCodeEncrypted = this.preferences.getBoolean("isPassCodeEncrypted", false);
		String passCodeFromPreferences = this.preferences.getString("PassCode", "");
		if (isPassCodeEncrypted) {
			//If decryption fails, an empty passcode is returned.
			try {
				passCode = this.commonOperations.decrypt(passCodeFromPreferences);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			passCode = passCodeFromPreferences;
		}			
		return passCode;
	}

	public String getDeviceTokenFromPrefs(){
		return preferences.getString("registration_id", "");
	}
	
	public boolean getDownloadActivitiesFromPrefs(){
		return preferences.getBoolean("download_activities",false);
	}
	/**
	 * Returns the text "true" or "false" written by setEmployeeAdmin, or null if it was never set,
	 * so callers must compare strings rather than expect a boolean.
	 */
	public String getEmployeeAdmin(){
		return preferences.getString("emp_admin",null);
	}
	
	public int getEmployeeTimeZoneFromPreferences() {
		this.refresh();
		return this.preferences.getInt("TimeZoneId",0);
	}
	
	public int getFirmIdFromPreferences() {
		this.refresh();
		return preferences.getInt("empfirmid",0);
	}
	public String getFirmNameFromPreferences() {
		this.refresh();
		return preferences.getString("firmName","");
	}
	
	public String getFirstSyncTimeFromPreferences() {
		return preferences.getString("FirstSyncTimeStamp","");
	}
	
	public boolean getFirstTimeSyncStatus() {
		return preferences.getBoolean("firstSyncComplete", false);
	}
	
	public boolean getIsApplicationInBackground() {
		return preferences.getBoolean(SharedVariables.IS_APPLICATION_IN_BACKGROUND,false);
	}
	
	public boolean getIsAttemptsFailedDialogShow() {
		return preferences.getBoolean(SharedVariables.Is_failed_attempts_dialog_show,false);
	}
	
	public boolean getIsFailedAttemptsExceed() {
		return preferences.getBoolean(SharedVariables.Is_failed_attempts_exceed,false);
	}

	public boolean getIsTouchIdEnabledInSettings() {
		return preferences.getBoolean(SharedVariables.IS_TOUCHID_IN_SETTINGS_ENABLED,false);
	}

	public boolean getLastFirstNameSelected() {
		return preferences.getBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED,false);
	}
	
	public String getLastSyncTimeToPreferences() {
		this.refresh();
		return preferences.getString("LastSyncDoneTimestamp","");
	}

	public String getLoginUserName() {
		this.refresh();
		return preferences.getString("username","");
	}
	
	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Builds a new map with one entry for each GalleRexTable constant. A table with no stored flag
	 * maps to false, which is every table right after setFirstTimeSyncStatus(true).
	 */
	public HashMap<GalleRexTable, Boolean> getTableDownloadStatus(){
		this.refresh();
		HashMap<GalleRexTable, Boolean> tableStatus = new HashMap<GalleRexTable, Boolean>();
		for(GalleRexTable tableName : GalleRexTable.values()){
			boolean downloadStatus = this.preferences.getBoolean(tableName.name(), false);
			tableStatus.put(tableName, downloadStatus);
		}
		return tableStatus;
	}
	
	/**
	 * Reloads SharedVariables.employeeId from the stored empID (0 if missing) before looking up
	 * the employee. No employee row gives false for every id, and an admin gets true for every id.
	 * For anyone else the id selects one permission flag, and ids outside 501–508 give false.
	 * Example: a non-admin whose report flag is set gets true for 502 and false for 999.
	 */
	public boolean ifUserCan(int PermissionId){
		this.refresh();
		System.out.println("SharedVariables.employeeId : "+SharedVariables.employeeId);
		SharedVariables.employeeId = this.preferences.getInt("empID", 0);
		System.out.println("Fresh SharedVariables.employeeId : "+SharedVariables.employeeId);
		boolean isPermitted = false;
		DLEmployeeDBOperations operations = new DLEmployeeDBOperations();
		clsEmployee employee = operations.getEmployeeByEmployeeId(SharedVariables.employeeId);
		if(employee != null){
			if(employee.getIsAdmin()){//If he is admin, then he is having all permissions
				isPermitted = true;
			}else{
				switch (PermissionId) {
				case 501:
					isPermitted = employee.getCanSearch();
					break;
				case 502:
					isPermitted = employee.getCanReport();
					break;
				case 503:
					isPermitted = employee.getCanTakePayments();
					break;
				case 504:
					isPermitted = employee.getCanEditCases();
					break;
				case 505:
					isPermitted = employee.getCanViewCases();
					break;
				case 506:
					isPermitted = employee.getCanAccessCalendar();
					break;
				case 507:
					isPermitted = employee.getCanAccessLeads();
					break;
				case 508:
					isPermitted = employee.getIsAdmin();
					break;
				default:
					break;
				}
			}
		}
		return isPermitted;
	}

	/**
	 * putLong takes a primitive long, so a null argument is unboxed and throws a
	 * NullPointerException.
	 */
	public void insertAvailaBleFirmCreditsToPreferences(Long AvailaBleFirmCredits){
		this.refresh();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("AvailaBleFirmCredits", AvailaBleFirmCredits);
		editor.commit();
	}
	
	public void insertLastSyncTimeToPreferences(String syncTimestamp){
		this.refresh();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("LastSyncDoneTimestamp", syncTimestamp);
		editor.commit();
	}
	
	public void insertemployeeTimeZoneInPreferences(int TimeZoneId){
		this.refresh();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("TimeZoneId", TimeZoneId);
		editor.commit();
	}
	
	private void refresh() {
	}

	public void saveFirmNameToPreferences(String firmName){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("firmName", firmName);
		editor.commit();
	}
	public void setDownloadActivitiesToPrefs(boolean value){
		preferences.edit().putBoolean("download_activities",value).commit();
	}
	
	/**
	 * Stored as a string rather than a boolean, which is why getEmployeeAdmin returns a String.
	 */
	public void setEmployeeAdmin(boolean value){
		SharedPreferences.Editor editor = preferences.edit();
		System.err.println("emp admin> " +value);
		editor.putString("emp_admin", String.valueOf(value));
		editor.commit();
		
	}
	public void setFirstSyncTimeToPreferences(String FirstSyncTimestamp){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("FirstSyncTimeStamp", FirstSyncTimestamp);
		editor.commit();
	}
	
	/**
	 * Writing true also removes every per-table download flag in the same commit, so table status
	 * goes back to all false. Writing false leaves those flags untouched.
	 */
	public void setFirstTimeSyncStatus(boolean syncComplete) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean("firstSyncComplete", syncComplete);
		if(syncComplete){
			for(GalleRexTable lpTable : GalleRexTable.values()){
				editor.remove(lpTable.name());
			}
		}
		editor.commit();
	}
	
	public void setIsApplicationInBackground(boolean isApplicationInBackground) {
		preferences.edit().putBoolean(SharedVariables.IS_APPLICATION_IN_BACKGROUND,isApplicationInBackground).commit();
	}
	
	public void setIsAttemptsFailedDialogShow(boolean isFailedDialog_show) {
		preferences.edit().putBoolean(SharedVariables.Is_failed_attempts_dialog_show,isFailedDialog_show).commit();
	}
	
	public void setIsFailedAttemptsExceed(boolean isFailedAttemptsExceed) {
		preferences.edit().putBoolean(SharedVariables.Is_failed_attempts_exceed,isFailedAttemptsExceed).commit();
	}

	public void setIsTouchIdEnabledInSettings(boolean isEnabled) {
		preferences.edit().putBoolean(SharedVariables.IS_TOUCHID_IN_SETTINGS_ENABLED, isEnabled).commit();
	}

	public void setLastFirstNameSelected(boolean isLastFirst) {
		preferences.edit().putBoolean(SharedVariables.IS_LAST_FIRST_NAME_SELECTED, isLastFirst).commit();
	}

	/**
	 * The key is the enum constant's name, so renaming a constant leaves its old stored flag
	 * behind. The name also must not clash with any other key in this store, such as "TimeZoneId".
	 */
	public void setTableDownloadStatus(GalleRexTable tableName, boolean successfullyDownloaded){
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean(tableName.name(), successfullyDownloaded);
		System.out.println(tableName.name() +" -> "+ successfullyDownloaded);
		editor.commit();
	}

	/**
	 * Constant names double as preference keys for download flags. Adding a constant adds it to
	 * getTableDownloadStatus and to the clearing loop in setFirstTimeSyncStatus, because both
	 * iterate over values().
	 */
	public static enum GalleRexTable {
		ACCESS_LEVELS,
		ACTIVITIES,
		ATTORNEY_ASSIGNMENTS,
		CASE_PERSONS,
		CASE_RELATIONSHIPS,
		CASE_STATUS,
		CASES,
		CATEGORIES,
		CHARGES,
		CREDITS,
		DATA_SETS,
		EMPLOYEES,
		FIRM_DETAILS,
		ENTITY_STATUS,
		EVENTS,
		FILES,
		FUTURE_PAYMENTS,
		HOURS_NOTES,
		HOURS_SPENT,
		INVOICE_ITEMS,
		INVOICES,
		ITEMS,
		MEMOS,
		PAYMENT_GATEWAY_PAY_FLOW_IDS,
		PAYMENTS,
		PERSON_ADDRESSES,
		PLACES,
		BUSINESS_ADDRESSES,
		SERVICE_TYPES,
		TAXES,
		TIME_ZONES,
		TAGS,
		CASE_TAGS,
		CREDIT_PURCHASE_PLANS,
		CREDITS_USAGE,
		CREDITS_PURCHASES,
		AVAILABLE_CREDITS,
		FAX_REQUESTS,
		FAX_FILES,
		FAX_RECIPIENTS,
		CASE_PERSONS_LINK, 
		FIRM_PERSONS, 
		FIRM_PLACES, 
		CASE_PLACE_LINK
		
	}
}
