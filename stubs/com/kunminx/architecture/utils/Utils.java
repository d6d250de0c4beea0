// Stand-in for com.kunminx.architecture.utils.Utils of kunminx Jetpack-MVVM architecture (not
// served): hands out the running Application.
package com.kunminx.architecture.utils;

import android.app.Application;

public final class Utils {
  private static Application sApp;

  private Utils() {
  }

  /** The running Application, found through ActivityThread the first time. */
  public static Application getApp() {
    if (sApp == null) {
      try {
        sApp = (Application) Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("no application yet", e);
      }
    }
    return sApp;
  }
}
