/*
 * Builds the XML body of an update-items request: the credentials' XML, then each item's
 * clsItems.getXml output in list order inside itemsArray, all wrapped in objUpdateItemsRequest.
 */
package com.gallerex.dharani.android.datalayer.Items;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateItemsRequest {

	public clsCredentials objCredentials;
	public List<clsItems> arrayOfItems;

    public updateItemsRequest(clsCredentials objCredentials, List<clsItems> arrayOfItems) {
        this.objCredentials = objCredentials;
        this.arrayOfItems = arrayOfItems;
    }

    public String getXml() {

        String sItems = "";
        // An empty list gives an empty itemsArray element; the item XML is joined by repeated
        // string concatenation.
        for (int i = 0; i < this.arrayOfItems.size(); i++) {
            sItems += this.arrayOfItems.get(i).getXml();
        }

        String xml =   "<objUpdateItemsRequest>" +
                             this.objCredentials.getXml() +
                             "<itemsArray>" +
                            sItems +
                            "</itemsArray>"+
                       "</objUpdateItemsRequest>";
        return xml;
    }
}
