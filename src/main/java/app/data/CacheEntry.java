/*
 * Mutable cache record pairing a name and key with a string value, a start and an expiry, plus a
 * creation timestamp. The no-arg and two-argument constructors stamp the timestamp from the
 * current clock, while the six-argument one takes it as given.
 */
package app.data;

import java.util.Calendar;

public class CacheEntry {
	public Long timestamp;
	public String name;
	public String key;
	public String value;
	/**
	 * Start and expiry are primitives that stay 0 unless set; no code here compares them with the
	 * timestamp.
	 */
	public long start;

	public long expiry;

	public CacheEntry() {
		this.timestamp = Calendar.getInstance().getTimeInMillis();
	}

	public CacheEntry(String name, String key) {
		this.timestamp = Calendar.getInstance().getTimeInMillis();
		this.name = name;
		setKey(key);

	}

	public CacheEntry(Long timestamp, String name, String value, long start, long expiry, String key) {
		this.timestamp = timestamp;
		this.name = name;
		this.value = value;
		this.start = start;
		this.expiry = expiry;
		setKey(key);
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getKey() {
		return key;
	}


	public long getExpiry() {
		return expiry;
	}

	public String getValue() {
		return value;
	}

	public long getStart() {
		return start;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
