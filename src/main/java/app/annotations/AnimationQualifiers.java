/*
 * Declares a Checker Framework type qualifier whose only direct supertype is GestureQualifiers. It
 * can annotate type uses and type parameters, and is kept at runtime.
 */
package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(value = GestureQualifiers.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface AnimationQualifiers {
}
