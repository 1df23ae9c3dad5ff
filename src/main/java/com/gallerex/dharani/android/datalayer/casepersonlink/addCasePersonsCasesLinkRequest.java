/*
 * Builds the XML body that sends new case-person links along with credentials. getXmlString places
 * the credentials XML first and then each link's XML, in list order, inside
 * objAddCasePersonLinkInfoRequest.
 */
package com.gallerex.dharani.android.datalayer.casepersonlink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.Iterator;
import java.util.List;

public class addCasePersonsCasesLinkRequest {
	public clsCredentials objClsCredentials;
	/**
	 * Read only when getXmlString runs, so changes made to the list before that call appear in the
	 * XML.
	 */
	public List<ClsCasePersons_CasesLink> casePersonCasesLinkArray;
	
	public addCasePersonsCasesLinkRequest(clsCredentials objClsCredentials, List<ClsCasePersons_CasesLink> casePersonCasesLinkArray) {
		this.objClsCredentials = objClsCredentials;
		this.casePersonCasesLinkArray = casePersonCasesLinkArray;
	}
	
	public String getXmlString() {
		String xmlString = "", casePersonCasesLinkXmlString = "";
		// An empty list leaves objCasePersonLinkArray empty, while a null list throws here.
		Iterator<ClsCasePersons_CasesLink> iterator = casePersonCasesLinkArray.iterator();
		while(iterator.hasNext()) {
			ClsCasePersons_CasesLink objCasePersonCasesLink = iterator.next();
			casePersonCasesLinkXmlString = casePersonCasesLinkXmlString + objCasePersonCasesLink.getXml();
		}
		xmlString = "<objAddCasePersonLinkInfoRequest>"+
					objClsCredentials.getXml() + 
					"<objCasePersonLinkArray>"+casePersonCasesLinkXmlString+"</objCasePersonLinkArray>"+
					"</objAddCasePersonLinkInfoRequest>";
		// Prints only the links XML; the credentials XML is left out.
		System.out.println("casePersonCasesLink xmlString is:" + casePersonCasesLinkXmlString);
		return xmlString;
	}

}
