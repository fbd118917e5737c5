/*
 * Shows a finished test's report, parsed from the JSON string in the "TSReportJson" extra into one
 * TSReportInfo that every handler then reads. onCreate parses first, then initView fills the word
 * and grammar sections, the highlighted totals and two inflated lists. Buttons in the
 * recommended-course rows open a live or course screen, and buttons in the taught-session rows
 * book by POST, either directly or after a phone-number dialog. Other handlers call the report's
 * phone number, open the answers screen, save a screenshot of the scroll view to the gallery, or
 * share, and closing returns result 123 to the caller.
 */
package com.branovia.m.test;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.branovia.m.R;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.activities.OndemandCourseItemAty;
import com.branovia.m.analysis.TSReportAnalysis;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.bean.TSReportInfo;
import com.branovia.m.utils.ScreenShot;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         测试报告
 */
public class TSReportAty extends BaseActivity{

    /**
     * Request code the caller passes to startActivityForResult when opening this screen, so its
     * onActivityResult can tell this screen's result apart from others.
     */
    public static final int RequestCode = 2216;

    @ViewInject(R.id.tsReport_tv_words_title)
    TextView tv_words_title;
    @ViewInject(R.id.tsReport_tv_words_intro)
    TextView tv_words_intro;
    @ViewInject(R.id.tsReport_tv_words_content)
    TextView tv_words_content;
    @ViewInject(R.id.tsReport_tv_words_rightNum)
    TextView words_rightNum;
    @ViewInject(R.id.tsReport_tv_grammar_title)
    TextView tv_grammar_title;
    @ViewInject(R.id.tsReport_tv_grammar_intro)
    TextView tv_grammar_intro;
    @ViewInject(R.id.tsReport_tv_grammar_content)
    TextView tv_grammar_content;
    @ViewInject(R.id.tsReport_tv_grammar_rightNum)
    TextView tv_grammar_rightNum;
    @ViewInject(R.id.tv_testReport_titleMain)
    TextView tvTestReportTitleMain;
    @ViewInject(R.id.tv_testReport_titleNext)
    TextView tvTestReportTitleNext;
    @ViewInject(R.id.tsReport_findAnswer)
    TextView tv_findAnswer;

    @ViewInject(R.id.tsReport_ll_hot)
    LinearLayout ll_hot;
    @ViewInject(R.id.tsReport_ll_mianshou)
    LinearLayout ll_taught;
    @ViewInject(R.id.tsReport_sv)
    ScrollView sv;

    @ViewInject(R.id.generalaty_middle)
    TextView tv_title;
    @ViewInject(R.id.generalaty_right)
    TextView tv_share;
    @ViewInject(R.id.generalaty_left)
    TextView tv_del;

