/*
 * Holds one queued Countly item and turns it into the JSON object that Countly.flush adds to a
 * batch. Each item carries a count of 1 and the time it was recorded.
 */
package com.pridelor.libbase.count.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One queued event or page view with its segmentation and the time it was recorded.
 */
public class CountEvent {
    public final EventTracker.EventType type;
    public final String key;
    public final Map<String, Object> segmentation;
    /**
     * Set when the object is built, so it records when the event happened, not when the batch is
     * sent.
     */
    public final long timestamp = System.currentTimeMillis();

    public CountEvent(EventTracker.EventType type, String key, Map<String, Object> segmentation) {
        this.type = type;
        this.key = key;
        this.segmentation = segmentation;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Page views go under the fixed key [CLY]_view and carry their own name in
            // segmentation. For example, view "MainActivity" becomes key [CLY]_view with
            // segmentation {name: MainActivity}.
            json.put("key", type == EventTracker.EventType.VIEW ? "[CLY]_view" : key);
            json.put("count", 1);
            json.put("timestamp", timestamp);
            // A null segmentation still produces an empty object, so the segmentation key is
            // always present.
            JSONObject segment = segmentation == null ? new JSONObject() : new JSONObject(segmentation);
            if (type == EventTracker.EventType.VIEW) {
                segment.put("name", key);
            }
            json.put("segmentation", segment);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
