package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names only NoTargetQualifier; RectQualifiers lists PhotoQualifier.
 */
@O8_2(value = NoTargetQualifier.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface PhotoQualifier {
}
