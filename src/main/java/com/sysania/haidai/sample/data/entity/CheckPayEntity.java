/*
 * Plain holder for a third-party payment result string and an integer result code, each with its
 * own getter and setter.
 */
package com.sysania.haidai.sample.data.entity;

public class CheckPayEntity {
    private String ThirdpartPayResult; //第三方支付结果
    private int pay_result_code; //支付结果编号

    public String getThirdpartPayResult() {
        return ThirdpartPayResult;
    }

    public void setThirdpartPayResult(String thirdpartPayResult) {
        // No this prefix is needed here because the parameter's lowercase first letter makes it a
        // different name from the field.
        ThirdpartPayResult = thirdpartPayResult;
    }

    public int getPay_result_code() {
        return pay_result_code;
    }

    public void setPay_result_code(int pay_result_code) {
        this.pay_result_code = pay_result_code;
    }
}
