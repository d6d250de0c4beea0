/*
 * Type-use annotation, kept at runtime, that the Checker Framework treats as a polymorphic
 * qualifier for the ViewQualifiers hierarchy; it declares no elements.
 */
package app.annotations;

import org.checkerframework.framework.qual.PolymorphicQualifier;


import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(ViewQualifiers.class)
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundExecutor { }
