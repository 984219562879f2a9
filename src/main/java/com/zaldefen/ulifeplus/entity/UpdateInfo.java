/*
 * Keeps one record of the newest app version for the whole process. getInstance creates it on
 * first use, and clear() drops it, so the next call starts over with autoUpdate true and every
 * other field null or 0. AboutPresenter fills the fields from the platform's answer, then sets
 * autoUpdate false and stores the package MD5 from a background thread.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * 应用更新信息: the newest app version the platform offers, kept once per process. isAutoUpdate
 * is true until the app has asked for this version's package once; clear() forgets it (logout).
 */
public class UpdateInfo implements Serializable {
    /**
     * This field is static, so it is not part of the serialized form. A copy made by serialization
     * is a separate object that getInstance never returns.
     */
    private static UpdateInfo instance;

    private String apkUrl;
    private String newVersionName;
    private int newVersionCode;
    private String updateContent;
    private String md5;
    /**
     * Starts true on each new instance, including the one made after clear().
     */
    private boolean autoUpdate = true;

    /**
     * Being synchronized means two threads calling this at once still get the same single object.
     */
    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    /**
     * Objects already handed out keep their values; only later getInstance calls see a fresh one.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
