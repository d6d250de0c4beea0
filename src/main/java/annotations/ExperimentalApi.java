package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API whose shape may still change.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalApi {
}
