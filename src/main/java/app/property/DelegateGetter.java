/*
 * Declares a getter that yields a D from a receiver and a Kotlin property reference.
 */
package app.property;

import kotlin.SinceKotlin;
import kotlin.reflect.KProperty;

import annotations.ExperimentalApi;

@SinceKotlin(version = "1.4")
public interface DelegateGetter<T, D> {
    D get(T thisRef, @ExperimentalApi KProperty<?> property);
}
