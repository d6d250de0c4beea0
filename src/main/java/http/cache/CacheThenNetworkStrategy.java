/*
 * Emits cached data first and then fresh network data for the same request, dropping any result
 * whose payload is null.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;

/**
 * <p>描述：先缓存，后网络</p>
 */
public final class CacheThenNetworkStrategy extends BaseCacheStrategy {

    @Override
    public <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                                 final String cacheKey,
                                                 final long cacheTime,
                                                 final Observable<T> source,
                                                 final Type cacheType) {

        // concat subscribes to the network observable only after the cache observable completes,
        // so a cached result is delivered before the network one; if the cache observable fails,
        // the network is never requested.
        return Observable.concat(
                              // 缓存中的数据
                            loadCache(request, cacheType,
                                    cacheKey, cacheTime, true),
                            // 网络数据
                            loadRemote(request, cacheKey, source, false)).
                filter(new Predicate<CacheResult<T>>() {
                    @Override
                    public boolean test(@NonNull CacheResult<T> cacheResult) throws Exception {
                        // Removes null results and results with null data, so an empty cache read
                        // sends nothing downstream instead of a null payload.
                        return cacheResult != null && cacheResult.data != null;
                    }
                });
    }

}
