/*
 * Declares a Checker Framework qualifier that is a subtype of TypeUseOnlyQualifier and can be
 * written only in type-use positions.
 */
package app.qualifiers;

import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(TypeUseOnlyQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE})
public @interface TypeUseMarker {}
