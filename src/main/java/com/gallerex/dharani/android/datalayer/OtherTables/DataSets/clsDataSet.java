/*
 * Holds one row of tblDataSets: a local auto-increment key plus the server's data set number,
 * display and help texts, added and updated timestamps, and an enabled flag. getDataSetsResponse
 * fills it from JSON with id 0. clsDataSetDao binds it to insert statements and rebuilds it from
 * cursors. toString prints every field.
 */
package com.gallerex.dharani.android.datalayer.OtherTables.DataSets;

import java.util.Date;

public class clsDataSet {
	/**
	 * Local row key; null or 0 leaves SQLite to assign one on insert, after which clsDataSetDao
	 * writes the new row id back here.
	 */
	private Long id;
    private Integer dataSetID;
    private String dataSetDisplayText;
    private String dataSetHelpText;
    private Date dataSetAddedTimestamp;
    private Date dataSetUpdatedTimestamp;
    /**
     * Boxed so that a row can hold no value; the DAO stores true as 1 and false as 0.
     */
    private Boolean isDataSetEnabled;
    public clsDataSet() {
	}
	public clsDataSet(Long id) {
		this.id = id;
	}
	/**
	 * Full constructor used by clsDataSetDao.readEntity, with its arguments in the table's column
	 * order.
	 */
	public clsDataSet(Long id, Integer dataSetID, String dataSetDisplayText, String dataSetHelpText,
			Date dataSetAddedTimestamp, Date dataSetUpdatedTimestamp, Boolean isDataSetEnabled) {
		this.id = id;
		this.dataSetID = dataSetID;
		this.dataSetDisplayText = dataSetDisplayText;
		this.dataSetHelpText = dataSetHelpText;
		this.dataSetAddedTimestamp = dataSetAddedTimestamp;
		this.dataSetUpdatedTimestamp = dataSetUpdatedTimestamp;
		this.isDataSetEnabled = isDataSetEnabled;
	}
	public Date getDataSetAddedTimestamp() {
		return dataSetAddedTimestamp;
	}
	public String getDataSetDisplayText() {
		return dataSetDisplayText;
	}
	public String getDataSetHelpText() {
		return dataSetHelpText;
	}
	public Integer getDataSetID() {
		return dataSetID;
	}
	public Date getDataSetUpdatedTimestamp() {
		return dataSetUpdatedTimestamp;
	}
	public Long getId() {
		return id;
	}
	public Boolean getIsDataSetEnabled() {
		return isDataSetEnabled;
	}
	public void setDataSetAddedTimestamp(Date dataSetAddedTimestamp) {
		this.dataSetAddedTimestamp = dataSetAddedTimestamp;
	}
	public void setDataSetDisplayText(String dataSetDisplayText) {
		this.dataSetDisplayText = dataSetDisplayText;
	}
	public void setDataSetHelpText(String dataSetHelpText) {
		this.dataSetHelpText = dataSetHelpText;
	}
	public void setDataSetID(Integer dataSetID) {
		this.dataSetID = dataSetID;
	}
	public void setDataSetUpdatedTimestamp(Date dataSetUpdatedTimestamp) {
		this.dataSetUpdatedTimestamp = dataSetUpdatedTimestamp;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsDataSetEnabled(Boolean isDataSetEnabled) {
		this.isDataSetEnabled = isDataSetEnabled;
	}
	@Override
	public String toString() {
		return "clsDataSet [id=" + id + ", dataSetID=" + dataSetID + ", dataSetDisplayText=" + dataSetDisplayText
				+ ", dataSetHelpText=" + dataSetHelpText + ", dataSetAddedTimestamp=" + dataSetAddedTimestamp
				+ ", dataSetUpdatedTimestamp=" + dataSetUpdatedTimestamp + ", isDataSetEnabled=" + isDataSetEnabled
				+ "]";
	}
}
