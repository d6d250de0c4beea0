/*
 * Plain data holder for the app config. Every field has a getter, but only hidesSwitch and unFlow
 * have setters, so the other values stay as parsed. A field missing from the response keeps Java's
 * default of null, 0 or false.
 */
package com.pridelor.libbase.http.entity;

/**
 * The app config from /app/config: hidden functions, ICP number, ad intervals and the update
 * notice. unFlow is local only: it marks a config whose values were already applied.
 */
public class AppConfigEntity {
    private String hidesSwitch;
    private String icpCode;
    private int intervals;
    private int twoStageInterval;
    private int saveInterval;
    private boolean updateStatus;
    private boolean forceUpdate;
    private String updateDesc;
    /**
     * Starts false on every new instance, including a freshly parsed one; only setUnFlow changes
     * it.
     */
    private boolean unFlow;

    public String getHidesSwitch() {
        return hidesSwitch;
    }

    /**
     * The only server value that callers can change after the object is built.
     */
    public void setHidesSwitch(String hidesSwitch) {
        this.hidesSwitch = hidesSwitch;
    }

    public String getIcpCode() {
        return icpCode;
    }

    public int getIntervals() {
        return intervals;
    }

    public int getTwoStageInterval() {
        return twoStageInterval;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public boolean isUnFlow() {
        return unFlow;
    }

    public void setUnFlow(boolean unFlow) {
        this.unFlow = unFlow;
    }

    @Override
    public String toString() {
        // Lists every field for debugging output. Strings are quoted, so a null string prints as
        // 'null' and an empty one as ''.
        return "AppConfigEntity{" +
                "hidesSwitch='" + hidesSwitch + '\'' +
                ", icpCode='" + icpCode + '\'' +
                ", intervals=" + intervals +
                ", twoStageInterval=" + twoStageInterval +
                ", saveInterval=" + saveInterval +
                ", updateStatus=" + updateStatus +
                ", forceUpdate=" + forceUpdate +
                ", updateDesc='" + updateDesc + '\'' +
                ", unFlow=" + unFlow +
                '}';
    }
}
