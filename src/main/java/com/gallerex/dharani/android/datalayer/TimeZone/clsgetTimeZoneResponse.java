package com.gallerex.dharani.android.datalayer.TimeZone;

import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

/**
 * This is response class to get time zone data
 */
public class clsgetTimeZoneResponse
{
    /**
     * A field stays null when its part was missing from the response or the call failed.
     */
    clsError objClsError;
    ArrayList<clsTimeZone> timeZoneArray;

    /**
     * @param objClsError This is the time zone response error
     * @param timeZoneArray this is time zone array passed from response
     */
    public clsgetTimeZoneResponse(clsError objClsError,ArrayList<clsTimeZone> timeZoneArray)
    {
        this.objClsError=objClsError;
        this.timeZoneArray=timeZoneArray;
    }

    /**
     * gets the error object
     * @return the error object
     */
    public clsError getObjClsError() {
        return objClsError;
    }
    /**
     * gets time zone Array
     * @return the timezone array
     */
    public ArrayList<clsTimeZone> getTimeZoneArray() {

        return timeZoneArray;
    }
}
