/*
 * Declares an empty final class; it defines no fields, methods or constructors.
 */
package androidx.webkit;

public final class u3007O8 {}
