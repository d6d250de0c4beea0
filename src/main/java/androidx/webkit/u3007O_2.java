/*
 * Defines a final class with no members, so instances hold no state.
 */
package androidx.webkit;

public final class u3007O_2 {}
