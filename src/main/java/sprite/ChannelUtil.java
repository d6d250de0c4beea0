/*
 * Keeps each animatable channel as a public field and exposes it through a Property whose get and
 * set reach the field by reflection on its name, so the subclass's animators can drive the fields.
 * Each set also invalidates the drawable so the new value is redrawn. start creates the animator
 * lazily through onCreateAnimation and keeps it for later starts; stop ends it and isRunning
 * reports its state. The class applies no colour filter and reports translucent opacity.
 */
package sprite;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * An animated drawable whose channels (alpha, colour, scale, rotation, offset, tint, width) are
 * driven by keyframe animators through the Property constants below. Subclasses draw it and make
 * its animator.
 */
public abstract class ChannelUtil extends Drawable implements Animatable {

    /**
     * Written by both setAlpha and ALPHA; the default of 255 is fully opaque. alphaValue is a
     * separate channel with the same default.
     */
    public int alpha = 255;
    public int alphaValue = 255;
    public int color;
    public int tint;
    public int rotation;
    /**
     * scaleValue and scale are separate channels, defaulting to 100 and 1f; nothing here converts
     * one into the other.
     */
    public int scaleValue = 100;
    public float scale = 1f;
    public float rotationValue;
    public float translationX;
    public float translationY;
    public float width;
    /**
     * Null until the first start, and still null afterwards if onCreateAnimation returned null.
     */
    public ValueAnimator animator;

    /**
     * Called by start while animator is null, so it runs once if it returns an animator, and again
     * on each start if it returns null.
     */
    public abstract ValueAnimator onCreateAnimation();

    /**
     * Each name string must equal a public field of ChannelUtil, since getField looks the field up
     * by that string; renaming a field without its string makes get and set throw
     * IllegalStateException during animation.
     */
    public static final Property<ChannelUtil, Integer> ALPHA = intProperty("alpha");
    public static final Property<ChannelUtil, Integer> ALPHA_VALUES = intProperty("alphaValue");
    public static final Property<ChannelUtil, Integer> COLOR = intProperty("color");
    public static final Property<ChannelUtil, Integer> TINT = intProperty("tint");
    public static final Property<ChannelUtil, Integer> ROTATION = intProperty("rotation");
    public static final Property<ChannelUtil, Integer> SCALE_VALUES = intProperty("scaleValue");
    public static final Property<ChannelUtil, Float> SCALE = floatProperty("scale");
    public static final Property<ChannelUtil, Float> ROTATION_VALUES = floatProperty("rotationValue");
    public static final Property<ChannelUtil, Float> TRANSLATION_X = floatProperty("translationX");
    public static final Property<ChannelUtil, Float> TRANSLATION_Y = floatProperty("translationY");
    public static final Property<ChannelUtil, Float> WIDTH = floatProperty("width");

    private static Property<ChannelUtil, Integer> intProperty(String name) {
        return new Property<ChannelUtil, Integer>(Integer.class, name) {
            @Override
            public Integer get(ChannelUtil s) {
                try {
                    return ChannelUtil.class.getField(name).getInt(s);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void set(ChannelUtil s, Integer value) {
                try {
                    // The Integer is unboxed for setInt, so a null value throws
                    // NullPointerException.
                    ChannelUtil.class.getField(name).setInt(s, value);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // Asks the drawable's callback, usually the host view, to redraw; without this the
                // new value would not show until something else caused a redraw.
                s.invalidateSelf();
            }
        };
    }

    private static Property<ChannelUtil, Float> floatProperty(String name) {
        // Works like intProperty but for float fields; an animator on these must supply Float
        // values, as ObjectAnimator.ofFloat does.
        return new Property<ChannelUtil, Float>(Float.class, name) {
            @Override
            public Float get(ChannelUtil s) {
                try {
                    return ChannelUtil.class.getField(name).getFloat(s);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void set(ChannelUtil s, Float value) {
                try {
                    ChannelUtil.class.getField(name).setFloat(s, value);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                s.invalidateSelf();
            }
        };
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = onCreateAnimation();
        }
        // isStarted is already true during a start delay, so calling start again then does not
        // restart the animation.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end jumps to the final values, leaving the channels at the end state; the animator
            // is kept for the next start.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        // alpha is the same field ALPHA animates, so setAlpha and that animator write one value.
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT tells the framework that the drawable may have partly transparent pixels, as
        // it does whenever alpha is below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
