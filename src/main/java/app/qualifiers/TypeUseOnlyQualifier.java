/*
 * Declares a Checker Framework qualifier with no supertypes, so it tops its own hierarchy, allowed
 * only in type-use positions.
 */
package app.qualifiers;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
public @interface TypeUseOnlyQualifier {}
