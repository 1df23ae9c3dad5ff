/*
 * Builds an objUpdatePersonAddressRequest XML string from credentials and a list of addresses. It
 * uses the same layout as the add request, with each address's getXml() in list order inside
 * personAddressesArray.
 */
package com.gallerex.dharani.android.datalayer.PersonAddress;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updatePersonAddressRequest
{
	public clsCredentials objCredentials;
	public List<clsPersonAddress> personAddressesArray;

	public updatePersonAddressRequest(clsCredentials objCredentialsArg,
			List<clsPersonAddress> personAddressesArrayArg)
	{
		this.objCredentials = objCredentialsArg;
		this.personAddressesArray = personAddressesArrayArg;

	}

	public String getRequestXml()
	{
		String xmlString = "";
		String xmlString_caseupdateArray = "";
		// The list must be non-null; an empty list gives an empty personAddressesArray element.
		for (int count = 0; count <= this.personAddressesArray.size() - 1; count++)
		{
			xmlString_caseupdateArray = xmlString_caseupdateArray
					+ this.personAddressesArray.get(count).getXml();
		}
		xmlString = "<objUpdatePersonAddressRequest>"
				+ this.objCredentials.getXml() + "<personAddressesArray>"
				+ xmlString_caseupdateArray + "</personAddressesArray>"

				+ "</objUpdatePersonAddressRequest>";
		// Prints only the joined address fragments to standard output, not the whole request.
		System.out.println("update person address xmlString" + xmlString_caseupdateArray);
		return xmlString;
	}
}
