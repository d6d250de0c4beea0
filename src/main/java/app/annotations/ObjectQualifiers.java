package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * O8_2 names ViewQualifiers and AnimationQualifiers, and both of them lead on to
 * GestureQualifiers.
 */
@O8_2({ViewQualifiers.class, AnimationQualifiers.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ObjectQualifiers {
}
