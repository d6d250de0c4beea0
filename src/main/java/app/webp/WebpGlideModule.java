package app.webp;

import glidemodule.BaseLibraryModule;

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

import glideannotation.GlideModuleMarker;

@GlideModuleMarker
public class WebpGlideModule extends BaseLibraryModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        final Resources resources = context.getResources();
        final BitmapPool bitmapPool = glide.getBitmapPool();
        final ArrayPool arrayPool = glide.getArrayPool();

        // One bitmap decoder backs both the ByteBuffer and the InputStream wrappers below, so both
        // share the same display metrics and pools.
        final WebpBitmapDecoder webpBitmapDecoder =
                new WebpBitmapDecoder(registry.〇O(), resources.getDisplayMetrics(),
                        bitmapPool, arrayPool);

        final WebpFrameDecoder webpFrameDecoder =
                new WebpFrameDecoder(arrayPool, bitmapPool);

        // Despite its name, this wraps the ByteBuffer path; fileStreamBitmapDecoder is the
        // InputStream one.
        final WebpByteBufferBitmapDecoder streamBitmapDecoder =
                new WebpByteBufferBitmapDecoder(webpBitmapDecoder);
        final WebpStreamBitmapDecoder fileStreamBitmapDecoder =
                new WebpStreamBitmapDecoder(webpBitmapDecoder, arrayPool);
        // webpDecoder also backs the InputStream WebpDrawable entry below, so both drawable paths
        // share one decoder and its pools.
        ByteBufferWebpDecoder webpDecoder =
                new ByteBufferWebpDecoder(context, arrayPool, bitmapPool);

        // Each entry pairs a source type, ByteBuffer or InputStream, with a result type and its
        // component. Every bitmap and drawable kind is given for both sources, so either input
        // works. ByteBuffer to Bitmap is paired twice, once through webpBitmapDecoder and once
        // through the frame decoder, so moving or dropping either changes which component these
        // calls see.
        registry
            .〇O8O00oo〇(
                        "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                streamBitmapDecoder
            )
            .〇O8O00oo〇(
                        "Bitmap",
                InputStream.class,
                Bitmap.class,
                fileStreamBitmapDecoder
            )
            .〇O8O00oo〇(
                        "BitmapDrawable",
                ByteBuffer.class,
                BitmapDrawable.class,
                new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder<>(
                        resources,
                        streamBitmapDecoder
                )
            )
            .〇O8O00oo〇(
                        "BitmapDrawable",
                InputStream.class,
                BitmapDrawable.class,
                new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder<>(
                        resources,
                        fileStreamBitmapDecoder
                )
            )
            .〇O8O00oo〇(
                        "Bitmap",
                ByteBuffer.class,
                Bitmap.class,
                new WebpByteBufferFrameDecoder(webpFrameDecoder)
            )
            .〇O8O00oo〇(
                        "Bitmap",
                InputStream.class,
                Bitmap.class,
                new WebpStreamFrameDecoder(webpFrameDecoder)
            )
            .O〇o8ooOo〇(
                        ByteBuffer.class,
                WebpDrawable.class,
                webpDecoder
            )
            .O〇o8ooOo〇(
                        InputStream.class,
                WebpDrawable.class,
                new WebpStreamDecoder(webpDecoder, arrayPool)
            )
            .〇8〇0(
                WebpDrawable.class,
                new WebpDrawableEncoder()
            );
    }
}
