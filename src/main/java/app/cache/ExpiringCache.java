package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static string cache whose entries expire after a lifetime in milliseconds.
 */
public class ExpiringCache {
	public final static Map<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();
	
	public static String get(final String key) {
		if ((key == null) || (entries == null))
			return null;
		
		final Map<String, CacheEntry> cache = entries;
		
		final CacheEntry e = cache.get(key);
		if (e == null)
			return null;
		
		final boolean fresh = isFresh(e.timestamp, e.ttl);
		
		if ((fresh) && (e.value != null)) {
			return e.value;
		}
		
		// expired or empty entries are dropped
		cache.computeIfPresent(key, (k, v) -> (isFresh(v.timestamp, v.ttl) && (v.value != null)) ? v : null);
		// Expired entries are removed only lazily, when read.
		return null;
	}
	
	public static void put(final String key, String value, long seconds) {
		if (key == null)
			return;
		if (value == null)
			value = "";
		// a lifetime of 0 means one day
		if (seconds == 0L)
			seconds = 24L * 60L * 60L * 1000L;
		
		final Map<String, CacheEntry> cache = entries;
		
		// An existing entry is updated in place and re-put, so its timestamp restarts.
		CacheEntry e = cache.get(key);
		if (e == null)
			e = new CacheEntry();
		
		e.value = value;
		e.ttl = seconds;
		e.timestamp = System.currentTimeMillis();
		
		cache.put(key, e);
	}
	
	public static void putDefault(final String key, final String value) {
		put(key, value, 24L * 60L * 60L * 1000L);
	}
	
	public static boolean isFresh(final long timestamp, final long lifeTime) {
		final long awayms = System.currentTimeMillis() - timestamp;
		// Strictly less: stored at 1000 with lifetime 500, it is fresh at 1499 and expired at
		// 1500.
		return awayms < lifeTime;
	}
	
	public static class CacheEntry {
		
		public String value;
		/**
		 * Lifetime in milliseconds
		 */
		public long ttl;
		/**
		 * Time of the last put, in milliseconds
		 */
		public long timestamp;
	}


}
