/*
 * Declares a memberless final class that cannot be subclassed by other code.
 */
package androidx.webkit;

public final class u3007Ooo {}
