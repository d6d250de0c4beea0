/*
 * Defines an empty final class that cannot be extended and declares nothing.
 */
package androidx.transition;

public final class u300700oOOo_2 {}
