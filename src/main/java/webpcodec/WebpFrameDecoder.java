/*
 * Accepts animated WebP data and decodes it through the same two-pass BitmapFactory path as
 * WebpBitmapDecoder, keeping only its bitmap pool.
 */
package webpcodec;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;

/**
 * Decodes the first frame of an animated WebP to a bitmap.
 */
public class WebpFrameDecoder {
    public final BitmapPool bitmapPool;

    /**
     * The array pool is accepted but not stored.
     */
    public WebpFrameDecoder(ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public boolean handles(ByteBuffer data) {
        // Matches only animated data; still WebP is matched by WebpBitmapDecoder.handles.
        return WebpHeaderParser.isAnimated(data);
    }

    public Resource<Bitmap> decode(ByteBuffer data, int width, int height) {
        // BitmapFactory yields one bitmap, so the result is a single frame sampled towards width
        // by height.
        return WebpBitmapDecoder.decodeBitmap(data, width, height, bitmapPool);
    }
}
