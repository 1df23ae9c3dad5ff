/*
 * Turns the JSON reply of the getDataSets call into clsDataSet objects and keeps the error block
 * that the caller parsed alongside them. Each element of arrayOfDataSets becomes one entity with
 * id 0, ready for DLDatasetDBOperations.InsertDatasetsToDB.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getDataSetsResponse {
	private ArrayList<clsDataSet> arrayOfDataSets;
	public clsError clsError;
	public getDataSetsResponse(JSONObject objJsonObject, clsError error) {
		this.clsError = error;
		BLCommonOperations objCommonOperations = new BLCommonOperations();
		try {
			// error responses are built without a JSON body
			JSONArray dataSetsArray = objJsonObject != null ? objJsonObject.optJSONArray("arrayOfDataSets") : null;
			// Without the array the list stays null, so getArrayOfDataSets returns null rather
			// than an empty list; an empty array gives an empty list.
			if (dataSetsArray != null) {
				arrayOfDataSets = new ArrayList<clsDataSet>();
				for (int i = 0; i < dataSetsArray.length(); i++) {
					JSONObject objDataset = dataSetsArray.getJSONObject(i);
					// Id 0 makes clsDataSetDao.bindValues leave the key unbound, so SQLite assigns
					// one.
					clsDataSet objClsDataSet = new clsDataSet(0L);
					objClsDataSet.setDataSetID(objDataset.getInt("dataSetID"));
					objClsDataSet.setDataSetDisplayText(objDataset.getString("dataSetDisplayText"));
					objClsDataSet.setDataSetHelpText(objDataset.getString("dataSetHelpText"));
					objClsDataSet.setDataSetAddedTimestamp(objCommonOperations.convertStringToDate(objDataset.getString("dataSetAddedTimestamp")));
					objClsDataSet.setDataSetUpdatedTimestamp(objCommonOperations.convertStringToDate(objDataset.getString("dataSetUpdatedTimestamp")));
					objClsDataSet.setIsDataSetEnabled(objDataset.getBoolean("isDataSetEnabled"));
					arrayOfDataSets.add(objClsDataSet);
				}
			}
		} catch (JSONException e) {
			// A missing or mistyped field stops parsing at that element; elements already added
			// stay in the list.
			e.printStackTrace();
		}

	}

	public ArrayList<clsDataSet> getArrayOfDataSets() {
		return this.arrayOfDataSets;
	}
}
