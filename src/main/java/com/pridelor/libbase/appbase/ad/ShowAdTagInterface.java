package com.pridelor.libbase.appbase.ad;

/**
 * Marks an activity as a main page: returning to the app on it may show the foreground splash ad.
 */
public interface ShowAdTagInterface {
}
