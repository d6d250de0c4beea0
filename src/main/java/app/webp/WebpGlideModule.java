/*
 * Registers WebP support with Glide. It builds decoders that share Glide's bitmap and array pools,
 * then appends them to the registry so ByteBuffer and InputStream sources can decode to a still
 * Bitmap, a BitmapDrawable or an animated WebpDrawable. It also adds an encoder so WebpDrawable
 * results can be written to Glide's cache. One bitmap decoder, one frame decoder and one animated
 * decoder are each shared between the ByteBuffer and stream paths.
 */
package app.webp;

import com.bumptech.glide.module.LibraryGlideModule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

import webpcodec.WebpByteBufferBitmapDecoder;
import webpcodec.WebpByteBufferFrameDecoder;
import webpcodec.WebpBitmapDecoder;
import webpcodec.WebpDrawableEncoder;
import webpcodec.WebpFrameDecoder;
import webpcodec.WebpStreamBitmapDecoder;
import webpcodec.WebpStreamDecoder;
import webpcodec.WebpStreamFrameDecoder;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class WebpGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Resources supply display metrics to the bitmap decoder and back the BitmapDrawable
        // wrappers below.
        final Resources resources = context.getResources();
        final BitmapPool bitmapPool = glide.getBitmapPool();
        final ArrayPool arrayPool = glide.getArrayPool();

        // Takes the registry's image header parsers so it can recognise the format of its input
        // before decoding.
        final WebpBitmapDecoder webpBitmapDecoder =
                new WebpBitmapDecoder(registry.getImageHeaderParsers(), resources.getDisplayMetrics(),
                        bitmapPool, arrayPool);

        // Shared by the ByteBuffer and stream frame decoders appended later in the Bitmap bucket.
        final WebpFrameDecoder webpFrameDecoder =
                new WebpFrameDecoder(arrayPool, bitmapPool);

        // Despite its name, this wrapper takes ByteBuffer input; the InputStream wrapper on the
        // next line is the one that also needs arrayPool.
        final WebpByteBufferBitmapDecoder streamBitmapDecoder =
                new WebpByteBufferBitmapDecoder(webpBitmapDecoder);
        final WebpStreamBitmapDecoder fileStreamBitmapDecoder =
                new WebpStreamBitmapDecoder(webpBitmapDecoder, arrayPool);
        // Produces the animated WebpDrawable; the stream path reuses it through WebpStreamDecoder
        // with arrayPool.
        ByteBufferWebpDecoder webpDecoder =
                new ByteBufferWebpDecoder(context, arrayPool, bitmapPool);

        // append places each decoder after the ones already in its bucket, so Glide's built-in
        // decoders are tried first. Within the Bitmap bucket, the whole-image decoders come before
        // the frame decoders for the same source type, so reordering these calls changes which
        // decoder wins. The two drawable wrappers reuse the bitmap decoders rather than decoding
        // again. The last call registers the encoder Glide uses to write a decoded WebpDrawable to
        // its cache.
        registry
            .append(
                        "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                streamBitmapDecoder
            )
            .append(
                        "Bitmap",
                InputStream.class,
                Bitmap.class,
                fileStreamBitmapDecoder
            )
            .append(
                        "BitmapDrawable",
                ByteBuffer.class,
                BitmapDrawable.class,
                new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder<>(
                        resources,
                        streamBitmapDecoder
                )
            )
            .append(
                        "BitmapDrawable",
                InputStream.class,
                BitmapDrawable.class,
                new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder<>(
                        resources,
                        fileStreamBitmapDecoder
                )
            )
            .append(
                        "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                new WebpByteBufferFrameDecoder(webpFrameDecoder)
            )
            .append(
                        "Bitmap",
                InputStream.class,
                Bitmap.class,
                new WebpStreamFrameDecoder(webpFrameDecoder)
            )
            .append(
                        ByteBuffer.class,
                WebpDrawable.class,
                webpDecoder
            )
            .append(
                        InputStream.class,
                WebpDrawable.class,
                new WebpStreamDecoder(webpDecoder, arrayPool)
            )
            .append(
                WebpDrawable.class,
                new WebpDrawableEncoder()
            );
    }
}
