/*
 * Declares one call that sends a named event with optional parameters, status, duration, amount,
 * time, coordinates and identifiers; only the event name and app id must be non-null.
 */
package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface EventReporter {
    /**
     * 上报单个事件
     * @param eventName 事件名称
     * @param params 事件参数
     */
    void report(
        @NonNull String eventName,
        @Nullable Map<String, Object> params,
        int status,
        double durationMs,
        double amount,
        long occurredAt,
        int latitude,
        int longitude,
        @NonNull String appId,
        @Nullable String userId,
        @Nullable String deviceId,
        @Nullable String sessionId
    );
}
