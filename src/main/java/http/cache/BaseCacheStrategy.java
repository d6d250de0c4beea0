package http.cache;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.cache.ExpiringCache;
import io.reactivex.Observable;
import qcom.zhouyou.http.cache.model.CacheResult;
import request.HttpRequest;

/**
 * The two sources a strategy combines: the cached copy of a reply (kept as JSON under its cache
 * key) and the network, whose replies are cached as they pass.
 */
public abstract class BaseCacheStrategy implements CacheStrategy {
    static final Gson GSON = new Gson();

    /**
     * The cached reply, if stored less than cacheTime ms ago (a negative cacheTime never expires).
     * Without one the stream fails, or just ends when needEmpty is set. The element type comes
     * from the caller's context (it is not in the arguments), so the result is a raw stream.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> Observable loadCache(HttpRequest request, Type type, String key, long cacheTime,
                                                    boolean needEmpty) {
        Observable<CacheResult<T>> cache = Observable.fromCallable(() -> {
            ExpiringCache.CacheEntry entry = ExpiringCache.entries.get(key);
            if (entry == null || (cacheTime >= 0 && !ExpiringCache.isFresh(entry.timestamp, cacheTime))) {
                throw new NullPointerException("Not find the cache!");
            }
            T data = GSON.fromJson(entry.value, type);
            return new CacheResult<>(true, data);
        });
        return needEmpty ? cache.onErrorResumeNext(Observable.<CacheResult<T>>empty()) : cache;
    }

    /** The network replies, each cached under key; on an error the stream just ends when needEmpty is set. */
    public <T> Observable<CacheResult<T>> loadRemote(HttpRequest request, String key, Observable<T> source,
                                                     boolean needEmpty) {
        Observable<CacheResult<T>> remote = source.map(data -> {
            ExpiringCache.put(key, GSON.toJson(data), Long.MAX_VALUE);
            return new CacheResult<>(false, data);
        });
        return needEmpty ? remote.onErrorResumeNext(Observable.<CacheResult<T>>empty()) : remote;
    }
}
