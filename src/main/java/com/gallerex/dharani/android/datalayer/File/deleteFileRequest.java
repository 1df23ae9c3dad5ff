/*
 * Builds the XML body for a delete-files web-service call: the credentials' XML followed by one
 * clsFileID element per file, each carrying the file's ID and its last-updated timestamp. The
 * timestamp is turned into text by BLCommonOperations, and wsDeleteFile sends the result.
 */
package com.gallerex.dharani.android.datalayer.File;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class deleteFileRequest {
	public clsCredentials objCredentials;
	public List<clsFile> filesArray;

    public deleteFileRequest(clsCredentials cred, List<clsFile> files)
    {
        objCredentials = cred;
        filesArray = files;
    }
	
	
	/**
	 * Package-private, so it is reached from wsDeleteFile in the same package. Files are written
	 * in list order, and an empty list yields an empty fileID_TSArray element.
	 */
	String getRequestXml()
	{
		BLCommonOperations commonOperations = new BLCommonOperations();
		String fileIDTSXML = "";

		for (int i = 0; i <= filesArray.size() -1; i++) {
			fileIDTSXML += "<clsFileID>" +
					"<FileID>" + filesArray.get(i).getFileID() + "</FileID>" +
					"<fileUpdatedTimestamp>" + commonOperations.convertDateToString(filesArray.get(i).getFileUpdatedTimestamp()) + "</fileUpdatedTimestamp>" +
					"</clsFileID>";
		}

		String xmlString = 	"<objDeleteFileRequest>" +

                objCredentials.getXml() +

								"<fileID_TSArray>"+fileIDTSXML+"</fileID_TSArray>" +
								"</objDeleteFileRequest>";
		
		// Prints the file IDs and timestamps, without the credentials, to standard output.
		System.out.println("file xmlString"+fileIDTSXML);
		
		return xmlString;
	
	}
	
	
}
