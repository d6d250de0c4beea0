/*
 * Declares the polymorphic qualifier of the hierarchy topped by TypeUseContainer, usable on type
 * uses and type parameters and retained at runtime.
 */
package annotation;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(TypeUseContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseDelegate {
}
