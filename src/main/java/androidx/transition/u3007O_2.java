/*
 * Declares a final class with no body, leaving only the implicit default constructor.
 */
package androidx.transition;

public final class u3007O_2 {}
