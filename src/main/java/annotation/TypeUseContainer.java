/*
 * Declares the top type qualifier of a Checker Framework hierarchy: it has no supertypes, is the
 * default where no qualifier is written, and is retained at runtime.
 */
package annotation;

import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;


import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseContainer {
}
