/*
 * Callbacks for the start and the end of a stroke.
 */
package app.stroke;

public interface StrokeListener {
    public void onStrokeBegin();
    public void onStrokeEnd();
}
