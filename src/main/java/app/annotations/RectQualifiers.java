/*
 * Declares a type qualifier below ConstraintQualifier, PhotoQualifier and ComponentMarker.
 * ArrayQualifiers and CollectionQualifiers both list it, so they sit beneath it in the hierarchy.
 */
package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({ConstraintQualifier.class, PhotoQualifier.class, ComponentMarker.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RectQualifiers {
}
