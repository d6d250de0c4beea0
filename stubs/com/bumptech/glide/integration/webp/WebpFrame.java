// Stand-in for the glide WebP integration (com.bumptech.glide.integration.webp, not served; its
// decoder is native code): one frame's placement and timing, with the library's getter names.
package com.bumptech.glide.integration.webp;

public class WebpFrame {
    private final int xOffset;
    private final int yOffset;
    private final int width;
    private final int height;
    private final int durationMs;
    private final boolean blendWithPreviousFrame;
    private final boolean disposeToBackgroundColor;

    public WebpFrame(int xOffset, int yOffset, int width, int height, int durationMs,
                     boolean blendWithPreviousFrame, boolean disposeToBackgroundColor) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.width = width;
        this.height = height;
        this.durationMs = durationMs;
        this.blendWithPreviousFrame = blendWithPreviousFrame;
        this.disposeToBackgroundColor = disposeToBackgroundColor;
    }

    public int getXOffest() {
        return xOffset;
    }

    public int getYOffest() {
        return yOffset;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public boolean isBlendWithPreviousFrame() {
        return blendWithPreviousFrame;
    }

    public boolean shouldDisposeToBackgroundColor() {
        return disposeToBackgroundColor;
    }
}
