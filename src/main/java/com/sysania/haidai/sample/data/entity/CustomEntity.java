/*
 * Holds a prompt message and a WeChat contact, read from the JSON keys clew_msg and wechat, and
 * converts itself to and from JSON through one shared Gson instance.
 */
package com.sysania.haidai.sample.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysania.haidai.sample.data.core.support.GsonConvertInterface;

/**
 * desc   : 客服信息
 */
public class CustomEntity implements GsonConvertInterface<CustomEntity>{

    /**
     * Shared by all instances, and because it is static, Gson does not serialize it as a field.
     */
    private static final Gson gson = new Gson();

    @SerializedName("clew_msg")
    private String clewMsg;
    @SerializedName("wechat")
    private String weChat;

    public String getClewMsg() {
        return clewMsg;
    }

    public void setClewMsg(String clewMsg) {
        this.clewMsg = clewMsg;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    @Override
    public String toJsonString(){
        return gson.toJson(this);
    }

    @Override
    public CustomEntity createFrom(String jsonStr) {
        // Null or empty input returns null without calling Gson; otherwise it parses a new
        // instance and leaves this one unchanged.
        return TextUtils.isEmpty(jsonStr)? null:gson.fromJson(jsonStr, CustomEntity.class);
    }
}
