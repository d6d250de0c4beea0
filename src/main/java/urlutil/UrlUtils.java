package urlutil;

import android.net.Uri;

import java.util.Map;

public class UrlUtils {

    /** The url with the parameters added to its query (encoded); the url itself when it is empty. */
    public static String appendQueryParams(String url, Map<String, String> params) {
        if (url == null || url.isEmpty() || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
