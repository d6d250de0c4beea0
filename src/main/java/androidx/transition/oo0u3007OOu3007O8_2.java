/*
 * Declares a memberless final class; instances can be created but hold no state.
 */
package androidx.transition;

public final class oo0u3007OOu3007O8_2 {}
