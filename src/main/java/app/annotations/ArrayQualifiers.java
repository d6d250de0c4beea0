package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SubtypeOf names RectQualifiers and ObjectQualifiers; RUNTIME retention keeps it readable through
 * reflection.
 */
@SubtypeOf(value = {RectQualifiers.class, ObjectQualifiers.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ArrayQualifiers {
}
