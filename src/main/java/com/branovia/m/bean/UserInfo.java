/*
 * Carries a user's profile fields as Strings with setters only; with no getters, stored values can
 * be read back only by code that reaches the private fields directly, such as reflection.
 */
package com.branovia.m.bean;

public class UserInfo {
    private String aim;
    private String avatar;
    private String city;
    private String email;
    private String gender;
    private String mobile;
    private String nickname;
    private String province;

    public void setAim(String aim) {
        this.aim = aim;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * gender and every other field are stored exactly as given; no format or allowed value is
     * checked.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
