package timesource;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the experimental time-source API.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalMarker {
}
