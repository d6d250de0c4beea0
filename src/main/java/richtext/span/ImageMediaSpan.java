/*
 * Media span for images that returns its stored media typed as RTImage.
 */
package richtext.span;

import com.onegravity.rteditor.api.media.RTImage;

public class ImageMediaSpan extends MediaSpan {

    public ImageMediaSpan(RTImage media, boolean saved) {
        super(media, saved);
    }

    public RTImage getImage() {
        return (RTImage) media;
    }
}
