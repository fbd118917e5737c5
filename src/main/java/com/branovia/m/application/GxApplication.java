/*
 * Application subclass that, when the process starts, registers with the WeChat and QQ SDKs,
 * creates a disk cache, initialises the global ImageLoader, and reads the version name and channel
 * metadata into static fields. Static fields (context, cache, cid, channel, version) let any code
 * in the process read them without a reference to the instance. The chosen word and grammar ids,
 * the coupon list and the TS values are instance state, reached through the Application object.
 * The static context, cache and version values are filled only once onCreate has run.
 */
package com.branovia.m.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.branovia.m.bean.CouponInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valderix.etagcache.diskoperation.DiskCache;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class GxApplication extends Application {

    /**
     * Set by regToWx during onCreate and null before that.
     */
    public IWXAPI api;
    public Tencent mTencent;
    /**
     * Static and reassigned on every onCreate call, so it stays null until the first one.
     */
    public static DiskCache cache;

    public static String SP_ENABLEPUSH = "com.branovia.m.SP_ENABLEPUSH";
    public static String SP = "com.branovia.m";

    /**
     * Its only initial value is null, so getCid returns null until setCid stores something.
     */
    private static String cid = null;

    public ArrayList<String> choseWordsId = new ArrayList<>();
    public ArrayList<String> choseGrammarId = new ArrayList<>();

    /**
     * Null until setCouponarray is called, unlike the two id lists above, which start out empty.
     */
    ArrayList<CouponInfo> couponarray;

    public static Context mcontext;

    /**
     * Stays the empty string if the manifest metadata lookup in onCreate throws.
     */
    public static String UMENG_CHANNEL = "";
    public static String versionName = "";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        GxApplication.cid = cid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this.getApplicationContext();
        regToWx();
        getTencent();
        // 20 * 1024 * 1024 evaluates to 20971520.
        cache = DiskCache.create(getCacheDir(), 20 * 1024 * 1024);//创建磁盘缓存空间

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        // ImageLoader is a process-wide singleton that must be initialised before any display
        // call, so it runs here at process start, ahead of any activity.
        ImageLoader.getInstance().init(config);

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // Assigned before the channel lookup, so a missing metadata bundle still leaves the
            // real version name in place.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(),  0).versionName;
            // metaData is null when the manifest declares no meta-data entries. The
            // NullPointerException this causes is caught below, and the channel keeps its ""
            // default.
            UMENG_CHANNEL=appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (PackageManager.NameNotFoundException e) {
            // Replaced by a fixed fallback label when the package lookup fails.
            versionName = "未知";
            e.printStackTrace();
        }

    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers with the same app id that createWXAPI was given; the api field is meant to be
        // used only after this call.
        api.registerApp("YOUR_WX_APP_ID");
    }
    private void getTencent() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }
    public static Context getContext() {
        return mcontext;
    }

    public ArrayList<CouponInfo> getCouponarray() {
        return couponarray;
    }

    public void setCouponarray(ArrayList<CouponInfo> couponarray) {
        this.couponarray = couponarray;
    }

    public ArrayList<String> getChoseGrammarId() {
        return choseGrammarId;
    }

    public void setChoseGrammarId(ArrayList<String> choseGrammarId) {
        this.choseGrammarId = choseGrammarId;
    }

    public ArrayList<String> getChoseWordsId() {
        return choseWordsId;
    }

    public void setChoseWordsId(ArrayList<String> choseWordsId) {
        this.choseWordsId = choseWordsId;
    }

    public String getTSAhead() {
        return TSAhead;
    }

    public void setTSAhead(String TSAhead) {
        this.TSAhead = TSAhead;
    }

    public String TSAhead;

    public int getTs_millis_time() {
        return ts_millis_time;
    }

    public void setTs_millis_time(int ts_millis_time) {
        this.ts_millis_time = ts_millis_time;
    }

    /**
     * Starts at -1 and keeps that value until setTs_millis_time stores another one.
     */
    private int ts_millis_time = -1;
}
