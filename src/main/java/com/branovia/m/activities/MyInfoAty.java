/*
 * Shows the signed-in user's profile (id, avatar, nickname, gender, city, target) and lets the
 * user change each part. onStart prints the user id, shows any avatar file saved on the device and
 * fetches the profile fields through CachedGetRequest. Gender and city come from popups and are
 * posted by updateuserinfo; nickname and target open other activities. A new avatar is taken with
 * the camera or picked from the gallery, cropped into the same file under the tmp folder on
 * external storage, then sent Base64-encoded by postUserAvter. The chain depends on
 * onActivityResult telling the three avatar request codes apart.
 */
package com.branovia.m.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branovia.m.R;
import com.branovia.m.application.GxApplication;
import com.branovia.m.base.BaseActivity;
import com.branovia.m.others.DomicilePopWindow;
import com.branovia.m.others.SelectPicPopupWindow;
import com.branovia.m.others.SelectSexPopupWindow;
import com.branovia.m.utils.ImageRoundCorner;
import com.branovia.m.utils.StringUtil;
import com.branovia.m.utils.UserModle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valderix.etagcache.CachedGetRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改头像 修改性别 修改地址
 */
public class MyInfoAty extends BaseActivity {
    @ViewInject(R.id.generalaty_middle)
    TextView tv_head_title;
    @ViewInject(R.id.myinfoaty_rl_changeimg)
    RelativeLayout rl_changeimg;
    @ViewInject(R.id.myinfoaty_iv_img)
    ImageView iv_img;
    @ViewInject(R.id.myinfoaty_rl_sexual)
    RelativeLayout rl_sexual;
    @ViewInject(R.id.myinfoaty_rl_domicile)
    RelativeLayout rl_domicile;
    @ViewInject(R.id.myinfoaty_rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.myinfoaty_rl_nick)
    RelativeLayout rl_nick;
    @ViewInject(R.id.myinfoaty_tv_sexual)
    TextView tv_sexual;
    @ViewInject(R.id.myInfo_uID)
    TextView tv_uid;
    @ViewInject(R.id.myinfoaty_tv_domicile)
    TextView tv_domicile;
    @ViewInject(R.id.myinfoaty_tv_target)
    TextView tv_target;
    @ViewInject(R.id.myinfoaty_tv_nick)
    TextView tv_nick;
    @ViewInject(R.id.myinfoaty_iv_arrow2)
    ImageView iv_arrow2;

    /**
     * Loader for the local avatar file; onCreate turns its memory and disk caches off, so each
     * showImage call reads the file from storage again.
     */
    private BitmapUtils bitmaputils;

    /**
     * Path of the avatar file. It first holds the tmp folder path and then the folder plus
     * "avatar.jpg". The clip branch of onActivityResult and the upload success callback decode it,
     * so it must hold the full file path before the crop returns.
     */
    private String savatar;
    /**
     * Fixed full path of the avatar file, used only by showImage to check for and load a saved
     * avatar.
     */
    private String iv_savatar;
    private Intent intent = null;
    /**
     * Same file as savatar, handed to the camera and the crop activity as their output, so both
     * write the image to one place.
     */
    private File favatar;
    private SelectPicPopupWindow menuWindow;
    private SelectSexPopupWindow sexWindow;
    private DomicilePopWindow domicileWindow;
    private UserModle userModle;
    /**
     * Stays null until getdata finds the key. nickOnclick passes it to NickAty as it is.
     */
    private String changeNicknameApi;// 改昵称的api，返回中没有时不能修改

    public static final int RequestCode = 31213;

    /**
     * Request codes 0, 1 and 2 start the pick, camera and crop steps; onActivityResult uses them
     * to choose the next step in the avatar chain.
     */
    private int REQUEST_CODE_PICK_IMAGE = 0x00;
    private int REQUEST_CODE_CAPTURE_CAMEIA = 0x01;
    private int REQUEST_CODE_CLIP_PIC = 0x02;

