/*
 * Defines an empty, non-extendable class with no fields, methods or initializers.
 */
package androidx.transition;

public final class u3007oO_2 {}
