/*
 * Both methods work wholly in memory and keep no state. compress output has no line breaks
 * (NO_WRAP), and decompress trims whitespace before decoding, so text read back with a trailing
 * newline still decodes.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for the sync config files, kept as text: compress gives the Base64 of the gzip of the UTF-8
 * bytes, decompress reverses it.
 */
public final class GzipUtil {
    private GzipUtil() {
    }

    public static String compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream at the end of the try writes its trailer, so out is read only
        // after the block; reading it inside the block would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String decompress(String text) throws IOException {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text.trim(), Base64.NO_WRAP)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at the end of the gzip data, so the loop gathers every
            // decompressed byte.
            while ((n = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
