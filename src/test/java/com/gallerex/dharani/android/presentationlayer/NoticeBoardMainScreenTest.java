/*
 * Covers the notice board two ways. The first test logs in, puts a notice into StubServer by
 * reflection and syncs from the home screen. It then expects a notice screen showing the message
 * and button labels, whose accept button opens a web view on the notice's link. The second test
 * runs a one-shot socket server that cuts an image download short, and asserts that ImageLoader
 * leaves no file for that URL in FileCache. postNotice must run before the sync that is expected
 * to bring the notice to the home screen.
 */
package com.gallerex.dharani.android.presentationlayer;

import static com.gallerex.dharani.android.presentationlayer.mobile.DetailsScreensTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.TestApp;
import com.gallerex.dharani.android.businesslayer.FileCache;
import com.gallerex.dharani.android.businesslayer.ImageLoader;
import com.gallerex.dharani.android.presentationlayer.mobile.HomeScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The server's notice comes with a sync, and its link opens in the web view. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardMainScreenTest {

    /** Puts a notice on the stand-in server's notice board (it has no call for that yet). */
    @SuppressWarnings("unchecked")
    private static void postNotice(JSONObject notice) throws Exception {
        // Reads the static field instance, hence the null receiver. It then walks the fields
        // methods and s to the object whose method t returns the named table; setAccessible lets
        // each read pass Java access checks whatever the member's visibility.
        Object server = field(StubServer.class, null, "instance");
        Object store = field(StubServer.class, server, "methods");
        store = field(store.getClass(), store, "s");
        Method table = store.getClass().getDeclaredMethod("t", String.class);
        table.setAccessible(true);
        Object board = table.invoke(store, "noticeBoard");
        ((List<JSONObject>) field(board.getClass(), board, "rows")).add(notice);
    }

    /**
     * Looks only at fields declared on exactly the given class, not on its superclasses; of is
     * null for a static field.
     */
    private static Object field(Class<?> type, Object of, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    @Test
    public void showsTheNoticeAndOpensItsLink() throws Exception {
        HomeScreen home = TestApp.loginAndSync();
        String link = "http://127.0.0.1:8089/help";
        postNotice(new JSONObject().put("noticeBoardID", 1).put("noticeBoardMessage", "The office is closed on Friday.")
                .put("noticeBoardImageURL", "").put("noticeBoardLinkURL", link)
                .put("noticeBoardAcceptBtnName", "Read more").put("noticeBoardDeclineBtnName", "Dismiss"));
        // Syncs again so the notice added after login is fetched.
        home.SyncRefresh(null);

        NoticeBoardMainScreen notice = (NoticeBoardMainScreen) opened(home);
        assertEquals("The office is closed on Friday.", ((TextView) notice.findViewById(R.id.NoticeBoardMessage)).getText().toString());
        assertEquals("Dismiss", ((TextView) notice.findViewById(R.id.NoticeBoardDeclineBTN)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.NoticeBoardImageFromURL).getVisibility());
        TextView accept = notice.findViewById(R.id.NoticeBoardAcceptBTN);
        assertEquals("Read more", accept.getText().toString());

        accept.performClick();
        NoticeBoardWebViewScreen page = (NoticeBoardWebViewScreen) opened(notice);
        // Robolectric's WebView shadow records the URL it was asked to load, so this checks which
        // page was requested.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.HelpWebView)).getLastLoadedUrl());
    }

    @Test
    public void aNoticeImageWhoseDownloadIsCutShortIsNotKeptInTheCache() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            // Serves one connection only. It reads the request once, then sends headers for a
            // chunked body whose first chunk announces 0x400 (1024) bytes but carries ten, and
            // try-with-resources then closes the socket, so the client sees the body end early.
            try (Socket s = server.accept()) {
                s.getInputStream().read(new byte[1024]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n0123456789".getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/notice.png";
        // Fetches on the test thread. The file asserted below is looked up by the same URL in a
        // fresh FileCache.
        new ImageLoader(RuntimeEnvironment.getApplication()).getBitmap(url);
        // Frees the listening port once the fetch has returned.
        server.close();
        assertFalse(new FileCache(RuntimeEnvironment.getApplication()).getFile(url).exists());
    }
}
