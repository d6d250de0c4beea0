/*
 * Empty marker interface, restricted by RestrictTo to use inside its own library.
 */
package app.annotation;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryOnly {
}
