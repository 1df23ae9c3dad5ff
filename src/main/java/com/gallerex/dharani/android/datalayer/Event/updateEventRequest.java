/*
 * Wraps credentials and a list of events and renders them as the objUpdateEventRequest XML body,
 * with one clsEvent element per event taken from clsEvent.getXml.
 */
package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateEventRequest {
    public clsCredentials objCredentials;
    public List<clsEvent> eventsArray;

    public updateEventRequest(clsCredentials objCredentials, List<clsEvent> eventsArray) {
        this.objCredentials = objCredentials;
        this.eventsArray = eventsArray;
    }
    public String getRequestXml()
    {
        String eventsXmlString = "";
        // Appends each event's XML in list order; an empty list gives an empty eventsArray
        // element, and a null list throws a NullPointerException.
        for(int i=0;i<=eventsArray.size()-1; i++)
        {
            eventsXmlString = eventsXmlString + eventsArray.get(i).getXml();
        }

        String xml =
                "<objUpdateEventRequest>" +
                        this.objCredentials.getXml() +
                        "<eventsArray>" +
                            eventsXmlString +
                        "</eventsArray>" +
                    "</objUpdateEventRequest>";

        // only the events part is logged, the credentials stay out of the log
        System.out.println("events xmlString is:" + eventsXmlString);
        return xml;
    }
}
