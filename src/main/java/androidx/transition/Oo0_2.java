/*
 * Defines an empty final class that carries no fields, methods or nested types.
 */
package androidx.transition;

public final class Oo0_2 {}
