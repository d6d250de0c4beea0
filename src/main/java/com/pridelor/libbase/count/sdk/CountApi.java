/*
 * Declares the operations of an event-counting client: setting configuration, channel, session,
 * device, region, endpoint and tags; recording single events or adding collections of them;
 * toggling tracking; and reading pending events. Only signatures appear here, so storage and call
 * order are left to implementations.
 */
package com.pridelor.libbase.count.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface CountApi {
  void setConfig(@Nullable CountlyConfig config);

  void setChannel(String channel);

  String getChannel();

  void recordEvent(String event);

  void addEvents(final Collection<CountEvent> events);

  void setTrackingEnabled(String event, boolean enabled);

  boolean isTrackingEnabled();

  List<CountEvent> getPendingEvents();

  /**
   * Annotated non-null, so callers need no null check here, unlike getReferrer and getAppKey.
   */
  @NonNull
  String getSessionId();

  void setSessionId(String sessionId);

  String getSessionToken();

  void setSessionToken(String sessionToken);

  String getDeviceId();

  int getRetryCount();

  void setRetryCount(int counts);

  String getAppVersion();

  String getRegion();

  void setRegion(String region);

  String[] getFilters();

  void setFilters(String[] filters);

  void setUserId(String userId);

  @Nullable
  String getReferrer();

  void setDeviceID(String deviceId);

  @Nullable
  String getAppKey();

  int getVersionCode();

  String getEndpoint();

  void setEndpoint(String endpoint);

  String[] getTags();

  void setTags(List<String> tags);
}
