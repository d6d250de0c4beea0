/*
 * Builds a map from emoji text codes of the form "[&...]" to their keys by reading the entry
 * elements of an XML resource, and keeps it in a volatile static field for the rest of the
 * process. Every lookup goes through ensureLoaded with the application context, so the first
 * caller pays for parsing and later callers read the cached map without taking a lock.
 * replaceEmojiToHtml uses such a map to turn known codes in a string into emoji tags, and leaves
 * unknown or unterminated codes as plain text.
 */
package notes.easy.android.datamigrate.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.galtetix.notelist.R;
import com.pridelor.libbase.qlog.QLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 管理表情 value（[&xxx]）到 key 的映射
public class EmojiParseUtils {

    private static final String TAG = "EmojiValueToKeyUtils";

    // 静态不可变 Map，线程安全
    private static volatile Map<String, String> VALUE_TO_KEY;

    // 匹配 [&xxx]
    public static final Pattern PATTERN = Pattern.compile("\\[&[^\\]]*\\]");
    private EmojiParseUtils() {
    }

    // 确保加载
    private static Map<String, String> ensureLoaded(Context appCtx) {
        // The volatile field is read once into a local, so once the map is loaded no lock is
        // taken.
        Map<String, String> ref = VALUE_TO_KEY;
        if (ref != null) return ref;

        synchronized (EmojiParseUtils.class) {
            // The field is checked again under the lock so that threads racing on the first call
            // parse the resource only once.
            if (VALUE_TO_KEY == null) {
                // Whatever parseOnce returns is cached, including a partial map after a parse
                // error, and it is not rebuilt until resetForTests clears the field.
                VALUE_TO_KEY = Collections.unmodifiableMap(parseOnce(appCtx));
            }
            return VALUE_TO_KEY;
        }
    }

    public static Map<String, String> getMap(Context ctx) {
        return ensureLoaded(ctx.getApplicationContext());
    }

    public static void init(Context ctx) {
        ensureLoaded(ctx.getApplicationContext());
    }

    public static Matcher matchEmoji(CharSequence charSequence) {
        return PATTERN.matcher(charSequence);
    }

    /**
     * 查找表情 key
     */
    public static String findKey(Context ctx, String value) {
        return ensureLoaded(ctx.getApplicationContext()).get(value);
    }

    // 解析 <entry key="">value</entry>，value → key
    private static Map<String, String> parseOnce(Context ctx) {
        // Keys are the entry texts and values are the key attributes; if a text repeats, the key
        // of its last entry wins.
        Map<String, String> map = new LinkedHashMap<>(512);
        XmlResourceParser parser = ctx.getResources().getXml(R.xml.qnet_emoji_map);

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {

                    String key = parser.getAttributeValue(null, "key");
                    // nextText consumes the element's text and its end tag, so the following
                    // next() moves on to the next event; entries without a key attribute are
                    // skipped.
                    String value = parser.nextText(); // entry 文本
                    if (key != null && value != null) {
                        map.put(value, key);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            QLog.logDebug(TAG, "parseOnce error : " + e.getMessage());
        } finally {
            parser.close();
        }

        return map;
    }

    public static void resetForTests() {
        VALUE_TO_KEY = null;
    }

    /**
     * [&xxx] → <emoji src="key">
     */
    public static String replaceEmojiToHtml(String s, Map<String, String> map) {
        if (s == null || s.isEmpty() || map == null || map.isEmpty()) {
            return s;
        }
        final int len = s.length();
        if (s.indexOf("[&") < 0) return s;   // 快速 fast-path

        StringBuilder sb = new StringBuilder((int)(len * 1.1));  // 避免二次扩容
        int i = 0;

        while (i < len) {
            int start = s.indexOf("[&", i);
            if (start < 0) {
                sb.append(s, i, len);
                break;
            }

            // append segment before emoji
            sb.append(s, i, start);

            // Emoji format: [&...]
            int end = -1;
            // The closing ']' is searched for only within 20 characters after "[&", so a code can
            // hold at most 19 characters between "[&" and "]"; a longer one is copied as plain
            // text.
            int maxEmojiLen = 20; // 只在 "[&" 之后的有限范围内查找 "]"
            int scanEnd = Math.min(start + 2 + maxEmojiLen, len);

            for (int j = start + 2; j < scanEnd; j++) {
                if (s.charAt(j) == ']') {
                    end = j;
                    break;
                }
            }

            if (end < 0) {
                // 非法 emoji → 原样 append 继续
                sb.append(s, start, Math.min(start + 2, len));
                // Only the "[&" is consumed, so the text after it is scanned again and a later
                // "[&" can still match.
                i = start + 2;
                continue;
            }

            end++; // include ]

            String token = s.substring(start, end);
            // The lookup uses the whole token, brackets included, which is the form in which the
            // XML texts are stored.
            String key = map.get(token);

            if (key != null) {
                sb.append("<emoji src=\"").append(key).append("\">");
            } else {
                sb.append(token);  // unknown emoji 原样保留
            }

            i = end; // 跳过 emoji
        }

        return sb.toString();
    }

}
