/*
 * Tries the network first and uses the cache only when the network yields nothing, delivering at
 * most one result.
 */
package http.cache;

import qcom.zhouyou.http.cache.model.CacheResult;

import request.HttpRequest;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * <p>描述：先请求网络，网络出错时再读取本地缓存，只取第一个结果</p>
 */
public final class FirstAvailableStrategy extends BaseCacheStrategy {

    @Override
    public <T> Observable<CacheResult<T>> apply(final HttpRequest request,
                                                 final String cacheKey,
                                                 final long cacheTime,
                                                 final Observable<T> source,
                                                 final Type cacheType) {

        // 缓存中的数据
        Observable<CacheResult<T>> cache = loadCache(request, cacheType, cacheKey, cacheTime, true);
        // concatDelayError holds back a network error and moves on to the cache, and take(1) stops
        // after the first emission, so a successful network result ends the stream before the
        // cache is read. If neither emits, the delayed error is reported at the end.
        return Observable
                .concatDelayError(Arrays.asList(

                          // 先请求网络
                         loadRemote(request, cacheKey, source, false),
                        // 缓存中的数据
                         cache ))
                .take(1);
    }

}
