package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * O8_2 names ConstraintQualifier and DragQualifier. Removing or renaming any class listed in O8_2
 * breaks compilation here.
 */
@O8_2(value = {ConstraintQualifier.class, DragQualifier.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface RangeQualifiers {
}
