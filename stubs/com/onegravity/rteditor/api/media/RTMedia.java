/*
 * Replacement for the 1gravity android-rteditor media interface (library not served): a media
 * file embedded in rich text.
 */
package com.onegravity.rteditor.api.media;

import format.EditorFlags;

public interface RTMedia {

    /** The file path the media is stored under for the given output format. */
    String getFilePath(EditorFlags format);
}
