package com.sysania.haidai.sample.presentation.view.activity.login.constant;

/**
 * Description : 验证码类型定义。<br/><br/>
 */
public interface IVerifyCodeConstants {

    /**
     * 通用
     */
    int CODE_TYPE_NORMAL = 0;
    /**
     * 忘记密码时
     */
    int CODE_TYPE_FORGET_PWD = 1;
    /**
     * 注册时
     */
    int CODE_TYPE_REGISTER = 2;

}
