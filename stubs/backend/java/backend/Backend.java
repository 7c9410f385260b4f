// Stand-in for the app's servers, which cannot be reached: the REST API (https://backend.example/ and the hosts
// hard-coded elsewhere: rest.tradeapp.example, qa.rest.tradeapp.example, api.service.example, api.example,
// rest.server.example, rest.api.example, rest.app.example, qa.rest.app.example, rest.currencytrade.example),
// the yi18 lore API (api.yi18.net, www.yi18.net), the push WebSocket (ws://203.0.113.10:8282) and EaseMob's chat
// server (the chat/ paths, which the EaseMob stand-in in stubs/com/easemob calls).
// One in-memory server seeded from stubs/backend/seed.json: HTTPS on 443 and HTTP on 80 answer every path
// whatever the host (stubs/backend/hosts maps the hosts to 127.0.0.1, stubs/backend/backend.p12 holds the
// certificate), the WebSocket on 8282 (point the app at it with -Dapp.websocket.url=ws://127.0.0.1:8282).
// Tests: Backend.start() (idempotent), Backend.reset() between tests, Backend.lastCode(mobile) for SMS codes,
// Backend.dropPush() to cut the push connections.
// Alone: java -cp <classes>:<gson, Java-WebSocket> backend.Backend   (from the project root)
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.BiFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** Every handler (HTTP and WebSocket) runs under this lock. */
    static final Object LOCK = new Object();
    static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    static Store store;
    static Push push;
    /** The SMS gateway stand-in: last code sent to each mobile. */
    static final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by path ("upload/3.jpg"), with their content types. */
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, String> uploadTypes = new HashMap<>();
    private static boolean started;
    /** The running server when another class loader (a second Robolectric sandbox) started it. */
    private static BiFunction<String, Object[], Object> other;
    private static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend: https " + port("backend.https.port", 443) + ", http " + port("backend.http.port", 80)
                + ", websocket " + port("backend.ws.port", 8282) + " on 127.0.0.1");
    }

    /** Starts the servers once; later calls do nothing (in any class loader of this JVM). */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        Object running = System.getProperties().get(Backend.class.getName());
        if (running != null) {
            other = (BiFunction<String, Object[], Object>) running;
            started = true;
            return;
        }
        reset();
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                serve(ex);
            }
        };
        ThreadFactory daemons = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }
        };
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port("backend.https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool(daemons));
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port("backend.http.port", 80)), 50);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool(daemons));
        http.start();
        int wsPort = port("backend.ws.port", 8282);
        push = new Push(new InetSocketAddress("127.0.0.1", wsPort));
        push.start();
        waitForPort(wsPort);
        started = true;
        System.getProperties().put(Backend.class.getName(), new BiFunction<String, Object[], Object>() {
            @Override
            public Object apply(String op, Object[] a) {
                try {
                    return op.equals("reset") ? resetNow() : op.equals("lastCode") ? lastCode((String) a[0])
                            : op.equals("pushNews") ? pushNews((Long) a[0], (String) a[1], (String) a[2])
                            : op.equals("dropPush") ? dropPush() : payOrder((Long) a[0]);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Puts the data back to the seed file's content (servers keep running). */
    public static void reset() throws Exception {
        if (other != null) {
            other.apply("reset", null);
        } else {
            resetNow();
        }
    }

    private static Object resetNow() throws Exception {
        synchronized (LOCK) {
            InputStream in = new FileInputStream(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            try {
                store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } finally {
                in.close();
            }
            codes.clear();
            uploads.clear();
            uploadTypes.clear();
            Api.reset();
        }
        return null;
    }

    /** The last verification code "sent by SMS" to this mobile, or null. */
    public static String lastCode(String mobile) {
        if (other != null) {
            return (String) other.apply("lastCode", new Object[]{mobile});
        }
        synchronized (LOCK) {
            return codes.get(mobile);
        }
    }

    /** Publishes a news item for one user: stored, and pushed to the user as a "news" notification. Returns its id. */
    public static long pushNews(long userId, String title, String content) {
        if (other != null) {
            return (Long) other.apply("pushNews", new Object[]{userId, title, content});
        }
        synchronized (LOCK) {
            return Api.addNews(userId, title, content);
        }
    }

    /** Closes every push connection (tokens stay valid), as a lost network would; clients must reconnect. */
    public static Object dropPush() {
        if (other != null) {
            return other.apply("dropPush", null);
        }
        synchronized (LOCK) {
            push.logoutAll();
        }
        return null;
    }

    /** Marks a shop order paid, as the payment gateway's notification would. */
    public static boolean payOrder(long orderId) {
        if (other != null) {
            return (Boolean) other.apply("payOrder", new Object[]{orderId});
        }
        synchronized (LOCK) {
            return Api.payOrder(orderId);
        }
    }

    static String sendCode(String mobile) {
        // The code is a random six-digit number from 100000 to 999999 that is only kept in the map
        // and printed to standard output. A real SMS gateway would deliver it to the phone; here
        // nothing is sent, so tests read it back with lastCode.
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        System.out.println("[backend sms] " + mobile + " code " + code);
        return code;
    }

    static int port(String name, int def) {
        return Integer.parseInt(System.getProperty(name, String.valueOf(def)));
    }

    private static SSLContext sslContext() throws Exception {
        char[] pwd = "android".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/backend.p12"));
        try {
            ks.load(in, pwd);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pwd);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void waitForPort(int port) throws Exception {
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("websocket port " + port + " not listening");
    }

    // ---- HTTP plumbing ----

    /** One request: path (no leading/trailing slash, lower case), parameters, files, raw body, token. */
    static class Req {
        String method;
        String path;
        String rawPath;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        String body = "";
        String token;

        String get(String k) {
            return params.get(k);
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            parseQuery(q < 0 ? null : raw.substring(q + 1), r.params);
            raw = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/").replaceAll("^/|/$", "");
            r.rawPath = URLDecoder.decode(raw, "UTF-8");
            r.path = r.rawPath.toLowerCase();
            r.token = ex.getRequestHeaders().getFirst("Access-Token");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
            }
            byte[] out;
            String contentType;
            int status = 200;
            synchronized (LOCK) {
                if (uploads.containsKey(r.rawPath)) {
                    out = uploads.get(r.rawPath);
                    contentType = uploadTypes.get(r.rawPath);
                } else if (r.path.startsWith("img/") || r.path.endsWith(".png") || r.path.endsWith(".jpg")) {
                    // Any path under img/ or ending in .png or .jpg that was not uploaded here
                    // gets the same fixed image, whatever file was asked for. A real image host
                    // would return the requested file, or an error for a missing one.
                    out = BLANK_PNG;
                    contentType = "image/png";
                } else if (r.path.endsWith(".html")) {
                    out = Api.page(r).getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else {
                    JsonElement answer = Api.handle(r);
                    if (answer == null) {
                        status = 404;
                        answer = Api.envelope(404, "not found", null);
                    }
                    out = answer.toString().getBytes(StandardCharsets.UTF_8);
                    contentType = "application/json; charset=utf-8";
                    // as an API server: answers are not kept, so a repeated request reaches its screen once
                    ex.getResponseHeaders().set("Cache-Control", "no-cache");
                }
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                byte[] out = Api.envelope(500, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static void parseQuery(String q, Map<String, String> into) throws Exception {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go to params, file parts are stored as uploads (their URL goes to files). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            if (filename == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String ext = filename.lastIndexOf('.') > 0 ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".jpg";
                String ctype = "image/jpeg";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        ctype = line.substring(13).trim();
                    }
                }
                // Uploaded files live only in these in-memory maps, and reset() clears them, so an
                // upload URL stops resolving after a reset. A real file store would keep the file.
                String path = "upload/" + (uploads.size() + 1) + ext;
                synchronized (LOCK) {
                    uploads.put(path, data);
                    uploadTypes.put(path, ctype);
                }
                r.files.put(name, "https://backend.example/" + path);
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static JsonObject parseObject(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }
}
