/*
 * Plugs WebpFrameDecoder into Glide as a ByteBuffer-to-Bitmap decoder, so animated WebP data
 * yields a single bitmap; Options are not consulted.
 */
package webpcodec;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

public class WebpByteBufferFrameDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final WebpFrameDecoder decoder;

    public WebpByteBufferFrameDecoder(WebpFrameDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        return decoder.handles(source);
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) {
        // Goes to the shared decodeBitmap, so the same sampling towards width and height applies.
        return decoder.decode(source, width, height);
    }
}