    /**
     * Filled in place by TSReportAnalysis in onCreate; initView reads its grammar, words and
     * compare values without null checks, so parsing must come first.
     */
    private TSReportInfo tsReportInfo=new TSReportInfo();
    /**
     * Kept as fields because the row listeners look up their entry by index at click time, not
     * when the rows are built.
     */
    private ArrayList<TSReportInfo.course> courseArrayList;
    private ArrayList<TSReportInfo.mianshou> mianshouArrayList;
    private LayoutInflater inflater;
    private SharedPreferences preferences;
    /**
     * Used by the booking dialog: 11 digits, a leading 1, then a second digit from 3 to 9.
     * Example: "13812345678" passes, "12812345678" fails on the second digit.
     */
    private String matcherCallNum="^1[3-9]\\d{9}$";
    private SharedPreferences TsPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsreportaty);

        // Injection must follow setContentView so the @ViewInject fields and @OnClick handlers
        // bind to views of this layout.
        ViewUtils.inject(this);
        inflater=LayoutInflater.from(this);
        preferences = getSharedPreferences("tel_config", MODE_PRIVATE);
        TsPreferences = getSharedPreferences("TsUrl_mode", MODE_PRIVATE);
        String detailJson = getIntent().getStringExtra("TSReportJson");
        TSReportAnalysis.getReportInfo(detailJson, tsReportInfo);

        initView();
    }

    private void initView() {

        tv_del.setBackgroundResource(R.drawable.colse_btn);
        tv_share.setBackgroundResource(R.drawable.share_btn);
        tv_title.setText("测试报告");


        TSReportInfo.grammar grammar = tsReportInfo.getGrammar();
        TSReportInfo.words words = tsReportInfo.getWords();
        //单词测试
        tv_words_title.setText(words.getTitle()+": ");
        tv_words_content.setText("     "+words.getContent());
        tv_words_intro.setText("     "+words.getIntro());
        words_rightNum.setText("答对"+words.getRight()+"题");
        //语法测试
        tv_grammar_content.setText("     "+grammar.getContent());
        tv_grammar_intro.setText("     "+grammar.getIntro());
        tv_grammar_rightNum.setText("答对"+grammar.getRight()+"题");
        tv_grammar_title.setText(grammar.getTitle()+": ");
        // Both right counts must be decimal integer strings, or parseInt throws. Example: words
        // "7" and grammar "5" give 12.
        int rightNum=Integer.parseInt(words.getRight())+Integer.parseInt(grammar.getRight());

        String strTVRight = "答对" + rightNum + "题";
        SpannableString styledCompare = new SpannableString(strTVRight);
        // The span runs from index 2 to length-1, skipping the two-character prefix and the
        // one-character suffix, so only the number gets the large red style. Example: "答对12题" has
        // length 5, so the span covers indices 2 and 3, the "12".
        styledCompare.setSpan(new TextAppearanceSpan(this, R.style.test_redLargeText), 2, strTVRight.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTestReportTitleMain.setText(styledCompare, TextView.BufferType.SPANNABLE);

        //底部标题文字可变大小
        String strTVText = tsReportInfo.getCompare();
        // -1 marks "not found"; the scan sets ibegin at the first digit and iend at the first '%',
        // then stops.
        int ibegin=-1;
        int iend=-1;

        // Example: for "beats 85% of users" ibegin becomes 6 and iend 8, so the span [6, 9) covers
        // "85%". The text is expected to hold a digit before its first '%'; without one, an index
        // stays -1.
        for(int i=0;i<strTVText.length();i++){
            if(-1==ibegin&&Character.isDigit(strTVText.charAt(i))){
                ibegin=i;
            }else if('%'==strTVText.charAt(i)){
                iend=i;
                break;
            }
        }
        styledCompare = new SpannableString(strTVText);
        styledCompare.setSpan(new TextAppearanceSpan(this, R.style.test_largeText), ibegin, iend + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTestReportTitleNext.setText(styledCompare, TextView.BufferType.SPANNABLE);


        courseArrayList = tsReportInfo.getCourseArrayList();
        mianshouArrayList = tsReportInfo.getMianshouArrayList();

        // A non-empty list replaces the layout's existing children with one inflated row per
        // entry; an empty list leaves the layout as inflated from XML.
        if(courseArrayList.size()>0){
            ll_hot.removeAllViews();
            int len=courseArrayList.size();
            for(int i=0;i<len;i++){
                View view=inflater.inflate(R.layout.tsreport_hotview,null);
                TextView tv_title = (TextView) view.findViewById(R.id.tsReport_hotView_title);
                TextView tv_learn = (TextView) view.findViewById(R.id.tsReport_hotView_learn);
                tv_title.setText(courseArrayList.get(i).getTitle());
                // Each listener captures its own index i, so each row opens its own course.
                tv_learn.setOnClickListener(new LearnClick(i));
                ll_hot.addView(view);
            }
        }

        if(mianshouArrayList.size()>0){
            ll_taught.removeAllViews();
            int len=mianshouArrayList.size();
            for(int i=0;i<len;i++){
                View view=inflater.inflate(R.layout.tsreport_taughtview,null);
                TextView tv_title = (TextView) view.findViewById(R.id.tsReport_taughtView_title);
                TextView tv_order = (TextView) view.findViewById(R.id.tsReport_taughtView_yuyue);
                tv_order.setText("马上预约");
                tv_order.setTextColor(Color.parseColor("#ff6143"));
                tv_order.setBackgroundResource(R.drawable.tsreport_phone);
                tv_title.setText(mianshouArrayList.get(i).getTitle());
                // Each button gets a listener bound to its row index; after a confirmed booking
                // getOrderSuccess removes it.
                tv_order.setOnClickListener(new orderOnclick(i));
                ll_taught.addView(view);
            }
        }

    }

    /**
     * ACTION_CALL places the call at once rather than opening the dialer, which on Android needs
     * the CALL_PHONE permission.
     */
    @OnClick(R.id.tsReport_tel_consult)
    public void telConsultOnclick(View view) {

        Intent phoneIntent = new Intent(
                "android.intent.action.CALL", Uri.parse("tel:" + tsReportInfo.getTel()));
        startActivity(phoneIntent);

    }

    @OnClick(R.id.generalaty_left)
    public void closeOnclick(View view){
        // 123 is the code TSReportCardAty checks in onActivityResult to finish itself, so closing
        // the report also closes the card that opened it.
        setResult(123);
        finish();
    }

    /**
     * Books the taught session at the given row. The request depends on the report's bindmobile
     * flag: "1" posts straight to the row's URL, "0" first asks for a phone number, and any other
     * value does nothing.
     */
    private class orderOnclick implements View.OnClickListener{

        private int position;

        public orderOnclick(int i){
            this.position=i;
        }
        @Override
        public void onClick(final View v) {

            // One HttpUtils_2 instance serves both the direct post and the dialog's post, so it is
            // final for use inside the nested listeners.
            final HttpUtils_2 httpUtils=new HttpUtils_2(TSReportAty.this);

            if("1".equals(tsReportInfo.getBindmobile())){
                // No body parameters here: with bindmobile "1" the request carries no mobile
                // field.
                httpUtils.send(HttpRequest.HttpMethod.POST, mianshouArrayList.get(position).getUrl(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        try {
                            JSONObject json = new JSONObject(stringResponseInfo.result);
                            String e = json.getString("e");
                            // Only "9999" in field "e" counts as a booking. Other codes and a
                            // missing "e" (JSONException) show nothing, onFailure shows a toast,
                            // and the row stays bookable.
                            if("9999".equals(e)){
                                getOrderSuccess((TextView)v).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(TSReportAty.this, "预约失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }else if("0".equals(tsReportInfo.getBindmobile())){

                // Dialog path: the field is prefilled with the number saved in "tel_config" by an
                // earlier booking, or left empty the first time.
                final Dialog dialog=new Dialog(TSReportAty.this, R.style.dialog);
                View view=inflater.inflate(R.layout.tsreport_order_telview,null);
                dialog.setContentView(view);

                final EditText et_phone = (EditText) view.findViewById(R.id.tsReport_order_et);
                TextView tv_close = (TextView) view.findViewById(R.id.tsReport_order_close);
                TextView tv_ok = (TextView) view.findViewById(R.id.tsReport_order_ok);
                final TextView tv_message = (TextView) view.findViewById(R.id.tsReport_order_tel_message);

                String tel = preferences.getString("tel", "");
                et_phone.setText(tel);


                // Tapping outside cancels the dialog without sending anything.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Checks run on the trimmed text and report problems in the dialog's
                        // message view, leaving the dialog open for another try.
                        if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                            tv_message.setText("手机号不能为空！");
                        }else if(!et_phone.getText().toString().trim().matches(matcherCallNum)){
                            tv_message.setText("请输入正确的手机号码！");
                        }else{

                            RequestParams params=new RequestParams();
                            params.addBodyParameter("mobile",et_phone.getText().toString().trim());

                            // The trimmed number goes as the "mobile" body parameter of the POST
                            // to the row's URL.
                            httpUtils.send(HttpRequest.HttpMethod.POST, mianshouArrayList.get(position).getUrl(), params,new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                                    // On any HTTP success the dialog closes and the number is
                                    // saved for next time before the response's "e" code is
                                    // checked, so it is remembered whatever code the body carries.
                                    dialog.dismiss();

                                    SharedPreferences.Editor editor=preferences.edit();
                                    editor.putString("tel",et_phone.getText().toString().trim());
                                    editor.commit();

                                    try {
                                        JSONObject json = new JSONObject(stringResponseInfo.result);
                                        String e = json.getString("e");
                                        if("9999".equals(e)){
                                            getOrderSuccess((TextView)v).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    Toast.makeText(TSReportAty.this, "预约失败，请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the recommended course at the given row, choosing the screen by its type: "live" and
     * "course" each use their own activity and extra key, and any other type does nothing.
     */
    private class LearnClick implements View.OnClickListener {

        private int position;

        public LearnClick(int i){
            this.position=i;
        }

        @Override
        public void onClick(View view) {

            String type = courseArrayList.get(position).getType();
            if("live".equals(type)){//直播
                Intent intent=new Intent(TSReportAty.this,BroadcastDetail.class);
                intent.putExtra("url",courseArrayList.get(position).getUrl());
                startActivity(intent);
            }else if("course".equals(type)){//课程
                Intent intent=new Intent(TSReportAty.this,OndemandCourseItemAty.class);
                intent.putExtra("com.branovia.m.OndemandCourseItemAty.URL",courseArrayList.get(position).getUrl());
                startActivity(intent);
            }
        }
    }


    /**
     * Builds but does not show the booking confirmation; the caller shows it. The booking button
     * tv is greyed, relabelled "已预约" and disabled only when this dialog's close button is pressed;
     * if the dialog is dismissed any other way, the row stays clickable.
     */
    private Dialog getOrderSuccess(final TextView tv) {
        final Dialog myDialog=new Dialog(this, R.style.dialog);
        View view=inflater.inflate(R.layout.tsreport_orderview,null);
        myDialog.setContentView(view);
        TextView bt_close = (TextView) view.findViewById(R.id.tsReport_order_close);

        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv.setText("已预约");
                tv.setTextColor(Color.parseColor("#b8b8b8"));
                tv.setBackgroundResource(R.drawable.tsreport_phone_click);
                // Removing the listener stops a second booking of the same row.
                tv.setOnClickListener(null);
                myDialog.dismiss();

            }
        });
        return myDialog;
    }

    /**
     * Hands the report's detail value to TSAnswerAty under that screen's own extra key.
     */
    @OnClick(R.id.tsReport_findAnswer)
    public void findAnswer(View view){
        Intent intent=new Intent(this,TSAnswerAty.class);
        intent.putExtra("com.branovia.m.activities.TSAnswerAty",tsReportInfo.getDetail());
        startActivity(intent);

    }
    @OnClick(R.id.tsReport_share_download)
    public void downLoadOnclick(View view) {

        // Uses a fixed name in the app cache directory, so each save overwrites the previous
        // capture.
        String mPath = getCacheDir().getAbsolutePath() + "/guixuecapturetmp.jpg";
        Bitmap bitmap = ScreenShot.getBitmapByView(sv);


        File imageFile = new File(mPath);
        OutputStream fout;
        try {

            fout = new FileOutputStream(imageFile);
            // Writes the JPEG at quality 90 to the cache file; the gallery copy below is inserted
            // by MediaStore from the same bitmap, not from this file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);

            MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, "title", "description");
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File("/sdcard/Boohee/image.jpg")));
            sendBroadcast(intent);


            fout.flush();
            fout.close();
            // The success toast comes only after the stream closes; an exception skips it and is
            // only printed to the log.
            Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the ShareSDK one-key share panel with the report's share title and text;
     * rightShareOnclick, on the title bar's right button, builds the same share.
     */
    @OnClick(R.id.tsReport_share_send)
    public void shareOnclick(View view) {

        // initSDK runs on every tap, before the share panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setTitle(tsReportInfo.getShare_title());

        String shareContet = tsReportInfo.getShare_content();
        oks.setText(shareContet);

        int index = shareContet.indexOf("http://");

        if (index >= 0) {
            shareContet = shareContet.substring(index, shareContet.length() - 1);
        }

        // The same share_url serves as the link, the title link and the site URL.
        oks.setUrl(tsReportInfo.getShare_url());

        oks.setTitleUrl(tsReportInfo.getShare_url());

        oks.setSite("示例站点");
        oks.setSiteUrl(tsReportInfo.getShare_url());
        oks.show(this);


    }
    /**
     * Title-bar share button, set up the same way as shareOnclick.
     */
    @OnClick(R.id.generalaty_right)
    public void rightShareOnclick(View view) {

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.setTitle(tsReportInfo.getShare_title());

        String shareContet = tsReportInfo.getShare_content();
        oks.setText(shareContet);

        int index = shareContet.indexOf("http://");

        if (index >= 0) {
            shareContet = shareContet.substring(index, shareContet.length() - 1);
        }

        oks.setUrl(tsReportInfo.getShare_url());

        oks.setTitleUrl(tsReportInfo.getShare_url());

        oks.setSite("示例站点");
        oks.setSiteUrl(tsReportInfo.getShare_url());
        oks.show(this);


    }

}
