/*
 * Gson model of the logged-in user that round-trips through JSON with toJsonString and createFrom.
 * The @SerializedName keys are the keys of the stored JSON, so changing one makes JSON saved
 * earlier lose that field on the next read. Only nickName and mobile have setters; every other
 * field changes only by parsing new JSON.
 */
package com.sysania.haidai.sample.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysania.haidai.sample.data.core.support.GsonConvertInterface;

/**
 * desc   : 用户信息，登录后以JSON保存在偏好设置中
 */
public class UserEntity implements GsonConvertInterface<UserEntity> {

    private static final Gson gson = new Gson();

    @SerializedName("user_id")
    private String userIdStr;
    @SerializedName("session_key")
    private String sessionKey;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("avatar")
    private String avatar;
    /**
     * "1" male, "0" female.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("birthday")
    private String birthday;

    public String getUserIdStr() {
        return userIdStr;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public String toJsonString() {
        return gson.toJson(this);
    }

    @Override
    public UserEntity createFrom(String jsonStr) {
        // Null or "" yields null, which callers must handle; any other text goes to Gson.
        return TextUtils.isEmpty(jsonStr) ? null : gson.fromJson(jsonStr, UserEntity.class);
    }
}
