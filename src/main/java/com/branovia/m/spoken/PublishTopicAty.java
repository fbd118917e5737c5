/*
 * Shows a form with an exam site, an exam time, an impression and up to three question texts, and
 * posts it to the server. onCreate starts an asynchronous fetch of PublishTopicInfo. Only when
 * that fetch succeeds does setupViews fill in the default time and attach the click and key
 * listeners, so until then taps on the selectors and the submit button do nothing. The selectors
 * open a PublishPopupWindow, whose shared ResultListener writes the chosen value back into a
 * label. Submit runs doNetworkPost, which validates the fields, sends them, and on success opens
 * PublishTopicResultAty with the share text and link from the reply.
 */
package com.branovia.m.spoken;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.branovia.m.R;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.utils.DPU;
import com.branovia.m.utils.ToastU;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valderix.etagcache.GsonRequest;
import com.valderix.etagcache.Net;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishTopicAty extends BaseActivity {

    @Bind(R.id.tvSiteOfMain)
    TextView tvSiteOfMain;//地点
    @Bind(R.id.vSiteOfMain)
    View vSiteOfMain;
    @Bind(R.id.llSiteToSelected)
    LinearLayout llSiteToSelected;
    @Bind(R.id.tvTime)
    TextView tvTime;//时间
    @Bind(R.id.vTime)
    View vTime;
    @Bind(R.id.llTimeToSelected)
    LinearLayout llTimeToSelected;
    @Bind(R.id.tvCommit)
    TextView tvCommit;
    @Bind(R.id.tvImpression)
    EditText tvImpression;
    @Bind(R.id.tvQuestion1)
    EditText tvQuestion1;
    @Bind(R.id.tvQuestion2)
    EditText tvQuestion2;
    @Bind(R.id.tvQuestion3)
    EditText tvQuestion3;

    /**
     * Holds the exam sites and times from the startup fetch. It stays null until that fetch
     * succeeds, which is why the listeners that hand it to the popups are attached only
     * afterwards.
     */
    private PublishTopicInfo mInfo;

    private String defaultSite = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request runs asynchronously. onCreate continues at once, and the listener later
        // stores the result and calls setupViews. If the fetch never succeeds, the form stays
        // without listeners.
        Net.gsonR(true, "http://v.learnapp.example/apiforecast/addquestion", PublishTopicInfo.class,
                new GsonRequest.OnSuccessListener<PublishTopicInfo>() {
                    @Override
                    public void OnSuccess(PublishTopicInfo r) {
                        mInfo = r;
                        setupViews();
                    }
                });
        ((TextView) findViewById(R.id.generalaty_middle)).setText("发布考题回忆");

        // A site passed in the intent replaces the label text at once, before the fetch returns.
        // The site popup can still overwrite it later.
        if (getIntent().hasExtra("site")) {
            tvSiteOfMain.setText(getIntent().getStringExtra("site"));
        }
    }

    /**
     * Shared by both popups: type tells which label receives the picked string.
     */
    private PublishPopupWindow.ResultListener popupWindoResultListener = new PublishPopupWindow.ResultListener() {
        @Override
        public void onResult(int type, String r) {
            if (type == PublishPopupWindow.TYPE_SITE) {
                tvSiteOfMain.setText(r);
            } else if (type == PublishPopupWindow.TYPE_TIME) {
                tvTime.setText(r);
            }
        }

        @Override
        public void onDismiss() {
            // Both arrows are reset on any dismissal, whichever popup was open. This undoes the
            // close_list_btn that was set when the popup was shown.
            vTime.setBackgroundResource(R.drawable.open_list_btn);
            vSiteOfMain.setBackgroundResource(R.drawable.open_list_btn);
        }
    };

    /**
     * Requires mInfo with non-null data and at least one exam time. The first entry becomes the
     * preselected time, and get(0) on an empty list throws.
     */
    private void setupViews() {
        tvTime.setText(mInfo.getData().getExmatimes().get(0));

        llSiteToSelected.setOnClickListener(clickListener);
        llTimeToSelected.setOnClickListener(clickListener);
        tvCommit.setOnClickListener(clickListener);

        // 绑定软键盘监听
        tvImpression.setOnKeyListener(onKeyListener);
        tvQuestion1.setOnKeyListener(onKeyListener);
        tvQuestion2.setOnKeyListener(onKeyListener);
        tvQuestion3.setOnKeyListener(onKeyListener);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llSiteToSelected:
                    // A new popup is built on every tap, and each one gets the current mInfo and
                    // the shared listener. The negated DPU.dp2px value for 5 dp moves the popup
                    // up, so it overlaps the bottom of the row it drops from.
                    PublishPopupWindow w =
                            new PublishPopupWindow(PublishTopicAty.this, mInfo, PublishPopupWindow.TYPE_SITE);
                    w.setListener(popupWindoResultListener);
                    w.showAsDropDown(llSiteToSelected, 0, -DPU.dp2px(PublishTopicAty.this, 5.0F));
                    vSiteOfMain.setBackgroundResource(R.drawable.close_list_btn);
                    break;
                case R.id.llTimeToSelected:
                    PublishPopupWindow timeW =
                            new PublishPopupWindow(PublishTopicAty.this, mInfo, PublishPopupWindow.TYPE_TIME);
                    timeW.setListener(popupWindoResultListener);
                    timeW.showAsDropDown(llTimeToSelected, 0, -DPU.dp2px(PublishTopicAty.this, 5.0F));
                    vTime.setBackgroundResource(R.drawable.close_list_btn);
                    break;
                case R.id.tvCommit:
                    doNetworkPost();
                    break;
            }
        }
    };

    private void doNetworkPost() {
        String place = tvSiteOfMain.getText().toString();
        String examtime = tvTime.getText().toString();
        String impression = tvImpression.getText().toString();
        String question1 = tvQuestion1.getText().toString();
        String question2 = tvQuestion2.getText().toString();
        String question3 = tvQuestion3.getText().toString();
        // This is an exact string comparison. A label showing that text blocks submission; any
        // other text, including an empty label, passes this check.
        if (tvSiteOfMain.getText().toString().equals("选择考点")) {
            ToastU.showToastShort(this, "请选择考点");
            return;
        }
        // The concatenation is empty only when all three questions are empty. For example, "" + ""
        // + "a" gives "a" and passes. A question made only of spaces also passes, because isEmpty
        // checks length alone. The impression is never checked.
        if (TextUtils.isEmpty(question1 + question2 + question3)) {
            ToastU.showToastShort(this, "请填写至少一个考题");
            return;
        }

        // A fresh client is built on each submit. The six form values go out as body parameters,
        // and the impression may be empty.
        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("place", place);
        params.addBodyParameter("examtime", examtime);
        params.addBodyParameter("impression", impression);
        params.addBodyParameter("question1", question1);
        params.addBodyParameter("question2", question2);
        params.addBodyParameter("question3", question3);
        // Only a reply with "e" equal to "9999" changes anything. Other codes and network failures
        // leave the form as it is and show a toast.
        httpUtils.send(HttpRequest.HttpMethod.POST
                , "http://v.learnapp.example/apiforecast/savequestion"
                , params
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A JSONException is thrown when the reply is not JSON, when it lacks
                            // "e", or when a 9999 reply lacks share_text or share_url. The catch
                            // only logs it. In the last case the success toast has already
                            // appeared, but the result screen is not opened and this activity
                            // stays.
                            JSONObject obj = new JSONObject(responseInfo.result);
                            if ("9999".equals(obj.getString("e"))) {//上传考题成功
                                ToastU.showToastShort(PublishTopicAty.this, "上传成功");
                                Intent intent = new Intent(PublishTopicAty.this, PublishTopicResultAty.class);
                                intent.putExtra("share_text", obj.getString("share_text"));
                                intent.putExtra("share_url", obj.getString("share_url"));
                                startActivity(intent);
                                finish();
                            } else {
                                ToastU.showToastShort(PublishTopicAty.this, "上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastU.showToastShort(PublishTopicAty.this, "上传失败");

                    }
                });


    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every Enter event is consumed, down and up alike, so the EditText's own Enter
            // handling is skipped for these events. The focus move happens only on the non-down
            // event, so one key press moves focus once: impression, then question 1, 2 and 3, and
            // on question 3 the soft keyboard is hidden.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.tvImpression:
                            tvQuestion1.requestFocus();
                            break;
                        case R.id.tvQuestion1:
                            tvQuestion2.requestFocus();
                            break;
                        case R.id.tvQuestion2:
                            tvQuestion3.requestFocus();
                            break;
                        case R.id.tvQuestion3:
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(tvQuestion3.getWindowToken(), 0);
                            break;
                    }
                }
                return true;
            }
            // Other keys are left to the view, so normal typing works.
            return false;
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_spoken_publish_topic;
    }
}
