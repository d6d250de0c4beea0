/*
 * Empty interface carrying the @Tag annotation, declaring no members.
 */
package app.marker;

import app.annotation.Tag;

@Tag
public interface Marker {
}
