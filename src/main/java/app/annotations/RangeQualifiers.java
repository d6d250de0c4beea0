package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SubtypeOf names ConstraintQualifier and DragQualifier. Removing or renaming any class listed in SubtypeOf
 * breaks compilation here.
 */
@SubtypeOf(value = {ConstraintQualifier.class, DragQualifier.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RangeQualifiers {
}
