/*
 * Replacement for the 1gravity android-rteditor media interface (library not served): an image.
 */
package com.onegravity.rteditor.api.media;

public interface RTImage extends RTMedia {
}
