package app.qualifiers;

import qualifiermeta.ParentQualifiers;
import qualifiermeta.QualifierMarker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Has no parents; DefaultLocations lists Void and the upper and lower bound locations.
 */
@ParentQualifiers({})
@qualifiermeta.DefaultLocations(
    types = {Void.class},
    value = {
        TypeUseLocation.UPPER_BOUND,
        TypeUseLocation.LOWER_BOUND,
    })
@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeParameterQualifier {}
