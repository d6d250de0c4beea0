/*
 * Declares an empty final class with no members.
 */
package app.crypto2;

public final class PlaceholderUtils {
}
