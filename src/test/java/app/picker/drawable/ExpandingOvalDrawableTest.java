/*
 * An oval drawable created collapsed with size 40 is drawn once in 100 by 100 bounds, then
 * expanded with animation. After 600 ms of main-looper time it must sit centred at its full 40 by
 * 40 size.
 */
package app.picker.drawable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandingOvalDrawableTest {

    @Test
    public void animatedExpandGrowsTheOvalToFullSize() {
        ExpandingOvalDrawable oval = new ExpandingOvalDrawable(Color.RED, false, 40);
        oval.setBounds(0, 0, 100, 100);
        oval.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        oval.setExpanded(true, null);
        // Idling the paused main looper for 600 ms advances the clock far enough for the expand
        // animation to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A 40-pixel oval centred in 0..100 starts at (100 - 40) / 2 = 30 and ends at 70 on both
        // axes.
        assertEquals(new RectF(30, 30, 70, 70), oval.currentBounds);
    }
}
