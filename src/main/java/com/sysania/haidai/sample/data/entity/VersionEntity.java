/*
 * Gson model of the latest version the server reports, read from the keys "version_name", "type",
 * "desc" and "download_url".
 */
package com.sysania.haidai.sample.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 最新版本信息
 */
public class VersionEntity {

    @SerializedName("version_name")
    private String versionName;
    /**
     * 1 already newest, 2 forced upgrade.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("desc")
    private String desc;
    /**
     * Getters only, so values change solely by parsing; a missing "type" key leaves 0, which
     * matches neither documented value.
     */
    @SerializedName("download_url")
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
