/*
 * Media span for videos that returns its stored media typed as RTVideo.
 */
package richtext.span;

import com.onegravity.rteditor.api.media.RTVideo;

public class VideoMediaSpan extends MediaSpan {

    public VideoMediaSpan(RTVideo video, boolean saved) {
        super(video, saved);
    }

    public RTVideo getVideo() {
        return (RTVideo) media;
    }
}
