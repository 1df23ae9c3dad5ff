/*
 * Calls wsChangePassword and wsGetDateTime directly and checks the clsError in each reply. Success
 * gives code 1, wrong credentials give 100 with the sign-in message, a connection timeout gives
 * 10000, and a reply the client cannot read gives 0 with the generic toast message. The second
 * test takes StubServer.PORT over, first with a socket that never accepts and then with a JDK
 * HttpServer.
 */
package com.gallerex.dharani.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallerex.dharani.android.datalayer.Password.changePasswordRequest;
import com.gallerex.dharani.android.datalayer.Password.wsChangePassword;
import com.gallerex.dharani.android.datalayer.clsCredentials;
import com.gallerex.dharani.android.datalayer.clsError;
import com.gallerex.dharani.android.datalayer.getDateTimeRequest;
import com.gallerex.dharani.android.datalayer.getDateTimeResp;
import com.gallerex.dharani.android.datalayer.wsGetDateTime;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The data layer: web calls with their escaped requests and their errors. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void escapedValuesReachTheServerAndItsErrorComesBack() throws Exception {
        TestApp.startServer();
        // The new password contains <, &, >, a double quote and an apostrophe, so it survives the
        // round trip only if the request escapes them in its XML body.
        String token = SharedVariables.globalContext.getString(R.string.PlatformName), odd = "N3w<&>\"'pw";
        clsCredentials old = new clsCredentials(TestApp.USER, TestApp.PASSWORD, token);
        // After the change succeeds, the old password must be refused with code 100, and the new
        // one must then be accepted. This shows the server stored exactly the characters that were
        // sent.
        assertEquals(1, new wsChangePassword().changePassword(new changePasswordRequest(old, odd)).objError.errorCode);
        clsError refused = new wsGetDateTime().getDateTime(new getDateTimeRequest(old)).objError;
        assertEquals(100, refused.errorCode);
        assertEquals("Your email address or password is not valid. Please sign in again.", refused.errorDescription);
        getDateTimeResp ok = new wsGetDateTime().getDateTime(new getDateTimeRequest(new clsCredentials(TestApp.USER, odd, token)));
        assertEquals(1, ok.objError.errorCode);
        assertNotNull(ok.serverDatetime);
    }

    @Test
    public void aTimeoutGives10000AndAMalformedReplyTheGenericError() throws Exception {
        TestApp.startServer();
        // Stopping the stub frees its port for the blocking socket and the HttpServer below.
        StubServer.stop();
        getDateTimeRequest request = new getDateTimeRequest(new clsCredentials(TestApp.USER, TestApp.PASSWORD, "Android"));
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // The timeout is a static value shared by every call, so it is saved here and restored in
        // the finally block.
        int wait = SharedVariables.connectionTimedOutValue;
        List<Socket> queued = new ArrayList<>();
        // A server that never accepts: once its backlog is full, a new connection is not answered.
        try (ServerSocket busy = new ServerSocket(StubServer.PORT, 1, local)) {
            try {
                while (queued.size() < 100) {
                    queued.add(new Socket());
                    queued.get(queued.size() - 1).connect(busy.getLocalSocketAddress(), 300);
                }
            } catch (SocketTimeoutException full) {
            }
            // Lowering the timeout to 500 ms makes the unanswered call fail quickly.
            SharedVariables.connectionTimedOutValue = 500;
            clsError timedOut = new wsGetDateTime().getDateTime(request).objError;
            assertEquals(10000, timedOut.errorCode);
            assertEquals(SharedVariables.globalContext.getString(R.string.webServiceCallErrorMsg), timedOut.errorDescription);
        } finally {
            SharedVariables.connectionTimedOutValue = wait;
            // Closing the queued client sockets releases them before the port is bound again.
            for (Socket s : queued) s.close();
        }
        HttpServer garbled = HttpServer.create(new InetSocketAddress(local, StubServer.PORT), 0);
        garbled.createContext("/", ex -> {
            // The whole request is read before replying so the client has finished writing its
            // body.
            ex.getRequestBody().readAllBytes();
            // This is a well-formed SOAP envelope whose result is only a plain sentence, and the
            // client is expected to map it to error code 0.
            byte[] b = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<getDateTimeResponse xmlns=\"http://tempuri.org/\"><getDateTimeResult>Server busy</getDateTimeResult></getDateTimeResponse></soap:Body></soap:Envelope>\n").getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        garbled.start();
        try {
            clsError generic = new wsGetDateTime().getDateTime(request).objError;
            assertEquals(0, generic.errorCode);
            assertEquals(SharedVariables.globalContext.getString(R.string.commonErrorMsgForToast), generic.errorDescription);
        } finally {
            // stop(0) closes the server at once, without a grace period for open exchanges.
            garbled.stop(0);
        }
    }
}
