/*
 * Mutable, serializable holder for a welcome screen's settings: four int resource IDs (video,
 * top-left icon, background color and background icon) and two texts (top-right text and bottom
 * button text), each with a plain getter and setter.
 */
package com.pridelor.libbase.appbase.ui.welcome.bean;

import java.io.Serializable;

public class WelcomeBean implements Serializable {
    /**
     * Nothing here is validated or defaulted. An int field that was never set reads back as 0,
     * which is not a valid Android resource ID. A text that was never set reads back as null.
     */
    private int videoResId;
    private int leftTopIconResId;
    private String rightTopText;
    private String bottomBtText;
    private int backgroundColorResId;
    private int backgroundIconResId;

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getBackgroundIconResId() {
        return backgroundIconResId;
    }

    public String getBottomBtText() {
        return bottomBtText;
    }

    public int getLeftTopIconResId() {
        return leftTopIconResId;
    }

    public String getRightTopText() {
        return rightTopText;
    }

    public int getVideoResId() {
        return videoResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public void setBackgroundIconResId(int backgroundIconResId) {
        this.backgroundIconResId = backgroundIconResId;
    }

    public void setBottomBtText(String bottomBtText) {
        this.bottomBtText = bottomBtText;
    }

    public void setLeftTopIconResId(int leftTopIconResId) {
        this.leftTopIconResId = leftTopIconResId;
    }

    public void setRightTopText(String rightTopText) {
        this.rightTopText = rightTopText;
    }

    public void setVideoResId(int videoResId) {
        this.videoResId = videoResId;
    }
}
