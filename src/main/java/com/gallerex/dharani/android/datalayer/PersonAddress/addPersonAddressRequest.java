/*
 * Pairs credentials with a list of addresses and serializes them into one
 * objAddPersonAddressRequest XML string. The credentials supply their own XML, then each address's
 * getXml() follows in list order inside personAddressesArray.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addPersonAddressRequest {
	public clsCredentials objCredentials ;
	public List<clsPersonAddress> personAddressesArray ;

	public addPersonAddressRequest(clsCredentials objCredentialsArg, List<clsPersonAddress> personAddressesArrayArg) {
		this.objCredentials = objCredentialsArg ;
		this.personAddressesArray = personAddressesArrayArg ;
	}


	public String getRequestXml() {
		String xmlString = "";
		String xmlString_personAddressesArray = "";
		// An empty list yields an empty personAddressesArray element; a null list throws here.
		for (int count = 0; count <= this.personAddressesArray.size() - 1; count++) {
			
			xmlString_personAddressesArray = xmlString_personAddressesArray + this.personAddressesArray.get(count).getXml();
		}
		xmlString = "<objAddPersonAddressRequest>" + this.objCredentials.getXml() + "<personAddressesArray>" + xmlString_personAddressesArray + "</personAddressesArray></objAddPersonAddressRequest>";
		// Prints only the joined address fragments to standard output, not the full request.
		System.out.println("memosArray xmlString is:" + xmlString_personAddressesArray);
		return xmlString;
	}
}
