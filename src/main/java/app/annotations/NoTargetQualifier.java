package app.annotations;

import O8Ou30070Ou3007.O8_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@O8Ou30070Ou3007.u3007ou30070Ou30070O_2
@O8_2(value = {})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface NoTargetQualifier {
}
