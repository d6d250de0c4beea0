package com.pridelor.libbase.count.sdk;

import java.util.Map;

/**
 * Countly's event recorder: events count only while the server's reportEnabled switch is on, page
 * views while reportPageEnabled is on.
 */
public class EventTracker {
    public enum EventType {
        EVENT,
        VIEW
    }

    private final Countly countly;

    EventTracker(Countly countly) {
        this.countly = countly;
    }

    public void recordEvent(String key) {
        recordEvent(key, null);
    }

    public void recordEvent(String key, Map<String, Object> segmentation) {
        if (Countly.reportEnabled) {
            countly.add(new CountEvent(EventType.EVENT, key, segmentation));
        }
    }

    public void recordView(String viewName) {
        if (Countly.reportPageEnabled) {
            countly.add(new CountEvent(EventType.VIEW, viewName, null));
        }
    }
}
