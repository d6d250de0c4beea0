/*
 * Anything that can paint its current content onto a given canvas.
 */
package app.stroke;

import android.graphics.Canvas;

public interface Renderer {
    public void draw(Canvas canvas);
}
