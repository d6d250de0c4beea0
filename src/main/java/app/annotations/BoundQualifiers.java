package app.annotations;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Marked with the Checker Framework TypeUseLocation values EXPLICIT_LOWER_BOUND,
 * EXPLICIT_UPPER_BOUND and LOWER_BOUND. Its SubtypeOf list names four qualifiers.
 */
@SubtypeOf(value = {NumericQualifiers.class, CollectionQualifiers.class, ArrayQualifiers.class, LengthQualifier.class})
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND,
        TypeUseLocation.EXPLICIT_UPPER_BOUND})
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface BoundQualifiers {
}
