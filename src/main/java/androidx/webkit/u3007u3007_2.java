/*
 * Declares a final class with nothing in its body, so it has no behaviour.
 */
package androidx.webkit;

public final class u3007u3007_2 {}
