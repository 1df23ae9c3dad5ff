/*
 * Holds a file upload result: the server's file ID, its updated timestamp as a string and an error
 * object. All three are set once in the constructor and are only read back through getters.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsError;

public class caseFileUploadResponse {

	private int fileID;
	private String fileUpdatedTimestamp;
	private clsError objError;
	
	public caseFileUploadResponse(int fileID, String fileUpdatedTimestamp, clsError objError)
	{
		this.fileID  = fileID;
		this.fileUpdatedTimestamp = fileUpdatedTimestamp;
		this.objError = objError;
	}
	
	/**
	 * @return the fileID
	 */
	public int getFileID() {
		return fileID;
	}
	/**
	 * @return the fileUpdatedTimestamp
	 */
	public String getFileUpdatedTimestamp() {
		return fileUpdatedTimestamp;
	}
	/**
	 * @return the objError
	 */
	public clsError getObjError() {
		return objError;
	}
	
	
	
}
