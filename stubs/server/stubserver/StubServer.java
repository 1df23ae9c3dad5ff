/*
 * Stand-in for the firm's web service that datalayer/WebServiceCall posts SOAP to
 * (LPWService.asmx and LPAdminWService.asmx), with the billing gateway behind it. Listens on
 * 127.0.0.1:8089, answers each method as one reply line whose ...Result element holds JSON, keeps its
 * data in memory (seeded from stubs/server/seed.json), serves stored files by download links and the
 * help page (/help, the file help.html beside the seed).
 * Card charges and credit purchases are declined unless a test calls setBillingApproves(true).
 * Run on its own: java -cp <test classes and android-all> stubserver.StubServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StubServer {

    public static final int PORT = 8089;
    /** A Runnable under this system property stops a server started from another class loader. */
    private static final String STOP_KEY = "stubserver.stop";
    private static StubServer instance;
    private static volatile boolean billingApproves;

    private final HttpServer http;
    private final Methods methods;

    private StubServer(int port) throws Exception {
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (BindException e) {
            Object stop = System.getProperties().get(STOP_KEY);
            if (!(stop instanceof Runnable)) throw e;
            ((Runnable) stop).run();
            h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        }
        http = h;
        methods = new Methods(Store.load(), "http://127.0.0.1:" + port);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.getProperties().put(STOP_KEY, (Runnable) StubServer::stop);
    }

    /** Starts the server in this process on 127.0.0.1:8089, or returns the one already running. */
    public static StubServer start() throws Exception {
        return start(PORT);
    }

    public static synchronized StubServer start(int port) throws Exception {
        if (instance == null) instance = new StubServer(port);
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
            System.getProperties().remove(STOP_KEY);
        }
    }

    /** Reloads the seed data and declines card charges again. */
    public static synchronized void reset() throws Exception {
        billingApproves = false;
        if (instance != null) synchronized (instance) {
            instance.methods.reset(Store.load());
        }
    }

    /** The billing gateway answers declined/unpaid until a test switches it. */
    public static void setBillingApproves(boolean approves) {
        billingApproves = approves;
    }

    static boolean billingApproves() {
        return billingApproves;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] b;
                synchronized (this) {
                    b = methods.download(path.substring(7));
                }
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, "application/octet-stream");
                return;
            }
            if (path.equals("/help")) {
                send(ex, 200, Files.readAllBytes(Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json")).resolveSibling("help.html")),
                        "text/html; charset=utf-8");
                return;
            }
            boolean admin = path.equals("/LPAdminWService.asmx");
            if (!admin && !path.equals("/LPWService.asmx")) {
                send(ex, 404, new byte[0], "text/plain");
                return;
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document d = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element call = Methods.kids((Element) d.getElementsByTagNameNS("*", "Body").item(0)).get(0);
            String method = call.getLocalName();
            Element root = Methods.kids(call).isEmpty() ? call : Methods.kids(call).get(0);
            JSONObject reply;
            synchronized (this) {
                reply = methods.call(method, root);
            }
            String ns = admin ? "http://LPAdminWService.org/" : "http://tempuri.org/";
            String json = reply.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                    + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>" + json + "</" + method + "Result></" + method
                    + "Response></soap:Body></soap:Envelope>";
            send(ex, 200, xml.getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).replaceAll("[\\r\\n]", " ").getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("stubserver listening on http://127.0.0.1:" + port + "/LPWService.asmx and /LPAdminWService.asmx"
                + " (seed " + System.getProperty("stubserver.seed", "stubs/server/seed.json") + ")");
        Thread.currentThread().join();
    }
}
