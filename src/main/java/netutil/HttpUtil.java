/*
 * Appends query parameters to a URL, with each value URL-encoded as UTF-8.
 */
package netutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * URL helpers of the HTTP layer.
 */
public class HttpUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /** The url with the params appended as an encoded query, e.g. "http://h/p?a=1&b=x+y". */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Uses '?' unless the url already has a query. For example, "h?x=1" plus a=2 gives
        // "h?x=1&a=2".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Only values are encoded; keys are appended as given. A null value becomes the
                // text "null".
                sb.append(separator).append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET.name()));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
