// Stand-in for RxEasyHttp's HttpParams (shaded as qcom.zhouyou.http; not served): ordered request
// parameters; a null key or value is not stored.
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
