/*
 * Maps a cached result to its payload for use in an RxJava map step, dropping the cache wrapper.
 */
package app.http.rx;

import io.reactivex.functions.Function;

import qcom.zhouyou.http.cache.model.CacheResult;

import io.reactivex.annotations.NonNull;

/**
 * <p>描述：缓存数据映射转化</p>
 * 自定义映射工具类，剥离出接口数据
 */

public class CacheResultMapper<T> implements Function<CacheResult<T>, T> {
    @Override
    public T apply(@NonNull CacheResult<T> liveCache) throws Exception {
        // Only the data field is returned, so whatever else the wrapper holds is dropped.
        return liveCache.data;
    }
}
