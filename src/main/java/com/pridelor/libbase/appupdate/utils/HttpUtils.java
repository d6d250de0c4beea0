/*
 * Wraps HttpURLConnection for blocking GET, JSON POST and form POST calls. Every public method
 * funnels into request, which sets the method, the timeouts, the content type and the caller's
 * headers, writes a UTF-8 body when there is one, and reads the whole reply as UTF-8 text.
 * postJson serialises its map with org.json, postForm goes through buildQueryString, and post
 * simply delegates to postForm. The connection is disconnected on every path, including when an
 * IOException is thrown.
 */
package com.pridelor.libbase.appupdate.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls to the app stores' developer APIs. Each returns the response body, also for
 * an error status, so the caller can read the store's error message. Call off the main thread.
 */
public class HttpUtils {
    /**
     * Used for both the connect timeout and the read timeout, so each phase gets up to 10 seconds
     * before it throws.
     */
    public static final int TIMEOUT_MS = 10_000;

    public static String get(String url, Map<String, String> headers) throws IOException {
        return request("GET", url, headers, null, null);
    }

    public static String postJson(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        String body = new JSONObject(params).toString();
        return request("POST", url, headers, "application/json; charset=UTF-8", body);
    }

    public static String postForm(String url, Map<String, Object> params, Map<String, String> headers) throws IOException {
        // The body is the encoded query string. For example, {q: "a b"} is sent as q=a+b, because
        // URLEncoder turns a space into '+'.
        return request("POST", url, headers, "application/x-www-form-urlencoded", buildQueryString(params));
    }

    public static String post(String url, Map<String, Object> form, Map<String, String> headers) throws IOException {
        return postForm(url, form, headers);
    }

    /**
     * "a=1&b=2" with keys and values URL-encoded in UTF-8; null values become "".
     */
    public static String buildQueryString(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // The separator goes before every entry except the first, so the result has no
                // trailing '&'. The pair order follows the map's iteration order.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is encoded as an empty string, so {a=1, b=null} gives a=1&b=.
                Object value = entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this does not happen in
            // practice; wrapping it keeps the checked exception out of the signature.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String request(String method, String url, Map<String, String> headers, String contentType, String body) throws IOException {
        // openConnection does not connect yet; the request goes out at getOutputStream or
        // getResponseCode.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (contentType != null) {
                // This is set before the caller's headers, so a Content-Type entry in headers
                // replaces it.
                conn.setRequestProperty("Content-Type", contentType);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // getOutputStream needs doOutput to be set first. GET passes a null body, so no
                // body is written for it.
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not gone out yet, and throws IOException
            // on a network failure.
            int code = conn.getResponseCode();
            // For 400 and above the body sits in the error stream, and getInputStream would throw
            // instead. Reading the error stream is what returns the store's error text to the
            // caller.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                // getErrorStream can return null when the server sent no body, so callers must
                // handle a null result.
                return null;
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Reads in 4 KB chunks until read returns -1. The bytes are decoded only once, at
                // the end, so a multi-byte character split across chunks stays intact.
                byte[] chunk = new byte[4096];
                int n;
                while ((n = stream.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            // Runs after a return or a thrown exception alike, releasing the connection.
            conn.disconnect();
        }
    }
}
