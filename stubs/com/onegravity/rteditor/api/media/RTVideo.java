/*
 * Replacement for the 1gravity android-rteditor media interface (library not served): a video.
 */
package com.onegravity.rteditor.api.media;

public interface RTVideo extends RTMedia {
}
