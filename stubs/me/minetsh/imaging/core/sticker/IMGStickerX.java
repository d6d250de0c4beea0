// Stand-in for the sticker base of the IMGEditor image edit screen (me.minetsh.imaging, not
// served): a sticker with a frame that its subclass sizes and draws into.
package me.minetsh.imaging.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

public class IMGStickerX {

    /** The sticker's frame. */
    protected final RectF mFrame = new RectF();

    /** Sizes the frame, keeping its top-left corner. */
    public void onMeasure(float width, float height) {
        mFrame.set(mFrame.left, mFrame.top, mFrame.left + width, mFrame.top + height);
    }

    /** Draws the sticker; the base has nothing of its own to draw. */
    public void onDraw(Canvas canvas) {
    }
}
