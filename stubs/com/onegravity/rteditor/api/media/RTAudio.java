/*
 * Replacement for the 1gravity android-rteditor media interface (library not served): an audio clip.
 */
package com.onegravity.rteditor.api.media;

public interface RTAudio extends RTMedia {
}
