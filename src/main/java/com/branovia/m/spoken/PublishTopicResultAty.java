/*
 * Result screen shown after a successful upload. It takes the share text and link from its intent.
 * When one of three buttons is tapped, it opens a one-key share dialog for the matching platform
 * with that content.
 */
package com.branovia.m.spoken;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyPunch;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;

public class PublishTopicResultAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.punch_wechat)
    LinearLayout punchWechat;
    @Bind(R.id.punch_wechat_moment)
    LinearLayout punchWechatMoment;
    @Bind(R.id.punch_sina_weibo)
    LinearLayout punchSinaWeibo;
    @Bind(R.id.ll)
    LinearLayout ll;

    private String share_text;
    private String share_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, and that null is passed on to the share
        // dialog unchanged.
        share_text = getIntent().getStringExtra("share_text");
        share_url = getIntent().getStringExtra("share_url");

        punchSinaWeibo.setOnClickListener(this);
        punchWechat.setOnClickListener(this);
        punchWechatMoment.setOnClickListener(this);
        setFinishOnTouchOutside(true);//设置点击空白处关闭页面
    }

    /**
     * Initializes ShareSDK on every call, then configures one OnekeyPunch. The same share_url
     * serves as the link, the title link and the site link, ll is attached as the view to share,
     * and setPlatform fixes the target platform.
     */
    private void doShareAction(String platform) {
        ShareSDK.initSDK(this);
        OnekeyPunch oks = new OnekeyPunch(0);
        oks.disableSSOWhenAuthorize();
        oks.setViewToShare(ll);
        oks.setSilent(false);
        oks.setText(share_text);
        oks.setUrl(share_url);
        oks.setTitleUrl(share_url);
        oks.setSite("示例学堂");
        oks.setSiteUrl(share_url);
        oks.setPlatform(platform);

        oks.setTheme(OnekeyShareTheme.SKYBLUE);

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pulish_topic_result;
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one platform name string. Any id not listed is ignored.
        switch (v.getId()) {
            case R.id.punch_wechat:
                doShareAction("Wechat");
                break;
            case R.id.punch_wechat_moment:
                doShareAction("WechatMoments");
                break;
            case R.id.punch_sina_weibo:
                doShareAction("SinaWeibo");
                break;
        }
    }
}
