/*
 * Declares a final class with an empty body, so it has no behaviour of its own.
 */
package androidx.transition;

public final class u3007ou30070Ou30070O_2 {}
