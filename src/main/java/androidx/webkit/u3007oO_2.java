/*
 * Declares a final class with an empty body and no nested types or initializers.
 */
package androidx.webkit;

public final class u3007oO_2 {}
