/*
 * Stand-in for the app's config server, house-ad server, Instagram, the tweet-media service and the media hosts it
 * reads from: answers on this machine from its own data store (files under the stand.in.data folder, plus whatever
 * tests put in).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One handler on http (port 80) and https (port 443), routed by path whatever the host:
 * /appinfo/download.php (config entry for the posted packagename), /adservice/get_ad_data_start.php,
 * get_ad_data_exit.php, get_ad_data_interstitial.php (house-ad list for the posted packagename),
 * /appinfo/updatedownloadcount.php (counted), Instagram's /p/&lt;code&gt;/?__a=1 (instagram/posts/&lt;code&gt;.json),
 * /api/v1/feed/reels_tray/ and /api/v1/feed/user/&lt;id&gt;/reel_media/ (instagram/tray.json, instagram/stories/&lt;id&gt;.json;
 * 403 without a sessionid cookie), the tweet-media service /twittervideodownloadv2/index.php (tweets/&lt;posted id&gt;.json).
 * Anything else is the file www/&lt;host&gt;/&lt;path&gt; of the data folder.
 */
public class StandIn {

    private static StandIn instance;

    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, String> houseAds = new ConcurrentHashMap<>();
    private final List<Map<String, String>> counted = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final File data = new File(System.getProperty("stand.in.data", "stubs/server/data"));
    private HttpServer http;
    private HttpsServer https;

    public StandIn() throws IOException {
        load("configs", configs);
        load("houseads", houseAds);
    }

    /** The one instance of this JVM on ports 80 and 443, started on first call. */
    public static synchronized StandIn get() throws Exception {
        if (instance == null) {
            instance = new StandIn().start();
        }
        return instance;
    }

    public StandIn start() throws Exception {
        // stand.in.address (a loopback address, the one the hosts file names) lets two builds run side by side.
        InetAddress loopback = InetAddress.getByName(System.getProperty("stand.in.address", "localhost"));
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("server.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));

        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Stores the config entry (one JSON object) that download.php answers for packageName. */
    public void putConfig(String packageName, String entryJson) {
        configs.put(packageName, entryJson);
    }

    /** Stores the house-ad list (a JSON array of {app_name, package_name, app_icon}) for packageName. */
    public void putHouseAds(String packageName, String listJson) {
        houseAds.put(packageName, listJson);
    }

    /** How many updatedownloadcount.php hits named packageName as packagename or clickedpackagename. */
    public int count(String packageName) {
        int n = 0;
        for (Map<String, String> hit : counted) {
            if (packageName.equals(hit.get("packagename")) || packageName.equals(hit.get("clickedpackagename"))) {
                n++;
            }
        }
        return n;
    }

    /** Every request so far as host + path, e.g. "www.adservice.example/adservice/get_ad_data_start.php". */
    public List<String> requests() {
        return requests;
    }

    private void load(String folder, Map<String, String> into) throws IOException {
        for (File file : new File(data, folder).listFiles()) {
            String name = file.getName();
            if (name.endsWith(".json")) {
                into.put(name.substring(0, name.length() - 5),
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        requests.add(host + path);
        Map<String, String> form = form(exchange);

        if (path.equals("/appinfo/download.php")) {
            String entry = configs.get(String.valueOf(form.get("packagename")));
            send(exchange, 200, "application/json", (entry == null ? "{\"success\":0}"
                    : "{\"success\":1,\"data\":[" + entry + "]}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/adservice/get_ad_data_start.php") || path.equals("/adservice/get_ad_data_exit.php")
                || path.equals("/adservice/get_ad_data_interstitial.php")) {
            String list = houseAds.get(String.valueOf(form.get("packagename")));
            send(exchange, 200, "application/json", (list == null ? "{\"success\":0}"
                    : "{\"success\":1,\"data\":" + list + "}").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/appinfo/updatedownloadcount.php")) {
            counted.add(form);
            send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/p/[^/]+/") && "__a=1".equals(exchange.getRequestURI().getQuery())) {
            sendFile(exchange, new File(data, "instagram/posts/" + path.split("/")[2] + ".json"));
        } else if (path.equals("/api/v1/feed/reels_tray/") || path.matches("/api/v1/feed/user/\\d+/reel_media/")) {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !cookie.matches("(.*;\\s*)?sessionid=[^;\\s]+.*")) {
                send(exchange, 403, "application/json", "{\"message\":\"login_required\",\"status\":\"fail\"}"
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                sendFile(exchange, new File(data, path.contains("/user/")
                        ? "instagram/stories/" + path.split("/")[5] + ".json" : "instagram/tray.json"));
            }
        } else if (path.equals("/twittervideodownloadv2/index.php")) {
            sendFile(exchange, new File(data, "tweets/" + form.get("id") + ".json"));
        } else {
            // A Range header is ignored here, so the whole file always goes back with status 200,
            // whereas the real media hosts answer a range request with 206 and only the requested
            // bytes.
            sendFile(exchange, new File(new File(data, "www"), host + (path.endsWith("/") ? path + "index.html" : path)));
        }
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The url-encoded form of the request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json";
            case "png": return "image/png";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
