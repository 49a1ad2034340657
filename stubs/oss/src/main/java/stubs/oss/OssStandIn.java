package stubs.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Plain stand-in of Aliyun OSS for runs and tests on this machine (no real OSS is reached from
 * here). It keeps every object the OSS SDK (aliyun-sdk-oss) puts and serves it back: PUT, GET, HEAD
 * and DELETE of one object. For an endpoint whose host is an IP or "localhost" the SDK's OSSClient
 * turns on path-style access by itself (setSLDEnabled), so a request names "/bucket/key" and any
 * bucket name works. Signatures and security tokens are not checked.
 * <p>
 * It also stands in for the STS AssumeRole call that the kaci OSS library ({@code STSService})
 * makes: that SDK (aliyun-java-sdk-core) always calls STS over HTTPS, so a second listener on
 * another port answers it over TLS with a self-signed certificate made by the JDK's keytool at
 * start. The caller must skip certificate checks, e.g. {@code -DALIBABACLOUD_JAVA_CORE_INGNORE_SSL=YES}
 * (the SDK's own setting, spelled as it spells it). Every AssumeRole gets the same throw-away
 * credentials.
 * <p>
 * Use: {@code OssStandIn.start(port)} in a test, or {@code java stubs.oss.OssStandIn [port, default 18092] [stsPort]}.
 * The OSS endpoint is {@code http://127.0.0.1:<port>}; the STS endpoint (aliyun.oss.sts-endpoint)
 * is {@code 127.0.0.1:<stsPort>}.
 */
public final class OssStandIn {

    public static final String ACCESS_KEY_ID = "STS.standin-ak";
    public static final String ACCESS_KEY_SECRET = "standin-secret";
    public static final String SECURITY_TOKEN = "standin-token";

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer oss;
    private final HttpsServer sts;

    private OssStandIn(int port, int stsPort) throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        oss = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        oss.createContext("/", this::handleOss);
        sts = HttpsServer.create(new InetSocketAddress(loopback, stsPort), 0);
        sts.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
        sts.createContext("/", this::handleSts);
        oss.start();
        sts.start();
    }

    /** Starts the OSS listener on 127.0.0.1:port (0 = any free port) and STS on any free port. */
    public static OssStandIn start(int port) throws Exception {
        return new OssStandIn(port, 0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18092;
        OssStandIn standIn = new OssStandIn(port, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("OSS stand-in: " + standIn.endpoint() + ", STS: " + standIn.stsEndpoint());
    }

    public void stop() {
        oss.stop(0);
        sts.stop(0);
    }

    /** OSS endpoint for the SDK, e.g. http://127.0.0.1:18092 */
    public String endpoint() {
        return "http://127.0.0.1:" + oss.getAddress().getPort();
    }

    /** STS endpoint (host:port, no scheme), as aliyun.oss.sts-endpoint takes it */
    public String stsEndpoint() {
        return "127.0.0.1:" + sts.getAddress().getPort();
    }

    /** What has been put so far, by "bucket/key" */
    public Map<String, byte[]> objects() {
        return Collections.unmodifiableMap(objects);
    }

    private void handleOss(HttpExchange ex) throws IOException {
        try (ex) {
            // "bucket/key"
            String key = ex.getRequestURI().getPath().substring(1);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            switch (ex.getRequestMethod()) {
                case "PUT":
                    objects.put(key, body);
                    ex.getResponseHeaders().set("ETag", etag(body));
                    ex.sendResponseHeaders(200, -1);
                    return;
                case "DELETE":
                    objects.remove(key);
                    ex.sendResponseHeaders(204, -1);
                    return;
                case "GET":
                case "HEAD":
                    byte[] data = objects.get(key);
                    if (data == null) {
                        notFound(ex, key);
                        return;
                    }
                    ex.getResponseHeaders().set("ETag", etag(data));
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
                    if ("HEAD".equals(ex.getRequestMethod())) {
                        ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                        ex.sendResponseHeaders(200, -1);
                        return;
                    }
                    ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(data);
                    }
                    return;
                default:
                    ex.sendResponseHeaders(405, -1);
            }
        }
    }

    private static void notFound(HttpExchange ex, String key) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                + "<Message>The specified key does not exist.</Message><RequestId>"
                + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId><Key>"
                + key.substring(key.indexOf('/') + 1).replace("&", "&amp;").replace("<", "&lt;") + "</Key></Error>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(404, xml.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(xml);
        }
    }

    private static String etag(byte[] data) {
        try {
            return "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data)) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AssumeRole answer, in the JSON form the SDK's unmarshaller reads */
    private void handleSts(HttpExchange ex) throws IOException {
        try (ex) {
            ex.getRequestBody().readAllBytes();
            String expiration = DateTimeFormatter.ISO_INSTANT.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(12).withNano(0));
            byte[] json = ("{\"RequestId\":\"" + UUID.randomUUID() + "\",\"AssumedRoleUser\":{\"Arn\":\"acs:ram::0:role/standin/standin\","
                    + "\"AssumedRoleId\":\"0:standin\"},\"Credentials\":{\"AccessKeyId\":\"" + ACCESS_KEY_ID
                    + "\",\"AccessKeySecret\":\"" + ACCESS_KEY_SECRET + "\",\"SecurityToken\":\"" + SECURITY_TOKEN
                    + "\",\"Expiration\":\"" + expiration + "\"}}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, json.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(json);
            }
        }
    }

    /** A throw-away key pair for 127.0.0.1, made by the JDK's keytool in a temporary folder */
    private static SSLContext selfSignedContext() throws Exception {
        Path dir = Files.createTempDirectory("oss-standin");
        Path store = dir.resolve("sts.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "sts", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            ks.load(in, "standin".toCharArray());
        }
        Files.delete(store);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
