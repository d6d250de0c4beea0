/*
 * Declares a type qualifier with three direct supertypes: ObjectQualifiers,
 * GestureCallbackQualifiers and TapQualifiers. A type it annotates is assignable where any of
 * those three is expected, and NumericQualifiers lists it.
 */
package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({ObjectQualifiers.class, GestureCallbackQualifiers.class, TapQualifiers.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ListenerQualifiers {
}
