/*
 * Declares an empty final class that carries no fields, methods or nested types.
 */
package androidx.webkit;

public final class Oo0_2 {}
