/*
 * Builds the XML body that sends changed case-person links with credentials. It matches the add
 * request except that the root element is objUpdateCasePersonLinkInfoRequest.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.Iterator;
import java.util.List;

public class updateCasePersonCasesLinkRequest {
	public clsCredentials objClsCredentials;
	public List<ClsCasePersons_CasesLink> casePersonCasesLinkArray;
	
	public updateCasePersonCasesLinkRequest(clsCredentials objClsCredentials, List<ClsCasePersons_CasesLink> casePersonCasesLinkArray) {
		this.objClsCredentials = objClsCredentials;
		this.casePersonCasesLinkArray = casePersonCasesLinkArray;
	}
	
	public String getXmlString() {
		String xmlString = "", casePersonCasesLinkXmlString = "";
		// Links appear in list order, and an empty list gives an empty objCasePersonLinkArray.
		Iterator<ClsCasePersons_CasesLink> iterator = casePersonCasesLinkArray.iterator();
		while(iterator.hasNext()) {
			ClsCasePersons_CasesLink objCasePersonCasesLink = iterator.next();
			casePersonCasesLinkXmlString = casePersonCasesLinkXmlString + objCasePersonCasesLink.getXml();
		}
		xmlString = "<objUpdateCasePersonLinkInfoRequest>"+
					objClsCredentials.getXml() + 
					"<objCasePersonLinkArray>"+casePersonCasesLinkXmlString+"</objCasePersonLinkArray>"+
					"</objUpdateCasePersonLinkInfoRequest>";
		// Prints only the links XML; the credentials XML is left out.
		System.out.println("casePersonCasesLink xmlString is:" + casePersonCasesLinkXmlString);
		return xmlString;
	}
}
