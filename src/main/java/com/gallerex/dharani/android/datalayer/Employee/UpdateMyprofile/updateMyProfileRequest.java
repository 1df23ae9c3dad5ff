/*
 * Builds the XML body of a profile update request: a root element holding the credentials XML and
 * an empDict of employee fields. Text fields pass through escapeXml, while the IDs and the
 * attorney flag are written unescaped. The added, updated and birth dates are turned into strings
 * by BLCommonOperations.convertDateToString, and a null result becomes an empty element.
 * wsUpdateMyProfile sends the string as the request body.
 */
package com.gallerex.dharani.android.datalayer.Employee.UpdateMyprofile;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Employee.clsEmployee;
import com.gallerex.dharani.android.datalayer.clsCredentials;

public class updateMyProfileRequest {

	private clsCredentials objCredentials;
	private clsEmployee objClsEmployee;
	/**
	 * Stores both references unchecked; null arguments fail only when getXml runs.
	 */
	public updateMyProfileRequest(clsCredentials objCredentials2, clsEmployee objClsEmployee2) {
		
		this.objCredentials = objCredentials2;
		this.objClsEmployee = objClsEmployee2;
	}
	//Return the xml string for the attributes
		 public String getXml()
		 {
			 String updateEmployeeXmlString = "";
			 
			 // A fresh BLCommonOperations is created on each call and used only for the three date
			 // conversions.
			 BLCommonOperations objBLCommonOperations = new BLCommonOperations();
			 
			 String timestamp = objBLCommonOperations.convertDateToString (objClsEmployee.getEmployeeAddedTimestamp());
				// These copies hold the converted strings unchanged; the null checks below rely on
				// them.
				String encryptedTimeStamp = timestamp;
				String timestamp1 = objBLCommonOperations.convertDateToString (objClsEmployee.getEmployeeUpdatedTimestamp());
				String encryptedTimeStamp1 = timestamp1;
				
				String timestamp2 = objBLCommonOperations.convertDateToString (objClsEmployee.getEmployeeDOB());
				String encryptedTimeStamp2 = timestamp2;
			 
					updateEmployeeXmlString = updateEmployeeXmlString + "<objUpdateMyProfileRequest>";
					updateEmployeeXmlString = updateEmployeeXmlString + objCredentials.getXml();	
					updateEmployeeXmlString = updateEmployeeXmlString + "<empDict>";
			
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeID>"+objClsEmployee.getEmployeeID()+"</employeeID>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeFirmID>"+objClsEmployee.getEmployeeFirmID()+"</employeeFirmID>";
				   // escapeXml applies String.valueOf, so a null title is written as the text null
				   // rather than as an empty element.
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeTitle>"+escapeXml(objClsEmployee.getEmployeeTitle())+"</employeeTitle>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeFirstName>"+escapeXml(objClsEmployee.getEmployeeFirstName())+"</employeeFirstName>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeLastName>"+escapeXml(objClsEmployee.getEmployeeLastName())+"</employeeLastName>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeMemo>"+escapeXml(objClsEmployee.getEmployeeMemo())+"</employeeMemo>";
				   // A null DOB string gives an empty element, for example
				   // <employeeDOB></employeeDOB>.
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeDOB>"+(encryptedTimeStamp2 == null ?  "" : encryptedTimeStamp2)+"</employeeDOB>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeSex>"+escapeXml(objClsEmployee.getEmployeeSex())+"</employeeSex>";

				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeTimeZone>"+escapeXml(objClsEmployee.getEmployeeTimeZone())+"</employeeTimeZone>";
				   // The boolean flag goes through plain concatenation and is not escaped.
				   updateEmployeeXmlString = updateEmployeeXmlString+"<isEmployeeAttorney>"+objClsEmployee.getIsEmployeeAttorney()+"</isEmployeeAttorney>";

				   // The added and updated timestamps follow the same null-to-empty rule as the
				   // DOB.
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeAddedTimestamp>"+(encryptedTimeStamp == null ?  "" : encryptedTimeStamp)+"</employeeAddedTimestamp>";
				   updateEmployeeXmlString = updateEmployeeXmlString+"<employeeUpdatedTimestamp>"+(encryptedTimeStamp1 == null ?  "" : encryptedTimeStamp1)+"</employeeUpdatedTimestamp>";

					updateEmployeeXmlString = updateEmployeeXmlString + "</empDict>";
					updateEmployeeXmlString = updateEmployeeXmlString + "</objUpdateMyProfileRequest>";

						return updateEmployeeXmlString;
		 }

		 /**
		  * Escapes the five XML special characters; for example a&b<c becomes a&amp;b&lt;c. Other
		  * characters are copied unchanged.
		  */
		 private static String escapeXml(Object value)
		 {
			 // String.valueOf turns a null reference into the four-character text null, which is
			 // then copied unchanged.
			 String text = String.valueOf(value);
			 // The initial capacity is only a hint; the builder grows as entities add characters,
			 // for example a&b (3 characters) becomes a&amp;b (7).
			 StringBuilder builder = new StringBuilder(text.length());
			 for (int i = 0; i < text.length(); i++) {
				 char c = text.charAt(i);
				 // Each input character is examined once, so ampersands inside the appended
				 // entities are never escaped again.
				 switch (c) {
				 case '&': builder.append("&amp;"); break;
				 case '<': builder.append("&lt;"); break;
				 case '>': builder.append("&gt;"); break;
				 case '"': builder.append("&quot;"); break;
				 case '\'': builder.append("&apos;"); break;
				 default: builder.append(c);
				 }
			 }
			 return builder.toString();
		 }
	
}
