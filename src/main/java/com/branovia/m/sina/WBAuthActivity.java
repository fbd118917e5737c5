/*
 * Starts Weibo single sign-on as soon as the activity is created. onCreate builds the AuthInfo and
 * then hands it to an SsoHandler, whose authorize call reports back through AuthDialogListener. On
 * completion the returned bundle is parsed into accessToken, and if the session is valid the raw
 * access_token string is shown in a long toast. The cancel and error callbacks do nothing.
 */
package com.branovia.m.sina;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WBAuthActivity extends Activity {
    /** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
    private Oauth2AccessToken accessToken;
    /** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because isSinaLogin passes mAuthInfo to the SsoHandler
        // constructor.
        initData();
        isSinaLogin();
    }

    private void initData(){
        //微博授权，第一个参数是应用id，第二个是登陆回调的URI，第三个参数是访问权限
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email");
    }


    private void isSinaLogin(){
        mSsoHandler = new SsoHandler(WBAuthActivity.this, mAuthInfo);
        mSsoHandler.authorize(new AuthDialogListener());
    }

    /**
    * 微博认证授权回调类。
    * 授权成功且会话有效时，弹出 access_token。
    */
    private class AuthDialogListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            String uid = values.getString("uid");
            // Validity is judged on the parsed Oauth2AccessToken, not on the raw strings; if
            // isSessionValid is false, nothing is shown.
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                Toast.makeText(WBAuthActivity.this, token,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }


}
