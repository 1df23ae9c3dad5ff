/*
 * Builds the XML body for sending changed case–place links: credentials, then one fragment per
 * link from clsCasePlaceLink.getXml(), all inside a root element.
 */
package com.gallerex.dharani.android.datalayer.caseplacelink;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateCasePlaceLinkInfoRequest 
{

	public clsCredentials objClsCredentials;
	public List<clsCasePlaceLink> casePlaceLinkArray;
	
	public updateCasePlaceLinkInfoRequest(clsCredentials objClsCredentials,
										  List<clsCasePlaceLink> casePlaceLinkArray){
		
		this.objClsCredentials = objClsCredentials;
		this.casePlaceLinkArray = casePlaceLinkArray;
	}
	
	public String getXmlString(){
		String Xml;
	String deepXml = "";
		
	// Fragments are appended in list order; an empty list gives an empty objCasePlaceLinkArray
	// element, and a null list throws NullPointerException.
	for (clsCasePlaceLink obj : casePlaceLinkArray){
		deepXml = deepXml + obj.getXml();
	}
		
		Xml = "<objUpdateCasePlaceLinkInfoRequest>" + objClsCredentials.getXml() + 
				"<objCasePlaceLinkArray>"+ deepXml + "</objCasePlaceLinkArray>" +
				"</objUpdateCasePlaceLinkInfoRequest>";
		
		return Xml;	
	}
}
