/*
 * Defines an empty, non-extendable class that carries no fields or methods.
 */
package androidx.webkit;

public final class u3007ou30070Ou30070O_2 {}
