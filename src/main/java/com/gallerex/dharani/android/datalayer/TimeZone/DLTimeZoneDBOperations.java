package com.gallerex.dharani.android.datalayer.TimeZone;

import android.database.sqlite.SQLiteDatabase;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.DaoMaster;
import com.gallerex.dharani.android.datalayer.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to query the database and pull all the timezone data
 *
 */
public class DLTimeZoneDBOperations
{


    /**
     * @return list of all the timezones from database
     */
    public List<clsTimeZone> getAllTimeZonesFromDB()
    {
        // Each method opens a fresh DaoSession on the shared database and clears it afterwards, so
        // no entity cache lasts between calls.
        SQLiteDatabase db = SharedVariables.legal_plex_db;
        DaoSession daoSS = new DaoMaster(db).newSession();
        List<clsTimeZone> timezoneList = daoSS.getClsTimeZonesDao().queryBuilder().list();
        daoSS.clear();
        return timezoneList;
    }


    /**
     * This returns the particular time zone data based on ID
     *
     * @param timeZoneID pass the time zone id
     * @return it returns the timezone data
     */
    public clsTimeZone getTimeZoneForTimeZoneId(int timeZoneID)
    {
        SQLiteDatabase db = SharedVariables.legal_plex_db;
        DaoSession daoSS = new DaoMaster(db).newSession();
        clsTimeZonesDao objClsCountriesDao = daoSS.getClsTimeZonesDao();
        // unique() returns null when no row has this id and throws when more than one does.
        clsTimeZone objClsCountries = (clsTimeZone) objClsCountriesDao.queryBuilder().where(clsTimeZonesDao.Properties.TimeZoneID.eq(timeZoneID)).unique();
        daoSS.clear();
        return objClsCountries;
    }


    /**
     * It inserts all the time zones to database
     *
     * @param arrClsTimeZones the time zones to insert; cleared afterwards
     */
    public void insertAllTimeZonesToDB(ArrayList<clsTimeZone> arrClsTimeZones)
    {
        SQLiteDatabase db = SharedVariables.legal_plex_db;
        DaoSession daoSS = new DaoMaster(db).newSession();

        clsTimeZonesDao classDao = daoSS.getClsTimeZonesDao();
        // insertInTx writes every row in one transaction; an id already present makes the insert
        // fail.
        classDao.insertInTx(arrClsTimeZones);
        daoSS.clear();
        // The caller's list is emptied after the write, so it must not be reused.
        arrClsTimeZones.clear();
    }

    /**
     *
     * @param arrClsTimeZones updates the timezones in the database
     */
    public void updateAllTimeZonesToDB(ArrayList<clsTimeZone> arrClsTimeZones)
    {
        SQLiteDatabase db = SharedVariables.legal_plex_db;
        DaoSession daoSS = new DaoMaster(db).newSession();

        clsTimeZonesDao classDao = daoSS.getClsTimeZonesDao();
        // Rows are matched by TIME_ZONE_ID; entries with no matching row change nothing.
        classDao.updateInTx(arrClsTimeZones);
        daoSS.clear();
        arrClsTimeZones.clear();
    }
}
