// Stand-in for the sticker base of the IMGEditor image edit screen (me.minetsh.imaging, not
// served): a sticker with a frame that its subclass sizes and draws into.
package me.minetsh.imaging.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;

public class IMGStickerX {

    /** The sticker's frame. */
    protected final RectF 〇00oOOo = new RectF();

    /** Sizes the frame, keeping its top-left corner. */
    public void 〇o〇0O〇0O(float width, float height) {
        〇00oOOo.set(〇00oOOo.left, 〇00oOOo.top, 〇00oOOo.left + width, 〇00oOOo.top + height);
    }

    /** Draws the sticker; the base has nothing of its own to draw. */
    public void 〇O(Canvas canvas) {
    }
}
