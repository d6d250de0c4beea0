/*
 * Display-unit helpers, right-to-left checks and URL query handling. Density, scaled density and
 * the default size in pixels are read from the application context that RTApi provides. They are
 * cached on first use in public static fields, where Float.MAX_VALUE or -1 means not yet computed,
 * and nothing here resets them. normalizeUrl depends on parseQuery: the query is decoded into an
 * ordered key-to-values map, re-encoded pair by pair and put back between the path and the
 * fragment.
 */
package richtext.util;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.onegravity.rteditor.api.RTApi;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Bidi;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.StreamUtils;

public abstract class ViewUtils {
    public static final int DEFAULT_SIZE = 28; // visual size in dp
    public static float cachedDensity = Float.MAX_VALUE;
    public static float scaledDensity = Float.MAX_VALUE;
    public static int cachedSizePx = -1;

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.close(closeable);
    }

    public static float getFontScale() {
        return RTApi.getApplicationContext().getResources().getConfiguration().fontScale;
    }

    public static DisplayMetrics getDisplayMetrics() {
        WindowManager windowManager = (WindowManager)RTApi.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static float getDensity() {
        // The class lock makes the check and the fill one step, so concurrent callers read the
        // display metrics once.
        synchronized (ViewUtils.class) {
            if (cachedDensity == Float.MAX_VALUE) {
                cachedDensity = getDisplayMetrics().density;
            }
            return cachedDensity;
        }
    }

    public static float getScaledDensity() {
        synchronized (ViewUtils.class) {
            if (scaledDensity == Float.MAX_VALUE) {
                // Scaled density is density times the font scale, e.g. 2.0 × 1.15 = 2.3, fixed at
                // the font scale seen on the first call.
                scaledDensity = getDisplayMetrics().density * getFontScale();
            }
            return scaledDensity;
        }
    }

    public static int getDefaultSizePx() {
        // Unlike the density getters, this cache is filled without the lock. Example: density 3.0
        // gives 28 × 3.0 = 84 px.
        if (cachedSizePx == -1) {
            cachedSizePx = Math.round(getDensity() * DEFAULT_SIZE);
        }
        return cachedSizePx;
    }

    public static int spToPx(int sp) {
        // Example: 16 sp at scaled density 2.3 is 36.8, rounded to 37 px.
        return Math.round(sp * getScaledDensity());
    }

    /**
     * Example: 37 px at scaled density 2.3 is about 16.09, rounded to 16.
     */
    public static int pxToDp(int pix) {
        // The inverse of spToPx (same scaled density): callers store font sizes in sp.
        return Math.round(pix / getScaledDensity());
    }

    public static boolean isRtlLocale(Locale locale) {
        // getDisplayName() renders the name in the default display locale, so the result follows
        // that locale's script rather than the given locale's own.
        byte dir = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
            || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    public static boolean isRtlRange(CharSequence s, int start, int end) {
        if (s == null || s.length() == 0) {
            return isRtlLocale(Locale.getDefault());
        } else {
            // An empty range, such as a caret, is widened back one character, or forward one when
            // already at 0, so caret 5 checks [4, 5) and caret 0 checks [0, 1).
            if (start == end) {
                start = Math.max(0, start - 1);
                if (start == end) {
                    end = Math.min(s.length(), end + 1);
                }
            }

            boolean isLtr = false;
            try {
                // Text without strongly directional characters counts as left-to-right.
                Bidi bidi = new Bidi(s.subSequence(start, end).toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
                isLtr = bidi.baseIsLeftToRight();
            } catch (IndexOutOfBoundsException e) {
                // Indexes outside the text give false, i.e. left-to-right.
                return false;
            }
            return !isLtr;
        }
    }

    public static String urlDecode(String url) {
        try {
            // '+' decodes to a space; an encoding exception leaves the input unchanged.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        return url;
    }

    public static Map<String, List<String>> parseQuery(Uri uri) throws UnsupportedEncodingException {
        Map<String, List<String>> result = new LinkedHashMap<>();
        // The raw query is split on '&' before decoding, so an encoded "%26" stays inside its key
        // or value.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return result;
        }

        String[] keyValues = query.split("&");
        for (String keyValue : keyValues) {
            int pos = keyValue.indexOf("=");
            // The key is what comes before '=' when '=' follows at least one character; otherwise the
            // whole entry is the key with value "". Example "a=1&a=2&b" gives {a=[1, 2], b=[""]}.
            String key = URLDecoder.decode(pos > 0 ? keyValue.substring(0, pos) : keyValue, "UTF-8");
            // The LinkedHashMap keeps first-seen key order and each list keeps value order, so
            // duplicates end up grouped: "b=1&a=2&b=3" is rebuilt by normalizeUrl as
            // "b=1&b=3&a=2".
            if (!result.containsKey(key)) {
                result.put(key, new LinkedList<>());
            }
            String value = pos > 0 && keyValue.length() > pos + 1 ? URLDecoder.decode(keyValue.substring(pos + 1), "UTF-8") : "";
            result.get(key).add(value);
        }

        return result;
    }

    public static String normalizeUrl(String url) {
        Uri uri = Uri.parse(url);
        try {
            Map<String, List<String>> params = ViewUtils.parseQuery(uri);
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                for (String value : params.get(key)) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    // Keys and values are both re-encoded.
                    sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                }
            }
            String query = sb.length() > 0 ? "?" + sb.toString() : "";

            // The query is left out here and inserted before the fragment; this URI constructor
            // quotes illegal characters in each component.
            URI normalizedUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);
            // Building a URI from the fragment alone quotes its illegal characters, and
            // getRawFragment returns that quoted form; a URL without a fragment gets no '#'.
            String fragment = new URI(null, null, null, null, uri.getFragment()).getRawFragment();
            return normalizedUrl + query + (fragment != null ? "#" + fragment : "");

        } catch (UnsupportedEncodingException | URISyntaxException e) {
            // On either exception the parsed input is returned as it was given.
            return uri.toString();
        }
    }
}
