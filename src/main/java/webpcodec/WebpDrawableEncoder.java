/*
 * Writes an animated WebP drawable's buffer to Glide's cache file. The SOURCE strategy makes Glide
 * treat this as cached source data.
 */
package webpcodec;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;

/**
 * Caches an animated WebP as its original data.
 */
public class WebpDrawableEncoder implements ResourceEncoder<WebpDrawable> {

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(Resource<WebpDrawable> data, File file, Options options) {
        try {
            // The drawable's buffer is written as it is, with no re-encoding.
            ByteBufferUtil.toFile(data.get().getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Returning false reports a failed write; the exception itself is dropped.
            return false;
        }
    }
}
