/*
 * Plain holder for one alarm: a time value, a ring path and a repeat type, with AlarmType tying
 * each repeat kind to an int from 0 through 4.
 */
package com.galtetix.notelist.data.bean;

public class AlarmBean {
    public long alarmTime;
    public String ringPath;
    public AlarmType repeatType;

    public enum AlarmType {
        // 定义枚举值
        NO_REPEAT(0),
        DAILY(1),
        WEEKLY(2),
        MONTHLY(3),
        YEAR(4);

        private final int value;

        // 构造方法，接受一个整型值
        AlarmType(int value) {
            this.value = value;
        }

        // 获取对应的整型值
        public int getValue() {
            return value;
        }

        // 根据整型值获取枚举值
        public static AlarmType fromValue(int value) {
            // Scans the five constants: fromValue(2) gives WEEKLY, and 5 falls through to
            // IllegalArgumentException.
            for (AlarmType type : AlarmType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // 如果没有找到对应的枚举值，抛出异常
            throw new IllegalArgumentException("Unknown SortType value: " + value);
        }
    }
}
