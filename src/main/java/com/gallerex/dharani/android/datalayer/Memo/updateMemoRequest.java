/*
 * Wraps credentials and a list of memos into the objUpdateMemoRequest XML body.
 */
package com.gallerex.dharani.android.datalayer.Memo;

import com.gallerex.dharani.android.datalayer.clsCredentials;

import java.util.List;

public class updateMemoRequest {
    public clsCredentials objCredentials;
    public List<clsMemo> memosArray;

    public updateMemoRequest(clsCredentials objCredentials, List<clsMemo> memosArray)
    {
        this.objCredentials=objCredentials;
        this.memosArray=memosArray;
    }

    public String getRequestXml() {
        String xmlString = "";
        // Appends each memo's getXml output in list order. An empty list produces an empty
        // memosArray element.
        for(int i=0;i<=memosArray.size()-1;i++){
            xmlString+=memosArray.get(i).getXml();
        }

        String updateMemoXml="<objUpdateMemoRequest>"+
                objCredentials.getXml()+
                "<memosArray>"+xmlString+"</memosArray>"+
                "</objUpdateMemoRequest>";

        // Prints the memo XML to standard output before returning the full request.
        System.out.println("memosArray xmlString is:" + xmlString);
        return updateMemoXml;
    }
}
