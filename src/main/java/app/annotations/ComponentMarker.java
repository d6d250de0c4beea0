/*
 * A Checker Framework type qualifier for type uses and type parameters, placed below
 * NoTargetQualifier in its hierarchy and kept at run time.
 */
package app.annotations;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(value = {NoTargetQualifier.class})
public @interface ComponentMarker {
}
