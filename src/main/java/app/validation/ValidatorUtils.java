/*
 * Static helpers for validator data: copying maps of validator settings so that Msg, Arg and Var
 * values are cloned while all other values are shared, reading a bean property as a string through
 * PropertyUtils, and replacing every occurrence of a substring by recursion. The methods share no
 * state apart from the logger used for property lookup failures.
 */
package app.validation;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.FastHashMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.Arg;
import org.apache.commons.validator.Msg;
import org.apache.commons.validator.Var;

public class ValidatorUtils {

    public static final Log log = LogFactory.getLog(ValidatorUtils.class);

    /**
     * Utility method to clone <code>FastHashMap</code>s.
     * 
     * @param map
     *            <code>FastHashMap</code> to clone.
     * @return a clone copy of FastHashMap.
     */
    @Deprecated
    public static FastHashMap cloneFastMap(FastHashMap map) {
        // Entries go into a new map still in slow mode, and setFast(true) is applied only after
        // filling, so later reads skip synchronization.
        FastHashMap results = new FastHashMap();
        Iterator iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            // Only Msg, Arg and Var values are cloned; any other value, such as a nested map, ends
            // up as the same object in both maps.
            if (value instanceof Msg) {
                results.put(key, ((Msg) value).clone());
            }
            else if (value instanceof Arg) {
                results.put(key, ((Arg) value).clone());
            }
            else if (value instanceof Var) {
                results.put(key, ((Var) value).clone());
            }
            else {
                results.put(key, value);
            }
        }

        results.setFast(true);

        return results;
    }

    /**
     * Returns null when the property value is null or when one of the three caught reflection
     * exceptions occurred (it is logged first), an empty string for an empty String array or
     * collection, and the value's toString() otherwise; any other exception from PropertyUtils
     * reaches the caller.
     */
    public static String getStringValue(Object bean, String propName) {
        Object value = null;

        try {
            value = PropertyUtils.getProperty(bean, propName);
        }
        catch (IllegalAccessException e) {
            log.error(e.getMessage(), e);
        }
        catch (InvocationTargetException e) {
            log.error(e.getMessage(), e);
        }
        catch (NoSuchMethodException e) {
            log.error(e.getMessage(), e);
        }

        if (value == null) {
            return null;
        }

        if (value instanceof String[]) {
            String[] values = (String[]) value;
            return (values.length > 0 ? value.toString() : "");
        }
        if (value instanceof Collection) {
            Collection values = (Collection) value;
            return (!values.isEmpty() ? value.toString() : "");
        }
        else {
            return value.toString();
        }
    }

    /**
     * Utility method to clone Maps.
     * 
     * @param m
     *            Map to clone.
     * @return a clone copy of Map.
     */
    public static Map<String, Object> cloneMap(Map<String, Object> m) {
        // The result is always a new HashMap, whatever the type of the input map, so any ordering
        // of the input is not kept.
        Map<String, Object> results = new HashMap<String, Object>();

        for (Map.Entry<String, Object> entry : m.entrySet()) {
            String key = entry.getKey();
            Object o = entry.getValue();

            if (o instanceof Msg) {
                results.put(key, ((Msg) o).clone());
            }
            else if (o instanceof Arg) {
                results.put(key, ((Arg) o).clone());
            }
            else if (o instanceof Var) {
                results.put(key, ((Var) o).clone());
            }
            else {
                results.put(key, o);
            }
        }

        return results;
    }
    
    /**
     * 字符串替换
     * 
     * @param string
     *            目标字符串
     * @param src
     *            需要替换的字符串
     * @param repl
     *            替换后的字符串
     * @return 替换后的字符串
     */
    public static String replaceAll(String string, String src, String repl) {
        // If any argument is null, the input string is returned unchanged.
        if (string != null && src != null && repl != null) {
            int idx = string.indexOf(src);

            if (idx < 0) {
                return string;
            }

            int slen = string.length();
            int dlen = src.length();
            // Example: replaceAll("a-b-c", "-", "+") finds idx 1 and shift 2, keeps "a", appends
            // "+" and recurses on "b-c", giving "a+b+c".
            int shift = idx + dlen;

            // Equal lengths together with a match mean string equals src, so repl alone is the
            // result.
            if (slen != dlen) {
                // A match that ends at the last character leaves nothing to recurse on.
                if (shift == slen) {
                    repl = (string.substring(0, idx) + repl);
                } else {
                    repl = string.substring(0, idx) + repl
                            + replaceAll(string.substring(shift), src, repl);
                }
            }

            return repl;
        }

        return string;
    }

}
