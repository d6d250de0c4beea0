/*
 * Float Property whose final set unboxes the value and forwards to setValue; a null Float throws
 * NullPointerException.
 */
package app.animation;

import android.util.Property;

/**
 * @Description: 具有 浮点类型属性的动画精灵
 */
public abstract class FloatSpriteProperty<T> extends Property<T, Float> {

    public FloatSpriteProperty(String name) {
        super(Float.class, name);
    }

    @Override
    final public void set(T object, Float value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, float value);
}
