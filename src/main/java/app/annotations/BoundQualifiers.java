package app.annotations;

import O8Ou30070Ou3007.O8_2;
import O8Ou30070Ou3007.u30078u3007u300700_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Marked with the Checker Framework TypeUseLocation values EXPLICIT_LOWER_BOUND,
 * EXPLICIT_UPPER_BOUND and LOWER_BOUND. Its O8_2 list names four qualifiers.
 */
@O8_2(value = {NumericQualifiers.class, CollectionQualifiers.class, ArrayQualifiers.class, LengthQualifier.class})
@u30078u3007u300700_2({TypeUseLocation.EXPLICIT_LOWER_BOUND,
        TypeUseLocation.EXPLICIT_UPPER_BOUND})
@O8Ou30070Ou3007.u3007oO_2(TypeUseLocation.LOWER_BOUND)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface BoundQualifiers {
}
