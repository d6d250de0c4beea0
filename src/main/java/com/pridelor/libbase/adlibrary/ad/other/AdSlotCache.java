/*
 * Keeps one shared map from generated string ids to ad callbacks: register stores a callback and
 * returns its id, get looks the callback up by that id, and remove drops it, so callers can pass
 * the short id around instead of the callback object.
 */
package com.pridelor.libbase.adlibrary.ad.other;

import com.pridelor.libbase.adlibrary.adslot.QAdSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdSlotCache {
    public AdSlotCache() {
    }

    /**
     * The instance is built when this holder class is first initialized, which the outer
     * getInstance triggers on first call.
     */
    public static class InstanceHolder {
        public static final AdSlotCache INSTANCE = new AdSlotCache();

        public static AdSlotCache getInstance() {
            return INSTANCE;
        }
    }

    public static AdSlotCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public final Map<String, QAdSlot.AdCallback> slots = new HashMap<>();

    /**
     * Joins the millisecond clock, an underscore and a random UUID, and retries while the map
     * already holds that key, so register never overwrites an existing entry.
     */
    public final String generateId() {
        String id;
        do {
            id = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        } while (slots.containsKey(id));
        return id;
    }

    public String register(QAdSlot.AdCallback callback) {
        String qAdSlotId = generateId();
        slots.put(qAdSlotId, callback);
        return qAdSlotId;
    }

    /**
     * Returns null for an id that was never registered or has already been removed.
     */
    public QAdSlot.AdCallback get(String qAdSlotId) {
        return slots.get(qAdSlotId);
    }

    public void remove(String qAdSlotId) {
        slots.remove(qAdSlotId);
    }
}
