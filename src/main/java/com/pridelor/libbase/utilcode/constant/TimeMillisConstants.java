/*
 * Defines durations in milliseconds, each built from the next smaller unit, plus a source-only
 * annotation that lets lint restrict int parameters to four of them.
 */
package com.pridelor.libbase.utilcode.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description: 时间单位定义 </p>
 */
public final class TimeMillisConstants {

    /**
     * Base multiplier of one millisecond, which TimeMillisDef leaves out.
     */
    public static final int ONE = 1;
    /**
     * Time Unit: milliseconds
     */
    public static final int SECOND_IN_MILLIS = 1000 * ONE;
    /**
     * Time Unit: milliseconds
     */
    public static final int MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
    /**
     * Time Unit: milliseconds
     */
    public static final int HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
    /**
     * Time Unit: milliseconds
     */
    public static final int DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;

    /**
     * DAY_IN_MILLIS is 24*60*60*1000 = 86400000, within int range, so computing these constants as
     * int does not overflow.
     */
    @IntDef(value = {
            TimeMillisConstants.SECOND_IN_MILLIS,
            TimeMillisConstants.MINUTE_IN_MILLIS,
            TimeMillisConstants.HOUR_IN_MILLIS,
            TimeMillisConstants.DAY_IN_MILLIS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeMillisDef {
    }
}
