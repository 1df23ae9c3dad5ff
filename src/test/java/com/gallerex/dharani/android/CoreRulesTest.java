/*
 * Runs under Robolectric, so the app's real shared preferences, files folder and Android Base64
 * are used. The first test checks three things. A remembered password and an encrypted file both
 * round-trip to their plain values, and their stored forms hide the plain text. Once the key
 * preferences are cleared, the stored password no longer reads back the same. The second test
 * checks that getXMlResponseString unwraps a SOAP result and returns null for a fault.
 */
package com.gallerex.dharani.android;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.DLLoginScreenOperations;
import com.gallerex.dharani.android.datalayer.File.DLFileCommonFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the screens rest on: stored values and files are encrypted and read back, and the server's reply is unwrapped. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void theStoredPasswordAndStoredFilesAreEncryptedAndReadBack() throws Exception {
        DLLoginScreenOperations login = new DLLoginScreenOperations();
        // The password mixes a non-ASCII letter with &, < and >, so encoding and markup escaping
        // are exercised too.
        login.DLrememberLoginRequiredFields(TestApp.USER, "Pässw0rd&<x>", true, 1, 10, 1);
        // Reads the raw preference value directly, bypassing the decrypting getter.
        assertFalse(SharedVariables.globalContext.getSharedPreferences("GalleRexPreferences", 0).getString("password", "").contains("Pässw0rd"));
        // Index 1 of the returned credentials holds the password.
        assertEquals("Pässw0rd&<x>", login.DLgetLoginCredintialFromSharedPreferences()[1]);

        // The 22-byte sentence repeated 100 times gives 2200 bytes of input.
        byte[] photo = "a photo of the ticket ".repeat(100).getBytes(UTF_8);
        File file = new File(SharedVariables.globalContext.getFilesDir(), "ticket.jpg");
        // Try-with-resources closes the encrypting stream, so everything is flushed to the file
        // before it is read below.
        try (OutputStream out = new BLCommonOperations().encryptFile(new FileOutputStream(file))) {
            out.write(photo);
        }
        // ISO-8859-1 maps each byte to one char, so any ciphertext becomes a string that can be
        // searched for the plain word.
        assertFalse(new String(Files.readAllBytes(file.toPath()), ISO_8859_1).contains("photo"));
        // Equality with Base64 of the plain bytes shows that encodeTobase64 decrypts the file
        // before encoding it.
        assertEquals(Base64.encodeToString(photo, Base64.DEFAULT), new DLFileCommonFunctions().encodeTobase64(file));

        // Another install makes its own key, so the password stored here is not read there.
        SharedVariables.globalContext.getSharedPreferences("GalleRexKey", 0).edit().clear().commit();
        // The stored ciphertext is untouched, and only the key store was emptied, so the mismatch
        // shows the password depends on that key.
        assertNotEquals("Pässw0rd&<x>", login.DLgetLoginCredintialFromSharedPreferences()[1]);
    }

    @Test
    public void aReplyGivesItsResultTextAndAFaultGivesNone() {
        // The %s placeholder takes each body, so both cases share one envelope.
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";
        // The JSON inside the result escapes & and < > as XML requires in element text.
        String reply = String.format(envelope, "<getDateTimeResponse xmlns=\"http://tempuri.org/\"><getDateTimeResult>"
                + "{\"objError\":{\"errorCode\":1,\"errorDescription\":\"Smith &amp; Sons &lt;b&gt;\"}}</getDateTimeResult></getDateTimeResponse>");
        // The expected value has those entities turned back into plain characters.
        assertEquals("{\"objError\":{\"errorCode\":1,\"errorDescription\":\"Smith & Sons <b>\"}}", SharedVariables.getXMlResponseString(reply));
        // A body holding soap:Fault instead of a result element yields null.
        assertNull(SharedVariables.getXMlResponseString(String.format(envelope,
                "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Server was unable to process request.</faultstring></soap:Fault>")));
    }
}
