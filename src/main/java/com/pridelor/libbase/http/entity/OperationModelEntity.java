/*
 * Read-only holder of the operation model. It has five private fields with getters and no setters,
 * so values come only from parsing, and missing ones default to null or 0. toString lists all
 * five.
 */
package com.pridelor.libbase.http.entity;

/**
 * The operation model from /ad/operation/model: mode, trial strategy, channel code and the trial
 * start and length in seconds.
 */
public class OperationModelEntity {
    private String operatingModel;
    private String trialStrategy;
    private String channelCode;
    /**
     * Declared as long, as is experienceTime, so large second counts do not overflow an int.
     */
    private long experienceStartTime;
    private long experienceTime;

    public String getOperatingModel() {
        return operatingModel;
    }

    public String getTrialStrategy() {
        return trialStrategy;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    @Override
    public String toString() {
        return "OperationModelEntity{" +
                "operatingModel='" + operatingModel + '\'' +
                ", trialStrategy='" + trialStrategy + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", experienceStartTime=" + experienceStartTime +
                ", experienceTime=" + experienceTime +
                '}';
    }
}
