/*
 * Always goes to the network, returning loadRemote's observable as is; the cache time and cache
 * type arguments are unused here.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * <p>描述：仅从网络读取数据</p>
 */
public final class NetworkOnlyStrategy extends BaseCacheStrategy {

    @Override
    public <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                                 final String cacheKey,
                                                 final long cacheTime,
                                                 final Observable<T> source,
                                                 final Type cacheType) {

        // An error from loadRemote reaches the subscriber directly, with no cache fallback.
        return loadRemote(request, cacheKey, source, false);
    }

}
