/*
 * Defines a memberless final class; instances can be created but hold no state.
 */
package androidx.webkit;

public final class Oo_2 {}
