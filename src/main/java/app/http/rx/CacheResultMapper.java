package app.http.rx;

import oo8u30070u3007.o0o8u3007_2;

import qcom.zhouyou.http.cache.model.CacheResult;

import ou30078u3007O8u3007O8.u3007oO_2;

/**
 * <p>描述：缓存数据映射转化</p>
 * 自定义映射工具类，剥离出接口数据
 */

public class CacheResultMapper<T> implements o0o8u3007_2<CacheResult<T>, T> {
    @Override
    public T apply(@u3007oO_2 CacheResult<T> liveCache) throws Exception {
        // Only the data is passed on; the rest of the cache result is dropped.
        return liveCache.data;
    }
}
