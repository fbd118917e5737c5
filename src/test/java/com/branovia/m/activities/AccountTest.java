/*
 * Exercises the account screens against the study service's data: sign-in, the third-party
 * buttons, registration and password reset with SMS codes read from the service's store, phone
 * binding, profile edits, feedback and about. Results are read from the latest toast, the current
 * activity, view texts, UserModle and the store. toast() only returns the latest toast, so each
 * assertion follows directly the tap that should raise it.
 */
package com.branovia.m.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.branovia.m.AppTest;
import com.branovia.m.utils.UserModle;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import studyservice.StudyService;

/** Sign-in, registration and passwords, phone binding, profile, feedback and about. */
public class AccountTest extends AppTest {

    /**
     * Finds the view by its id name through the host; the cast fails unless that view is a
     * TextView.
     */
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The code the service sent to a mobile by SMS. */
    private String smsCode(String mobile) {
        // Reads the code kept under the mobile's key in the store's "sms" object. It only has a
        // value once the identify button has made the service send a code to that number.
        return StudyService.store().object("sms").getAsJsonObject(mobile).get("code").getAsString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginFailsOnWrongPasswordThenSignsIn() {
        // The wrong password must leave the user on LoginAty and signed out before the right one
        // is tried with the same number.
        login("13800000001", "wrong");
        assertEquals("手机号或密码有误", toast());
        assertTrue(host.current() instanceof LoginAty);
        assertFalse(UserModle.getInstance(app()).isLogin());
        login("13800000001", "study123");
        assertEquals("登录成功", toast());
        assertTrue(UserModle.getInstance(app()).isLogin());
    }

    @Test
    public void qqWeiboAndWechatLeaveTheUserSignedOut() {
        open(LoginAty.class);
        // Each third-party button is tapped in turn; none of them may sign the user in or leave
        // the login screen.
        host.tap("loginaty_layout_iv_qq");
        host.tap("loginaty_layout_iv_weibo");
        host.tap("loginaty_layout_iv_weixin");
        assertTrue(host.current() instanceof LoginAty);
        assertFalse(UserModle.getInstance(app()).isLogin());
    }

    @Test
    public void registerSetsPasswordThenSignsIn() {
        open(LoginAty.class);
        host.tap("loginaty_layout_tv_register");
        host.type("registeraty_layout_et_phone", "13900000009");
        host.tap("registeraty_layout_bt_identify");
        // Typing the code taken from the store keeps the test working whatever code the service
        // generates.
        host.type("registeraty_layout_et_identify", smsCode("13900000009"));
        host.tap("registeraty_layout_bt_register");
        assertTrue(host.current() instanceof SetPasswordAty);
        host.type("setpasswordaty_et_setpassword", "newpass1");
        // One tap must switch the label to the hide-password text and show the password as plain
        // text.
        host.tap("setpasswordaty_layout_tv_showpassword");
        assertEquals("隐藏密码", text("setpasswordaty_layout_tv_showpassword"));
        assertFalse(((EditText) host.find("setpasswordaty_et_setpassword")).getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("setpasswordaty_layout_bt_next");
        assertEquals("密码设置成功", toast());
        // Once the password is set the screen closes, and the new password must then work for
        // sign-in.
        assertFalse(host.current() instanceof SetPasswordAty);
        login("13900000009", "newpass1");
        assertEquals("登录成功", toast());
    }

    @Test
    public void forgotPasswordNeedsTheSentCode() {
        open(LoginAty.class);
        host.tap("loginaty_layout_tv_forgetpassword");
        host.type("registeraty_layout_et_phone", "13800000001");
        host.tap("registeraty_layout_bt_identify");
        // Types a code that never matches the one sent. If the sent code is 000000 it types
        // 111111; if it is, say, 123456 it types 000000.
        host.type("registeraty_layout_et_identify", "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        host.tap("registeraty_layout_bt_register");
        host.type("setpasswordaty_et_setpassword", "reset123");
        host.tap("setpasswordaty_layout_bt_next");
        // With the wrong code the app stays on SetPasswordAty and the new password must not take
        // effect, so signing in with it is refused below.
        assertTrue(host.current() instanceof SetPasswordAty);
        login("13800000001", "reset123");
        assertEquals("手机号或密码有误", toast());
    }

    @Test
    public void registerChecksPhoneBeforeSending() {
        // RegisterAty is opened directly, with the extra naming the login screen's register link.
        open(new Intent(app(), RegisterAty.class).putExtra("LoginAty", "R.id.loginaty_layout_tv_register"));
        host.tap("registeraty_layout_bt_identify");
        assertEquals("手机号码不能为空", toast());
        // Five digits are not empty, so it is the format check that must fail this time.
        host.type("registeraty_layout_et_phone", "12345");
        host.tap("registeraty_layout_bt_identify");
        assertEquals("请输入正确的手机号码", toast());
    }

    @Test
    public void bindPhoneWithSentCode() {
        login("lisi", "lisi123");
        // The TITLE extra opens BindAccountAty with the phone-binding title.
        open(new Intent(app(), BindAccountAty.class).putExtra(BindAccountAty.TITLE, "绑定手机"));
        host.type("bindaccountaty_layout_et_phone", "13900000008");
        host.tap("bindaccountaty_layout_bt_identify");
        host.type("bindaccountaty_layout_et_identify", smsCode("13900000008"));
        host.tap("bindaccountaty_layout_bt_bind");
        assertEquals("绑定成功", toast());
        assertFalse(host.current() instanceof BindAccountAty);
    }

    @Test
    public void profileChangesAvatarGenderCityNickAndTarget() {
        // User 1001 in the store is the one signed in here, whose avatar is checked after upload.
        login("13800000001", "study123");
        open(MyInfoAty.class);
        assertEquals("小雅", text("myinfoaty_tv_nick"));
        host.tap("myinfoaty_rl_changeimg");
        host.tap("changetheavataraty_bt_chose");
        assertEquals("上传头像成功", toast());
        // The upload must have changed the stored avatar to a path under /files/.
        assertTrue(StudyService.store().find("users", 1001).get("avatar").getAsString().contains("/files/"));
        host.tap("myinfoaty_rl_sexual");
        host.tap("selectsexpopupwindow_bt_man");
        assertEquals("男", text("myinfoaty_tv_sexual"));
        host.tap("myinfoaty_rl_domicile");
        ((WheelView) host.find("domicilepopwindow_wv_province")).setCurrentItem(2);
        ((WheelView) host.find("domicilepopwindow_wv_city")).setCurrentItem(1);
        // The wheels were set to province index 2 and city index 1; confirming must put that city
        // on the profile.
        host.tap("domicilepopwindow_btn_confirm");
        assertEquals("深圳", text("myinfoaty_tv_domicile"));
        host.tap("myinfoaty_rl_nick");
        host.type("nickaty_et_revise", "雅雅");
        // generalaty_right saves the nick here and the target further down.
        host.tap("generalaty_right");
        assertEquals("雅雅", text("myinfoaty_tv_nick"));
        host.tap("myinfoaty_rl_target");
        // Row 2 of the target list gives the target checked on the profile and in the preferences.
        host.row("mytargetaty_lv", 2);
        host.tap("generalaty_right");
        assertTrue(host.current() instanceof MyInfoAty);
        assertEquals("口语 7 分", text("myinfoaty_tv_target"));
        // The target is also kept in the config_target preferences under "target", opened with
        // mode 0 (private).
        assertEquals("口语 7 分", app().getSharedPreferences("config_target", 0).getString("target", ""));
    }

    @Test
    public void feedbackNeedsContentAndContactThenSends() {
        open(FeedbackAty.class);
        // Empty content is reported first; the contact check is reached only once content is
        // filled.
        host.tap("feedbackaty_bt_commit");
        assertEquals("内容不能为空", toast());
        host.type("feedbackaty_et_content", "视频有时卡顿");
        host.tap("feedbackaty_bt_commit");
        assertEquals("您的QQ/手机/邮箱不能为空", toast());
        host.type("feedbackaty_et_qq", "12345678");
        host.tap("feedbackaty_bt_commit");
        assertFalse(host.current() instanceof FeedbackAty);
        // Exactly one feedback entry reaches the store, so the two refused submits sent nothing.
        assertEquals(1, StudyService.store().list("feedback").size());
        open(AboutAty.class);
        // The about screen's version text must start with the version label.
        assertTrue(text("aboutaty_version").startsWith("版本号:"));
    }
}
