/*
 * Carries what wsGetFirmCreditsUsageInfo returns: the error status and the raw JSON array of usage
 * entries, which stays null when the reply lacks that array or the call fails.
 */
package com.gallerex.dharani.android.datalayer.FirmCredits;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFirmCreditsUsageInfoResponse {
    public clsError objError;
    public JSONArray arrayOfFirmCreditsUsageInfo;

    public getFirmCreditsUsageInfoResponse(clsError objError, JSONArray arrayOfFirmCreditsUsageInfo) {
        this.objError = objError;
        this.arrayOfFirmCreditsUsageInfo = arrayOfFirmCreditsUsageInfo;
    }
}
