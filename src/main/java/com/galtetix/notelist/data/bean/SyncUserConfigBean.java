/*
 * Holds user settings meant for sync: a tag list, a security question position and content,
 * pattern and code password strings, and three lock toggles. It is a private-field bean with only
 * plain getters and setters, which copy values unchanged. Each field stays null, 0 or false until
 * its setter runs, so readers must handle unset values.
 */
package com.galtetix.notelist.data.bean;

import java.util.List;

public class SyncUserConfigBean {
    private List<String> tagList;
    /**
     * Int position paired with the text in pwdQuestionContent; the two are set separately and not
     * checked against each other.
     */
    private int pwdQuestionPosition;
    private String pwdQuestionContent;
    private String patternPassword;
    private String codePassword;
    /**
     * The app, note and finger flags are independent; setting one leaves the others unchanged.
     */
    private boolean lockAppEnabled;
    private boolean lockNoteEnabled;
    private boolean lockFingerEnabled;

    public String getCodePassword() {
        return codePassword;
    }

    public String getPatternPassword() {
        return patternPassword;
    }

    public String getPwdQuestionContent() {
        return pwdQuestionContent;
    }

    public int getPwdQuestionPosition() {
        return pwdQuestionPosition;
    }

    /**
     * Returns the stored list reference itself, or null when setTagList was never called.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public boolean isLockAppEnabled() {
        return lockAppEnabled;
    }

    public boolean isLockFingerEnabled() {
        return lockFingerEnabled;
    }

    public boolean isLockNoteEnabled() {
        return lockNoteEnabled;
    }

    public void setCodePassword(String codePassword) {
        this.codePassword = codePassword;
    }

    public void setLockAppEnabled(boolean lockAppEnabled) {
        this.lockAppEnabled = lockAppEnabled;
    }

    public void setLockFingerEnabled(boolean lockFingerEnabled) {
        this.lockFingerEnabled = lockFingerEnabled;
    }

    public void setLockNoteEnabled(boolean lockNoteEnabled) {
        this.lockNoteEnabled = lockNoteEnabled;
    }

    public void setPatternPassword(String patternPassword) {
        this.patternPassword = patternPassword;
    }

    public void setPwdQuestionContent(String pwdQuestionContent) {
        this.pwdQuestionContent = pwdQuestionContent;
    }

    public void setPwdQuestionPosition(int pwdQuestionPosition) {
        this.pwdQuestionPosition = pwdQuestionPosition;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
