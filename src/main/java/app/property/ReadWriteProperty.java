/*
 * Extends the read-only contract with set, which takes the receiver, the property reference and
 * the new value.
 */
package app.property;

import kotlin.reflect.KProperty;

import annotations.ExperimentalApi;

public interface ReadWriteProperty<T, V> extends ReadOnlyProperty<T, V> {
    @Override
    V get(T thisRef, @ExperimentalApi KProperty<?> property);

    void set(T thisRef, @ExperimentalApi KProperty<?> property, V value);
}
