package app.util3;

import java.util.Iterator;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * JSON 문자열을 이스케이프 처리하는 유틸메서드
     * <p>
     * - 문자열을 큰따옴표로 감싼 JSON 문자열 리터럴로 변환
     * - 큰따옴표(" → \"), 역슬래시(\ → \\), 줄바꿈(\n → \n), 작은따옴표(' → \') 등 특수 문자를 이스케이프
     * - 변환 중 예외 발생 시 빈 문자열 반환
     *
     * @param data 이스케이프로 가져오려는 문자열
     * @return 특수문자가 이스케이프된 문자열
     */
    public static String escapeJson(String data) {
        try {
            // quote adds the surrounding double quotes and JSON escapes; single quotes are escaped
            // afterwards, so it's becomes "it\'s" with the quotes.
            return org.json.JSONObject.quote(data).replace("'", "\\'");
        } catch (Throwable t) {
            Logger.print("mspl", "escapeJsonStringError");
            Logger.print(t);
        }
        // Reached only when quoting throws; callers then get an empty string, not a quoted one.
        return "";
    }

    /**
     * JSONObject에 boolean 값을 안전하게 추가하는 메서드
     * <p>
     * - 지정한 JSONObject와 key가 null인 경우는 아무 작업도 하지 않음
     * - value가 null인 경우 해당 key를 JSONObject에서 제거
     * - <p>
     * 사용 예:
     * JSONObject json = new JSONObject();
     * JsonUtils.putBoolean(json, "isEnabled", true);
     * JsonUtils.putBoolean(json, "isVisible", null); // key 제거
     *
     * @param jsonObj 대상 JSONObject
     * @param key     추가 또는 제거할 key
     * @param value   추가할 boolean 값 (null이면 key 제거)
     * @throws JSONException JSONObject 조작 중 예외 발생 시
     */
    public static void putBoolean(JSONObject jsonObj, String key, Boolean value) throws JSONException {
        if (jsonObj == null || key == null) return;
        // A null value deletes the key instead of storing JSONObject.NULL, so absent and null read
        // the same.
        if (value == null) {
            jsonObj.remove(key);
        } else {
            jsonObj.put(key, value);
        }
    }

    /**
     * 두 개의 JSONObject를 병합하여 하나의 JSONObject로 합치는 메서드.
     * <p>
     * - 전달된 JSONObject를 순서대로 순회하면서 key/value를 하나의 JSONObject에 추가
     * - 동일한 key가 중복될 경우, 나중에 전달된 JSONObject의 값이 기존 값을 덮어씀
     * - null인 JSONObject는 무시
     *
     * <p>사용 예:</p>
     * <pre>
     * JSONObject json1 = new JSONObject();
     * json1.put("a", 1);
     *
     * JSONObject json2 = new JSONObject();
     * json2.put("b", 2);
     *
     * JSONObject merged = JsonUtils.merge(json1, json2);
     * // 결과: {"a":1, "b":2}
     * </pre>
     *
     * @param first  첫 번째로 병합할 JSONObject
     * @param second 두 번째로 병합할 JSONObject
     * @return 모든 JSONObject의 key/value를 합친 새로운 JSONObject
     */
    public static JSONObject merge(JSONObject first, JSONObject second) {
        // Always a fresh object, so neither input is changed, but nested objects and arrays are
        // shared with the inputs.
        JSONObject ret = new JSONObject();
        try {
            JSONObject[] jsonList = new JSONObject[]{first, second};
            for (JSONObject json : jsonList) {
                if (json == null) continue;
                Iterator<String> itr = json.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    // second is read after first, so on a duplicate key its value wins: {"a":1}
                    // with {"a":2} gives {"a":2}.
                    ret.put(key, json.get(key));
                }
            }
        } catch (JSONException e) {
            // On failure the keys copied so far are returned, never null.
            Logger.print(e);
        }
        return ret;
    }

    /**
     * - JSONObject에 key-value를 안전하게 추가하는 메서드
     * - 지정한 JSONObject가 null이거나 key가 null인 경우는 아무 작업도 하지 않음
     * - value가 null인 경우 해당 key를 JSONObject에서 제거
     * - <p>
     * 사용 예시:
     * <pre>
     * JSONObject json = new JSONObject();
     * JsonUtils.putString(json, "name", "Alice");    // {"name":"Alice"}
     * JsonUtils.putString(json, "gender", null);    // null이면 key 삭제
     * </pre>
     *
     * @param jsonObject 대상 JSONObject
     * @param key        추가할 key
     * @param value      추가할 value
     * @throws JSONException JSONObject 조작 중 예외 발생 시
     */
    public static void putString(JSONObject jsonObject, String key, String value) throws JSONException {
        if (jsonObject == null || key == null) return; // JSONObject나 key가 null이면 아무 작업도 하지 않음

        if (value == null) {
            // value가 null이면 해당 key를 JSONObject에서 제거
            jsonObject.remove(key);
        } else {
            // value가 null이 아니면 key-value를 JSONObject에 추가
            jsonObject.put(key, value);
        }
    }
}
