/*
 * Holds one customer service contact, a title and its contact value, read by Gson from the keys
 * title and contact_number.
 */
package com.sysania.haidai.sample.data.entity;

/**
 * desc   : 客服联系方式（依次为QQ、微信、邮箱）
 */
public class CustomerContactsEntity {

    private String title;
    private String contact_number;

    public String getTitle() {
        return title;
    }

    public String getContact_number() {
        return contact_number;
    }
}
