/*
 * Carries a file ID and credentials and renders them as the XML body of a file download request.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class caseFileDownloadRequest {
	
    int fileID;
	clsCredentials objCredentials;
	
	
	
	public caseFileDownloadRequest(int fileID,
			clsCredentials objCredentials) {
		super();
		this.fileID = fileID;
		this.objCredentials = objCredentials;
				
	}

	
	/**
	 * For fileID 42 the fragment holds <fileID>42</fileID> followed by the credentials' own XML.
	 */
	public String getXml()
	{
		return " <objCaseFileDownloadRequest>" +
				"<fileID>"+fileID+"</fileID>" +
						objCredentials.getXml()+
				"</objCaseFileDownloadRequest>";
				
	}

}
