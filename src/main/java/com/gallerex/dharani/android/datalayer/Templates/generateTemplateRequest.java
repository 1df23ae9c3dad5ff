/*
 * Carries the credentials plus template, case and person IDs for a template-generation call, and
 * renders them as the XML body that wsGenerateTemplate posts.
 */
package com.gallerex.dharani.android.datalayer.Templates;

import com.gallerex.dharani.android.datalayer.clsCredentials;

public class generateTemplateRequest {
	
	public int templateID;
	
	public int generateTemplatePersonID;
	
	public int generateTemplateCaseID;

	public clsCredentials objCredentials;
	
	/**
	 * Note the argument order: case ID comes before person ID, while the XML lists person before
	 * case.
	 */
	public generateTemplateRequest(clsCredentials objCredentials,int templateID,int generateTemplateCaseID,int generateTemplatePersonID)
	{		
		this.objCredentials=objCredentials;
		this.templateID=templateID;
		this.generateTemplateCaseID=generateTemplateCaseID;
		this.generateTemplatePersonID=generateTemplatePersonID;
	}
	
	public String requestXml()
	{
		String LsRequestXml;
		
		LsRequestXml="<objCaseFileGenerateRequest>"+
					objCredentials.getXml()+
					"<templateID>"+templateID+"</templateID>"+
					"<personID>"+generateTemplatePersonID+"</personID>"+
					"<caseID>"+generateTemplateCaseID+"</caseID>"+
				"</objCaseFileGenerateRequest>";
		
		return LsRequestXml;
	}

}
