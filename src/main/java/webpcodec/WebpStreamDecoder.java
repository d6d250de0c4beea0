/*
 * Checks a peeked header and passes Glide's Options through to ByteBufferWebpDecoder, which
 * decides whether it accepts the data. Decoding starts only after the whole stream has been read
 * into a buffer.
 */
package webpcodec;

import com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Animated WebP from a stream, read into memory and handed to the buffer decoder.
 */
public class WebpStreamDecoder implements ResourceDecoder<InputStream, WebpDrawable> {
    public final ByteBufferWebpDecoder decoder;

    /**
     * The array pool is accepted but not stored.
     */
    public WebpStreamDecoder(ByteBufferWebpDecoder decoder, ArrayPool arrayPool) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The header holds at most 21 bytes, and the stream is reset afterwards, so decode reads
        // from the start.
        return decoder.handles(WebpBitmapDecoder.peek(source), options);
    }

    @Override
    public Resource<WebpDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // Width, height and Options go to the buffer decoder unchanged.
        return decoder.decode(ByteBufferUtil.fromStream(source), width, height, options);
    }
}
