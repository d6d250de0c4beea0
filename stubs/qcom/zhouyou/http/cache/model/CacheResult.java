// Stand-in for RxEasyHttp's CacheResult (shaded as qcom.zhouyou.http; not served): data plus whether
// it came from the cache.
package qcom.zhouyou.http.cache.model;

public class CacheResult<T> {
    public boolean isFromCache;
    public T data;

    public CacheResult(boolean isFromCache, T data) {
        this.isFromCache = isFromCache;
        this.data = data;
    }
}
