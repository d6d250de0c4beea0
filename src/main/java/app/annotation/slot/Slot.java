package app.annotation.slot;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The slot a target asks to be filled.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Slot {
    String value();
}
