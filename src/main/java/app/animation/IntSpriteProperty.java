package app.animation;

import android.util.Property;

/**
 * @Description: 具有 整型属性的动画精灵
 */
public abstract class IntSpriteProperty<T> extends Property<T, Integer> {


    public IntSpriteProperty(String name) {
        super(Integer.class, name);
    }


    /**
     * Unboxes and forwards to setValue; a null Integer throws NullPointerException here.
     */
    @Override
    final public void set(T object, Integer value) {
        setValue(object, value);
    }

    /**
     * Sets the value from an int type.
     */
    abstract public void setValue(T object, int value);
}
