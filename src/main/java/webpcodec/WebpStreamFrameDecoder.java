/*
 * Adapts WebpFrameDecoder to InputStream sources: animated WebP is detected from a peeked header,
 * then the whole stream is read into a buffer and decoded to one bitmap.
 */
package webpcodec;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;

public class WebpStreamFrameDecoder implements ResourceDecoder<InputStream, Bitmap> {
    public final WebpFrameDecoder decoder;

    public WebpStreamFrameDecoder(WebpFrameDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // peek resets the stream, so this check consumes nothing.
        return decoder.handles(WebpBitmapDecoder.peek(source));
    }

    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height, Options options) throws IOException {
        // Uses the same power-of-two sampling as WebpBitmapDecoder.decodeBitmap.
        return decoder.decode(ByteBufferUtil.fromStream(source), width, height);
    }
}
