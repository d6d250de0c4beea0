package options;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options shared by the note-list thumbnails and the home screen's cover preload, so both
 * requests resolve to the same cached image.
 */
public class ImageOptions {

    public static RequestOptions defaultOptions() {
        return new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
    }
}
