package com.pridelor.qlog.pushlog.http.entity;

/**
 * 日志推送配置实体类
 */
public class LogConfig {
    /**
     * Until set, logSwitch is false and logPushConfig is 0, the Java field defaults.
     */
    private boolean logSwitch;
    private long logPushConfig;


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
                '}';
    }
}
