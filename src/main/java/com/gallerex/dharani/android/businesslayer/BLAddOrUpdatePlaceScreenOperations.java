/*
 * Loads the case relationship list that applies to places, through the data layer.
 */
package com.gallerex.dharani.android.businesslayer;

import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.DLCaseRelationshipsDBOperations;
import com.gallerex.dharani.android.datalayer.OtherTables.CaseRelationShips.clsCaseRelationShip;

import java.util.List;

public class BLAddOrUpdatePlaceScreenOperations {

	/**
	 * Runs synchronously on the caller's thread and returns the data layer's list as is.
	 */
	public List<clsCaseRelationShip> getCaseRelationShips() {
		DLCaseRelationshipsDBOperations dlcaseRelOper =  new DLCaseRelationshipsDBOperations();
		List<clsCaseRelationShip> objList =  dlcaseRelOper.dlGetCaseRelationShipsForPlace();
		return objList;
	}
}
