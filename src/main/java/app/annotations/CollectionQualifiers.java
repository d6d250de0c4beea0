package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * O8_2 names TapQualifiers and RectQualifiers; it is usable on type uses and type parameters.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@O8_2({TapQualifiers.class, RectQualifiers.class})
public @interface CollectionQualifiers {
}