    /**
     * Handles the two buttons of the avatar popup. It dismisses the popup first, so the popup is
     * closed whichever button was pressed.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.changetheavataraty_bt_photograph:
                    // Creates the tmp folder if needed before the camera is started, because the
                    // camera writes straight into a file in that folder.
                    savatar = Environment.getExternalStorageDirectory()
                            .toString()
                            + "/branovia/tmp/";
                    favatar = new File(savatar);
                    if (!favatar.exists())
                        favatar.mkdirs();
                    savatar = savatar + "avatar.jpg";
                    favatar = new File(savatar);
                    // EXTRA_OUTPUT makes the camera write the full photo to favatar, so its result
                    // intent carries no image and the capture branch crops the file directly.
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(favatar));
                    startActivityForResult(intent,
                            REQUEST_CODE_CAPTURE_CAMEIA);
                    break;
                case R.id.changetheavataraty_bt_chose:
                    // The gallery returns a content Uri in the result data; the pick branch of
                    // onActivityResult copies it into the avatar file before cropping.
                    Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                    in.setType("image/*");
                    startActivityForResult(
                            in,
                            REQUEST_CODE_PICK_IMAGE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the chosen gender as the label text itself. updateuserinfo puts the same text into
     * tv_sexual only when the server accepts it.
     */
    private View.OnClickListener sexitemOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sexWindow.dismiss();
            switch (v.getId()) {
                case R.id.selectsexpopupwindow_bt_woman:
                    updateuserinfo("gender", "女", tv_sexual);
                    break;
                case R.id.selectsexpopupwindow_bt_man:// 男
                    updateuserinfo("gender", "男", tv_sexual);
                    break;

                default:
                    break;
            }
        }
    };

    private View.OnClickListener domicileOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            domicileWindow.dismiss();
            // The city is posted only when the popup has one selected, so closing the popup
            // without a choice changes nothing.
            if (domicileWindow.getCityName() != null) {
                updateuserinfo("city", domicileWindow.getCityName(), tv_domicile);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfoaty_layout);
        // Injection fills the @ViewInject fields and binds the @OnClick methods, so it must run
        // right after setContentView and before any view is used.
        ViewUtils.inject(this);
        userModle = UserModle.getInstance(this);
        bitmaputils = new BitmapUtils(this);
        bitmaputils.configMemoryCacheEnabled(false);
        bitmaputils.configDiskCacheEnabled(false);
        bitmaputils.configDefaultLoadingImage(R.drawable.avart_load_photo);
        iv_savatar = Environment.getExternalStorageDirectory().toString()
                + "/branovia/tmp/avatar.jpg";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, including after the nickname or
        // target screens close, so the id, avatar and profile fields are refreshed each time.
        tv_head_title.setText("个人信息");

        tv_uid.setText("" + userModle.getUserid());
        showImage();

        getdata();

    }

    /**
     * Loads the profile through the ETag cache. Only getResult acts; the other four callbacks are
     * empty, so a failed request with no cache leaves the fields as they were.
     */
    private void getdata() {
        String url = "http://v.app.example/apihome/userinfo";
        new CachedGetRequest(GxApplication.cache,this)
                .send(url, new CachedGetRequest.CallBack() {

                    @Override
                    public void noCache() {
                    }

                    @Override
                    public void hasCache() {
                    }

                    @Override
                    public void requestFailed() {
                    }

                    @Override
                    public void noCacheAndRequestFailed() {
                    }

                    @Override
                    public void getResult(String result) {
                        try {
                            // Each getString throws JSONException if its key is missing, and the
                            // catch then skips all fields after it; for example, a response
                            // without "gender" sets the nickname but not target, city or the
                            // nickname rule.
                            JSONObject jsonObject = new JSONObject(
                                    result);
                            tv_nick.setText(jsonObject.getString("nickname"));
                            tv_sexual.setText(jsonObject.getString("gender"));
                            tv_target.setText(jsonObject.getString("aim"));
                            tv_domicile.setText(jsonObject.getString("city"));
                            // Without "changeNicknameApi" the nickname row stops reacting to
                            // clicks and loses its arrow; with it, the value is kept for
                            // nickOnclick.
                            if (!jsonObject
                                    .has("changeNicknameApi")) {
                                rl_nick.setOnClickListener(null);
                                iv_arrow2.setVisibility(View.INVISIBLE);// 不显示箭头
                            } else {
                                changeNicknameApi = jsonObject
                                        .getString("changeNicknameApi");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.myinfoaty_rl_changeimg)
    public void changeimgOnclick(View v) {
        // A new popup is built on each click and anchored to the bottom centre of the main layout;
        // itemsOnClick acts on its buttons.
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.myinfoaty_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @OnClick(R.id.myinfoaty_rl_nick)
    public void nickOnclick(View v) {
        Intent intent = new Intent(this, NickAty.class);
        intent.putExtra("nick", tv_nick.getText().toString().trim());
        intent.putExtra("changeNicknameApi", changeNicknameApi);
        // Request code 1213 is checked in onActivityResult, where result code 1 triggers a profile
        // reload to show the new nickname.
        startActivityForResult(intent, 1213);

    }

    // 修改性别
    @OnClick(R.id.myinfoaty_rl_sexual)
    public void sexualOnclick(View v) {

        sexWindow = new SelectSexPopupWindow(this, sexitemOnClick);
        sexWindow.showAtLocation((View) findViewById(R.id.myinfoaty_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @OnClick(R.id.myinfoaty_rl_domicile)
    public void domicileOnclick(View v) {
        domicileWindow = new DomicilePopWindow(this, domicileOnClick);
        domicileWindow.showAtLocation((View) findViewById(R.id.myinfoaty_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @OnClick(R.id.myinfoaty_rl_target)
    public void targetOnclick(View v) {
        intent = new Intent(this, MyTargetAty.class);
        // MyTargetAty is expected to return result code 1 with a "targetmsg" extra, which
        // onActivityResult shows in tv_target.
        startActivityForResult(intent, MyTargetAty.RequestCode);
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 150 by 150 pixels. Its result
     * comes back with REQUEST_CODE_CLIP_PIC.
     */
    private void clipPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The crop writes into favatar, the file it reads from, so after cropping the avatar file
        // holds the final square image.
        intent.putExtra("output", Uri.fromFile(favatar));
        startActivityForResult(intent, REQUEST_CODE_CLIP_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Buffer for the cropped image, used only in the crop branch.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");// 时间戳作为上传头像的nonce
        // Formatting the time to whole seconds and parsing it back drops the milliseconds; for
        // example 12:00:05.789 becomes 12:00:05.000, so the nonce sent with the avatar is always a
        // multiple of 1000.
        String time = dateFormat.format(new Date());
        Date date;
        try {
            date = dateFormat.parse(time);
            // Gallery result: rebuilds the tmp path, copies the picked image into avatar.jpg
            // scaled to fit 320 by 240, then starts the crop on that file.
            if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
                savatar = Environment.getExternalStorageDirectory().toString()
                        + "/branovia/tmp/";
                favatar = new File(savatar);
                if (!favatar.exists())
                    favatar.mkdirs();
                savatar = savatar + "avatar.jpg";
                try {
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // The picked image is read fully into memory through the content resolver,
                    // because the chosen Uri may not be a file the app can open by path.
                    byte[] mContent = readStream(cr.openInputStream(Uri
                            .parse(uri.toString())));
                    Bitmap water_mark = MyInfoAty.getPicFromBytes(mContent,
                            null);
                    // Scales the image to fit within 320 by 240 with rotation 0, which keeps the
                    // file small before cropping.
                    Bitmap bitmap = gerZoomRotateBitmap(water_mark, 0);
                    favatar = new File(savatar);
                    OutputStream fout = new FileOutputStream(favatar);
                    try {
                        // Writes the scaled image as JPEG at quality 90 over any earlier
                        // avatar.jpg; the finally block closes the stream even if compress or
                        // flush fails.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // On any failure the method returns before the crop, and before the target and
                    // nickname checks below it.
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                clipPhoto(Uri.fromFile(favatar));
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA
                    && resultCode == RESULT_OK) {
                clipPhoto(Uri.fromFile(favatar));
            } else if (requestCode == REQUEST_CODE_CLIP_PIC && resultCode == RESULT_OK) {
                // Reads back the file the crop wrote. If it cannot be decoded, nothing is uploaded
                // and no message is shown.
                Bitmap bm = BitmapFactory.decodeFile(savatar);
                if (bm != null) {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bao);
                    byte[] ba = bao.toByteArray();
                    String ba1 = Base64.encodeToString(ba, Base64.DEFAULT);
                    // Sends the cropped image as quality-100 JPEG in Base64 along with the
                    // seconds-rounded millisecond time as nonce.
                    postUserAvter(ba1, date.getTime() + "");
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Result code 1 from the target screen carries the new target text; other result codes
        // leave the label as it was.
        if (requestCode == MyTargetAty.RequestCode && resultCode == 1) {
            String targetmsg = data.getStringExtra("targetmsg");
            tv_target.setText(targetmsg);
        }
        // Result code 1 from NickAty means the nickname changed, so the profile is fetched again
        // rather than edited locally.
        if (requestCode == 1213 && resultCode == 1) {
            getdata();
        }

    }

    /**
     * Copies a whole stream into a byte array in 1024-byte chunks and closes the input stream even
     * if a read throws.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        return data;
    }

    /**
     * Scales by the smaller of the two ratios so the image fits within 320 by 240 and keeps its
     * proportions. For example 1000 by 500 gives min(0.32, 0.48) = 0.32, so the result is 320 by
     * 160; a 160 by 120 image gives 2.0 and is enlarged to 320 by 240.
     */
    private Bitmap gerZoomRotateBitmap(Bitmap bmpOrg, int rotate) {
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        int newWidth = 320;
        int newheight = 240;
        float sw = Math.min(((float) newWidth) / width, ((float) newheight) / height);
        float sh = sw;
        Matrix matrix = new Matrix();
        matrix.postScale(sw, sh);
        matrix.postRotate(rotate);
        Bitmap resizeBitmap = Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
                matrix, true);
        return resizeBitmap;
    }

    /**
     * Returns null for null bytes; otherwise decodes with the given options, or with defaults when
     * opts is null.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    /**
     * Shows a saved avatar only when the file exists; otherwise the image view keeps what the
     * layout gives it.
     */
    private void showImage() {
        File file = new File(iv_savatar);
        if (file.exists()) {
            bitmaputils.display(iv_img, iv_savatar, new BitmapLoadCallBack<View>() {

                @Override
                public void onLoadFailed(View container, String uri,
                                         Drawable drawable) {

                }

                @Override
                public void onLoadCompleted(View container, String uri,
                                            Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from) {
                    // The loaded bitmap is replaced by a copy with rounded corners of radius 200
                    // before it is shown.
                    iv_img.setImageBitmap(ImageRoundCorner.toRoundCorner_my(
                            bitmap, 200));
                }
            });

        }

    }

    /**
     * Posts the Base64 avatar with a nonce and an MD5 hash of user id, image, nonce and a fixed
     * suffix string joined in that order, so the server can check the three values together.
     */
    private void postUserAvter(String bitmap, String nonce) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("image", bitmap);
        params.addBodyParameter("nonce", nonce);
        String ps = userModle.getUserid() + bitmap + nonce + "YOUR_HASH_SALT";
        String hash_md5 = StringUtil.getMD5Str(ps);
        params.addBodyParameter("hash", hash_md5);
        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        // Cache expiry 0 stops the HTTP helper from reusing a stored response for this upload.
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://v.app.example/avatar/uploadMobile", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String string = jsonObject.getString("code");
                            // Only code "succ" counts as success. The image view is then reloaded
                            // from the local file with corner radius 50; any other code shows a
                            // retry message.
                            if ("succ".equals(string)) {
                                Bitmap bitmapc = BitmapFactory
                                        .decodeFile(savatar);
                                iv_img.setImageBitmap(ImageRoundCorner
                                        .toRoundCorner_my(bitmapc, 50));
                                Toast.makeText(MyInfoAty.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyInfoAty.this, "上传头像失败，请重试", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(MyInfoAty.this, msg, Toast.LENGTH_SHORT).show();

                    }
                });

    }

    /**
     * Converts dp to pixels and rounds to nearest; for example 10 dp at density 1.5 gives 10 * 1.5
     * + 0.5 = 15.5, cast to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Posts one profile field as key=value. Only when the reply's "e" equals "9999" does the given
     * TextView show the new value; the server message "m" is shown either way, and network
     * failures are ignored.
     */
    private void updateuserinfo(String key, final String value, final TextView shown) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(key, value);
        String url = "https://v.app.example/apihome/updateuserinfo/?";
        HttpUtils_2 httpUtils_2 = new HttpUtils_2(this);
        httpUtils_2.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            String e = jsonObject.getString("e");
                            if ("9999".equals(e)) {
                                shown.setText(value);
                                Toast.makeText(MyInfoAty.this,
                                        jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyInfoAty.this,
                                        jsonObject.getString("m"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }


}
