/*
 * Records the placement, size, timing and compositing flags of one frame of an animated WebP in
 * final fields, tagged with its frame index, and prints them as one line of text.
 */
package app.webp;

import com.bumptech.glide.integration.webp.WebpFrame;

public class WebpFrameInfo {

    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;
    public final int durationMs;
    public final boolean blendPreviousFrame;
    public final boolean disposeBackgroundColor;

    /**
     * The frame index comes from the caller rather than the frame. Every other field is read once
     * here as a primitive, so the snapshot keeps the values seen at construction.
     */
    public WebpFrameInfo(int frameNumber, WebpFrame frame) {
        this.frameNumber = frameNumber;
        this.xOffset = frame.getXOffest();
        this.yOffset = frame.getYOffest();
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.durationMs = frame.getDurationMs();
        this.blendPreviousFrame = frame.isBlendWithPreviousFrame();
        this.disposeBackgroundColor = frame.shouldDisposeToBackgroundColor();
    }

    @Override
    public String toString() {
        // Lists every field as name=value pairs; durationMs prints under the label duration.
        return "frameNumber=" + frameNumber
                + ", xOffset=" + xOffset
                + ", yOffset=" + yOffset
                + ", width=" + width
                + ", height=" + height
                + ", duration=" + durationMs
                + ", blendPreviousFrame=" + blendPreviousFrame
                + ", disposeBackgroundColor=" + disposeBackgroundColor;
    }
}
