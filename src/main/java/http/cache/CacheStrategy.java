/*
 * Defines the contract every caching strategy implements: given a request, cache key, cache time,
 * network source and result type, return an observable of CacheResult.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

public interface CacheStrategy {
    <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                          final String cacheKey,
                                          final long cacheTime,
                                          final Observable<T> source,
                                          final Type cacheType);
}
