/*
 * Integer codes for a login request and its success or cancel result; the request code and the
 * success code are both 0x01.
 */
package com.sysania.haidai.sample.presentation.view.activity.login.constant;

/**
 * Description : 常量定义。<br/><br/>
 */
public class ILoginConstants {

    public static final int REQUEST_CODE_LOGIN = 0x01;

    public static final int RESULT_CODE_LOGIN_SUCCEED = 0x01;
    public static final int RESULT_CODE_LOGIN_CANCEL = 0x02;

}
