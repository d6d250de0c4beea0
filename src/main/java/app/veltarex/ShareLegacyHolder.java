/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.veltarex;

public final class ShareLegacyHolder {
}
