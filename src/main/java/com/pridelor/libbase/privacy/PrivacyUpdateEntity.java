/*
 * Serializable holder for one privacy update result; PrivacyUpdateController builds it from the
 * server response, and it travels to PrivacyUpdateActivity as an intent extra, which is why it
 * implements Serializable.
 */
package com.pridelor.libbase.privacy;

import java.io.Serializable;

public class PrivacyUpdateEntity implements Serializable {

    /**
     * A value of 0 makes needsUpdate return false whatever the version is.
     */
    private int renewPrivacy; // 更新政策
    private String updatedTime;
    private String title;
    private String updateDesc;
    /**
     * Compared against the locally saved version; the controller sets 0 here when the server sends
     * an empty string.
     */
    private int privacyVersion; // 政策版本号

    public PrivacyUpdateEntity(int renewPrivacy, String updatedTime, String title, String updateDesc, int privacyVersion) {
        this.renewPrivacy = renewPrivacy;
        this.updatedTime = updatedTime;
        this.title = title;
        this.updateDesc = updateDesc;
        this.privacyVersion = privacyVersion;
    }

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    public int getRenewPrivacy() {
        return renewPrivacy;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public void setRenewPrivacy(int renewPrivacy) {
        this.renewPrivacy = renewPrivacy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public String toString() {
        // Used in the controller's debug log of each parsed response.
        return "PrivacyUpdateEntity{" +
                "renewPrivacy=" + renewPrivacy +
                ", updatedTime='" + updatedTime + '\'' +
                ", title='" + title + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", privacyVersion='" + privacyVersion + '\'' +
                '}';
    }
}
