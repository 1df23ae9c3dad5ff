/*
 * Builds the XML body of an add-items request: the credentials' XML, then each item's
 * clsItems.getXml output in list order inside itemsArray, all wrapped in objAddItemsRequest.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class addItemsRequest {

	public clsCredentials objCredentials;
	public List<clsItems> arrayOfItems;

    public addItemsRequest(clsCredentials objCredentials, List<clsItems> arrayOfItems) {
        this.objCredentials = objCredentials;
        this.arrayOfItems = arrayOfItems;
    }

    public String getXml() {

        String sItems = "";
        // An empty list gives an empty itemsArray element; the items are joined by repeated string
        // concatenation.
        for (int i = 0; i < this.arrayOfItems.size(); i++) {
            sItems += this.arrayOfItems.get(i).getXml();
        }

        String xml = "<objAddItemsRequest>"+
                        this.objCredentials.getXml()+
                        "<itemsArray>"+
                        sItems +
                        "</itemsArray>"+
                     "</objAddItemsRequest>";
        return xml;
    }
}
