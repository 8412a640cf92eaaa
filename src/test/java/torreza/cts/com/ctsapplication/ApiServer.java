/*
 * Runs a JDK HttpServer on a free loopback port and points the JVM's http.proxyHost and
 * http.proxyPort at it, so plain-HTTP requests to any host reach it. Each request records its body
 * and raw query, strips the API path prefix and looks the rest up in answers. Tests fill answers,
 * call start before building the app, and call stop afterwards so that later tests run without the
 * proxy.
 */
package torreza.cts.com.ctsapplication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Plays the web API in tests: answers each path with the body the test put in answers, others
 * with 404. The JVM's proxy setting sends the app's requests here.
 */
public class ApiServer {

    public static final String API = "http://mobileapps.ctsapp.example/CTSApp/api/";

    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public volatile String lastRequestBody;
    public volatile String lastRequestQuery;
    private HttpServer server;

    public void start() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress once
        // the server is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastRequestQuery = exchange.getRequestURI().getRawQuery();
            // For example, the path /CTSApp/api/Login/GetUserDetails/gate1/secret becomes the key
            // Login/GetUserDetails/gate1/secret.
            String answer = answers.get(exchange.getRequestURI().getPath().replace("/CTSApp/api/", ""));
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means the response has no body, which an empty answer needs, because
            // 0 would make HttpServer switch to chunked streaming.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The proxy is set only once the server listens, so no request is sent to a port that is
        // still closed.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Robolectric's paused main looper runs posted callbacks only when it is idled, so
            // without this step Volley's responses would never reach the listeners.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the network threads time to answer between idles.
            Thread.sleep(20);
        }
        // Fails the test when the deadline passed first; the condition is checked once more so
        // that a result arriving at the last moment still counts.
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
