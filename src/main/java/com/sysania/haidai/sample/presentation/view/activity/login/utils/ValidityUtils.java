package com.sysania.haidai.sample.presentation.view.activity.login.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens. Callers pass trimmed text.
 */
public class ValidityUtils {

    /** 11 digits starting with 1, a mainland mobile number. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6 to 16 characters without blanks. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /** 4 to 6 digits. */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean isPhoneValidity(String phone) {
        return PHONE.matcher(phone).matches();
    }

    public static boolean isPasswordValidity(String password) {
        return PASSWORD.matcher(password).matches();
    }

    public static boolean isVerifyCodeValidity(String verifyCode) {
        return VERIFY_CODE.matcher(verifyCode).matches();
    }
}
