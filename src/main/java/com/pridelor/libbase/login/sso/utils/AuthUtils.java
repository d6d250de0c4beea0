/*
 * Offers helpers for the SSO handlers: httpGet makes a blocking GET and returns the body through
 * readStream, and jsonToMap flattens a JSON object's top-level entries into strings. Failures are
 * logged and returned as empty results rather than thrown, so callers check for an empty string or
 * an empty map.
 */
package com.pridelor.libbase.login.sso.utils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AuthUtils {
    public static final String TAG = "AuthUtils";

    /**
     * 读取输入流内容
     *
     * @param inputStream 输入流
     * @return 输入流的字符串内容
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder sb = new StringBuilder();
        // No charset is given, so the reader uses the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a trailing newline, including the last, so "a\r\nb" reads as
                // "a\nb\n".
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            QLog.logErrorWithThrowable(TAG, "Error reading stream", e);
        } finally {
            try {
                // The caller's stream is closed here even when reading failed.
                inputStream.close();
            } catch (IOException e) {
                QLog.logErrorWithThrowable(TAG, "Error closing InputStream", e);
            }
        }
        return sb.toString();
    }

    /**
     * 发起 HTTP GET 请求
     *
     * @param url 请求的 URL
     * @return 请求返回的字符串数据
     */
    public static String httpGet(String url) {
        String result = "";
        InputStream inputStream = null;
        try {
            URLConnection connection = new URL(url).openConnection();
            // Blocks the calling thread, which is why QqLoginHandler calls this from the
            // ThreadUtils pool.
            connection.connect();
            inputStream = connection.getInputStream();
            result = readStream(inputStream);
        } catch (Exception e) {
            QLog.logErrorWithThrowable(TAG, "Request failed", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    QLog.logErrorWithThrowable(TAG, "Error closing InputStream", e);
                }
            }
        }
        return result;
    }

    /**
     * 将 JSON 字符串转换为 Map
     *
     * @param json 需要转换的 JSON 字符串
     * @return 转换后的 Map 对象
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Concatenation turns numbers, nested objects and JSON null into text, e.g.
                // {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
                String value = "" + jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            // Invalid JSON fails in the constructor before any entry is added, so an empty map is
            // returned.
            QLog.logErrorWithThrowable(TAG, "Error jsonToMap", e);
        }
        return map;
    }
}
