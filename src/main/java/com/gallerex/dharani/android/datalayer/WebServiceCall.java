/*
 * Sends one SOAP call over HTTP POST and returns the converted response text. A flag chooses
 * between the admin service and the default service. That choice sets the SOAPAction header, the
 * namespace on the method element and the URL string resource. The caller's XML goes inside a
 * method-named element within a SOAP envelope. Connection and read timeouts both come from
 * SharedVariables.connectionTimedOutValue. IO failures, including timeouts, are thrown to the
 * caller.
 */
package com.gallerex.dharani.android.datalayer;

import android.util.Log;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServiceCall {

    public static String getResponseWithWSRequest(String pRequestXmlStr, String pWSInvokercsMethodName, boolean isLPAdminService) throws IOException {

        String xmlResponseString = "";
        String osSoapActionUrl = "";
        String nmSpaceTagVal = "";
        String urlToCall = "";
        // The method name is reused three times: as the suffix of the SOAPAction, as the wrapping
        // element's name and in its closing tag. All three must match what the service expects.
        if(isLPAdminService){
            osSoapActionUrl = "http://LPAdminWService.org/" + pWSInvokercsMethodName;
            nmSpaceTagVal = "<" + pWSInvokercsMethodName + " xmlns=\"http://LPAdminWService.org/\">";
            urlToCall = SharedVariables.globalContext.getString(R.string.lpAdminWServiceUrl);
        }else{
            osSoapActionUrl = "http://tempuri.org/" + pWSInvokercsMethodName;
            nmSpaceTagVal = "<" + pWSInvokercsMethodName + " xmlns=\"http://tempuri.org/\">";
            urlToCall = SharedVariables.globalContext.getString(R.string.LPWSUrl);
        }
        String nmSpaceClosingTagVal = "</" + pWSInvokercsMethodName + ">";

        URL url = new URL(urlToCall);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(SharedVariables.connectionTimedOutValue);
        conn.setReadTimeout(SharedVariables.connectionTimedOutValue);
        // Output must be enabled before getOutputStream is called, or the request body cannot be
        // written.
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestProperty("SOAPAction", osSoapActionUrl);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");

        String reqStr = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
                nmSpaceTagVal + pRequestXmlStr + nmSpaceClosingTagVal + "</soap:Body></soap:Envelope>";

        // the request body carries the credentials, so only the action is logged
        Log.e("request action: ", osSoapActionUrl);

        // The body is written and the stream closed before getInputStream is called. That call
        // completes the request and waits for the reply, and it throws an IOException on an HTTP
        // error status.
        OutputStream os = conn.getOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(os);
        osw.write(reqStr);
        osw.flush();
        os.flush();
        osw.close();
        os.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // Only the first line of the response body is read and passed on.
        xmlResponseString = in.readLine();

        Log.e("the response is: ", xmlResponseString);
        in.close();
        conn.disconnect();

        // The raw reply is passed through SharedVariables.getXMlResponseString. wsGetDateTime
        // parses the result as a JSON object.
        xmlResponseString = SharedVariables.getXMlResponseString(xmlResponseString);

        Log.e("the json response is: ", xmlResponseString);

        return xmlResponseString;
    }
}
