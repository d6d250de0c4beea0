/*
 * Declares the top qualifier of this Checker Framework hierarchy. It has no supertypes, is the
 * default for unannotated types, and its empty Target keeps it from being written in source.
 */
package app.annotations;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierInHierarchy
@SubtypeOf(value = {})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NoTargetQualifier {
}
