package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SubtypeOf names FlingQualifiers and ListenerQualifiers, and BoundQualifiers in turn lists
 * NumericQualifiers.
 */
@SubtypeOf({FlingQualifiers.class, ListenerQualifiers.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NumericQualifiers {
}
