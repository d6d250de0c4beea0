// Stand-in for Aliyun OSS (the object store the cloud sync writes to), which cannot be reached. A
// plain-Java HTTP server on 127.0.0.1 that speaks the part of the OSS REST protocol the served OSS
// SDK (com.alibaba.sdk.android.oss) sends for the app, path style (/<bucket>/<key>, the form the
// SDK uses for an IP endpoint): PUT, GET (with Range), HEAD and DELETE of an object, list objects
// (GET /<bucket>?prefix=&marker=&max-keys=) and delete of several objects (POST /<bucket>?delete).
// Objects are kept in memory while it runs. Writes need the SDK's Authorization header; reads are
// public, as on a public-read bucket. The log upload's S3 client (AWS4-signed, its payload in signed
// aws-chunked pieces) writes objects the same way. Errors come as OSS error XML (NoSuchKey, ...).
// It reads and writes HTTP/1.1 itself (one request per connection) because the SDK looks reply headers up by
// their exact case (ETag, Content-Length, x-oss-request-id), which com.sun.net.httpserver rewrites.
//
// Run: java -cp <classes> oss.OssStandInServer   (port: -Doss.port, env OSS_PORT, default 0 = any
// free port). Point the app at it with -Dapp.oss.endpoint=<printed URL> (OssServiceHelper.ENDPOINT_PROPERTY).
package oss;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OssStandInServer {
    /** One stored object. */
    static final class StoredObject {
        final byte[] data;
        final String contentType;
        final String etag;
        final long lastModified;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.etag = "\"" + hex(md5(data)) + "\"";
            this.lastModified = System.currentTimeMillis();
        }
    }

    /** One request: header names in lower case. */
    static final class Request {
        String method;
        String rawPath;
        String rawQuery;
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        final String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    /** One reply: header names as they are sent. */
    static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body == null ? new byte[0] : body;
            if (type != null) {
                headers.put("Content-Type", type);
            }
        }
    }

    private static final Pattern KEY = Pattern.compile("<Key>(.*?)</Key>", Pattern.DOTALL);
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-standin");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, NavigableMap<String, StoredObject>> buckets = new ConcurrentHashMap<>();

    private OssStandInServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static OssStandInServer start(int port) throws IOException {
        OssStandInServer server = new OssStandInServer(port);
        server.workers.execute(server::acceptLoop);
        return server;
    }

    /** The endpoint to give the app, e.g. "http://127.0.0.1:41235". */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        String env = System.getenv("OSS_PORT");
        OssStandInServer server = start(Integer.getInteger("oss.port", env == null ? 0 : Integer.parseInt(env)));
        System.out.println("OSS stand-in on " + server.url() + "  (run the app with -Dapp.oss.endpoint=" + server.url() + ")");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Reads one request from the connection, answers it and closes the connection. */
    private void serve(Socket connection) {
        try (Socket s = connection) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0];
            int q = parts[1].indexOf('?');
            r.rawPath = q < 0 ? parts[1] : parts[1].substring(0, q);
            r.rawQuery = q < 0 ? null : parts[1].substring(q + 1);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            r.body = readBody(in, r.headers);
            if (String.valueOf(r.headers.get("x-amz-content-sha256")).startsWith("STREAMING-")) {
                r.body = awsChunks(r.body);
            }
            Reply reply;
            try {
                reply = handle(r);
            } catch (RuntimeException e) {
                reply = error(400, "InvalidArgument", String.valueOf(e));
            }
            write(out, r, reply);
        } catch (IOException e) {
            // the client went away
        }
    }

    private NavigableMap<String, StoredObject> bucket(String name) {
        // A bucket comes into being the first time a request names it, so every bucket name is
        // accepted, unlike OSS, which answers a request on a bucket that does not exist with 404
        // NoSuchBucket.
        return buckets.computeIfAbsent(name, k -> new ConcurrentSkipListMap<>());
    }

    private Reply handle(Request r) {
        String path = r.rawPath.replaceAll("^/+", "");
        int slash = path.indexOf('/');
        String bucketName = decode(slash < 0 ? path : path.substring(0, slash));
        String key = slash < 0 ? "" : decode(path.substring(slash + 1));
        boolean write = !"GET".equals(r.method) && !"HEAD".equals(r.method);
        String auth = r.headers.get("authorization");
        if (bucketName.isEmpty()) {
            return error(400, "InvalidBucketName", "No bucket in the request path.");
        } else if (write && (auth == null || !(auth.startsWith("OSS") || auth.startsWith("AWS4-")))) {
            return error(403, "AccessDenied", "The request carries no OSS or S3 signature.");
        } else if (write && !md5Matches(r.headers.get("content-md5"), r.body)) {
            return error(400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
        } else if (key.isEmpty()) {
            return handleBucket(r, bucketName, parseQuery(r.rawQuery));
        } else {
            return handleObject(r, bucket(bucketName), key);
        }
    }

    private Reply handleBucket(Request r, String bucketName, Map<String, String> query) {
        NavigableMap<String, StoredObject> objects = bucket(bucketName);
        if ("GET".equals(r.method)) {
            String prefix = query.getOrDefault("prefix", "");
            String marker = query.getOrDefault("marker", "");
            int maxKeys = Math.min(Integer.parseInt(query.getOrDefault("max-keys", "100")), 1000);
            boolean urlEncoded = "url".equals(query.get("encoding-type"));
            StringBuilder contents = new StringBuilder();
            String last = null;
            boolean truncated = false;
            int count = 0;
            for (Map.Entry<String, StoredObject> e : objects.tailMap(marker, false).entrySet()) {
                if (!e.getKey().startsWith(prefix)) {
                    if (e.getKey().compareTo(prefix) > 0) {
                        break;
                    }
                    continue;
                }
                if (count == maxKeys) {
                    truncated = true;
                    break;
                }
                StoredObject o = e.getValue();
                // Every listed object carries the fixed owner ID and display name standin, where
                // OSS gives the bucket owner's account.
                contents.append("<Contents><Key>").append(xmlKey(e.getKey(), urlEncoded)).append("</Key><LastModified>")
                        .append(iso8601(o.lastModified)).append("</LastModified><ETag>").append(xml(o.etag))
                        .append("</ETag><Type>Normal</Type><Size>").append(o.data.length)
                        .append("</Size><StorageClass>Standard</StorageClass><Owner><ID>standin</ID><DisplayName>standin</DisplayName></Owner></Contents>");
                last = e.getKey();
                count++;
            }
            // The delimiter parameter is ignored and the Delimiter element is sent empty, so keys
            // are never grouped into CommonPrefixes, unlike OSS, which rolls keys that share a
            // prefix up to the delimiter into CommonPrefixes.
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult><Name>" + xml(bucketName)
                    + "</Name><Prefix>" + xmlKey(prefix, urlEncoded) + "</Prefix><Marker>" + xmlKey(marker, urlEncoded)
                    + "</Marker><MaxKeys>" + maxKeys + "</MaxKeys><Delimiter></Delimiter>"
                    + (urlEncoded ? "<EncodingType>url</EncodingType>" : "")
                    + "<IsTruncated>" + truncated + "</IsTruncated>"
                    + (truncated ? "<NextMarker>" + xmlKey(last, urlEncoded) + "</NextMarker>" : "")
                    + contents + "</ListBucketResult>";
            return new Reply(200, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
        } else if ("POST".equals(r.method) && query.containsKey("delete")) {
            String request = new String(r.body, StandardCharsets.UTF_8);
            boolean quiet = request.contains("<Quiet>true</Quiet>");
            StringBuilder deleted = new StringBuilder();
            Matcher m = KEY.matcher(request);
            while (m.find()) {
                String key = unxml(m.group(1));
                objects.remove(key);
                if (!quiet) {
                    deleted.append("<Deleted><Key>").append(xml(key)).append("</Key></Deleted>");
                }
            }
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeleteResult>" + deleted + "</DeleteResult>";
            return new Reply(200, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private Reply handleObject(Request r, NavigableMap<String, StoredObject> objects, String key) {
        switch (r.method) {
            case "PUT": {
                // Only the body and Content-Type are kept: x-oss-meta-* headers are dropped, and
                // x-oss-copy-source or a multipart upload query is not looked at, unlike OSS,
                // which stores user metadata and copies or assembles the object for those
                // requests.
                StoredObject o = new StoredObject(r.body, r.headers.get("content-type"));
                objects.put(key, o);
                Reply reply = new Reply(200, null, null);
                reply.headers.put("ETag", o.etag);
                return reply;
            }
            case "DELETE":
                objects.remove(key);
                return new Reply(204, null, null);
            case "GET":
            case "HEAD": {
                // Conditional headers such as If-None-Match and If-Modified-Since are ignored, so
                // a stored object is always sent back, unlike OSS, which answers 304 Not Modified
                // or 412 Precondition Failed when they say so.
                StoredObject o = objects.get(key);
                if (o == null) {
                    return error(404, "NoSuchKey", "The specified key does not exist.");
                }
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("ETag", o.etag);
                headers.put("Last-Modified", rfc822(o.lastModified));
                headers.put("Accept-Ranges", "bytes");
                headers.put("x-oss-object-type", "Normal");
                int from = 0;
                int to = o.data.length - 1;
                int status = 200;
                String range = r.headers.get("range");
                Matcher m = range == null ? null : RANGE.matcher(range.trim());
                if (m != null && m.matches() && o.data.length > 0) {
                    if (m.group(1).isEmpty()) {
                        from = Math.max(0, o.data.length - Integer.parseInt(m.group(2)));
                    } else {
                        from = Integer.parseInt(m.group(1));
                        if (!m.group(2).isEmpty()) {
                            to = Math.min(to, Integer.parseInt(m.group(2)));
                        }
                    }
                    if (from <= to) {
                        status = 206;
                        headers.put("Content-Range", "bytes " + from + "-" + to + "/" + o.data.length);
                    } else {
                        from = 0;
                        to = o.data.length - 1;
                    }
                }
                byte[] part = new byte[to - from + 1];
                System.arraycopy(o.data, from, part, 0, part.length);
                Reply reply = new Reply(status, part, o.contentType);
                reply.headers.putAll(headers);
                return reply;
            }
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static Reply error(int status, String code, String message) {
        // The error body has no RequestId element, as the id goes out only in the x-oss-request-id
        // header, unlike OSS, whose error XML carries RequestId beside HostId.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + xml(message)
                + "</Message><HostId>127.0.0.1</HostId></Error>";
        Reply reply = new Reply(status, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
        reply.headers.put("x-oss-ec", code);
        return reply;
    }

    /**
     * Writes the reply. A HEAD reply carries the Content-Length of the body it leaves out, which is
     * how the SDK learns an object's size.
     */
    private static void write(OutputStream out, Request r, Reply reply) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        Map<String, String> headers = new LinkedHashMap<>(reply.headers);
        headers.put("x-oss-request-id", r.requestId);
        headers.put("Server", "AliyunOSS");
        headers.put("Date", rfc822(System.currentTimeMillis()));
        headers.put("Content-Length", String.valueOf(reply.body.length));
        // Each connection serves one request and is then closed, unlike OSS, which keeps HTTP/1.1
        // connections open for further requests.
        headers.put("Connection", "close");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!"HEAD".equals(r.method)) {
            out.write(reply.body);
        }
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Bad Request";
        }
    }

    /** A header or chunk-size line without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailer lines
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    /** The object in an S3 client's signed chunks: "<hex size>;chunk-signature=...", CRLF, the bytes, CRLF; size 0 ends. */
    private static byte[] awsChunks(byte[] body) throws IOException {
        InputStream in = new ByteArrayInputStream(body);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The chunk-signature after each size is dropped unchecked, unlike S3, which verifies
        // every chunk's signature, each one chained to the signature before it.
        for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
            data.write(in.readNBytes(size));
            readLine(in);
        }
        return data.toByteArray();
    }

    private static boolean md5Matches(String contentMd5, byte[] body) {
        return contentMd5 == null || contentMd5.trim().equals(Base64.getEncoder().encodeToString(md5(body)));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String xmlKey(String key, boolean urlEncoded) {
        return urlEncoded ? URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20") : xml(key);
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unxml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String rfc822(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static String iso8601(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
