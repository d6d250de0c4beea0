/*
 * Declares an empty, non-extendable class with no fields, methods or initializers.
 */
package androidx.webkit;

public final class oo0u3007OOu3007O8_2 {}
