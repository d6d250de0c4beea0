/*
 * Declares an empty final class with no members.
 */
package app.config5;

public final class Placeholder {
}
