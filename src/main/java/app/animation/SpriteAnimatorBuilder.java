/*
 * Collects keyframe tracks for properties of a ChannelUtil target and turns them into one
 * ObjectAnimator. Track methods such as alphas or translationX store fractions and values under
 * the property's name, and the setters adjust timing. build converts each track into a
 * PropertyValuesHolder rotated to begin at startFrame. build reads the current state, so it can be
 * called again after changes.
 */
package app.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import interpolation.InterpolatorFactory;
import sprite.ChannelUtil;

/**
 * @Description: 精灵动画构造器
 */
public class SpriteAnimatorBuilder {

    public static final String TAG = "SpriteAnimatorBuilder";
    /**
     * Keyed by property name, so adding a second track for the same property replaces the first;
     * HashMap iteration leaves the order of holders in build unspecified.
     */
    public Map<String, Keyframes> keyframes;
    public ChannelUtil target;
    public long duration;
    /**
     * Null until set; ValueAnimator then interpolates linearly.
     */
    public Interpolator interpolator;
    /**
     * Endless repetition by default; the constructor sets a 2000 ms duration.
     */
    public int repeatCount = ValueAnimator.INFINITE;
    /**
     * Index of the keyframe that build places at fraction 0; it must be below every track's length
     * or build throws ArrayIndexOutOfBoundsException.
     */
    public int startFrame = 0;

    public SpriteAnimatorBuilder(ChannelUtil target) {
        keyframes = new HashMap<>();
        this.duration = 2000L;
        this.target = target;
    }




    public final void addFloatKeyframes(float[] fractions, Property property, Float[] values) {
        checkLengths(fractions.length, values.length);
        keyframes.put(property.getName(), new FloatKeyframes(fractions, property, values));
    }

    /**
     * Negative input is logged and clamped to 0; no upper bound is checked here.
     */
    public SpriteAnimatorBuilder setStartFrame(int startFrame) {
        if (startFrame < 0) {
            Log.w(TAG, "startFrame should always be non-negative");
            startFrame = 0;
        }
        this.startFrame = startFrame;
        return this;
    }

    public final void addIntKeyframes(float[] fractions, Property property, Integer[] values) {
        checkLengths(fractions.length, values.length);
        keyframes.put(property.getName(), new IntKeyframes(fractions, property, values));
    }


    public ObjectAnimator build() {
        PropertyValuesHolder[] pvhs = new PropertyValuesHolder[keyframes.size()];
        int index = 0;
        for (Map.Entry<String, Keyframes> entry : keyframes.entrySet()) {
            Keyframes kf = entry.getValue();
            float[] fractions = kf.fractions;
            Keyframe[] frameKeyframes = new Keyframe[fractions.length];
            // Each fraction is shifted back by the start frame's fraction, which puts that frame
            // at 0.
            float offset = fractions[startFrame];
            // Visits values.length slots from startFrame and wraps indices modulo the length. With
            // fractions {0, 0.25, 0.5, 1} and startFrame 1, offset is 0.25, so values 1, 2 and 3
            // get 0, 0.25 and 0.75.
            for (int start = startFrame; start < startFrame + kf.values.length; start++) {
                int actual = start - startFrame;
                int real = start % kf.values.length;
                float fraction = fractions[real] - offset;
                // Wrapped frames come out negative and get the last fraction added: value 0 above
                // gives -0.25 + 1 = 0.75.
                if (fraction < 0) {
                    fraction += fractions[fractions.length - 1];
                }

                // The keyframe kind follows the track's class: int and float keyframes for the two
                // subclasses, object keyframes for a plain Keyframes.
                if (kf instanceof IntKeyframes) {
                    IntKeyframes intKeyframes = (IntKeyframes) kf;
                    frameKeyframes[actual] = Keyframe.ofInt(fraction, intKeyframes.values[real]);
                } else if (kf instanceof FloatKeyframes) {
                    FloatKeyframes floatKeyframes = (FloatKeyframes) kf;
                    frameKeyframes[actual] = Keyframe.ofFloat(fraction, floatKeyframes.values[real]);
                } else {
                    frameKeyframes[actual] = Keyframe.ofObject(fraction, kf.values[real]);
                }
            }
            // The holder is built from the Property object, not its name, so the target is updated
            // through Property.set.
            pvhs[index++] = PropertyValuesHolder.ofKeyframe(kf.property, frameKeyframes);
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, pvhs);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * Throws IllegalStateException naming both lengths when they differ; build depends on this,
     * since it sizes the keyframe array by fractions but loops over values.
     */
    public final void checkLengths(int fractionLength, int valueLength) {
        if (fractionLength != valueLength) {
            throw new IllegalStateException(String.format(Locale.getDefault(),
                    "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]",
                    fractionLength, valueLength));
        }
    }

    /**
     * Each track method like this one records values for one static ChannelUtil property and
     * returns the builder for chaining.
     */
    public SpriteAnimatorBuilder alphas(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.ALPHA, values);
        return this;
    }

