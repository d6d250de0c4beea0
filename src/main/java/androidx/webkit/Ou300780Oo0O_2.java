/*
 * Declares an empty final class that cannot be extended and declares nothing.
 */
package androidx.webkit;

public final class Ou300780Oo0O_2 {}
