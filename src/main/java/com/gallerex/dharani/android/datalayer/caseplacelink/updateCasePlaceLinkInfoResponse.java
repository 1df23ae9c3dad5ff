/*
 * Holds an update reply: the error plus two parallel arrays where index i gives a link ID and that
 * link's timestamp, both left null by wsUpdateCasePlaceLinkInfo unless the reply listed IDs.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsError;

public class updateCasePlaceLinkInfoResponse 
{

	public clsError objError;
    public int[] casePlaceCaseLinkIDsArray;
    public String[] casePersonUpdatedTimestamp;
	
	public updateCasePlaceLinkInfoResponse(clsError   objError,
										int[] casePlaceCaseLinkIDsArray,
										String[] casePersonUpdatedTimestamp)
	{	this.objError = objError;
		this.casePlaceCaseLinkIDsArray = casePlaceCaseLinkIDsArray;
		this.casePersonUpdatedTimestamp = casePersonUpdatedTimestamp;
	}
}
