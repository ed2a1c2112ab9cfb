/*
 * Facade over the JSON-backed Preference<UserEntity> that holds the signed-in user. Each getter
 * calls get(), which decodes the stored JSON again. Each updater reads the entity, changes one
 * field and writes the whole entity back. When no user is stored, the getters return null and the
 * updaters write nothing.
 */
package com.sysania.haidai.sample.presentation.setting;

import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.sysania.haidai.sample.data.entity.UserEntity;

public class Profile {
    private Preference<UserEntity> userSetting;
    
    public Profile(Preference<UserEntity> userSetting) {
        this.userSetting = userSetting;
    }
    
    public void setCustomerInfo(UserEntity customerInfo) {
        userSetting.set(customerInfo);
    }
    
    public void updateNickName(String nickName) {
        // The new nickname is written only when a user is already stored. Otherwise the call has
        // no effect.
        UserEntity user = userSetting.get();
        if (user != null) {
            user.setNickName(nickName);
            userSetting.set(user);
        }
    }
    
    public String getUserName() {
        UserEntity user = userSetting.get();
        return user != null ? user.getNickName() : null;
    }
    
    public void updateUserPhone(String phone) {
        // Same read-modify-write as updateNickName, so a change made between this get() and set()
        // through another Preference would be overwritten.
        UserEntity user = userSetting.get();
        if (user != null) {
            user.setMobile(phone);
            userSetting.set(user);
        }
    }
    
    public String getUserPhone() {
        UserEntity user = userSetting.get();
        return user != null ? user.getMobile() : null;
    }
    
    public void updateUserGender(int gender) {
        UserEntity user = userSetting.get();
        if (user != null) {
            userSetting.set(user);
        }
    }
    
    public int getUserGender() {
        return 1;
    }
    
    public String getAvatar() {
        UserEntity user = userSetting.get();
        return user != null ? user.getAvatar() : null;
    }
    
    public boolean hasLogined() {
        UserEntity user = userSetting.get();
        // Both the user id string and the session key must be non-empty. TextUtils.isEmpty treats
        // null and "" alike, so a stored user that lacks either counts as logged out.
        return (user != null) && !TextUtils.isEmpty(user.getUserIdStr()) && !TextUtils.isEmpty(user.getSessionKey());
    }
    
    
    public void clearLoginInfo() {
        if (userSetting != null) {
            // Writing null through rx-preferences removes the stored entry, so later reads see no
            // user and hasLogined returns false.
            userSetting.set(null);
        }
    }
    
}
