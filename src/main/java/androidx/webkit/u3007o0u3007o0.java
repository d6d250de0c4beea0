/*
 * Defines an empty final class whose only constructor is the implicit public one.
 */
package androidx.webkit;

public final class u3007o0u3007o0 {}
