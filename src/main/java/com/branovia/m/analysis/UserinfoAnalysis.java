/*
 * Builds a new UserInfo from a JSON string, reading eight required keys.
 */
package com.branovia.m.analysis;

import com.branovia.m.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserinfoAnalysis {

    /**
     * Returns an object even when a JSONException occurs: fields read before the failure stay set,
     * so without "city" only aim and avatar are filled.
     */
    public static UserInfo getUserinfo(String us) {
        UserInfo ui = new UserInfo();
        try {
            JSONObject userinfo = new JSONObject(us);

            ui.setAim(userinfo.getString("aim"));
            ui.setAvatar(userinfo.getString("avatar"));
            ui.setCity(userinfo.getString("city"));
            ui.setEmail(userinfo.getString("email"));
            ui.setGender(userinfo.getString("gender"));
            ui.setMobile(userinfo.getString("mobile"));
            ui.setNickname(userinfo.getString("nickname"));
            ui.setProvince(userinfo.getString("province"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  ui;
    }
}
