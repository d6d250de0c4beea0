/*
 * A final class with no members beyond its implicit constructor.
 */
package calendar.validation;

public final class EmptyHolder {
}
