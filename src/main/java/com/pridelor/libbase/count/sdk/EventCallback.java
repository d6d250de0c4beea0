package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Handle the event with a event name, and optional parameters.
 */
public interface EventCallback {
  /**
   * Only eventName is guaranteed non-null; parameters and userProperties may be null.
   */
  void onEvent(@NonNull String eventName, @Nullable Map<String, Object> parameters, int statusCode,
               double extractPrice, double extractDuration, EventTracker.EventType eventType,
               @Nullable String userProperties);
}
