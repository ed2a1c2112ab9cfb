package com.sysania.haidai.sample.presentation.setting;

/**
 * The contact of the last order placed, stored as JSON under
 * {@link GlobalSettingsModule#LAST_ORDER_PERSONAL_INFO} to prefill the next order.
 */
public class LastOrderPersonInfo {
    private String name;
    private String phone;
    private String weChat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