    public SpriteAnimatorBuilder alphaValues(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.ALPHA_VALUES, values);
        return this;
    }

    public SpriteAnimatorBuilder translationX(float[] fractions, Float... values) {
        addFloatKeyframes(fractions, ChannelUtil.TRANSLATION_X, values);
        return this;
    }

    public SpriteAnimatorBuilder translationY(float[] fractions, Float... values) {
        addFloatKeyframes(fractions, ChannelUtil.TRANSLATION_Y, values);
        return this;
    }

    public SpriteAnimatorBuilder colors(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.COLOR, values);
        return this;
    }

    public SpriteAnimatorBuilder scales(float[] fractions, Float... values) {
        addFloatKeyframes(fractions, ChannelUtil.SCALE, values);
        return this;
    }

    public SpriteAnimatorBuilder rotations(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.ROTATION, values);
        return this;
    }

    public SpriteAnimatorBuilder scaleValues(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.SCALE_VALUES, values);
        return this;
    }

    public SpriteAnimatorBuilder rotationValues(float[] fractions, Float... values) {
        addFloatKeyframes(fractions, ChannelUtil.ROTATION_VALUES, values);
        return this;
    }

    public SpriteAnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }


    public SpriteAnimatorBuilder tints(float[] fractions, Integer... values) {
        addIntKeyframes(fractions, ChannelUtil.TINT, values);
        return this;
    }

    /**
     * Hands the points to InterpolatorFactory.create and installs the returned interpolator,
     * replacing any earlier one.
     */
    public SpriteAnimatorBuilder setPath(float... points) {
        return setInterpolator(InterpolatorFactory.create(points));
    }

    public SpriteAnimatorBuilder widths(float[] fractions, Float... values) {
        addFloatKeyframes(fractions, ChannelUtil.WIDTH, values);
        return this;
    }

    public SpriteAnimatorBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SpriteAnimatorBuilder setRepeatCount(int value) {
        this.repeatCount = value;
        return this;
    }

    /**
     * Inner, non-static classes: creating one needs an enclosing builder instance, which the add
     * methods supply.
     */
    public class IntKeyframes extends Keyframes<Integer> {

        public IntKeyframes(float[] fractions, Property property, Integer[] values) {
            super(fractions, property, values);
        }
    }

    public class FloatKeyframes extends Keyframes<Float> {

        public FloatKeyframes(float[] fractions, Property property, Float[] values) {
            super(fractions, property, values);
        }
    }

    /**
     * Holds the arrays by reference; changing them after adding alters the next build.
     */
    public class Keyframes<T> {
        public float[] fractions;
        public Property property;
        public T[] values;

        public Keyframes(float[] fractions, Property property, T[] values) {
            this.fractions = fractions;
            this.property = property;
            this.values = values;
        }
    }
}
