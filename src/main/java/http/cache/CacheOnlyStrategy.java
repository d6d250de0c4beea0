/*
 * Serves a request purely from the cache; the source observable is never subscribed, so no network
 * call is made.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * <p>描述：仅从本地获取数据</p>
 */
public final class CacheOnlyStrategy extends BaseCacheStrategy {

    @Override
    public <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                                 final String cacheKey,
                                                 final long cacheTime,
                                                 final Observable<T> source,
                                                 final Type cacheType) {

        // Whatever loadCache emits, completes with or fails with is returned unchanged.
        return loadCache(request, cacheType, cacheKey, cacheTime, false);
    }

}
