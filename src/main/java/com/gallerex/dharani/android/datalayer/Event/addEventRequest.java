package com.gallerex.dharani.android.datalayer.Event;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

/**
 * Wraps credentials and a batch of events into one addEvent request; the list is read as given and
 * not copied.
 */
public class addEventRequest {

	public clsCredentials objCredentials;
	public  List<clsEvent> eventsArray;
	/**
	 * Constructor method
	 */
	public addEventRequest(clsCredentials objCredentials2,
			 List<clsEvent> eventsArray2) {
		
		this.objCredentials = objCredentials2;
		this.eventsArray = eventsArray2;
	}

	
	public String getRequestXml()
	{
		String eventXmlString = "";
		
		//Loop for getting the XML String for each item in the Events Array
			for (int i = 0; i <= eventsArray.size() - 1; i++) {

			  clsEvent objClsEvent = eventsArray.get(i);
			 
			  eventXmlString = eventXmlString + objClsEvent.getXml();
		 		
			}//For loop End for the Events Array
			
		
		String xmlString = "";
		
		xmlString = xmlString+"<objAddEventRequest>";
		
		xmlString = xmlString + objCredentials.getXml();
		
		xmlString = xmlString+"<eventsArray>"+eventXmlString+"</eventsArray>";
		
		xmlString = xmlString+"</objAddEventRequest>";
		
		// Only the events XML, without credentials, is printed to standard output.
		System.out.println("events xmlString is:"+eventXmlString);
		
		return xmlString;
	}
	
}
