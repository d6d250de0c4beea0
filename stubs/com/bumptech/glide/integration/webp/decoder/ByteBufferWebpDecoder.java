// Stand-in for the glide WebP integration (com.bumptech.glide.integration.webp, not served; its
// decoder is native code): decodes animated WebP data to a WebpDrawable of its first frame, using
// the platform's WebP support.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.integration.webp.WebpHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class ByteBufferWebpDecoder implements ResourceDecoder<ByteBuffer, WebpDrawable> {
    private final BitmapPool bitmapPool;

    /**
     * The context and array pool are ignored in this stub, while the glide integration keeps them
     * for decoding the animation's frames.
     */
    public ByteBufferWebpDecoder(Context context, ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        return WebpHeaderParser.isAnimated(source);
    }

    @Override
    public Resource<WebpDrawable> decode(ByteBuffer source, int width, int height, Options options) {
        byte[] bytes = ByteBufferUtil.toBytes(source);
        // Only the first frame is decoded here, through BitmapFactory, while the glide integration
        // decodes every frame natively so that the drawable animates.
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            return null;
        }
        return new DrawableResource<WebpDrawable>(new WebpDrawable(ByteBuffer.wrap(bytes), frame)) {
            @Override
            public Class<WebpDrawable> getResourceClass() {
                return WebpDrawable.class;
            }

            @Override
            public int getSize() {
                return bytes.length + frame.getAllocationByteCount();
            }

            @Override
            public void recycle() {
                bitmapPool.put(frame);
            }
        };
    }
}
