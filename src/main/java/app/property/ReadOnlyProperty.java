/*
 * Declares a read-only delegate contract that returns V for a receiver and a property.
 */
package app.property;

import kotlin.reflect.KProperty;

import annotations.ExperimentalApi;

public interface ReadOnlyProperty<T, V> {

    V get(T thisRef, @ExperimentalApi KProperty<?> property);
}
