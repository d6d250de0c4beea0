/*
 * Defines a final class with no members beyond the implicit public constructor.
 */
package androidx.webkit;

public final class OOu30078_2 {}
