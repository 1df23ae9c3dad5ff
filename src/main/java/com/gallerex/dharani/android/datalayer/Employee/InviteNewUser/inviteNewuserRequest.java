/*
 * Holds the inputs for inviting one or more users by email with a shared access level and
 * privilege set, and serialises them to XML. wsInviteNewUser calls getXml() for the request body.
 * After the reply it reads the getters again to build local employee records, so the email list
 * order must match the server's reply order.
 */
package com.gallerex.dharani.android.datalayer.Employee.InviteNewUser;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.HashMap;
import java.util.List;

public class inviteNewuserRequest {

	private clsCredentials objCredentials;
	private List<String> usersEmailAddresses;
	private Integer accessLevelID;
	/**
	 * Keyed by privilege name. getXml() reads only the nine keys it writes out, and the same keys
	 * are read back by wsInviteNewUser.
	 */
	private HashMap<String, Boolean> userPrevilagesDict;
	
	public inviteNewuserRequest(clsCredentials objCredentials,
			List<String> usersEmailAddresses, Integer accessLevelID,
			HashMap<String, Boolean> userPrevilagesDict) {
		super();
		this.objCredentials = objCredentials;
		this.usersEmailAddresses = usersEmailAddresses;
		this.accessLevelID = accessLevelID;
		this.userPrevilagesDict = userPrevilagesDict;
	}

	public Integer getAccessLevelID() {
		return accessLevelID;
	}

	public HashMap<String, Boolean> getUserPrevilagesDict() {
		return userPrevilagesDict;
	}

	public List<String> getUsersEmailAddresses() {
		return usersEmailAddresses;
	}
	
	public String getXml()
	{
		// Built by repeated concatenation in a fixed element order: credentials, emails, access
		// level, then privileges.
		String xml="";

		xml=xml+"<objInviteNewUsersRequest>";	

		xml+=objCredentials.getXml();

		xml = xml + "<usersEmailAddresses>";
		// Each address becomes a string element in list order. An empty list yields an empty
		// usersEmailAddresses element.
		for (String email: usersEmailAddresses) {
			xml = xml + "<string>" + email + "</string>";
		}
		xml = xml + "</usersEmailAddresses>";

		xml = xml + "<accessLevelID>" + accessLevelID + "</accessLevelID>";

		// String.valueOf on the Boolean from the map writes "true" or "false". A key absent from
		// the map is written as the text "null".
		xml = xml + "<userPrevilagesDict>";
		xml = xml + "<canSearch>" + String.valueOf(userPrevilagesDict.get("canSearch")) + "</canSearch>";
		xml = xml + "<canReport>" + String.valueOf(userPrevilagesDict.get("canReport")) + "</canReport>";
		xml = xml + "<canTakePayments>" + String.valueOf(userPrevilagesDict.get("canTakePayments")) + "</canTakePayments>";
		xml = xml + "<canEditCases>" + String.valueOf(userPrevilagesDict.get("canEditCases")) + "</canEditCases>";
		xml = xml + "<canViewCases>" + String.valueOf(userPrevilagesDict.get("canViewCases")) + "</canViewCases>";
		xml = xml + "<canAccessCalendar>" + String.valueOf(userPrevilagesDict.get("canAccessCalendar")) + "</canAccessCalendar>";
		xml = xml + "<canAccessLeads>" + String.valueOf(userPrevilagesDict.get("canAccessLeads")) + "</canAccessLeads>";
		xml = xml + "<isAdmin>" + String.valueOf(userPrevilagesDict.get("isAdmin")) + "</isAdmin>";
		xml = xml + "<isEmployeeAttorney>" + String.valueOf(userPrevilagesDict.get("isEmployeeAttorney")) + "</isEmployeeAttorney>";
		xml = xml + "</userPrevilagesDict>";

		xml=xml+"</objInviteNewUsersRequest>";
		
		return xml;
	}
}
