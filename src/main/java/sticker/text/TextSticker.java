/*
 * Renders a text source as a sticker. The constructor sets up an anti-aliased paint at 22sp, then
 * calls updateLayout. updateLayout wraps the text to 80% of the screen width and reports the
 * widest line and the layout height to onMeasure. onDraw paints the layout at the frame's top-left
 * corner.
 */
package sticker.text;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import me.minetsh.imaging.core.sticker.IMGStickerX;

import textdata.TextSource;

public class TextSticker extends IMGStickerX {
    public TextPaint paint;
    public StaticLayout layout;
    public TextSource source;

    public TextSticker(TextSource source) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Scaled pixels follow both screen density and the user's font scale, so the pixel size
        // depends on the device.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22.0f, Resources.getSystem().getDisplayMetrics());
        paint.setTextSize(textSize);
        updateLayout(source);
    }

    public void updateLayout(TextSource source) {
        // Calling this again replaces the text and colour, but the text size set in the
        // constructor stays the same.
        this.source = source;
        paint.setColor(source.getColor());
        // For example, a screen 1080 pixels wide gives a wrap width of 864.
        int width = Math.round((Resources.getSystem().getDisplayMetrics().widthPixels) * 0.8f);
        // Line spacing multiplier 1, extra spacing 0 and includepad false give plain single
        // spacing.
        layout = new StaticLayout(source.getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        // The sticker is sized to the widest line rather than the full layout width.
        float maxWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            maxWidth = Math.max(maxWidth, layout.getLineWidth(i));
        }
        onMeasure(maxWidth, layout.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The layout draws from the origin, so the canvas is shifted to the frame; save and
        // restore keep this shift from affecting later drawing.
        canvas.translate(mFrame.left, mFrame.top);
        layout.draw(canvas);
        canvas.restore();
    }
}
