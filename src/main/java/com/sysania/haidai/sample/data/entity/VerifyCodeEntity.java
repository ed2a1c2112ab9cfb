/*
 * Maps the JSON key verify_code to a private field that has no accessors.
 */
package com.sysania.haidai.sample.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 验证码返回
 */
public class VerifyCodeEntity {

    @SerializedName("verify_code")
    private String verifyCode ;
}
