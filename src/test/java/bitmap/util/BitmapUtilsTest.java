/*
 * Checks that trimming a white bitmap cuts it down to the box around its one black block.
 */
package bitmap.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {

    @Test
    public void trimKeepsTheWholeBlock() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 3; x < 8; x++) {
            for (int y = 4; y < 11; y++) {
                bitmap.setPixel(x, y, Color.BLACK);
            }
        }
        // The block spans x 3 to 7 and y 4 to 10, so the expected box is 5 wide and 7 tall;
        // trimmed (4, 6) is original (7, 10), the block's bottom-right pixel.
        Bitmap trimmed = BitmapUtils.trimBitmap(bitmap, 0, Color.WHITE);
        assertEquals(5, trimmed.getWidth());
        assertEquals(7, trimmed.getHeight());
        assertEquals(Color.BLACK, trimmed.getPixel(4, 6));
    }
}
