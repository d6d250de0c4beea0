/*
 * Checks that the strategies share one store keyed by the cache key. A reply fetched by the
 * network-only strategy is saved under its key and read back by the cache-only and
 * cache-then-network strategies, while a key never written makes cache-only fail.
 */
package http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import io.reactivex.Observable;
import qcom.zhouyou.http.cache.model.CacheResult;

import org.junit.Test;

public class CacheStrategyTest {

    @Test
    public void networkReplyIsCachedAndReadBack() {
        CacheResult<String> remote = new NetworkOnlyStrategy()
                .apply(null, "k1", -1, Observable.just("reply"), String.class).blockingFirst();
        assertFalse(remote.isFromCache);
        // Observable.never cannot emit, so this result can only come from what the call above
        // stored under k1.
        CacheResult<String> cached = new CacheOnlyStrategy()
                .<String>apply(null, "k1", -1, Observable.<String>never(), String.class).blockingFirst();
        assertTrue(cached.isFromCache);
        assertEquals("reply", cached.data);
    }

    @Test
    public void cacheThenNetworkGivesBoth() {
        new NetworkOnlyStrategy().apply(null, "k2", -1, Observable.just("old"), String.class).blockingFirst();
        List<CacheResult<String>> results = new CacheThenNetworkStrategy()
                .apply(null, "k2", -1, Observable.just("new"), String.class).toList().blockingGet();
        assertEquals("old", results.get(0).data);
        assertEquals("new", results.get(1).data);
    }

    @Test(expected = NullPointerException.class)
    public void missingCacheFails() {
        new CacheOnlyStrategy().<String>apply(null, "absent", -1, Observable.<String>never(), String.class).blockingFirst();
    }
}
