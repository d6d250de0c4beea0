/*
 * Request outcomes: success, network issue, or any other error.
 */
package com.pridelor.libbase.count.sdk;

public enum RequestResult {
  Success,
  NetworkIssue,
  Error
}
