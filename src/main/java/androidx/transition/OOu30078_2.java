/*
 * Declares a final class with no members; only the implicit public no-argument constructor exists.
 */
package androidx.transition;

public final class OOu30078_2 {}
