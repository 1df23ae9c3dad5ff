/*
 * Bundles credentials with a list of hours spent records and serialises them as the XML body of an
 * add request. Each record's own XML is nested inside a hoursSpentArray element that follows the
 * credentials.
 */
package com.gallerex.dharani.android.datalayer.HoursSpent;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.ArrayList;

public class addHoursSpentRequest {
    public clsCredentials objClsCredentials;
    public ArrayList<clsHoursSpent> hoursSpentArray;

    public addHoursSpentRequest(clsCredentials objClsCredentials, ArrayList<clsHoursSpent> hoursSpentArray) {
        this.objClsCredentials = objClsCredentials;
        this.hoursSpentArray = hoursSpentArray;
    }

    /**
     * getXml method converts addHoursSpentRequest object in Xml Format
     */
    public String getXml() {
        String clsHoursSpentXmlArray = "";
        // Records are concatenated in list order; an empty list gives an empty hoursSpentArray
        // element.
        for (int i=0;i<hoursSpentArray.size();i++) {
            clsHoursSpentXmlArray = clsHoursSpentXmlArray + hoursSpentArray.get(i).getXml() ;
        }

        String XML = "<objAddHoursSpentRequest>"+objClsCredentials.getXml()+"<hoursSpentArray>"+clsHoursSpentXmlArray+"</hoursSpentArray></objAddHoursSpentRequest>";
        return XML;
    }

}
