/*
 * After a 5 ms wait, an entry with a 1 ms lifetime must read as null and be gone from the backing
 * map, while a minute-long entry still reads back.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExpiringCacheTest {

    @Test
    public void keepsFreshAndDropsExpiredEntries() throws InterruptedException {
        ExpiringCache.put("fresh", "a", 60_000L);
        ExpiringCache.put("stale", "b", 1L);
        Thread.sleep(5);
        assertEquals("a", ExpiringCache.get("fresh"));
        assertNull(ExpiringCache.get("stale"));
        assertNull(ExpiringCache.entries.get("stale"));
    }
}
