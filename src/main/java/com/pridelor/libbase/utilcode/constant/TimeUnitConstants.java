package com.pridelor.libbase.utilcode.constant;

/**
 * <p>Description:定义 时间单位常量 </p>
 */
public interface TimeUnitConstants {
    /**
     * Time Unit: seconds
     */
    int SECOND = 1;

    /**
     * Time Unit: seconds
     */
    int HOUR = 3600;

    /**
     * Time Unit: seconds
     */
    int MINUTE = 60;

    /**
     * Time Unit: seconds
     */
    int DAY = 86400;
}
