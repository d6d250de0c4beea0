/*
 * Base ImageSpan for editor media. It builds its drawable from the media's file path for
 * EditorFlags.SAVE through PathHelper.fromPath and keeps the media object and saved flag.
 * Subclasses cast the media back to their own type.
 */
package richtext.span;

import android.text.style.ImageSpan;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.media.RTMedia;

import format.EditorFlags;
import mediautil.PathHelper;

public abstract class MediaSpan extends ImageSpan {

    public final RTMedia media;
    public final boolean saved;

    public MediaSpan(RTMedia media, boolean saved) {
        super(RTApi.getApplicationContext(), PathHelper.fromPath(media.getFilePath(EditorFlags.SAVE)));
        this.media = media;
        this.saved = saved;
    }

    public RTMedia getMedia() {
        return media;
    }

    public boolean isSaved() {
        return saved;
    }

}
