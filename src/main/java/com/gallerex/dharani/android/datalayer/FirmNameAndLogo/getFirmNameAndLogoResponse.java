/*
 * Holds the outcome of a firm-details call: the error record, plus the firm's name, ID, address
 * parts and logo as set by the constructor. Callers read back only the name and the logo through
 * getters.
 */
package com.gallerex.dharani.android.datalayer.FirmNameAndLogo;

import com.gallerex.dharani.android.datalayer.clsError;

import org.json.JSONArray;

public class getFirmNameAndLogoResponse {
	private clsError objError;
	private String firmName;
	private Integer firmID;
	private String firmAddressLine1;
	private String firmAddressLine2;
	private String firmCity;
	private String firmState;
	private String firmProvince;
	private String firmCountry;
	private String firmZip;
	/**
	 * Kept as the raw JSON array from the reply. It is null when the reply has no firmLogo array
	 * or when the call failed.
	 */
	private JSONArray firmLogo;
	public getFirmNameAndLogoResponse(clsError _objError, String _firmName, Integer _firmID, String _firmAddressLine1, String _firmAddressLine2, String _firmCity, String _firmState, String _firmProvince, String _firmCountry, String _firmZip, JSONArray _firmLogo)
	{
		objError = _objError;
		firmName = _firmName;
		firmID = _firmID;
		firmAddressLine1 = _firmAddressLine1;
		firmAddressLine2 = _firmAddressLine2;
		firmCity = _firmCity;
		firmState = _firmState;
		firmProvince = _firmProvince;
		firmCountry = _firmCountry;
		firmZip = _firmZip;
		firmLogo = _firmLogo;
		
		
	}
	public JSONArray getFirmLogo() {
		return firmLogo;
	}

	/**
	 * Empty string, not null, when the service reported an error or the call failed, because
	 * wsgetFirmNameAndLogo starts the name as "".
	 */
	public String getFirmName() {
		return firmName;
	}
	
}
