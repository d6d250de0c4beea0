/*
 * Builds minimal 30-byte headers: the RIFF tag, a zero size, the WEBP tag, then a chunk name.
 * Glide's WebpHeaderParser must accept a VP8 header as WebP but not animated, report a VP8X header
 * with flag byte 0x02 as animated, and reject GIF bytes.
 */
package app.webp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.integration.webp.WebpHeaderParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class WebpHeaderTest {

    private static ByteBuffer header(String chunk, int flags) {
        byte[] bytes = new byte[30];
        // The ASCII prefix fills the first 16 bytes, 4 for RIFF, 4 for the size, 4 for WEBP and 4
        // for the chunk name, and the rest of the 30 stay zero.
        byte[] ascii = ("RIFF\0\0\0\0WEBP" + chunk).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ascii, 0, bytes, 0, ascii.length);
        // Byte 20 follows the chunk name and its 4-byte size, 16 + 4, so it is the first byte of
        // the chunk data.
        bytes[20] = (byte) flags;
        return ByteBuffer.wrap(bytes);
    }

    @Test
    public void tellsStillAndAnimatedWebpApart() {
        assertTrue(WebpHeaderParser.isWebp(header("VP8 ", 0)));
        assertFalse(WebpHeaderParser.isAnimated(header("VP8 ", 0)));
        assertTrue(WebpHeaderParser.isAnimated(header("VP8X", 0x02)));
        assertFalse(WebpHeaderParser.isWebp(ByteBuffer.wrap("GIF89a........".getBytes(StandardCharsets.US_ASCII))));
    }
}
