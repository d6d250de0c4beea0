/*
 * Media span for audio that returns its stored media typed as RTAudio.
 */
package richtext.span;

import com.onegravity.rteditor.api.media.RTAudio;

public class AudioMediaSpan extends MediaSpan {

    public AudioMediaSpan(RTAudio media, boolean saved) {
        super(media, saved);
    }

    public RTAudio getAudio() {
        return (RTAudio) media;
    }
}
