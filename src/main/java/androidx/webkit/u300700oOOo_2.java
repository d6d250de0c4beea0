/*
 * Defines a final class with an empty body, so it has no behaviour of its own.
 */
package androidx.webkit;

public final class u300700oOOo_2 {}
