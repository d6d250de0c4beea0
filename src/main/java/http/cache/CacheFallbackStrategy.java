/*
 * Answers a request from the cache when loadCache emits something, and otherwise falls back to the
 * network through loadRemote.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * <p>描述：先读取本地缓存，有缓存则直接返回，没有缓存则请求网络。</p>
 */
public final class CacheFallbackStrategy extends BaseCacheStrategy {

    @Override
    public <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                                 final String cacheKey,
                                                 final long cacheTime,
                                                 final Observable<T> source,
                                                 final Type cacheType) {

        // switchIfEmpty subscribes to the remote observable only if the cache observable completes
        // without emitting; an error from the cache observable passes straight through and does
        // not trigger the network call.
        return  // 缓存中的数据
                loadCache(request, cacheType, cacheKey, cacheTime, true)
                        // 读取不到缓存时才请求网络
                 .switchIfEmpty(
                         // 网络
                             loadRemote(request, cacheKey, source, false)

                 );
    }

}
