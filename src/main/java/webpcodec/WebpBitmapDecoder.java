/*
 * Decodes still WebP data with BitmapFactory in two passes. The first pass reads only the bounds;
 * the second decodes at a power-of-two sample size chosen so both sides stay at or above the
 * requested size. The bitmap is wrapped in a BitmapResource tied to the pool. peek gives the
 * stream decoders a short header for their handles checks.
 */
package webpcodec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes still WebP images to bitmaps, sampled down towards the requested size.
 */
public class WebpBitmapDecoder {
    public final BitmapPool bitmapPool;

    /**
     * The header parsers, display metrics and array pool are accepted but not stored; only the
     * bitmap pool is kept.
     */
    public WebpBitmapDecoder(List<ImageHeaderParser> parsers, DisplayMetrics displayMetrics,
                             BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
    }

    public boolean handles(ByteBuffer data) {
        // Animated WebP is rejected here and is matched by WebpFrameDecoder.handles instead.
        return WebpHeaderParser.isWebp(data) && !WebpHeaderParser.isAnimated(data);
    }

    public Resource<Bitmap> decode(ByteBuffer data, int width, int height) {
        return decodeBitmap(data, width, height, bitmapPool);
    }

    /** Decodes the (first frame of the) image; a size of 0 or less keeps the full size. */
    static Resource<Bitmap> decodeBitmap(ByteBuffer data, int width, int height, BitmapPool pool) {
        // The buffer is copied into an array, because both decode passes below read an array.
        byte[] bytes = ByteBufferUtil.toBytes(data);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (width > 0 && height > 0) {
            // The sample size doubles while one more halving still keeps both sides at least the
            // target. For 1000x800 to 200x200 the loop checks 500/400, then 250/200, then 125/100,
            // stops at 4 and gives 250x200.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        // A failed decode gives a null bitmap, which BitmapResource.obtain turns into a null
        // resource.
        return BitmapResource.obtain(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options), pool);
    }

    /** The first bytes of the stream, which is left where it was. */
    static ByteBuffer peek(InputStream in) throws IOException {
        // The stream must support mark; the later reset returns it to this point, so the full data
        // is still there for decode.
        byte[] header = new byte[21];
        in.mark(header.length);
        int n = 0;
        int read;
        // read may return fewer bytes than asked, so it loops until the array is full or the
        // stream ends.
        while (n < header.length && (read = in.read(header, n, header.length - n)) != -1) {
            n += read;
        }
        in.reset();
        // The buffer covers only the n bytes actually read, so a short stream gives a shorter
        // header.
        return ByteBuffer.wrap(header, 0, n).slice();
    }
}
