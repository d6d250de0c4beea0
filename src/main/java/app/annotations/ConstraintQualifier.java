package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names ReferenceQualifier and is listed by RangeQualifiers, ViewQualifiers and RectQualifiers.
 */
@O8_2(value = {ReferenceQualifier.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ConstraintQualifier {
}
