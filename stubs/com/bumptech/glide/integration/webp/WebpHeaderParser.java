// Stand-in for the glide WebP integration (com.bumptech.glide.integration.webp, not served): reads
// the RIFF/WEBP header to tell WebP data, and animated WebP, apart.
package com.bumptech.glide.integration.webp;

import java.nio.ByteBuffer;

public final class WebpHeaderParser {

    private WebpHeaderParser() {
    }

    private static boolean tag(ByteBuffer data, int at, String tag) {
        if (data.limit() < at + 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data.get(at + i) != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** "RIFF" size "WEBP" at the start. */
    public static boolean isWebp(ByteBuffer data) {
        return tag(data, 0, "RIFF") && tag(data, 8, "WEBP");
    }

    /** An extended (VP8X) WebP whose animation flag is set. */
    public static boolean isAnimated(ByteBuffer data) {
        return isWebp(data) && tag(data, 12, "VP8X") && data.limit() > 20 && (data.get(20) & 0x02) != 0;
    }
}
