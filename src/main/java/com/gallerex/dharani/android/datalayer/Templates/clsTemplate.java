/*
 * Pairs one template's ID with its name, as built from a server template list.
 */
package com.gallerex.dharani.android.datalayer.Templates;

public class clsTemplate {

	
	public int templateID;
	
	public String templateName;
	
	public clsTemplate(int templateID,String templateName)
	{
		this.templateID=templateID;
		this.templateName=templateName;
	}
}
