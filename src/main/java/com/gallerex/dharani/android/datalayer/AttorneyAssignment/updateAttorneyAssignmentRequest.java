/*
 * Wraps a list of assignments with the credentials and serializes them into one XML request for
 * uploading, using each entity's getXml.
 */
package com.gallerex.dharani.android.datalayer.AttorneyAssignment;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateAttorneyAssignmentRequest {

    public clsCredentials objCredentials;
    public List<clsAttorneyAssignment> attorneyAssignmentArray;

    //Parameterised Constructor
    public updateAttorneyAssignmentRequest(clsCredentials objCredentials, List<clsAttorneyAssignment> attorneyAssignmentArray) {
        this.objCredentials = objCredentials;
        this.attorneyAssignmentArray=attorneyAssignmentArray;

    }

    //To get the request xml string
    public String getRequestXml() {
        String xmlString = "";
        String attorneyAssignmentXML="";
        // Appends each entity's element in list order. An empty list produces an empty
        // attorneyAssignmentArray element.
        for(int i=0; i<=attorneyAssignmentArray.size()-1 ; i++){
            attorneyAssignmentXML=attorneyAssignmentXML+ attorneyAssignmentArray.get(i).getXml();
        }

        // The credentials element comes before the array, inside the
        // objUpdateAttorneyAssignmentRequest root element.
        xmlString = "<" + "objUpdateAttorneyAssignmentRequest" + ">" + objCredentials.getXml()+
                "<"+"attorneyAssignmentArray"+">"+attorneyAssignmentXML+"</"+"attorneyAssignmentArray"+">"+ "</" + "objUpdateAttorneyAssignmentRequest" + ">";
        // Only the assignment part is printed, the credentials stay out of the output
        System.out.println("update attorney assignments xmlString" + attorneyAssignmentXML);
        return xmlString;
    }
}
