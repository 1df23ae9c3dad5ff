/*
 * Keeps the watch's copy of the phone user's login details in a private preferences file, plus an
 * in-memory flag for whether the paired phone is connected now. getInstance hands out one shared
 * object, but init must run with a context before any read or write, because every preference
 * method uses the preferences field, which stays null until then. Writes use commit, so the values
 * are on disk when the call returns.
 */
package com.gallerex.dharani.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Watch app: the phone user's login details as the phone last sent them, kept in the watch's
 * preferences, and whether the paired phone is connected now.
 */
public class AppSession {

    private static final String PREFS_NAME = "WearAppSession";
    private static final String KEY_IS_USER_LOGIN = "isUserLogin";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_FIRST_NAME = "loginUserFirstName";
    private static final String KEY_LAST_NAME = "loginUserLastName";
    private static final String KEY_FIRST_SYNC_SUCCESS = "isFirstSyncSuccess";
    private static final String KEY_EMPLOYEE_ID = "loginUserEmployeeID";
    private static final String KEY_LAST_NAME_SELECT = "isLastNameSelect";

    private static AppSession instance;

    private SharedPreferences preferences;
    /**
     * Held only in memory and not saved, so it reads false after each process start until
     * setPairedDeviceConnected sets it; volatile so a write on one thread is seen by reads on
     * others.
     */
    private volatile boolean pairedDeviceConnected = false;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveLoginDetails(boolean isUserLogin, String userName, String firstName, String lastName,
                                 boolean isFirstSyncSuccess, int employeeId) {
        // Writes all six login values in one editor, so readers never see a mix of old and new
        // details.
        preferences.edit()
                .putBoolean(KEY_IS_USER_LOGIN, isUserLogin)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_FIRST_NAME, firstName)
                .putString(KEY_LAST_NAME, lastName)
                .putBoolean(KEY_FIRST_SYNC_SUCCESS, isFirstSyncSuccess)
                .putInt(KEY_EMPLOYEE_ID, employeeId)
                .commit();
    }

    /** Forgets the login details; the name order choice stays. */
    public void clearLogin() {
        preferences.edit()
                .remove(KEY_IS_USER_LOGIN)
                .remove(KEY_USER_NAME)
                .remove(KEY_FIRST_NAME)
                .remove(KEY_LAST_NAME)
                .remove(KEY_FIRST_SYNC_SUCCESS)
                .remove(KEY_EMPLOYEE_ID)
                .commit();
    }

    /**
     * After clearLogin, or before any save, these getters return their defaults: false, an empty
     * string, or 0.
     */
    public boolean isUserLoggedIn() {
        return preferences.getBoolean(KEY_IS_USER_LOGIN, false);
    }

    public boolean isFirstSyncSuccess() {
        return preferences.getBoolean(KEY_FIRST_SYNC_SUCCESS, false);
    }

    public String getUserFirstName() {
        return preferences.getString(KEY_FIRST_NAME, "");
    }

    public String getUserLastName() {
        return preferences.getString(KEY_LAST_NAME, "");
    }

    public int getEmployeeId() {
        return preferences.getInt(KEY_EMPLOYEE_ID, 0);
    }

    public void setLastNameSelect(boolean isLastNameSelect) {
        preferences.edit().putBoolean(KEY_LAST_NAME_SELECT, isLastNameSelect).commit();
    }

    public boolean isLastNameSelect() {
        return preferences.getBoolean(KEY_LAST_NAME_SELECT, false);
    }

    public void setPairedDeviceConnected(boolean connected) {
        pairedDeviceConnected = connected;
    }

    public boolean isPairedDeviceConnected() {
        return pairedDeviceConnected;
    }
}
