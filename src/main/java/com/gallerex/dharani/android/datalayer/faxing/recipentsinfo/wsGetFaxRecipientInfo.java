/*
 * Posts a SOAP getFaxReceipients request, built from the caller's request XML, to a server URL
 * read from an app string resource. It reads the reply and turns it into a
 * getFaxRecipientInfoResponse that holds a clsError and, on success, a JSON array of recipient
 * records. The first line of the reply goes through SharedVariables.getXMlResponseString and the
 * result is parsed as JSON. Every failure still yields a response object: a timeout gets error
 * code 10000 and anything else gets code 0, and both mark the shared sync state as failed.
 */
package com.gallerex.dharani.android.datalayer.faxing.recipentsinfo;

import android.util.Log;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.clsError;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class wsGetFaxRecipientInfo {
    public static final String TAG = "wsGetFaxRecipientInfo";
    getFaxRecipientInfoResponse objGetFaxRecipientInfoResponse = null;
    /**
     * Kept on the instance rather than per call, so when a reply's errorCode is not 1 the response
     * carries whatever an earlier call on this object stored here, or null on the first call.
     */
    JSONArray arrayOfFaxRecipientInfoObjects = null;

    public getFaxRecipientInfoResponse getFaxRecipientInfo(getFaxRecipientInfoRequest request) {
        try {
            // Both the connect and the read timeout are bounded by the shared timeout value.
            URL url = new URL(SharedVariables.globalContext.getString(2131231539));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(SharedVariables.connectionTimedOutValue);
            con.setReadTimeout(SharedVariables.connectionTimedOutValue);
            con.setDoOutput(true);
            con.setDoInput(true);
            // The SOAPAction header names the same operation and namespace as the body element
            // built below.
            con.setRequestProperty("SOAPAction", "http://tempuri.org/getFaxReceipients");
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-type", "text/xml; charset=utf-8");

            // request.getXml() is inserted verbatim between the getFaxReceipients tags, so it must
            // already be well-formed, escaped XML for the operation's parameters.
            String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> <soap:Body><getFaxReceipients xmlns=\"http://tempuri.org/\">" + request.getXml() + "</getFaxReceipients></soap:Body></soap:Envelope>";

            OutputStream reqStream = con.getOutputStream();
            OutputStreamWriter wr = new OutputStreamWriter(reqStream);

            wr.write(xmlString);
            wr.flush();
            reqStream.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()), 8192);
            // Only the first line of the reply is read, so the whole reply is expected on a single
            // line.
            String responseXML = reader.readLine();

            Log.e(TAG, "response " + responseXML);

            reader.close();
            con.disconnect();

            responseXML = SharedVariables.getXMlResponseString(responseXML);
            // The extracted text must be a JSON object whose objError member holds errorCode,
            // errorDescription and recordsComplete; a missing key throws and falls into the
            // generic catch as error 0.
            JSONObject json = new JSONObject(responseXML);
            JSONObject object_error = json.getJSONObject("objError");
            clsError objError = new clsError(object_error.getInt("errorCode"), object_error.getString("errorDescription"), object_error.getBoolean("recordsComplete"));
            // Only errorCode 1 counts as success here; any other code is returned as the server
            // sent it, and the recipient array is not refreshed.
            if (objError.errorCode == 1) {
                new BLCommonOperations();

                // optJSONArray yields null rather than throwing when the key is absent or is not
                // an array.
                arrayOfFaxRecipientInfoObjects = json.optJSONArray("arrayOfFaxRecipientInfoObjects");
            }
            objGetFaxRecipientInfoResponse = new getFaxRecipientInfoResponse(objError, arrayOfFaxRecipientInfoObjects);
        } catch (SocketTimeoutException sockExc) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            sockExc.printStackTrace();
            clsError objError = new clsError(10000, SharedVariables.globalContext.getString(2131231060), true);
            objGetFaxRecipientInfoResponse = new getFaxRecipientInfoResponse(objError, arrayOfFaxRecipientInfoObjects);
        } catch (Exception exc) {
            SharedVariables.syncInProgress = false;
            SharedVariables.doesSyncFailed = true;
            exc.printStackTrace();
            clsError objError = new clsError(0, SharedVariables.globalContext.getString(2131231242), true);
            objGetFaxRecipientInfoResponse = new getFaxRecipientInfoResponse(objError, arrayOfFaxRecipientInfoObjects);

        }
        return objGetFaxRecipientInfoResponse;
    }
}
