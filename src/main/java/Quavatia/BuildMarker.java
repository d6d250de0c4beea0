/*
 * Empty final class with no members, state or behavior.
 */
package Quavatia;

public final class BuildMarker {
}
