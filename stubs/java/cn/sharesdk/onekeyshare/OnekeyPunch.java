// Not part of ShareSDK: the project's own check-in share, kept in ShareSDK's onekeyshare package.
// It shares like OnekeyShare (a view given by setViewToShare is shared as its picture), then posts
// the check-in to the study service (CommonUrls.checkin, with the chosen platform) and hands the
// service's answer {e, msg, dakatext, toastmsg} to the GBCallback registered last when e is "9999".
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import com.branovia.m.httputils.CommonUrls;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OnekeyPunch extends OnekeyShare {

    /** Receives the check-in result: the reward message, the check-in days text and a toast. */
    public interface GBCallback {
        void onSuccess(String msg, String dakatext, String toastmsg);
    }

    private static GBCallback gbCallback;
    private String platform;
    private View viewToShare;

    /** Every caller passes 0; nothing depends on it. */
    public OnekeyPunch(int type) {
    }

    public static void setGbCallback(GBCallback callback) {
        gbCallback = callback;
    }

    /** Android's share sheet has no sign-in of its own to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setViewToShare(View view) {
        viewToShare = view;
    }

    @Override
    protected String imageUri(Context context) {
        if (viewToShare == null) {
            return super.imageUri(context);
        }
        Bitmap picture = Bitmap.createBitmap(viewToShare.getWidth(), viewToShare.getHeight(),
                Bitmap.Config.ARGB_8888);
        viewToShare.draw(new Canvas(picture));
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, null, null);
    }

    @Override
    public void show(Context context) {
        super.show(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("platform", platform);
        new HttpUtils_2(context).send(HttpRequest.HttpMethod.POST, CommonUrls.checkin, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if ("9999".equals(json.getString("e")) && gbCallback != null) {
                                gbCallback.onSuccess(json.optString("msg", null),
                                        json.optString("dakatext", null), json.optString("toastmsg", null));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }
}
