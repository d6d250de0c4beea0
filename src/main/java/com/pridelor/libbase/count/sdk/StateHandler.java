/*
 * Hooks to start, flush, stop, save state and report response errors.
 */
package com.pridelor.libbase.count.sdk;

public interface StateHandler {
  void start();

  void onError(int responseCode, String data);

  void flush();

  void stop();

  void saveState();
}
