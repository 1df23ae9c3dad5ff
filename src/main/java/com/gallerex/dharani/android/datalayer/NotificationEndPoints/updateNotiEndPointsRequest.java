/*
 * Builds the updateNotiEndPoints request body from credentials and a map from employee id to lists
 * of changed end points. getRequestXml nests the credentials' XML and each entry's own XML inside
 * request and array elements.
 */
package com.gallerex.dharani.android.datalayer.NotificationEndPoints;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class updateNotiEndPointsRequest {
	private clsCredentials objCredentials;
	private TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> endPointMap;

	public updateNotiEndPointsRequest(clsCredentials objCredentials,
			TreeMap<Integer, ArrayList<clsEmployeeUpdatedEndPoint>> endPointMap) {
		super();
		this.objCredentials = objCredentials;
		this.endPointMap = endPointMap;

	}

	public String getRequestXml() {
		String arrayOfEmpEndPoints = "<arrayOfEmployeeUpdateEndPoints>";

		// TreeMap gives keys in ascending order, so entries are grouped by employee id, lowest
		// first, with each group in list order. For example, {7:[a,b], 3:[c]} yields c, a, b. An
		// empty map still emits both array tags.
		Set keysOfMap = endPointMap.keySet();
		Iterator iterator = keysOfMap.iterator();

		while (iterator.hasNext()) {

			int empID = (Integer) iterator.next();

			for (int i = 0; i < endPointMap.get(empID).size(); i++) {

				arrayOfEmpEndPoints += endPointMap.get(empID).get(i).getXml();

			}
		}

		arrayOfEmpEndPoints += "</arrayOfEmployeeUpdateEndPoints>";

		return "<objUpdateNotiEndPointsRequest>" + objCredentials.getXml()
				+ arrayOfEmpEndPoints + "</objUpdateNotiEndPointsRequest>";
	}

}
