/*
 * Defines a final class with no body, leaving only the implicit default constructor.
 */
package androidx.webkit;

public final class o0o8u3007_2 {}
