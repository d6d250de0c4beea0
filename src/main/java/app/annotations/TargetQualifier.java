package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Carries ou30070u30078ou3007_2 instead of O8_2, naming NoTargetQualifier; no qualifier here lists
 * TargetQualifier.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@O8Ou30070Ou3007.ou30070u30078ou3007_2(value = NoTargetQualifier.class)
public @interface TargetQualifier {
}
