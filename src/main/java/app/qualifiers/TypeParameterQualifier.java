/*
 * Declares a Checker Framework qualifier at the top of its own hierarchy, applied by default to
 * the upper and lower bounds of Void types.
 */
package app.qualifiers;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Listing no supertypes makes this a top qualifier, and being invisible it is left out of types
 * printed in diagnostics.
 */
@SubtypeOf({})
@DefaultFor(
    types = {Void.class},
    value = {
        TypeUseLocation.UPPER_BOUND,
        TypeUseLocation.LOWER_BOUND,
    })
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeParameterQualifier {}
