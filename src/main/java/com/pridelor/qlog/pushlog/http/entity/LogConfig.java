/*
 * Holds the log push settings: an on/off flag, a numeric push setting, an upload type and a list
 * of other upload types.
 */
package com.pridelor.qlog.pushlog.http.entity;

import java.util.List;

/**
 * 日志推送配置实体类
 */
public class LogConfig {
    private boolean logSwitch;
    private long logPushConfig;
    /**
     * Upload type to use (1000 Moss, 2000 Aoss); 0 when unset. baseUpdMeth lists the fallbacks.
     */
    private int updMeth;
    /**
     * Has only a getter, so it stays null unless filled by code that writes the field directly.
     */
    private List<Integer> baseUpdMeth;

    /**
     * Has no setter, so the class itself never changes this value from its default of 0.
     */
    public int getUpdMeth() {
        return updMeth;
    }

    public List<Integer> getBaseUpdMeth() {
        return baseUpdMeth;
    }


    public long getLogPushConfig() {
        return logPushConfig;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogPushConfig(long logPushConfig) {
        this.logPushConfig = logPushConfig;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }


    @Override
    public String toString() {
        return "LogConfig{" +
                "logSwitch=" + logSwitch +
                ", logPushConfig=" + logPushConfig +
                ", updMeth=" + updMeth +
                ", baseUpdMeth=" + baseUpdMeth +
                '}';
    }
}
