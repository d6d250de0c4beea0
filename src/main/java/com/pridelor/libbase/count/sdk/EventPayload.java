package com.pridelor.libbase.count.sdk;

import java.util.Map;

/**
 * Represents the event payload, describing the event properties.
 */
public class EventPayload {
  /**
   * Unique identifier for a session.
   */
  public String sessionId;

  public String eventName;

  /**
   * Identifies the unique id of the device.
   */
  public String deviceId;

  public String channel;

  /**
   * Two-level map: each outer key holds its own map of named values.
   */
  public Map<String, Map<String, Object>> properties;

  /**
   * Stores the given references as they are, with no null checks on any field.
   */
  public EventPayload(String sessionId, String eventName, String deviceId, String channel, Map<String, Map<String, Object>> properties) {
    this.sessionId = sessionId;
    this.eventName = eventName;
    this.deviceId = deviceId;
    this.channel = channel;
    this.properties = properties;
  }
}
