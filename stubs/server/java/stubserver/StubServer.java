// Part of the stand-in back end (the real back end cannot be had here): the server frame.
// Listens on HTTPS :443 and HTTP :80 of System.getProperty("stub.ip", "127.0.0.1") for every host
// name the app uses, and answers
//  - SOAP 1.1/1.2 POSTs to *.asmx (dispatch on the body's first element, header ignored) with a
//    .NET-style <XResponse><XResult>text</XResult></XResponse> envelope;
//  - REST calls (Retrofit/Volley, GET or form POST) by the last path segment, raw or wrapped in
//    the ASMX <string> XML;
//  - stored photos and other static files by path, on any host.
// Operation groups (LookupOps, ...) register themselves in start(); data comes from /seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    public static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String TEMPURI = "http://tempuri.org/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The data of this run, fresh from the seed file at each start(). */
    public final Store store;

    private final Map<String, Op> soapOps = new ConcurrentHashMap<>();
    private final Map<String, Route> restOps = new ConcurrentHashMap<>();
    private final Map<String, Static> files = new ConcurrentHashMap<>();
    private final AtomicInteger photoCount = new AtomicInteger();
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService pool;

    private record Route(Op op, boolean wrapped) { }
    private record Static(byte[] body, String contentType) { }

    private StubServer(Store store) {
        this.store = store;
    }

    /** Loads the seed data, registers every operation group and starts listening. */
    public static StubServer start() throws Exception {
        StubServer s;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            s = new StubServer(Store.load(in));
        }
        LookupOps.register(s);
        FarmerOps.register(s);
        OfficeOps.register(s);
        // crop
        CropOps.register(s);
        // end crop
        // minikit
        MinikitOps.register(s);
        // end minikit
        // machinery
        MachineryOps.register(s);
        // end machinery
        // seedhub
        SeedHubOps.register(s);
        // end seedhub
        // weather
        WeatherOps.register(s);
        // end weather
        // farmer
        FarmerSideOps.register(s);
        // end farmer
        // dashboards
        DashboardOps.register(s);
        // end dashboards
        // home
        HomeOps.register(s);
        // end home
        s.listen();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stub] listening on " + System.getProperty("stub.ip", "127.0.0.1") + " (https 443, http 80)");
        Thread.currentThread().join();
    }

    public void soap(String name, Op op) { soapOps.put(name.trim(), op); }
    public void rest(String name, Op op) { restOps.put(name.trim(), new Route(op, false)); }
    /** A REST operation whose JSON goes back inside the ASMX wrapper <string xmlns="http://tempuri.org/">...</string>. */
    public void restWrapped(String name, Op op) { restOps.put(name.trim(), new Route(op, true)); }

    /** Serves a fixed body at this path (e.g. "/documents/mobileappreadme.pdf") on any host, http or https. */
    public void servePlain(String path, byte[] body, String contentType) {
        files.put(path, new Static(body, contentType));
    }

    /** Stores a Base64 photo (line breaks and a data: prefix allowed) and returns the URL it is served at; "" for no photo. */
    public String savePhoto(String base64Jpeg) {
        if (base64Jpeg == null || base64Jpeg.trim().isEmpty()) return "";
        String b = base64Jpeg.trim();
        if (b.startsWith("data:") && b.contains(",")) b = b.substring(b.indexOf(',') + 1);
        byte[] bytes = Base64.getMimeDecoder().decode(b.replace('-', '+').replace('_', '/'));
        String path = "/photos/" + photoCount.incrementAndGet() + ".jpg";
        servePlain(path, bytes, "image/jpeg");
        return "https://images.example" + path;
    }

    /** The bytes served at a path or full URL (a stored photo, the read-me, ...), or null. */
    public byte[] file(String pathOrUrl) {
        String p = pathOrUrl.replaceFirst("^[a-zA-Z]+://[^/]+", "");
        Static f = files.get(p);
        return f == null ? null : f.body;
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        https = null;
        http = null;
        pool = null;
    }

    // ---------------------------------------------------------------- helpers for operation groups

    /** JSON text of rows, lists or maps (nulls kept). */
    public static String json(Object o) { return GSON.toJson(o); }

    /** The first non-null property among these names, names compared without case; null if none. */
    public static String arg(Map<String, String> props, String... names) {
        for (String n : names) {
            if (props.containsKey(n) && props.get(n) != null) return props.get(n);
            for (Map.Entry<String, String> e : props.entrySet())
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null) return e.getValue();
        }
        return null;
    }

    /** The usual Post* reply: [{"ResponseCode":code,"Response":message}]. */
    public static String status(String code, String message) {
        return json(java.util.List.of(Store.row("ResponseCode", code, "Response", message)));
    }

    private static final byte[] KEY = "ixrivan-stand-in".getBytes(StandardCharsets.UTF_8);
    private static final String MAGIC = "ix1:";

    /** The stand-in's reversible "encryption" (GetEncryptQueryString): URL-safe Base64 of XOR-ed UTF-8, no '"'. */
    public static String encode(String plain) {
        byte[] b = (MAGIC + (plain == null ? "" : plain)).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The plain text of a value made by encode(); null for anything else (e.g. the app's own constants). */
    public static String decode(String encoded) {
        if (encoded == null) return null;
        try {
            byte[] b = Base64.getUrlDecoder().decode(encoded.trim().replace("\"", ""));
            for (int i = 0; i < b.length; i++) b[i] ^= KEY[i % KEY.length];
            String s = new String(b, StandardCharsets.UTF_8);
            return s.startsWith(MAGIC) ? s.substring(MAGIC.length()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- listening

    private void listen() throws Exception {
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            https = HttpsServer.create(new InetSocketAddress(ip, Integer.getInteger("stub.https.port", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", this::handle);
            https.setExecutor(pool);
            http = HttpServer.create(new InetSocketAddress(ip, Integer.getInteger("stub.http.port", 80)), 50);
            http.createContext("/", this::handle);
            http.setExecutor(pool);
            https.start();
            http.start();
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    /** Conscrypt as an unregistered provider (the JDK's TLS breaks once Robolectric puts Conscrypt first), key from the trust store .p12. */
    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore");
        if (file == null) throw new IllegalStateException("javax.net.ssl.trustStore (the keytool .p12) is not set");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore ks;
        try { ks = KeyStore.getInstance("PKCS12", "SUN"); } catch (Exception e) { ks = KeyStore.getInstance("PKCS12"); }
        try (InputStream in = new FileInputStream(file)) { ks.load(in, pass); }
        KeyManagerFactory kmf;
        try { kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE"); }
        catch (Exception e) { kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()); }
        kmf.init(ks, pass);
        SSLContext ctx;
        try { ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider()); }
        catch (Throwable t) { ctx = SSLContext.getInstance("TLS", "SunJSSE"); }
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            boolean soapLike = method.equals("POST") && text.startsWith("<")
                    && (path.toLowerCase().endsWith(".asmx") || ctype.contains("soap") || ctype.contains("xml"));
            if (soapLike) { soap(ex, text); return; }
            Static f = files.get(path);
            if (f != null) { send(ex, 200, f.contentType, f.body); return; }
            String name = path.replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            Route r = restOps.get(name);
            if (r == null) for (Map.Entry<String, Route> e : restOps.entrySet()) if (e.getKey().equalsIgnoreCase(name)) r = e.getValue();
            if (r == null) { send(ex, 404, "text/plain; charset=utf-8", ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Map<String, String> props = form(ex.getRequestURI().getRawQuery());
            if (ctype.contains("json") && text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    props.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else if (!text.isEmpty()) {
                props.putAll(form(text));
            }
            log("REST " + method + " " + name + " " + props.keySet());
            String out = r.op.answer(props);
            if (out == null) out = "";
            if (r.wrapped) send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"" + TEMPURI + "\">" + xml(out) + "</string>").getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void soap(HttpExchange ex, String text) throws IOException {
        String ns = text.contains(SOAP11) && !text.contains(SOAP12) ? SOAP11 : SOAP12;
        String name = "";
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newDefaultInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            Element envelope = doc.getDocumentElement();
            if (envelope.getNamespaceURI() != null) ns = envelope.getNamespaceURI();
            Element bodyEl = child(envelope, "Body");
            Element call = bodyEl == null ? null : child(bodyEl, null);
            if (call == null) throw new IllegalArgumentException("SOAP body is empty");
            name = call.getLocalName().trim();
            Map<String, String> props = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element p = (Element) n;
                String nil = p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil");
                props.put(p.getLocalName().trim(), "true".equals(nil) || "1".equals(nil) ? null : p.getTextContent());
            }
            Op op = soapOps.get(name);
            if (op == null) for (Map.Entry<String, Op> e : soapOps.entrySet()) if (e.getKey().equalsIgnoreCase(name)) op = e.getValue();
            if (op == null) throw new UnsupportedOperationException("Unknown operation " + name);
            log("SOAP " + name + " " + props.keySet());
            String out = op.answer(props);
            String result = out == null ? "" : "<" + name + "Result>" + xml(out) + "</" + name + "Result>";
            sendSoap(ex, ns, 200, "<" + name + "Response xmlns=\"" + TEMPURI + "\">" + result + "</" + name + "Response>");
        } catch (Exception e) {
            log("SOAP fault " + name + ": " + e);
            String msg = xml(String.valueOf(e.getMessage() != null ? e.getMessage() : e));
            String fault = ns.equals(SOAP11)
                    ? "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + msg + "</faultstring></soap:Fault>"
                    : "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">" + msg + "</soap:Text></soap:Reason></soap:Fault>";
            sendSoap(ex, ns, 500, fault);
        }
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    private static void sendSoap(HttpExchange ex, String ns, int code, String bodyXml) throws IOException {
        String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ns
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + bodyXml + "</soap:Body></soap:Envelope>";
        String type = ns.equals(SOAP11) ? "text/xml; charset=utf-8" : "application/soap+xml; charset=utf-8";
        send(ex, code, type, env.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) ex.getResponseBody().write(body);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Escapes text for XML element content. */
    public static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void log(String line) {
        if (!Boolean.getBoolean("stub.quiet")) System.out.println("[stub] " + line);
    }
}
