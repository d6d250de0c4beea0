/*
 * Declares an empty final class in this package, so it holds no state and cannot be subclassed.
 */
package androidx.webkit;

public final class O8u3007oO8u300788_2 {}
