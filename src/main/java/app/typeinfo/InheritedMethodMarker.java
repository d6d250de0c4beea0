/*
 * Marker annotation for methods, kept at runtime for reflection. Java's @Inherited carries only
 * class annotations to subclasses.
 */
package app.typeinfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@java.lang.annotation.Inherited @Retention(RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
public @interface InheritedMethodMarker {
}
